package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one database. Every IXDB*Mgr shares this helper and its connection; SQLite does the
 * locking, so the managers may be used from several threads at once.
 */
class IXDBOpenHelper extends SQLiteOpenHelper {

    private static IXDBOpenHelper intance;

    private final Context context;
    private final Set<String> tables = new HashSet<>();

    private IXDBOpenHelper(Context context) {
        super(context, "ix.db", null, 1);
        this.context = context;
    }

    static synchronized IXDBOpenHelper getIntance(Context context) {
        Context app = context.getApplicationContext();
        if (intance == null || intance.context != app) {
            intance = new IXDBOpenHelper(app);
        }
        return intance;
    }

    //表在第一次使用时建立
    synchronized SQLiteDatabase open(String table, String columns) {
        SQLiteDatabase db = getWritableDatabase();
        if (tables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, uuid INTEGER" + columns + ", data BLOB)");
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
