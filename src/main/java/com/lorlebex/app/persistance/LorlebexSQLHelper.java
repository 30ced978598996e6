/*
 * Creates the database with one contacts table, where each row holds a lorlebex id, a name and the
 * timestamp of the last message.
 */
package com.lorlebex.app.persistance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the contacts table read and written by LorlebexContactDAO.
 */
public class LorlebexSQLHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lorlebex.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices with the old database.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_CONTACTS = "CREATE TABLE contacts ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "lorlebex_id TEXT, "
            + "name TEXT, "
            + "last_message_timestamp TEXT)";

    public LorlebexSQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, so every stored contact is lost.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }
}
