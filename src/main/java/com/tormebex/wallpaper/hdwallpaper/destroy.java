package com.tormebex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by waist once the rating was given: it ends the app by finishing every activity of its
 * task.
 */
public class destroy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
