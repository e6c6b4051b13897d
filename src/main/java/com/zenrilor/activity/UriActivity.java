/*
 * Handles an incoming link by taking its URI's last path segment as an id, starting Main and then
 * Content with that id, and finishing itself.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenrilor.Main;

public class UriActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// For a URI whose path ends in /123, cid is "123", which Content receives as meishi_id.
		String cid = uri.getLastPathSegment();
		Intent intenttt = new Intent(UriActivity.this,Main.class);
		startActivity(intenttt);
		Intent intent = new Intent(UriActivity.this,Content.class);
		intent.putExtra("meishi_id", cid);
		intent.putExtra("isflag", true);
		startActivity(intent);
		finish();
	}	
}
