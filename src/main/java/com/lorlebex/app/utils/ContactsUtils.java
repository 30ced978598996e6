/*
 * Searches the device contacts provider by display name and reads a chosen contact's phone and
 * email entries. getContacts queries Data rows whose mimetype is phone or email and whose name
 * contains the query, keeps one model per display name, sorts them and hands the list to a
 * callback. The lookup key stored in each model is what getContactDetails later takes to fetch
 * that contact's entries. getContacts runs on an AsyncTask, while getContactDetails queries on the
 * caller's thread.
 */
package com.lorlebex.app.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.lorlebex.app.model.DeviceContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContactsUtils {
    public static final String NAME = "name";
    private static final String[] PROJECTION = {ContactsContract.Data._ID, ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.Data.MIMETYPE};
    private static final String[] PROJECTION_DETAILS = {ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
    /**
     * The mimetypes are written in as literals and only the name filter is a bound argument, so
     * the query text never becomes part of the SQL.
     */
    private static final String SELECTION = "(" +
            ContactsContract.Contacts.Data.MIMETYPE + " = '" +
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
            " OR " +
            ContactsContract.Contacts.Data.MIMETYPE + " = '" +
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'" +
            ")" +
            " AND " + ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
    /**
     * Matches every phone or email Data row of one contact, identified by its lookup key.
     */
    private static final String SELECTION_DETAILS = ContactsContract.Data.LOOKUP_KEY
            +" = ? AND ("+ContactsContract.CommonDataKinds.Email.MIMETYPE + " = '"
            + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE+"'"
            +" OR "+ContactsContract.CommonDataKinds.Phone.MIMETYPE+" = '"
            +ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE+"'"
            +")";

    private static final String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME + " ASC ";
    private static final String SORT_ORDER_DETAILS = ContactsContract.CommonDataKinds.Phone.NUMBER + " ASC ";

    public static final String LOOK_ID = "look_id";

    /**
     * The result arrives through loader on the main thread in onPostExecute, and a null loader
     * means the search runs with no one notified. The query is wrapped in % on both sides, so "an"
     * matches both "Anna" and "Dan".
     */
    public static void getContacts(final ContentResolver contentResolver, final String query, final OnContactsLoad loader) {
        final ArrayList<DeviceContactModel> contacts = new ArrayList<>();
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                final Cursor searchCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        PROJECTION,
                        SELECTION,
                        new String[]{"%" + query + "%"},
                        SORT_ORDER);

                int lookUpKeyIndex = searchCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                int nameIndex = searchCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                // Keyed by display name, so two contacts sharing a name collapse into one entry
                // and the last row read wins, including its lookup key; a contact with both phone
                // and email rows also yields a single entry.
                HashMap<String, DeviceContactModel> set = new HashMap<>();
                if (searchCursor.moveToFirst()) {
                    while (!searchCursor.isAfterLast()) {
                        String lookUpKey = searchCursor.getString(lookUpKeyIndex);
                        String name = searchCursor.getString(nameIndex);
                        DeviceContactModel deviceContactModel = new DeviceContactModel();
                        deviceContactModel.setName(name);
                        deviceContactModel.setLookUpId(lookUpKey);
                        set.put(name, deviceContactModel);
                        searchCursor.moveToNext();
                    }
                }
                searchCursor.close();

                // contacts is filled here on the background thread and only read in onPostExecute,
                // which runs after doInBackground returns.
                contacts.addAll(set.values());
                Collections.sort(contacts);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (loader != null) {
                    loader.onContactLoad(contacts);
                }
            }
        };
        task.execute();
    }

    public static ArrayList<String> getContactDetails(final ContentResolver contentResolver, final String lookUpKey) {
        final Cursor pickCursor =
                contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        PROJECTION_DETAILS,
                        SELECTION_DETAILS,
                        new String[]{lookUpKey},
                        SORT_ORDER_DETAILS
                );
        // Phone.NUMBER and Email.ADDRESS are both the provider's DATA1 column, so this index reads
        // email addresses from email rows as well as numbers from phone rows.
        int numberIndex = pickCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        ArrayList<String> contacts = new ArrayList<>();

        if (pickCursor.moveToFirst()) {
            while (!pickCursor.isAfterLast()) {
                String information = pickCursor.getString(numberIndex);
                contacts.add(information);
                pickCursor.moveToNext();
            }
        }
        pickCursor.close();
        // Empty when the contact has no matching rows; the values are ordered by that column's
        // text, ascending.
        return contacts;
    }


    public interface OnContactsLoad {
        void onContactLoad(ArrayList<DeviceContactModel> contacts);
    }

}
