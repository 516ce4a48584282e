/*
 * Static wrapper around one SQLite database in the app's private storage, opened with CAAgent's
 * context, so CAAgent.init must come first. Agent inserts and counts records; UploadTask reads
 * them in id order and deletes up to the last id it sent. AUTOINCREMENT ids only grow, so rows
 * inserted during an upload get higher ids and survive that delete.
 */
package com.cocos.analytics.b;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cocos.analytics.CAAgent;

// The analytics store: a table of records, each an event's name and its JSON bytes.
public final class Store {
    private static SQLiteDatabase database;

    public static synchronized void open() {
        try {
            // Any exception, including CAAgent not yet initialised, is logged, and database keeps
            // its previous value.
            database = CAAgent.sharedInstance().getContext().openOrCreateDatabase("cocos_analytics.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS records (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data BLOB)");
        } catch (Exception ex) {
            com.cocos.analytics.c.Log.e(ex);
        }
    }

    public static boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * count and insert use the database as it is; Agent calls them only after checking isOpen.
     */
    public static long count() {
        return DatabaseUtils.queryNumEntries(database, "records");
    }

    public static void insert(String eventName, byte[] data) {
        database.execSQL("INSERT INTO records (name, data) VALUES (?, ?)", new Object[] {eventName, data});
    }

    // The records' ids and data, oldest first.
    static Cursor records() {
        return database.query("records", new String[] {"id", "data"}, null, null, null, null, "id");
    }

    // Deletes the records up to lastId, those sent.
    static void delete(long lastId) {
        database.execSQL("DELETE FROM records WHERE id <= ?", new Object[] {lastId});
    }
}
