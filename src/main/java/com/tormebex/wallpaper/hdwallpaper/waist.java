/*
 * Shows a layout with a rating prompt, a proceed button and a close button, and uses counters and
 * settings in the "vicinity" preferences to decide whether to show the rating bar, hide the second
 * button, and show or preload interstitial promotions through AdManager. onCreate reads the string
 * tokens and counters once into fields, and later code compares against those fields. The
 * "bologna" preference is a shared marker: onCreate, onResume and onDestroy reset it to
 * savedState, and RateListener writes developerPageToken before opening an external page. On a
 * later resume the activity finishes unless the marker matches an accepted token. A JSON adhita
 * object under "wildcats" supplies the placement rules and is parsed again at each decision point.
 */
package com.tormebex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class waist extends Activity{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String developerPageMode;
	String guestValue;
	String preAdToken;
	String adShownToken;
	String totalPlacement;
	String developerPageToken;
	String mechanismValue;
	String firstPlacement;
	String defaultEcon;
	String openglValue;
	String packageNameValue;
	String baseUrl;
	String fallbackUrl;
	String othersValue;
	String santoshValue;
	String paddyValue;
	String singleButtonValue;
private InterstitialAd interstitialAd;
	
	String cricket;
	String furry;
	String savedState;
	String prefixUrl;
	String secondPlacement;
	String alternatingMode;
	String savedExtension;
	long setsThisLaunch;
	long savesThisLaunch;
	long totalSets;
	long totalSaves;
	long thyroidValue;
adhita config;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset here so that the first onResume after creation, which follows onCreate at once,
		// does nothing: onResume acts only when resumeCount is greater than 1.
		resumeCount = 0;
		config = new adhita();
		// Each key below is read once. These fields are not refreshed later, so a preference
		// changed while the activity lives is only seen where code reads prefs directly.
		prefs = getSharedPreferences("vicinity", 
				Context.MODE_PRIVATE);
		savedState = prefs.getString("believing", "");
		firstPlacement = prefs.getString("plateau", "");
		secondPlacement = prefs.getString("pulling", "");
		preAdToken = prefs.getString("vermont", "");
		adShownToken = prefs.getString("colony", "");
		developerPageToken = prefs.getString("fate", "");
		totalPlacement = prefs.getString("announced", "");
		alternatingMode = prefs.getString("rajyeshwar", "");
		developerPageMode = prefs.getString("sinclair", "");
		packageNameValue = prefs.getString("followup", "");
		furry =	"";
		cricket = prefs.getString("cricket", "");
		othersValue = prefs.getString("apartments", "");
		mechanismValue = prefs.getString("steadily", "");
		santoshValue = prefs.getString("jairaj", "");
		paddyValue = prefs.getString("paddy", "");
		guestValue = prefs.getString("pastoral", "");
		savedExtension = prefs.getString("obesity", "");
		baseUrl = prefs.getString("sussex", "");
		fallbackUrl = prefs.getString("badger", "");
		prefixUrl = prefs.getString("concordia", "");
		openglValue = prefs.getString("bowel", "");
		defaultEcon = prefs.getString("queries", "");
		singleButtonValue = prefs.getString("cave", "");
		// The integer is parsed from "econ", or from the "queries" text when "econ" is absent. If
		// the stored text is not a decimal integer, Integer.parseInt throws NumberFormatException
		// and onCreate fails.
		intentFlags = Integer.parseInt(prefs.getString("econ", defaultEcon));
		
		// Starting the marker at savedState means a resume with no external launch in between
		// matches the savedState branch in onResume and stays.
		getSharedPreferences("vicinity", MODE_PRIVATE)
		.edit()
		.putString("bologna",
				savedState)
		.apply();
		// The parsed config supplies the nerd31 and nerd32 rule strings, the dorado threshold, and
		// the sitakanta and initiating values used below.
		Gson gson = new Gson();
		adhita savedConfig = gson.fromJson(prefs
				.getString("wildcats",
						""),
				adhita.class);
		setsThisLaunch = prefs.getLong("hurricane", 0);
		savesThisLaunch = prefs.getLong("abba", 0);
		totalSets = prefs.getLong("dicke", 0);
		totalSaves = prefs.getLong("deliver", 0);
		thyroidValue = prefs.getLong("mechanic", 0);
		rateClicks = prefs.getLong("whats", 0);
		openCount = prefs.getLong("optimize", 0);
		setContentView(R.layout.goods);
		firstButton = (Button) findViewById(R.id.posted);
		firstButton.setText(prefs.getString("literature", ""));
		secondButton = (Button) findViewById(R.id.write);
		secondButton.setText(prefs.getString("ekachith", ""));
		// Both listeners are inner classes. Besides the activity reference passed in, they read
		// the outer fields directly.
		firstButton
				.setOnClickListener(new RateListener(waist.this));
		secondButton
				.setOnClickListener(new ProceedListener(
						waist.this));
		Button modal = (Button) findViewById(R.id.condosaver);
		RatingBar bar = findViewById(R.id.soothing);
		// Hidden by default. It is made visible only in the rating-prompt branch below.
		bar.setVisibility(View.GONE);
		modal.setOnClickListener(new CloseListener(
				waist.this));
		// set when the first promotion applies and is shown below
		boolean promotionDue = false;
		// PlacementRule is only ever built from a non-null string.
		if (savedConfig.nerd31 == null) {
			savedConfig.nerd31 = "";
		}
		AdManager.loadSettings(waist.this);
		PlacementRule rule = new PlacementRule(
				savedConfig.nerd31);
		// The first promotion is due only if all of these hold: today's show attempts and clicks
		// for firstPlacement are under the rule's limits, "whats" is still 0, "vantage" is true,
		// and AdManager.isDue accepts the delay, cycle and repetition values. For example, with
		// showLimit 3 and two attempts today, the first test passes.
		if (AdManager.showAttemptsToday(waist.this,
				firstPlacement) < rule.showLimit
				&& AdManager.clicksToday(waist.this,
						firstPlacement) < rule.clickLimit
				&& prefs.getLong(
						"whats", 0) < 1
				&& prefs.getBoolean("vantage", false)
				&& AdManager.isDue(waist.this,
						firstPlacement,
						rule.delayTrigger,
						rule.cycleRepeat,
						rule.maximumRepetitions)) {
			promotionDue = true;
		}
		// The rating prompt needs no shows yet today on totalPlacement, no promotion due at this
		// launch, no rate click, and fewer than 5 recorded openings under "optimize". Otherwise
		// the else branch sets the "bridal" text instead.
		if (AdManager
				.showAttemptsToday(waist.this, totalPlacement) == 0
				&& !promotionDue 
				&& rateClicks < 1 
				&& openCount <5) {
			TextView mainLabel = (TextView) findViewById(R.id.vinesh);
			mainLabel.setText(prefs.getString("ipod", ""));
			bar.setVisibility(View.VISIBLE);
			Gson gson2 = new Gson();
			// The config is read again and replaces savedConfig. From here the rule comes from
			// nerd32, while the first-promotion check above used nerd31.
			savedConfig = gson2.fromJson(prefs.getString("wildcats", ""),
					adhita.class);
			if (savedConfig.nerd32 == null) {
				savedConfig.nerd32 = "";
			}
			rule = new PlacementRule(
					savedConfig.nerd32);
			// && binds tighter than ||, so the second group decides on its own. For example,
			// totalSets + totalSaves = 16 with setsThisLaunch + savesThisLaunch = 2 passes
			// whatever "vantage" or sitakanta hold.
			if ((!prefs.getBoolean(
					"vantage", false)
					|| AdManager.showAttemptsToday(waist.this, totalPlacement) == 0)
					&& (setsThisLaunch + savesThisLaunch) > savedConfig.dorado
					&& savedConfig.sitakanta.equals(singleButtonValue)
					|| ((totalSets + totalSaves) > 15
							&& (setsThisLaunch + savesThisLaunch) > 1)) {
				// Hides the second button, centres the first, and counts the opening in
				// "optimize". The field is raised as well, so the limit of 5 applies at once. For
				// example, openCount 4 becomes 5, and the next launch fails openCount < 5.
				secondButton.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lparams = null;
				Button but2 = (Button) findViewById(R.id.posted);
				lparams = (RelativeLayout.LayoutParams) but2.getLayoutParams();
				// A value of 0 drops the right-align rule. CENTER_IN_PARENT with
				// RelativeLayout.TRUE centres the remaining button once the second one is
				// hidden.
				lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				lparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				but2.setLayoutParams(lparams);
				editor = prefs.edit();
				editor.putLong("optimize", (prefs
						.getLong("optimize", 0) + 1));
				editor.apply();
				// Re-fetches the same "vicinity" file after the write.
				prefs = getSharedPreferences(
						"vicinity", Context.MODE_PRIVATE);
				openCount++;
			}
			
		} else {
			TextView mainLabel = (TextView) findViewById(R.id.vinesh);
			mainLabel.setText(prefs.getString("bridal", ""));
		}
		TextView textLabel = (TextView) findViewById(R.id.modal);
		textLabel.setText(prefs.getString("tons", ""));
		TextView resultLabel = (TextView) findViewById(R.id.toxins);
		resultLabel.setText(prefs.getString("buildings", ""));
		
		// promotionDue rules out the branch above, so rule here was still built from nerd31.
		if (promotionDue) {
			AdManager.setAdType(rule.network);
			AdManager.loadAndShow(rule.adUnitId,waist.this,rule.delayMillis,firstPlacement);
		}
		if (savedConfig.nerd32 == null) {
			savedConfig.nerd32 = "";
		}
		// The second placement rule is always built from nerd32. It is only preloaded here; it is
		// shown later from ProceedListener.
		rule = new PlacementRule(
				savedConfig.nerd32);
		if (AdManager.showAttemptsToday(waist.this,
				secondPlacement) < rule.showLimit
				&& AdManager.clicksToday(waist.this,
						secondPlacement) < rule.clickLimit
				&& prefs.getLong(
						"whats", 0) < 1
				&& prefs.getBoolean("vantage", false)
				) {
			AdManager.setAdType(rule.network);
			AdManager.preload(rule.adUnitId,waist.this,secondPlacement);
		}
	}
	long rateClicks;
	long openCount;
	Button firstButton;
	Button secondButton;
	@Override
	protected void onDestroy() {
		// Restores the marker so that state left by this instance does not carry over to the next
		// creation.
		getSharedPreferences("vicinity", MODE_PRIVATE)
				.edit()
				.putString("bologna",
						savedState)
				.apply();
		super.onDestroy();
	}
	long resumeCount;
	int intentFlags;
	@Override
	protected void onResume() {
		super.onResume();
		// Counts resumes. Only the second and later resumes, such as a return from an external
		// page or an ad, run the checks below.
		resumeCount+=1;
		if (resumeCount>1) {
		boolean stay = false;
		if (resumeCount>1 
				) {
			// The activity stays only if "bologna" still holds preAdToken or savedState.
			// adShownToken also counts, but only when AdManager.shownPlacement equals firstPlacement. Any other
			// value, such as developerPageToken written before an external launch, makes it finish.
			if (getSharedPreferences(
					"vicinity", MODE_PRIVATE)
					.getString(
							"bologna", "")
					.equals(
							preAdToken)
					) {
				stay = true;
			} else if (getSharedPreferences(
					"vicinity", MODE_PRIVATE)
					.getString(
							"bologna", "")
					.equals(
							adShownToken)) {
				if (AdManager.shownPlacement.equals(firstPlacement)) {
					stay = true;
				}
			} else if (getSharedPreferences(
					"vicinity", MODE_PRIVATE)
					.getString(
							"bologna", "")
					.equals(
							savedState)) {
				stay = true;
			}
		}
		if (stay) {
			// When staying, checks again whether the second placement may load and makes sure a
			// preload for it exists.
			Gson gson = new Gson();
			adhita savedConfig = gson.fromJson(
					prefs.getString("wildcats", ""),
					adhita.class);
			if (savedConfig.nerd32 == null) {
				savedConfig.nerd32 = "";
			}
			PlacementRule rule = new PlacementRule(
					savedConfig.nerd32);

			if (AdManager.showAttemptsToday(waist.this,
					secondPlacement) < rule.showLimit
					&& AdManager.clicksToday(waist.this,
							secondPlacement) < rule.clickLimit
					&& prefs.getLong(
							"whats", 0) < 1
					&& prefs.getBoolean("vantage", false)
					) {
				
				// When isPreloadReady is true, the promotion is skipped if AdManager.preloadPlacement equals
				// secondPlacement.
				if (AdManager.isPreloadReady(this)) {
					if (!AdManager.preloadPlacement.equals(secondPlacement)) {
						// A preload made for a different placement is released before one is
						// requested for secondPlacement.
						AdManager.release(this);
						AdManager.setAdType(rule.network);
						AdManager.preload(rule.adUnitId,waist.this,secondPlacement);
					}
				} else {
					AdManager.setAdType(rule.network);
					AdManager.preload(rule.adUnitId,waist.this,secondPlacement);
					
					
				}
			} 
		}
		// Both branches write savedState back to the marker, so a token written before a launch is
		// consumed by a single resume.
		if (!stay) {
			getSharedPreferences(
					"vicinity", MODE_PRIVATE)
					.edit()
					.putString("bologna", savedState)
					.apply();
			finish();
		} else {
			getSharedPreferences(
					"vicinity", MODE_PRIVATE)
					.edit()
					.putString("bologna",
							savedState).apply();
		}
	}
	}
	/**
	 * Unlike ProceedListener, which parses on each click, this listener parses savedConfig once,
	 * when onCreate constructs it.
	 */
	class RateListener implements View.OnClickListener {
		final waist context;
		Gson gson = new Gson();
		adhita savedConfig = gson
				.fromJson(
						prefs.getString(
								"wildcats",
								""), adhita.class);

		RateListener(waist cont) {
			context = cont;
		}
		public void onClick(View view) {
			// There are three outcomes. If the rating-prompt conditions from onCreate still hold,
			// it opens the store page and counts the click. Otherwise it opens prefixUrl plus the
			// "auto" value when initiating matches alternatingMode on an even count, or matches
			// developerPageMode. For example, 1 + 3 = 4 is even. Any other case starts destroy.
			if (AdManager.showAttemptsToday(context,
					totalPlacement) == 0 && rateClicks < 1 && openCount<5) {

				try {
					// openStorePage can throw ActivityNotFoundException from its fallback launch. That
					// exception is caught below and closes the activity.
					openStorePage(context, context
							.getPackageName());
					// Once "whats" is above 0, the first promotion, the second preload and the
					// rating prompt are all blocked on later launches. The rateClicks field is
					// raised as well, so this instance blocks a second store launch too.
					context.editor = context.prefs.edit();
					context.editor.putLong("whats",
							(context.prefs.getLong(
									"whats", 0) + 1));
					context.editor.apply();
					prefs = getSharedPreferences(
							"vicinity", Context.MODE_PRIVATE);
					context.rateClicks += 1;
				} catch (android.content.ActivityNotFoundException anfe) {
					context.finish();
				}
			} else if (((setsThisLaunch + savesThisLaunch) % 2 == 0 && savedConfig.initiating.toLowerCase().equals(alternatingMode))
					|| savedConfig.initiating.toLowerCase().equals(developerPageMode)) {
				String url1 = prefixUrl
						+ context.prefs.getString(
								"auto", "");
				Intent i2 = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url1));
				// Applies the flag bits parsed from "econ" in onCreate.
				i2.addFlags(intentFlags);
				try {
					// This is written before the launch, so the next onResume sees developerPageToken in
					// "bologna".
					getSharedPreferences(
							"vicinity", MODE_PRIVATE)
							.edit()
							.putString("bologna",
									developerPageToken)
							.apply();
					context.startActivity(i2);

				} catch (ActivityNotFoundException anfe) {
					context.finish();
				}
			} else {
				// The fallback case starts the destroy activity and leaves this one open.
				Intent news = new Intent(context, destroy.class);
				context.startActivity(news);
			}
		}
	}

	/**
	 * Closes the activity when clicked
	 */
	class CloseListener implements View.OnClickListener {
		final waist context;

		CloseListener(waist cont) {
			context = cont;
		}
		public void onClick(View view) {
			context.finish();
		}
	}
	
	/**
	 * Shows the preloaded second-placement interstitial when its rule allows it and
	 * AdManager.isDue agrees. In every other case the activity finishes; after showPreloaded it
	 * does not finish here.
	 */
	class ProceedListener implements View.OnClickListener {

		final waist context;

		ProceedListener(waist cont) {
			context = cont;
		}
		public void onClick(View view) {

			Gson gson = new Gson();
			adhita savedConfig = gson
					.fromJson(
							prefs.getString(
									"wildcats",
									""), adhita.class);
			if (savedConfig.nerd32 == null) {
				savedConfig.nerd32 = "";
			}
			PlacementRule rule = new PlacementRule(
					savedConfig.nerd32);
			if (AdManager.showAttemptsToday(context,
					secondPlacement) < rule.showLimit
					&& AdManager.clicksToday(context,
							secondPlacement) < rule.clickLimit
					&& prefs.getLong(
							"whats", 0) < 1
					&& prefs.getBoolean("vantage", false)
					&& AdManager.isDue(context,
							secondPlacement,
							rule.delayTrigger,
							rule.cycleRepeat,
							rule.maximumRepetitions)) {
				
				if (AdManager.isPreloadReady(context)) {
					AdManager.showPreloaded(context,rule.delayMillis, secondPlacement);
				} else {
					context.finish();
				}
			} else {
				context.finish();
			}
		}
}

	/**
	 * Opens the page for a package name, preferring the app whose package
	 * matches the stored one and falling back to the fallback URL otherwise.
	 */
	public void openStorePage(Context context, String packageName) {
		// Resolves every activity that can view baseUrl plus the package name and launches the
		// first whose application package equals packageNameValue. The explicit component and the
		// task flags bring that app's task forward.
		Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl
				+ packageName));

		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> list = manager.queryIntentActivities(send, 0);

		boolean browserLaunched = false;

		for (ResolveInfo info : list) {
			if (info.activityInfo.applicationInfo.packageName
					.equals(packageNameValue)) {
				ActivityInfo activityInfo = info.activityInfo;
				String name = activityInfo.applicationInfo.packageName;
				String inName = activityInfo.name;

				ComponentName cResolveName = new ComponentName(name, inName);

				send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				send.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				send.setComponent(cResolveName);

				context.startActivity(send);
				browserLaunched = true;

				break;
			}
		}

		// Runs when no resolved activity belonged to packageNameValue, including when the list is
		// empty.
		if (!browserLaunched) {
			Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl
					+ packageName));
			context.startActivity(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to AdManager.onActivityResult unfiltered, and super is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}



}
