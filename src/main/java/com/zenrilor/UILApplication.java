package com.zenrilor;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zenrilor.util.MySqlHelpr;

/**
 * Opens the app's database once at start; the screens and DB tasks share it.
 */
public class UILApplication extends Application {
	public static SQLiteDatabase sQLiteDatabase;

	@Override
	public void onCreate() {
		super.onCreate();
		sQLiteDatabase = new MySqlHelpr(this).getWritableDatabase();
	}
}
