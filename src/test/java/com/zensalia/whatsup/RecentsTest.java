/*
 * Fills a call-log provider with four calls and checks how RecentsActivity and the recents picker
 * show them: row order, names, time text, duration text, the icon for each call type, and what
 * happens while READ_CALL_LOG is denied.
 */
package com.zensalia.whatsup;

import static com.zensalia.whatsup.Lists.rows;
import static com.zensalia.whatsup.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.fragment.RecentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import phone.PhoneProvider;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {

    @Before
    public void setUp() {
        // Registers PhoneProvider under CallLog.AUTHORITY so the inserted calls are what the app
        // reads.
        Robolectric.buildContentProvider(PhoneProvider.class).create(CallLog.AUTHORITY);
        // Durations are in seconds: 125 is 2 min 5 s, 3725 is 3600 + 125, 3605 is 3600 + 5, and
        // 7200 is two hours; the last call is dated four days after the epoch.
        call("111", CallLog.Calls.OUTGOING_TYPE, 1000, "Ann", 125);
        // No cached name, so this row is expected to hide its name view.
        call("222", CallLog.Calls.INCOMING_TYPE, 2000, null, 3725);
        call("333", CallLog.Calls.MISSED_TYPE, 3000, "Cy", 3605);
        call("444", CallLog.Calls.VOICEMAIL_TYPE, 4 * 24 * 3600 * 1000L, "Dee", 7200);
    }

    private static void call(String number, int type, long date, String name, int seconds) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        row.put(CallLog.Calls.DATE, date);
        row.put(CallLog.Calls.CACHED_NAME, name);
        row.put(CallLog.Calls.DURATION, seconds);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    private static void allowCallLog(boolean allowed) {
        if (allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALL_LOG);
        }
    }

    private static int icon(ViewGroup rows, int row) {
        // Returns the drawable resource the icon's background was created from, so the asserts
        // compare resource ids.
        return shadowOf(rows.getChildAt(row).findViewById(R.id.img_view_type).getBackground()).getCreatedFromResId();
    }

    @Test
    public void recentsScreenListsEveryCallWithTimeDurationAndIcon() {
        RecentsActivity activity = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // READ_CALL_LOG was requested on start, and before it is granted the list has no rows.
        assertEquals(0, rows(activity.findViewById(R.id.recycler_view_recents)).getChildCount());
        allowCallLog(true);
        // Granting and then answering with code 0 is expected to reload the list with all four
        // calls.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_CALL_LOG},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ViewGroup rows = rows(activity.findViewById(R.id.recycler_view_recents));
        // Rows follow insertion order, which here is also oldest date first, so this test does not
        // tell the two apart.
        assertEquals(4, rows.getChildCount());
        assertEquals("Ann", text(rows, 0, R.id.text_view_name));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.text_view_name).getVisibility());
        assertEquals("222", text(rows, 1, R.id.text_view_number));
        // The expected time text is Date.toString of the stored millis, which uses the JVM's
        // default time zone on both sides.
        assertEquals(String.valueOf(new Date(2000)), text(rows, 1, R.id.text_view_time));

        // Hours appear only from one hour up and always take the plural form, as in "1 hours".
        assertEquals("2 mins 5 secs", text(rows, 0, R.id.text_view_duration));
        assertEquals("1 hours 2 mins 5 secs", text(rows, 1, R.id.text_view_duration));
        assertEquals("1 hours 0 mins 5 secs", text(rows, 2, R.id.text_view_duration));
        assertEquals("2 hours 0 mins 0 secs", text(rows, 3, R.id.text_view_duration));

        assertEquals(R.drawable.ic_action_phone_outgoing, icon(rows, 0));
        assertEquals(R.drawable.ic_action_phone_incoming, icon(rows, 1));
        assertEquals(R.drawable.ic_action_phone_missed, icon(rows, 2));
        // VOICEMAIL_TYPE is none of outgoing, incoming or missed, and it gets ic_call.
        assertEquals(R.drawable.ic_call, icon(rows, 3));
    }

    @Test
    public void recentsPickerPutsNumberInNumberField() {
        allowCallLog(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rows = Lists.openPicker(activity, R.id.buttonRecents, RecentsFragment.class);
        // Row 2 is Cy's call, so the number field gets "333".
        assertTrue(Lists.pickCloses(activity, rows, 2));
        assertEquals("333", MainActivity.phoneField.getText().toString());

        allowCallLog(false);
        // With the permission denied, the picker opens empty and a READ_CALL_LOG request is made
        // on the main activity.
        assertEquals(0, Lists.openPicker(activity, R.id.buttonRecents, RecentsFragment.class).getChildCount());
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
