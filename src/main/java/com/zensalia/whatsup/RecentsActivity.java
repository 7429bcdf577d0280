/*
 * Lists the device call log in a RecyclerView. The static helper readCallLog checks READ_CALL_LOG
 * and reads each call row into a CallRecord with a direction label. It returns the records ordered
 * by time, or an empty list after asking for the permission when it is missing. onCreate and a
 * later permission grant both go through loadCallLog, which builds a new adapter from that list
 * each time.
 */
package com.zensalia.whatsup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zensalia.whatsup.adapter.RecentAdapter;
import com.zensalia.whatsup.model.CallRecord;

import io.realm.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class RecentsActivity extends c{

    private RecentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private s realm;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recents);

        realm = s.k();

        layoutManager = new LinearLayoutManager(this);

        recyclerView=findViewById(R.id.recycler_view_recents);
        recyclerView.setLayoutManager(layoutManager);

        loadCallLog();
    }

    private void loadCallLog() {

        realm = s.k();

        android.support.v4.app.a.a(this, Manifest.permission.READ_CALL_LOG);

        final ArrayList<CallRecord> callHistory = readCallLog(this);

        Log.e("test",String.valueOf(callHistory.size()));
        adapter=new RecentAdapter(context,callHistory);
        recyclerView.setAdapter(adapter);
    }

    /** The list loads again once the permission that readCallLog asked for is granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and the request code is ignored. Because readCallLog
        // asks for that single permission, the first entry is READ_CALL_LOG.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCallLog();
        }
    }

    /**
     * Reads every call-log row into a record, as RecentsActivity and RecentsFragment list them.
     * Without the permission the call log can't be read: the list is empty and the permission is
     * asked for, under MainActivity's callLogRequestCode.
     */
    public static ArrayList<CallRecord> readCallLog(Activity activity) {
        final ArrayList<CallRecord> callHistory=new ArrayList<>();
        if (android.support.v4.a.a_2.a(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a.a(activity, new String[]{Manifest.permission.READ_CALL_LOG}, MainActivity.callLogRequestCode);
            return callHistory;
        }

        // Fetches all columns with no selection and no sort order. Ordering is applied after the
        // rows are read.
        Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);

        // Column indexes are looked up once, before the row loop, and reused for every row.
        int number = cursor.getColumnIndex( CallLog.Calls.NUMBER );
        int type = cursor.getColumnIndex( CallLog.Calls.TYPE );
        int date = cursor.getColumnIndex( CallLog.Calls.DATE);
        int name = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int duration = cursor.getColumnIndex( CallLog.Calls.DURATION);
        while ( cursor.moveToNext()) {

            CallRecord callRecord=new CallRecord();

            String phNumber = cursor.getString( number );
            String callType = cursor.getString( type );
            String contactName=cursor.getString(name);
            String callDate = cursor.getString( date );
            // DATE holds epoch milliseconds as text, which Long.valueOf parses. For example,
            // "1700000000000" gives a Date whose getTime() is 1700000000000, and that value is
            // stored as the timestamp used for sorting.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = cursor.getString( duration);

            callRecord.setName(contactName);
            callRecord.setNumber(phNumber);
            callRecord.setDuration(callDuration);
            // The date string is Date.toString, which is formatted in the device's default time
            // zone.
            callRecord.setDate(String.valueOf(callDayTime));
            callRecord.setTimestamp(callDayTime.getTime());

            String dir = null;

            // TYPE is parsed as an int. Any type other than outgoing, incoming or missed, such as
            // voicemail, is labelled REJECTED.
            switch(Integer.parseInt( callType )){
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
                default:dir="REJECTED";

            }

            callRecord.setType(dir);
            callHistory.add(callRecord);
        }

        cursor.close();

        // Records are ordered by the time of the call, oldest first.
        Collections.sort(callHistory,new Comparator<CallRecord>(){
            public int compare(CallRecord s1, CallRecord s2) {
                // Long.compare orders by timestamp without the overflow that subtracting two long
                // values could cause. Equal timestamps keep their cursor order, because
                // Collections.sort is stable.
                return Long.compare(s1.getTimestamp(), s2.getTimestamp());
            }
        });

        return callHistory;
    }

}
