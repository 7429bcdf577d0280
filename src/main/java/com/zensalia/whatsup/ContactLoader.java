package com.zensalia.whatsup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Reads phone contacts off the main thread and hands a list with no repeated numbers to the
 * creating context.
 */
public class ContactLoader extends AsyncTask {

    private Context context;
    private Cursor contactsCursor;
    private ContactsListener listener;
    private ContentResolver resolver;

    private static com.zensalia.whatsup.model.Contact currentContact;

    public ContactLoader(Context context, ContentResolver contentResolver) {
        resolver = contentResolver;
        // The context must implement ContactsListener. Otherwise the constructor throws
        // ClassCastException.
        listener = (ContactsListener) context;
        this.context = context;
    }

    /**
     * Relies on onPreExecute having set contactsCursor. When that cursor has no rows, an empty
     * list comes back, never null.
     */
    protected ArrayList<com.zensalia.whatsup.model.Contact> loadContacts(Void... args) {
        ArrayList<com.zensalia.whatsup.model.Contact> contacts = null;
        if (contactsCursor.getCount() > 0) {
            contacts = new ArrayList<>();
            while (contactsCursor.moveToNext()) {
                // HAS_PHONE_NUMBER is read as an integer string. Only values above 0 lead to a
                // phone query.
                if (Integer.parseInt(contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor phoneCursor = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            null,
                            null, null);
                    while (phoneCursor != null && phoneCursor.moveToNext()) {
                        currentContact = new com.zensalia.whatsup.model.Contact();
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
        ArrayList<com.zensalia.whatsup.model.Contact> unique = new ArrayList<com.zensalia.whatsup.model.Contact>();
        if (contacts != null) {
            for (com.zensalia.whatsup.model.Contact contact : contacts
                    ) {
                // Stays true only when no entry already kept has this number. So the first entry
                // with a given number wins. For example, numbers A, B, A keep A, B.
                boolean prohibit = true;
                for (com.zensalia.whatsup.model.Contact u : unique
                        ) {
                    if (contact.getNumber().equals(u.getNumber())) {
                        prohibit = false;
                    }
                }
                if (prohibit) {
                    unique.add(contact);
                }
            }
        }
        return unique;
    }

    protected void deliverContacts(ArrayList<com.zensalia.whatsup.model.Contact> contacts) {
        // Calls the base onPostExecute directly, then hands the list on the main thread.
        super.onPostExecute(contacts);
        listener.onContactsLoaded(contacts);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts();
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverContacts((ArrayList<com.zensalia.whatsup.model.Contact>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the cursor is ready when loadContacts
        // starts.
        contactsCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

    }

    public interface ContactsListener {
        void onContactsLoaded(ArrayList<com.zensalia.whatsup.model.Contact> contacts);
    }
}
