package com.zenrilor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.zenrilor.UILApplication;

/**
 * Runs run(db) on the app's database off the main thread; progressbarShow() before, then end() and
 * progressEnd() on the main thread.
 */
public abstract class DBTask extends AsyncTask<Void, Void, Void> {
	/**
	 * The screen that starts the task; the subclasses keep what they need of it.
	 */
	public DBTask(Context context) {
	}

	public abstract void progressbarShow();

	public abstract void end();

	public void run(SQLiteDatabase db) {
	}

	protected void progressEnd() {
	}

	@Override
	protected void onPreExecute() {
		progressbarShow();
	}

	@Override
	protected Void doInBackground(Void... params) {
		run(UILApplication.sQLiteDatabase);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		end();
		progressEnd();
	}
}
