package com.cs.qclibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, kept on the device in SQLite: one row per term, oldest first; a term searched
 * again moves to the end.
 */
public class RecordsDao {
    private final SQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The terms, oldest first, in a list the caller may change. */
    public List<String> getRecordsList() {
        List<String> out = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("records", new String[]{"name"}, null, null, null, null, "id")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    public void addRecords(String record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", "name = ?", new String[]{record});
        ContentValues values = new ContentValues();
        values.put("name", record);
        db.insert("records", null, values);
    }

    public void deleteAllRecords() {
        helper.getWritableDatabase().delete("records", null, null);
    }
}
