/*
 * Converts between Fav objects and rows: parseCursorFromFav reads the cursor's current row into a
 * Fav, and toFavValues builds ContentValues for writing one. The nine columns read with
 * getColumnIndexOrThrow must be in the cursor. makediff, maketime, timestamp and flag are read
 * only when the query included them.
 */
package com.zenrilor.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenrilor.adapter.dao.Fav;

public class ParserCursor {
	
	private static final String TAG = "ParserCursor";

	/**
	 * Returns null for a null cursor. Only the current row is read, so the caller must move the
	 * cursor onto a row first.
	 */
	public static Fav parseCursorFromFav(Cursor cursor) {
		Fav fav = cursor == null? null: new Fav();
		if (fav != null) {
			// A missing required column throws IllegalArgumentException before any field is set.
			int colIdIndex = cursor.getColumnIndexOrThrow("id");
			int contentIdIndex = cursor.getColumnIndexOrThrow("contentid");
			int titleIndex = cursor.getColumnIndexOrThrow("title");
			int smallTextIndex = cursor.getColumnIndexOrThrow("smalltext");
			int bclassnameIndex = cursor.getColumnIndexOrThrow("bclassname");
			int zhuliaoIndex = cursor.getColumnIndexOrThrow("zhuliao");
			int kouweiIndex = cursor.getColumnIndexOrThrow("kouwei");
			int gongyiIndex = cursor.getColumnIndexOrThrow("gongyi");
			int titlePicIndex= cursor.getColumnIndexOrThrow("titlepic");

			// id is read as a string; SQLite converts an integer id 7 to "7".
			fav.setId(cursor.getString(colIdIndex));
			fav.setcId(cursor.getString(contentIdIndex));
			fav.setTitle(cursor.getString(titleIndex));
			fav.setSmallText(cursor.getString(smallTextIndex));
			fav.setBclassname(cursor.getString(bclassnameIndex));
			fav.setZhuliao(cursor.getString(zhuliaoIndex));
			fav.setKouwei(cursor.getString(kouweiIndex));
			fav.setGongyi(cursor.getString(gongyiIndex));
			fav.setTitlePic(cursor.getString(titlePicIndex));

			//以下列可能不存在
			int makeDiffIndex = cursor.getColumnIndex("makediff");
			if (makeDiffIndex != -1) {
				fav.setMakeDiff(cursor.getString(makeDiffIndex));
			}

			int makeTimeIndex = cursor.getColumnIndex("maketime");
			if (makeTimeIndex != -1) {
				fav.setMakeTime(cursor.getString(makeTimeIndex));
			}

			int timeStampIndex = cursor.getColumnIndex("timestamp");
			if (-1 != timeStampIndex) {
				fav.setTimeStamp(cursor.getString(timeStampIndex));
			}

			int flagIndex = cursor.getColumnIndex("flag");
			if (-1 != flagIndex) {
				fav.setFlag(cursor.getString(flagIndex));
			}
		}
		return fav;
	}


	/**
	 * Returns null and logs an error for a null fav. id, bclassname and timestamp are not put into
	 * the values.
	 */
	public static ContentValues toFavValues(Fav fav) {
		ContentValues initialValues = null;
		if (fav == null) {
			Log.e(TAG, "Invalid param. fav: ");
		} else {
			initialValues = new ContentValues();
			initialValues.put("contentid", fav.getcId());
			Log.i(TAG, "fav.getId()=" + fav.getcId());
			initialValues.put("title", fav.getTitle());
			initialValues.put("smalltext", fav.getSmallText());
			initialValues.put("zhuliao", fav.getZhuliao());
			initialValues.put("kouwei", fav.getKouwei());
			initialValues.put("maketime", fav.getMakeTime());
			initialValues.put("makediff", fav.getMakeDiff());
			initialValues.put("gongyi", fav.getGongyi());
			initialValues.put("titlepic", fav.getTitlePic());
			initialValues.put("flag", fav.getFlag());
		}
		return initialValues;
	}

}
