package com.zenrilor;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zenrilor.util.MySqlHelpr;

/**
 * Opens the app's database once at start; the screens and DB tasks share it. The older screens
 * record their measured widths here for the grid cells to size themselves.
 */
public class UILApplication extends Application {
	public static SQLiteDatabase sQLiteDatabase;
	public static int leftWidth;
	public static int leftlistWidth;

	@Override
	public void onCreate() {
		super.onCreate();
		sQLiteDatabase = new MySqlHelpr(this).getWritableDatabase();
	}
}
