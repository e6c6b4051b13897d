/*
 * Wraps access to the fav table: createTable makes it, insertFav writes rows built by
 * ParserCursor.toFavValues, and queryFav reads one flagged page back through
 * ParserCursor.parseCursorFromFav. The count, existence and delete helpers pass the caller's where
 * clause and arguments straight to SQLite, and queryFavId is queryFavCount above zero, so both see
 * the same rows.
 */
package com.zenrilor.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zenrilor.adapter.dao.Fav;

import java.util.ArrayList;
import java.util.List;

/**
 * The fav table: favourites (flag 1) and recently viewed recipes (flag 2), with the columns that
 * ParserCursor reads and writes.
 */
public class DBHelper {
	public static void createTable(SQLiteDatabase db) {
		// With "if not exists" this can run on every start without failing on an existing table;
		// id grows with each insert, which the "id desc" order of queryFav relies on, and
		// timestamp fills itself on insert.
		db.execSQL("create table if not exists fav(id integer primary key autoincrement,"
				+ "contentid varchar, title varchar, smalltext varchar, bclassname varchar,"
				+ "zhuliao varchar, kouwei varchar, gongyi varchar, titlepic varchar,"
				+ "makediff varchar, maketime varchar,"
				+ "timestamp datetime default current_timestamp, flag varchar)");
	}

	/**
	 * One page of rows with the flag, newest first; limit is "offset,count".
	 */
	public static List<Fav> queryFav(SQLiteDatabase db, String limit, String flag) {
		List<Fav> favs = new ArrayList<Fav>();
		// With 12 matching rows holding ids 1 to 12, "id desc" gives 12 down to 1, so limit
		// "10,10" returns only ids 2 and 1.
		Cursor cursor = db.query("fav", null, "flag=?", new String[]{flag}, null, null, "id desc", limit);
		while (cursor.moveToNext()) {
			favs.add(ParserCursor.parseCursorFromFav(cursor));
		}
		cursor.close();
		return favs;
	}

	/**
	 * A null where counts every row of the table; args fill the where clause's ? marks in order.
	 */
	public static int queryFavCount(SQLiteDatabase db, String where, String... args) {
		return (int) DatabaseUtils.queryNumEntries(db, "fav", where, args);
	}

	public static boolean queryFavId(SQLiteDatabase db, String where, String... args) {
		return queryFavCount(db, where, args) > 0;
	}

	public static void DeleteFav(SQLiteDatabase db, String where, String... args) {
		db.delete("fav", where, args);
	}

	/**
	 * One insert per Fav with no transaction around them, so rows inserted before a failing one
	 * stay in the table.
	 */
	public static void insertFav(SQLiteDatabase db, List<Fav> favs) {
		for (Fav fav : favs) {
			db.insert("fav", null, ParserCursor.toFavValues(fav));
		}
	}
}
