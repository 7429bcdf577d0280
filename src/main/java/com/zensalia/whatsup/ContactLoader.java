/*
 * Loads the phone contacts off the main thread and hands a list without repeated numbers to the
 * Context that created the loader. onPreExecute opens a cursor over all contacts sorted by display
 * name. doInBackground runs loadContacts, which turns phone rows into Contact objects, closes the
 * cursor and drops repeated numbers. onPostExecute passes the result to the listener. The
 * constructor casts the Context to ContactsListener, so a Context that does not implement it makes
 * construction throw ClassCastException.
 */
package com.zensalia.whatsup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;

public class ContactLoader extends AsyncTask {

    private Context context;
    /**
     * Opened in onPreExecute and closed inside loadContacts, so loadContacts only works once the
     * task has been started through the AsyncTask lifecycle.
     */
    private Cursor contactsCursor;
    private ContactsListener listener;
    private ContentResolver resolver;

    /**
     * Holds only the Contact being filled in the inner loop; each phone row gets a new instance,
     * so list entries are separate objects.
     */
    private static Contact currentContact;

    public ContactLoader(Context context, ContentResolver contentResolver) {
        resolver = contentResolver;
        listener = (ContactsListener) context;
        this.context = context;
    }

    protected ArrayList<Contact> loadContacts(Void... args) {
        // Stays null when the contacts cursor is empty; the step below checks for that, so the
        // caller still gets an empty list, not null.
        ArrayList<Contact> contacts = null;
        if (contactsCursor.getCount() > 0) {
            contacts = new ArrayList<>();
            while (contactsCursor.moveToNext()) {
                // HAS_PHONE_NUMBER is read as text and parsed; a contact whose value is 0 gets no
                // phone query.
                if (Integer.parseInt(contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor phoneCursor = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            null,
                            null, null);
                    // Each phone row becomes one Contact, so two phone rows give two entries until
                    // the step below removes repeated numbers.
                    while (phoneCursor != null && phoneCursor.moveToNext()) {
                        currentContact = new Contact();
                        String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        currentContact.setName(name);
                        currentContact.setNumber(number);
                        contacts.add(currentContact);
                    }
                    phoneCursor.close();
                }
            }
        }
        contactsCursor.close();
        // Drop entries whose number is already in the result
        ArrayList<Contact> unique = new ArrayList<Contact>();
        if (contacts != null) {
            // Keeps the first entry for each number, in cursor order, and compares with plain
            // string equality. Numbers [A, B, A] give [A, B], while the same number written in two
            // formats stays twice.
            for (Contact contact : contacts
                    ) {
                boolean newNumber = true;
                for (Contact kept : unique
                        ) {
                    if (contact.getNumber().equals(kept.getNumber())) {
                        newNumber = false;
                    }
                }
                if (newNumber) {
                    unique.add(contact);
                }
            }
        }
        return unique;
    }

    protected void deliverContacts(ArrayList<Contact> contacts) {
        // Runs on the main thread because onPostExecute calls it, so the listener gets the list on
        // the UI thread.
        super.onPostExecute(contacts);
        listener.onContactsLoaded(contacts);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast holds because doInBackground only ever returns the ArrayList built by
        // loadContacts.
        deliverContacts((ArrayList<Contact>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Sorting ascending by display name here sets the order in which contacts are visited in
        // loadContacts.
        contactsCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

    }

    public interface ContactsListener {
        void onContactsLoaded(ArrayList<Contact> contacts);
    }
}
