/*
 * Creates the app's SQLite file with two tables: node, which holds a node's name, type, two flags
 * and coordinates, and node_dir, which holds one direction code per node id.
 */
package com.ixrovo.navi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "tsi_navi.db";
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE node (nodeId INTEGER PRIMARY KEY, name TEXT, type INTEGER, isReal INTEGER, "
                + "online INTEGER, lat REAL, lng REAL)");
        db.execSQL("CREATE TABLE node_dir (nodeId INTEGER PRIMARY KEY, dirCode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and builds them again, so stored nodes and
        // direction codes are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS node");
        db.execSQL("DROP TABLE IF EXISTS node_dir");
        onCreate(db);
    }

    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
