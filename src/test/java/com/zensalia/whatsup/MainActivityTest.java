/*
 * Drives MainActivity through clicks on an instance built fresh for each test and checks the
 * intents it starts, its toast, its text fields and its floating menu. The text fields are reached
 * through MainActivity's static fields, which point at the views of the activity built last.
 */
package com.zensalia.whatsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.realm.s;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents recorded during setup, so getNextStartedActivity returns only what
        // the test's own clicks start.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work the click posted has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsStoreAndAsksForBothPermissions() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zensalia.whatsup");
        // Built from the launcher intent, so the Application declared in the manifest is the one
        // checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.getApplication() instanceof WhatsupApplication);
        // This line checks only that the call does not throw once the app has started.
        s.k();
        assertEquals(main.findViewById(R.id.edit_txt_number), MainActivity.phoneField);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 100 asks for both permissions when neither is granted, only READ_CALL_LOG
        // once READ_CONTACTS is granted, and nothing once both are.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG),
                Arrays.asList(request.requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_CALL_LOG),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void linkOpensChatWithEncodedMessage() {
        MainActivity.phoneField.setText("441234567");
        MainActivity.messageField.setText("hi there");
        click(R.id.btn_link);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("/send", chat.getData().getPath());
        // The space in "hi there" is expected to be encoded as %20, not '+'.
        assertEquals("phone=441234567&text=hi%20there", chat.getData().getEncodedQuery());
    }

    @Test
    public void linkWithEmptyFieldStartsNothing() {
        MainActivity.phoneField.setText("441234567");
        // The message field is left as the fresh activity has it, so the link starts nothing and
        // shows a toast.
        click(R.id.btn_link);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoOpensMakersAddress() {
        click(R.id.img_view_logo);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.appmaker.example", web.getDataString());
    }

    @Test
    public void clearEmptiesMessageOnly() {
        MainActivity.phoneField.setText("441234567");
        MainActivity.messageField.setText("hello");
        click(R.id.buttonClear);
        assertEquals("441234567", MainActivity.phoneField.getText().toString());
        assertEquals("", MainActivity.messageField.getText().toString());
    }

    @Test
    public void templatesButtonOpensTemplateScreen() {
        click(R.id.fabTemplate);
        assertEquals(TemplateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingMenuOpensClosesAndHidesKeyboard() {
        View recents = activity.findViewById(R.id.buttonRecents);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focusing the number field and showing the keyboard first lets the later check prove that
        // opening the menu hid it.
        shadowOf(activity).setCurrentFocus(MainActivity.phoneField);
        keyboard.showSoftInput(MainActivity.phoneField, 0);

        click(R.id.my_floating_button);
        assertEquals(View.VISIBLE, recents.getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        click(R.id.my_floating_button);
        assertEquals(View.GONE, recents.getVisibility());

        // With the menu open, a tap on the number field or focus moving to the message field is
        // expected to close it.
        click(R.id.my_floating_button);
        click(R.id.edit_txt_number);
        assertEquals(View.GONE, recents.getVisibility());

        click(R.id.my_floating_button);
        MainActivity.messageField.requestFocus();
        assertEquals(View.GONE, recents.getVisibility());
    }
}
