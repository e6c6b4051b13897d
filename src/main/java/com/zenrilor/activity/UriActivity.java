package com.zenrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenrilor.MainActivity;

public class UriActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// The URI's last path segment becomes the id passed to RecipeDetailActivity.
		String cid = uri.getLastPathSegment();
		// MainActivity starts first so the recipe opens above it and Back returns to the home screen.
		Intent intenttt = new Intent(UriActivity.this,MainActivity.class);
		startActivity(intenttt);
		Intent intent = new Intent(UriActivity.this,RecipeDetailActivity.class);
		intent.putExtra("id", cid);
		intent.putExtra("isflag", true);
		startActivity(intent);
		finish();
	}	
}
