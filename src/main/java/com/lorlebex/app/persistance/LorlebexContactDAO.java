/*
 * Stores contacts in a local SQLite table and converts rows into LorlebexContactModel objects.
 * open() must be called before any query, because it sets the database handle used by every other
 * method. Each write stamps or keeps a last_message_timestamp text column, and getAllContacts
 * orders by it, so contacts with recent messages come first. Reads go through ALL_COLUMNS and
 * cursorToContact, so the timestamp itself is never loaded into the model.
 */
package com.lorlebex.app.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.lorlebex.app.model.LorlebexContactModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LorlebexContactDAO {

    private LorlebexSQLHelper mDBHelper;
    private SQLiteDatabase mDatabase;
    /**
     * The order matters: cursorToContact reads _id by position 0.
     */
    private final String[] ALL_COLUMNS = {
        "_id",
        "lorlebex_id",
        "name"
    };

    public LorlebexContactDAO(Context context) {
        mDBHelper = new LorlebexSQLHelper(context);
    }

    /**
     * Sets mDatabase, which every query and write below relies on.
     */
    public void open() throws SQLException {
        mDatabase = mDBHelper.getWritableDatabase();
    }

    public void close() {
        mDBHelper.close();
    }

    public LorlebexContactModel createContact(String lorlebexId, String name) {
        ContentValues values = new ContentValues();
        values.put("lorlebex_id", lorlebexId);
        values.put("name", name);
        values.put("last_message_timestamp", getDateTime());

        // The row is read back by the id that insert returns, so the returned model carries the
        // new _id.
        long insertId = mDatabase.insert("contacts", null, values);
        Cursor cursor = mDatabase.query("contacts",
            ALL_COLUMNS, "_id = " + insertId, null,
            null, null, null);
        cursor.moveToFirst();
        LorlebexContactModel newContact = cursorToContact(cursor);
        cursor.close();

        return newContact;
    }

    public LorlebexContactModel updateContact(String lorlebexId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);

        // Renames by the server id, then re-reads the first matching row to return its current
        // state.
        mDatabase.update("contacts", values,
            "lorlebex_id = ?", new String[]{lorlebexId});

        Cursor cursor = mDatabase.query("contacts",
            ALL_COLUMNS, "lorlebex_id = ?", new String[]{lorlebexId},
            null, null, null);
        cursor.moveToFirst();
        LorlebexContactModel newContact = cursorToContact(cursor);
        cursor.close();

        return newContact;
    }

    /**
     * Called when a message is received. Updates the last message timestamp for this lorlebexId
     */
    public void messageReceived(String lorlebexId){
        ContentValues values = new ContentValues();
        values.put("last_message_timestamp", getDateTime());

        mDatabase.update("contacts", values,
                "lorlebex_id = ?", new String[]{lorlebexId});
    }

    public void deleteContact(LorlebexContactModel contact) {
        long id = contact.getId();
        System.out.println("Comment deleted with id: " + id);
        // Deletes by the local _id, so the contact must come from a read of this table that set
        // its id.
        mDatabase.delete("contacts", "_id = " + id, null);
    }

    public List<LorlebexContactModel> getAllContacts() {
        List<LorlebexContactModel> contacts = new ArrayList<>();

        Cursor cursor = mDatabase.query("contacts",
            ALL_COLUMNS, null, null, null, null, "datetime(last_message_timestamp) DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LorlebexContactModel contact = cursorToContact(cursor);
            contacts.add(contact);
            cursor.moveToNext();
        }

        cursor.close();
        return contacts;
    }

    private LorlebexContactModel cursorToContact(Cursor cursor) {
        LorlebexContactModel contact = new LorlebexContactModel();
        contact.setId(cursor.getLong(0));
        contact.setName(cursor.getString(cursor.getColumnIndex("name")));
        contact.setLorlebexId(cursor.getString(cursor.getColumnIndex("lorlebex_id")));
        return contact;
    }

    /**
     * Get the current timestamp as a String
     */
    private String getDateTime() {
        // Locale.US keeps the digits ASCII, and this layout is one that SQLite's datetime()
        // accepts. The time is in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Get a Lorlebex Contact by its unique Lorlebex ID
     *
     * @param id Lorlebex ID
     * @return LorlebexContactModel
     */
    @Nullable
    public LorlebexContactModel getContactByLorlebexId(String id) {
        Cursor cursor = mDatabase.query("contacts",
            ALL_COLUMNS, "lorlebex_id = ?", new String[]{id}, null, null, null);

        // Returns null when no row matches; if several rows match, only the first is used.
        if (cursor.moveToFirst()) {
            LorlebexContactModel lorlebexContact = cursorToContact(cursor);
            cursor.close();
            return lorlebexContact;
        }
        cursor.close();
        return null;
    }
}
