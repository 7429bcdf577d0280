/*
 * Checks the contact import MainActivity runs after its permission answer, the contacts screen
 * with its search, and the contacts picker. Phone data lives in PhoneProvider; stored contacts are
 * written and read through s.k(). Background work runs inline, but its results reach the UI only
 * once the main looper is idled, which several steps rely on.
 */
package com.zensalia.whatsup;

import static com.zensalia.whatsup.Lists.rows;
import static com.zensalia.whatsup.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.zensalia.whatsup.fragment.ContactsFragment;
import com.zensalia.whatsup.model.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import io.realm.ae;
import io.realm.s;
import phone.PhoneProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        // Registering the provider under ContactsContract.AUTHORITY makes both the test's inserts
        // and the app's queries reach PhoneProvider.
        Robolectric.buildContentProvider(PhoneProvider.class).create(ContactsContract.AUTHORITY);
        // With the inline executor, AsyncTask background work runs on the calling thread while its
        // completion is posted to the main looper, so the progress dialog stays up until the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /**
     * Inserts a Contacts row with the has-phone flag and a separate Phone row; the two share only
     * the display name, not an id.
     */
    private void phoneContact(String name, int hasPhoneNumber, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, hasPhoneNumber);
        resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        phone.put(Phone.DISPLAY_NAME, name);
        phone.put(Phone.NUMBER, number);
        resolver.insert(Phone.CONTENT_URI, phone);
    }

    private static void store(String... names) {
        s.k().b();
        for (String name : names) {
            Contact contact = s.k().a(Contact.class);
            contact.setName(name);
            // Numbers are "0", the name length and the name, e.g. "Bob" gives "03Bob", which later
            // asserts read back.
            contact.setNumber("0" + name.length() + name);
        }
        s.k().c();
    }

    private static ae stored() {
        return s.k().b(Contact.class).a().a("name");
    }

    /**
     * Empty arrays are passed whether or not access is granted, so the tests expect MainActivity
     * to go by the permissions the shadow application holds; idling lets any started import
     * finish.
     */
    private static void answerPermissions(MainActivity activity, int requestCode) {
        activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionAnswerImportsContactsWithNumbersOnce() {
        phoneContact("Bob", 1, "222");
        phoneContact("Ann", 1, "111");
        phoneContact("Ann at work", 1, "222");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        ae contacts = stored();
        // Three rows but two stored: "Ann at work" repeats Bob's number 222 and is dropped,
        // leaving Ann (111) at index 0 and Bob (222) at index 1.
        assertEquals(2, contacts.size());
        assertEquals("Bob", ((Contact) contacts.get(1)).getName());
        assertEquals("222", ((Contact) contacts.get(1)).getNumber());
        assertEquals("111", ((Contact) contacts.get(0)).getNumber());
    }

    @Test
    public void loadsNothingForOtherCodeDenialNoRowsOrNoPhoneNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Code 200 is not the contacts request, so no dialog appears; code 100 without the
        // permission shows none either.
        answerPermissions(activity, 200);
        assertNull(ShadowDialog.getLatestDialog());
        answerPermissions(activity, 100);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        answerPermissions(activity, 100);
        // Granted but with no rows, the dialog is shown and then closed, and nothing is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, stored().size());

        // Flagged as having no phone number, this contact is skipped even though a Phone row
        // exists for it.
        phoneContact("Cy", 0, "333");
        answerPermissions(activity, 100);
        assertEquals(0, stored().size());
    }

    @Test
    public void contactsScreenListsByNameAndHomeFinishes() {
        // Stored as "dan" then "Bob"; the screen is expected to show Bob first and the initial of
        // "dan" in upper case, "D".
        store("dan", "Bob");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ViewGroup rows = rows(activity.findViewById(R.id.recycler_view_contacts));
        assertEquals(2, rows.getChildCount());
        assertEquals("Bob", text(rows, 0, R.id.txtContactName));
        assertEquals("03Bob", text(rows, 0, R.id.txtContactNumber));
        assertEquals("D", text(rows, 1, R.id.text_view_initial));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersContactsByName() {
        store("Dan", "Anna", "Bob");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        ViewGroup rows = rows(activity.findViewById(R.id.recycler_view_contacts));

        // Matching ignores case: "an" finds "Anna" through its leading "An" and finds "Dan", but
        // not "Bob"; an empty query brings back all three.
        search.setQuery("an", false);
        assertEquals(2, rows.getChildCount());
        assertEquals("Anna", text(rows, 0, R.id.txtContactName));
        assertEquals("Dan", text(rows, 1, R.id.txtContactName));

        search.setQuery("", false);
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void contactsPickerPutsNumberInNumberField() {
        store("Bob", "Anna");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rows = Lists.openPicker(activity, R.id.buttonContacts, ContactsFragment.class);
        // In name order Anna is row 0 and Bob row 1, so tapping row 1 fills the number field with
        // "03Bob".
        assertTrue(Lists.pickCloses(activity, rows, 1));
        assertEquals("03Bob", MainActivity.phoneField.getText().toString());
    }
}
