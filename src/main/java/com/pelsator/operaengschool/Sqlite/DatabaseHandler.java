/*
 * Keeps a local SQLite store of notifications in one table whose rows hold a message, a type, a
 * date-time text and a show flag. SQLiteOpenHelper creates the table on first open. Inserts mark a
 * row "0", updates mark it "1", and reads rebuild NotificationModel objects by column position.
 * The insert and delete methods close the database after each call, while the read and update
 * methods leave it open.
 */
package com.pelsator.operaengschool.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.pelsator.operaengschool.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "operaengschool";

    // Contacts table name
    private static final String TABLE_CONTACTS = "Notification";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATETIME = "datetime";
    /**
     * Column named "show"; holds "0" for rows from addContacts and "1" for rows rewritten by
     * updateContact.
     */
    private static final String KEY_ViewNo = "show";
    /**
     * Used by onUpgrade to find and delete the database file.
     */
    Context context;


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the indexes 0 to 4 that getAllContacts reads back.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MESSAGE + " TEXT,"
                + KEY_TYPE + " TEXT," + KEY_DATETIME + " TEXT," + KEY_ViewNo + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }


    /**
     * SQLiteOpenHelper calls this only when DATABASE_VERSION rises above the stored version. If a
     * file with the ".db" suffix exists, the table is dropped and rebuilt, losing all rows.
     * Otherwise the database is deleted by name, and the table is rebuilt only when that delete
     * reports success.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (context.getDatabasePath(DATABASE_NAME + ".db").exists()) {
            Log.e("exists", "if");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

            // Create tables again
            onCreate(db);
        } else {
            boolean deleted = context.deleteDatabase(DATABASE_NAME);
            if (deleted) {
                Log.e("exists", "existsif");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

                // Create tables again
                onCreate(db);
            } else {
                // When the delete fails, only a log line is written and the table stays as it was.
                Log.e("exists", "existsifelse");
            }
        }
    }


    public void addContacts(NotificationModel contacts) {
        SQLiteDatabase db = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE, contacts.getMessage());
        values.put(KEY_TYPE, contacts.getType());
        values.put(KEY_DATETIME, contacts.getDateTime());
        // New rows always start with show set to "0". The id is left out, so SQLite assigns it
        // through the INTEGER PRIMARY KEY column.
        values.put(KEY_ViewNo, "0");
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }




    public List<NotificationModel> getAllContacts() {
        List<NotificationModel> contactList = new ArrayList<NotificationModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // An empty table makes moveToFirst false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                NotificationModel contacts = new NotificationModel();
                // The id is read as text and parsed back to an int.
                contacts.setId(Integer.parseInt(cursor.getString(0)));
                contacts.setMessage(cursor.getString(1));
                contacts.setType(cursor.getString(2));
                contacts.setDateTime(cursor.getString(3));
                contacts.setviewno(cursor.getString(4));
                contactList.add(contacts);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }




    public int updateContact(String id, String message, String type, String datetime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE, message);
        values.put(KEY_TYPE, type);
        values.put(KEY_DATETIME,datetime);
        values.put(KEY_ViewNo, "1");

        // Returns the count of rows changed, or 0 when no row has this id. All four columns are
        // overwritten and show becomes "1".
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }


    public void deleteContact(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void deleteAllContact() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row but keeps the table itself.
        db.execSQL("delete from " + TABLE_CONTACTS);
        db.close();
    }
}
