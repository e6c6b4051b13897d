/*
 * Creates the mycollect table and inserts, lists and deletes its rows with raw SQL on a database
 * the caller opens and closes. Each of the insert, select and delete methods runs in its own
 * transaction, which it marks successful and ends before returning. Rows are keyed by an
 * autoincrement id that selectMycollect returns and deleteCollect takes.
 */
package com.zenrilor.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrilor.adapter.dao.MyCollect;

import java.util.ArrayList;
import java.util.List;

public class MySqlTableHelper {
	
	//创建mycollect表
	public static void createTable(SQLiteDatabase sqLiteDatabase){
		
		// This is a plain create table, so running it when mycollect already exists raises an
		// SQLException.
		String createTableSQL = "create table mycollect(id integer primary key autoincrement,"
				+ "name varchar,"
				+ "imgurl varchar,"
				+ "intro varchar,"
				+ "effect varchar)";
		sqLiteDatabase.execSQL(createTableSQL);
	}
	
	//向mycollect表中插入数据
	public static void insertMycollect(SQLiteDatabase sqLiteDatabase, MyCollect myCollect){
		sqLiteDatabase.beginTransaction();//开启事务！
		// Bound placeholders keep quotes inside names or intros from breaking the statement. The
		// id column is filled by autoincrement.
		String insertSQL = "insert into mycollect(name,imgurl,intro,effect) values (?,?,?,?)";
		sqLiteDatabase.execSQL(insertSQL, new Object[]{
				myCollect.getName(), myCollect.getImgUrl(), myCollect.getIntro(), myCollect.getEffect()});
			sqLiteDatabase.setTransactionSuccessful();//设置事务成功
			sqLiteDatabase.endTransaction();
	}
	
	//从mycollect表中查询出来，返回List数组
	public static List<MyCollect> selectMycollect(SQLiteDatabase sqLiteDatabase){
		sqLiteDatabase.beginTransaction();
		List<MyCollect> myList = new ArrayList<MyCollect>();
		// mycollect has the id, name, imgurl, intro and effect columns read below.
		String selectSQL = "select * from mycollect";
		Cursor cursor = sqLiteDatabase.rawQuery(selectSQL, null);
		int count = cursor.getCount();
		// An empty table skips the loop and returns an empty list, not null.
		if(count > 0){
			while(cursor.moveToNext()){
				MyCollect m = new MyCollect();
				m.setId(cursor.getInt(cursor.getColumnIndex("id")));
				m.setName(cursor.getString(cursor.getColumnIndex("name")));
				m.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
				m.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				m.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
				myList.add(m);
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		cursor.close();
		return myList;
	}
	
	public static void deleteCollect(SQLiteDatabase sqLiteDatabase ,int id){
		sqLiteDatabase.beginTransaction();
		// The given id is the mycollect row id that selectMycollect reads.
		String str ="delete from mycollect where id = ?";
		// A missing id deletes nothing and raises no error.
		sqLiteDatabase.execSQL(str,new Object[]{id});
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}
}
