package com.tormebex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The screen shown before an ad. It shows the "woods" text, and after "proto" milliseconds it
 * answers RESULT_OK, which AdManager.onActivityResult turns into the ad. Leaving it earlier answers
 * no OK.
 */
public class conway extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("woods"));
		setContentView(text);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}, getIntent().getLongExtra("proto", 0));
	}
}
