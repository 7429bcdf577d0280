// Stand-in for the phone's contacts and call-log providers: keeps the rows inserted into it per URI and
// answers a query on a URI with all of its rows. Tests register it under ContactsContract.AUTHORITY and
// CallLog.AUTHORITY and insert the rows. Like the phone's, it refuses a query without the read permission.
package phone;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneProvider extends ContentProvider {
    private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> list = rows.computeIfAbsent(uri, key -> new ArrayList<>());
        list.add(new ContentValues(values));
        // The returned URI ends in this URI's row count, not in a row id as the phone's providers
        // give.
        return Uri.withAppendedPath(uri, String.valueOf(list.size()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String permission = CallLog.AUTHORITY.equals(uri.getAuthority())
                ? Manifest.permission.READ_CALL_LOG : Manifest.permission.READ_CONTACTS;
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission denial: reading " + uri + " requires " + permission);
        }
        // Projection, selection and sort order are ignored, and every row stored under this exact
        // URI is returned, while the phone's providers filter and sort.
        List<ContentValues> list = rows.getOrDefault(uri, new ArrayList<>());
        Set<String> columns = new LinkedHashSet<>();
        for (ContentValues row : list) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : list) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Deleting and updating change nothing and report zero rows, unlike the phone's providers.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
