package com.evsara.greenbasket.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the stored login, the cart lines, the cart total and the customer list.
 * index_category and index_food are INTEGER columns, so the float indexes SqlOperations stores read
 * back as whole numbers.
 */
public class SqliteConnection extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "greenbasket.db";
    private static final int DATABASE_VERSION = 1;

    public SqliteConnection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE LoginList (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, password TEXT)");
        db.execSQL("CREATE TABLE OrderClient (_id INTEGER PRIMARY KEY AUTOINCREMENT, index_category INTEGER,"
                + " index_food INTEGER, quantity REAL, weight REAL, food_name TEXT, price TEXT)");
        db.execSQL("CREATE TABLE PriceClient (_id INTEGER PRIMARY KEY AUTOINCREMENT, total TEXT)");
        db.execSQL("CREATE TABLE CustomerList (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS LoginList");
        db.execSQL("DROP TABLE IF EXISTS OrderClient");
        db.execSQL("DROP TABLE IF EXISTS PriceClient");
        db.execSQL("DROP TABLE IF EXISTS CustomerList");
        onCreate(db);
    }
}
