package com.zenrilor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlHelpr extends SQLiteOpenHelper {
	private static String name  = "zenrilor.db";
	private static int version = 1;
	/**
	 * Opens zenrilor.db at schema version 1. Raising the version makes the framework call
	 * onUpgrade.
	 */
	public MySqlHelpr(Context context) {
		super(context, name, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		DBHelper.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
