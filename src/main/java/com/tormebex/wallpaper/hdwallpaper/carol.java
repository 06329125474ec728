/*
 * Shows a gallery of wallpaper thumbnails with a large preview, and lets the user set the selected
 * image as the wallpaper, save it to Downloads, or share it through a FileProvider. At startup
 * loadDefaultPrefs fills the "vicinity" preferences from an encoded raw resource, and every later
 * read depends on it running first. onCreate then settles on an ad-placement config: a cached JSON
 * config in "wildcats" with a decisions number in "disregard", checked against a Firebase value,
 * which ends in the cached copy, uploaded defaults, or a fetched remote copy. applyConfig,
 * maybeRunLottery and onResume turn that config into PlacementRule objects and gate AdManager
 * calls on daily counts and preference flags. ImageAdapter counts thumbnail binds to trigger
 * maybeRunLottery, and BitmapLoadTask decodes the full preview in the background for each
 * selection.
 */
package com.tormebex.wallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class carol extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{
	
	String cousin;
	String vermont;
	String queries;
	String plateau;
	String byron;
	String cave;

	/**
	 * Parsed from the same "href" text as initialDecisions. It is the upper bound of every random
	 * draw here and also the PNG quality in shareWallpaper, so it must be from 1 to 100:
	 * Random.nextInt rejects 0, and Bitmap.compress rejects values above 100.
	 */
	int randomBound;
	String jairaj;
	String professors;
	String obesity;
	String adjusted;
	String pastoral;
	String believing;
	String lingamoorthy;
	String steadily;
	String priyabrata;
	/**
	 * Default for every preference read, and the marker compared against the "wildcats" text to
	 * detect that no config is cached yet.
	 */
	String empty = "";

	String paddy;
	String quality;
	String colony;


	String quincy;
	String cricket;
	String bottoms;
	String pulling;

	String commerce;
	String retro;
	String scrabble;

	String righteous;
	String shuddhashil;
	String galleries;
	String har;
	String selectedName;
	String privileged;

	String apartments;
	String bright;
	String fellow;

	String carrier;
    
    long wight;
    
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    
    /**
     * Set to true by both callbacks of the first Firebase query, whether it succeeded or was
     * cancelled.
     */
    boolean remoteLoaded;
    /**
     * Filled by loadRemoteConfig from the whole remote node, while localState wraps the config
     * cached in preferences.
     */
    stimulate remoteState;
    stimulate localState;
    /**
     * Null until the first Firebase query answers. onCreate compares it by value with
     * cachedDecisions to choose which config to apply.
     */
    Long remoteDecisions;
    Long cachedDecisions;
    /**
     * Counts getView calls since the last maybeRunLottery trigger, and is reset to 0 after each
     * one.
     */
    int scrollCount=0;
    /**
     * Number of times getView has triggered maybeRunLottery. Zero selects the first-trigger
     * threshold, sohail + 5, and any other value selects suspend.
     */
    long extentCount;
    boolean suppressLoad;
    /**
     * Counts onResume calls since onCreate, so the resume that follows launch can be told apart
     * from a return to the activity.
     */
    long resumeCount;
    long initialDecisions;
    /**
     * Drawn once per onCreate from 1..randomBound and compared with the config's kissimmee in
     * applyConfig.
     */
    long randomSlot;
    /**
     * Remembers which button asked for the storage permission: 1 for save, 2 for share.
     * onRequestPermissionsResult replays that action once the permission is granted.
     */
    int pendingPermissionAction;
    int permissionRequestCode;
    
    DatabaseReference decisionsRef;
    FirebaseDatabase database;
    
    /**
     * Last config parsed from "wildcats". applyConfig, maybeRunLottery and getView reparse it, but
     * onResume reads it as it stands.
     */
    adhita currentConfig;

    adhita draftConfig;

    
    /**
     * The preview decode currently running. BitmapLoadTask clears it through setLoadTask when its
     * result is shown.
     */
    private BitmapLoadTask loadTask;

	@Override public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	resumeCount=0;  
    	extentCount=0;
    	
    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    	editor = prefs.edit();
		
    	loadDefaultPrefs();

	    quality = prefs.getString("quality", empty);
	    queries= prefs.getString("queries", empty);
	    lingamoorthy= prefs.getString("lingamoorthy", empty);
	    
	    har= prefs.getString("har", empty);
	    retro= prefs.getString("retro", empty);
	    
	    priyabrata= prefs.getString("priyabrata", empty);
	    bright = prefs.getString("bright", empty);
	    shuddhashil= prefs.getString("shuddhashil", empty);    
	    believing= prefs.getString("believing", empty);
	    plateau= prefs.getString("plateau", empty);
	    pulling = prefs.getString("pulling", empty);
	    righteous= prefs.getString("righteous", empty);
	    commerce= prefs.getString("commerce", empty);
	    adjusted = prefs.getString("adjusted", empty);
	    cousin = prefs.getString("cousin", empty);
	    colony = prefs.getString("colony", empty);
	    vermont = prefs.getString("vermont", empty);
	    byron = prefs.getString("byron", empty);
	    galleries=prefs.getString("galleries", empty);
	    cricket=prefs.getString("cricket", empty);
	    apartments=prefs.getString("apartments", empty);
	    privileged = prefs.getString("privileged", empty);
	    steadily = prefs.getString("steadily", empty);
	    professors = prefs.getString("professors", empty);
	    jairaj = prefs.getString("jairaj", empty);
	    
	    paddy = prefs.getString("paddy", empty);
	    pastoral = prefs.getString("pastoral", empty);
	    obesity = prefs.getString("obesity", empty);
	    
	    
	    quincy = prefs.getString("quincy", empty);
	    bottoms = prefs.getString("bottoms", empty);
	    
	    carrier = prefs.getString("carrier", empty);
	    queries = prefs.getString("queries", empty);
	    cave = prefs.getString("cave", empty);
	    
	    fellow = prefs.getString("fellow", empty);
	    scrabble = prefs.getString("scrabble", empty);
	    
	    // Long.parseLong and Integer.parseInt throw NumberFormatException unless the stored text,
	    // or the "quality" fallback, is a whole number. This means loadDefaultPrefs must already
	    // have written these keys.
	    initialDecisions = Long.parseLong(prefs.getString("href", quality));
    	wight = Long.parseLong(prefs.getString("wight", quality));
    	
    	randomBound = Integer.parseInt(prefs.getString("href", quality));
	    
		int vc=0;
    	try {
    		vc=getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    	    e.printStackTrace();
    	}
    	
    	scrollCount=0;
    	
    	
    	// Runs before applyConfig, which can be reached later in onCreate, makes its AdManager
    	// calls.
    	AdManager.loadSettings(this);
    	
    	
    	
    	// nextInt(randomBound) yields 0..randomBound-1, so adding 1 gives 1..randomBound; with
    	// randomBound 100 the slot is 1 to 100.
    	randomSlot = new Random().nextInt(randomBound)+1;
    	
    	editor = prefs.edit();
    	
    
    	editor.putString("bologna", priyabrata);
    	
    	// "mechanic" keeps counting launches across runs. "hurricane", "abba" and "optimize"
    	// restart at 0 on each launch, and onWallpaperSet and onWallpaperSaved increment the first
    	// two, so those two count actions per launch.
    	editor.putLong("mechanic", 1+prefs.getLong("mechanic", 0));
    	editor.putLong("hurricane", 0);
    	editor.putLong("abba", 0);
    	editor.putLong("optimize", 0);
    	
    	
    	// Each of the eight placement names gets its own "tended" key with a fresh draw from
    	// 1..randomBound.
    	int newval = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+har, newval);
    	
    	int newval2 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+retro, newval2);

    	int newval3 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+bright, newval3);
  
    	int newval4 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+shuddhashil, newval4);

    	int newval5 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+plateau, newval5);
  
    	int newval6 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+pulling, newval6);

    	int newval7 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+commerce, newval7);
 
    	int newval8 = new Random().nextInt(randomBound)+1;
    	editor.putLong("tended"+adjusted, newval8);
    	
    	// "vantage" starts true on each launch and gates the AdManager calls later. "mute" starts false
    	// and only applyConfig sets it true, which turns the error toasts on.
    	editor.putBoolean("vantage", true);
    	editor.putBoolean("mute", false);
    	
    	
    	String wallpaperToFire = prefs.getString("guardians", empty);
    	
    	editor.putString("woods", wallpaperToFire);
    	
    	// apply updates the in-memory map at once and writes to disk later. getSharedPreferences
    	// returns the same process-wide instance, so the re-fetch and later reads see these values
    	// immediately.
    	editor.apply();
    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    	 
    	// The views are built before any config is settled. getView copes with an empty
    	// "wildcats", because Gson returns null for empty text and the counting is skipped.
    	initViews();
    	
		Gson gson = new Gson();
    	
		
    	String json;
    	
    	json= prefs.getString("wildcats", empty);
    	
    	localState =  new stimulate();

		cachedDecisions = 0L;
		// A cached config counts only when the JSON text is present. Its decisions number then
		// comes from "disregard", which defaults to 0 when absent.
		if (!json.equals(empty))
    	{
			localState.formal = gson.fromJson(json, adhita.class);
    		cachedDecisions = prefs.getLong("disregard", 0);
    		localState.decisions=cachedDecisions;
    	}
		

    	// No usable cache: default config built from the preferences is written, and
    	// cachedDecisions becomes initialDecisions. This ensures "wildcats" holds JSON whenever
    	// applyConfig is reached from the branches below.
    	if (cachedDecisions==0)
    	{
    		saveDraftConfig();
    		cachedDecisions=initialDecisions;
    	}
    	

    	// Every outcome below applies the cached config only when cachedDecisions is at least
    	// initialDecisions. The one exception is a remote number that differs from the cache,
    	// which defers to loadRemoteConfig.
    	if (isNetworkAvailable())
    	{
    		try
    		{

    			if (isPlayServicesAvailable(this))
	        	{

	        		remoteDecisions=null;
	      	   

					database = FirebaseDatabase.getInstance();
	      	    
	      	    decisionsRef= database.getReference(cousin+prefs.getString("desktops", empty)).child("decisions");
	      	   
	      	    remoteLoaded=false;
	      		
	      		DatabaseReference myref = database.getReference(cousin+ prefs.getString("desktops", empty)).child("decisions");
	      		
      	   			// A single-value listener fires once and then detaches, so the decision is
      	   			// made once per onCreate.
      	   			myref.addListenerForSingleValueEvent(new ValueEventListener() {       
		      		
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						
						remoteLoaded=true;
						remoteDecisions = dataSnapshot.getValue(Long.class);
						
						// Nothing stored remotely: the defaults are uploaded, and the remote
						// number is treated as initialDecisions from then on.
						if (remoteDecisions==null)
						{
							uploadRemoteConfig();
							remoteDecisions = new Long(initialDecisions);
						}
						
						// Example with initialDecisions 5: remote 5 and cached 5 applies the
						// cache; remote 999 and cached 5 also applies the cache; remote 7 and
						// cached 5 fetches the remote config. Long.equals compares values, while
						// == 999 unboxes the Long.
						if (remoteDecisions.equals(cachedDecisions)) //just use json			
							applyConfig();
						else if (remoteDecisions==999 && cachedDecisions>=initialDecisions)
							applyConfig();
						else
						{
							loadRemoteConfig();
						}
					
					}
					

					@Override
					public void onCancelled(DatabaseError error) {
						// A cancelled read counts as answered and falls back to the cache. The
						// toast appears only once "mute" has been set true by an earlier
						// applyConfig.
						remoteLoaded=true;

						if (getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("mute", false))
		    	    		Toast.makeText(carol.this, error.getMessage(), Toast.LENGTH_LONG).show();
						
						if (cachedDecisions>=initialDecisions)
							applyConfig();
					}

				});
	
	        }

	    		else
		    	{
		    		// Without Play Services no Firebase query is made, and the cached config is
		    		// used on the same terms as offline.
		    		if (getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("mute", false))
		    	    		Toast.makeText(this, "shrihari", Toast.LENGTH_LONG).show();
		    		
		    		if (cachedDecisions>=initialDecisions)
						applyConfig();
		    	}
    	
    		
    		}

	    	catch(Exception e)
	    	{

	    		if (getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("mute", false))
    	    		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	    		
	    		if (cachedDecisions>=initialDecisions)
					applyConfig();
	    	}

    	}

    	else if ((cachedDecisions>=initialDecisions))
		applyConfig();
   
    }
	
	/**
	 * The answer arrives in onRequestPermissionsResult under permissionRequestCode, and that
	 * method acts on pendingPermissionAction rather than on the code.
	 */
	private void requestStoragePermission() {
	    
	    	ActivityCompat.requestPermissions(this,
	                new String[]{
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	                        Manifest.permission.READ_EXTERNAL_STORAGE,
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                permissionRequestCode);
	    
	}

	/**
	 * Builds the default config from the preference keys, leaves every nerd rule empty, and wraps
	 * it with decisions = initialDecisions. It then writes the whole node at the parent of the
	 * "decisions" child that onCreate reads.
	 */
	private void  uploadRemoteConfig()
    {
		draftConfig =  new adhita();
		// Each of these keys must hold digits, since Long.parseLong of the empty default throws
		// NumberFormatException.
		draftConfig.kissimmee = Long.parseLong(prefs.getString("prashanta", empty));
		draftConfig.cliff = 0;

		draftConfig.sohail = Long.parseLong(prefs.getString("porto", empty));
		draftConfig.suspend = Long.parseLong(prefs.getString("ilavarasan", empty));
		
		draftConfig.dorado = Long.parseLong(prefs.getString("chefs", empty));
		
		draftConfig.sitakanta=prefs.getString("printers", empty);
		draftConfig.initiating = prefs.getString("bookshelf", empty);
		draftConfig.parent = prefs.getString("auto", empty);
		
		draftConfig.amos=galleries;
		
		draftConfig.nerd11= empty;
		draftConfig.nerd12= empty;
		
		draftConfig.nerd21= empty;
		draftConfig.nerd22= empty;
		
		draftConfig.nerd31= empty;
		draftConfig.nerd32= empty;
		
		draftConfig.nerd41= empty;
		draftConfig.nerd42= empty;
		
		stimulate newConfig =  new stimulate();
		
		newConfig.decisions = initialDecisions;
		
		newConfig.formal=draftConfig;

		DatabaseReference dbref = database.getReference(cousin+prefs.getString("desktops", empty));
		
		dbref.setValue(newConfig);
	}

	/**
	 * Builds the same defaults as uploadRemoteConfig, but stores them as the local cache: JSON in
	 * "wildcats" and initialDecisions in "disregard". The empty nerd fields give PlacementRule
	 * empty text later on.
	 */
	private void saveDraftConfig()
    {
		draftConfig =  new adhita();
		draftConfig.kissimmee = Long.parseLong(prefs.getString("prashanta", empty));
		draftConfig.cliff = 0;

		draftConfig.sohail = Long.parseLong(prefs.getString("porto", empty));
		draftConfig.suspend = Long.parseLong(prefs.getString("ilavarasan", empty));
		
		draftConfig.dorado = Long.parseLong(prefs.getString("chefs", empty));
		
		draftConfig.sitakanta=prefs.getString("printers", empty);
		draftConfig.initiating = prefs.getString("bookshelf", empty);
		draftConfig.parent = prefs.getString("auto", empty);
		
		draftConfig.amos=galleries;
		
		draftConfig.nerd11= empty;
		draftConfig.nerd12= empty;
		
		draftConfig.nerd21= empty;
		draftConfig.nerd22= empty;
		
		draftConfig.nerd31= empty;
		draftConfig.nerd32= empty;
		
		draftConfig.nerd41= empty;
		draftConfig.nerd42= empty;
		 
		Gson gson =new Gson();
		String json = gson.toJson(draftConfig);
		
		editor.putLong("disregard", initialDecisions);
		
		editor.putString("wildcats", json);
		editor.apply();
		prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);   
	}

	
	 /**
	  * Reads the whole remote node, not just "decisions". If it maps to a stimulate, it becomes
	  * the new cache and is applied at once. A snapshot that maps to null leaves the cache as it
	  * was and applies nothing.
	  */
	 private void loadRemoteConfig()
	 {   
			DatabaseReference myref = database.getReference(cousin+ prefs.getString("desktops", empty)); 
		 
	         myref.addListenerForSingleValueEvent(new ValueEventListener() {       

	            @Override
	            public void onDataChange(DataSnapshot dataSnapshot) {
	            	
	            	remoteState =null;
	            	remoteState = dataSnapshot.getValue(stimulate.class);
	            	
	            	if (remoteState!=null)
	            	{
	            		//get updated versions
	            		Gson gson = new Gson();
	        	    	editor = prefs.edit();
	        	    	  
	        	    	editor.putString("wildcats", gson.toJson(remoteState.formal));
	        	    	
	        	    	editor.putLong("disregard", remoteState.decisions);
	        	    	
	        	    	editor.apply();
	        	    	
	        	    	
	        	    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	        	         
	        	    	applyConfig();
	            	}
	
	            }

	            @Override
	            public void onCancelled(DatabaseError databaseError) {
	            	// Unlike the other error paths, this toast does not check "mute".
	            	Toast.makeText(carol.this, "hindu", Toast.LENGTH_LONG).show();
	            }
	        });
	 }
    
    /**
     * Turns the cached config into ad decisions. "vantage" is turned off for launches whose random
     * slot exceeds kissimmee. A config whose amos equals byron sets "mute" and skips both
     * placements. Otherwise nerd21 drives an immediate show for the bright placement, and nerd22
     * drives a preload for shuddhashil.
     */
    private void applyConfig()
    {
   	String json2 = prefs.getString("wildcats", empty);
   	
   	Gson gson2 = new Gson();
   	currentConfig = gson2.fromJson(json2, adhita.class);


    // With randomBound 100 and kissimmee 30, slots 1..30 keep "vantage" true and slots 31..100
    // clear it, so about 30% of launches pass this gate.
    if (randomSlot>currentConfig.kissimmee)
    {
    	editor.putBoolean("vantage", false);
    	editor.apply();
    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	 }
    
    
    if ((currentConfig.amos).equals(byron))
    {
    	editor.putBoolean("mute", true);
    	editor.apply();
    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
    else
    {
    	// PlacementRule is never given null: a missing nerd21 field becomes empty text.
    	String ruleText = currentConfig.nerd21;
    	
        if (ruleText==null)
      	  ruleText = empty;
      	  
        		PlacementRule rule = new PlacementRule(ruleText);

    	// Every gate must pass: both AdManager counts below the PlacementRule limits, "whats" below 1, and
    	// "vantage" still true.
    	if (AdManager.showAttemptsToday(this, bright) < rule.showLimit)
    	{
	    			if (AdManager.clicksToday(this, bright) < rule.clickLimit)
	    			{
	    				if (prefs.getLong("whats", 0)<1)
	    				{
	    					if (prefs.getBoolean("vantage", false))
	    					{
	    						// Only after all the count and flag gates pass does
	    						// AdManager.isDue decide from the rule's delay, cycle and
	    						// repetition limits. If it passes, the ad network is chosen before
	    						// loadAndShow is called.
	    						if (AdManager.isDue(this, bright, rule.delayTrigger, rule.cycleRepeat, rule.maximumRepetitions))
	    				          {
	    				              AdManager.setAdType(rule.network);
	    				        	  
	    				              AdManager.loadAndShow(rule.adUnitId, this, rule.delayMillis, bright);
	    				          }
	    					}
	    				}
	    			}
    	}
        
        // The second placement runs the same count and flag gates but has no isDue check; it only
        // preloads, and maybeRunLottery and onResume show or refresh that preload later.
        ruleText = currentConfig.nerd22;
        
        if (ruleText==null)
      	  ruleText = empty;
      	  
        		rule = new PlacementRule(ruleText);

        	if (AdManager.showAttemptsToday(this, shuddhashil) < rule.showLimit)
        {
    	    			if (AdManager.clicksToday(this, shuddhashil) < rule.clickLimit)
    	    			{
    	    				if (prefs.getLong("whats", 0)<1)
    	    				{
    	    					if (prefs.getBoolean("vantage", false))
    	    					{
    	    				              AdManager.setAdType(rule.network);
    	    				        	  
    	    				              AdManager.preload(rule.adUnitId, this, shuddhashil);
    	    					}
    	    				}
    	    			}
        	}
                
    }

    	
    }
    
	public  boolean hasStoragePermission() {
	    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    if (result == PackageManager.PERMISSION_GRANTED){
	        return true;
	    } else {
	        return false;}
	}

    private Bitmap previewBitmap;


	/**
	 * Static setters that BitmapLoadTask uses to store the shown preview and to clear the running
	 * task on its activity.
	 */
	static void setPreviewBitmap(carol wallpaperChooser, Bitmap b) {
        wallpaperChooser.previewBitmap = b;
    }


	static void setLoadTask(carol wallpaperChooser, BitmapLoadTask object) {
        wallpaperChooser.loadTask = object;
    }
    /**
     * Opens the full-size raw image at the gallery position, which is an index into themedIds.
     * try-with-resources closes the stream. Only a successful setWallpaper reaches onWallpaperSet;
     * an IOException is logged and nothing else happens.
     */
    private void applyWallpaper(int position) {
        try (InputStream wallpaper = getResources().openRawResource(themedIds.get(position))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("synthesis", e.getMessage());
        }
    }
    /**
     * Called from getView when the bind count crosses a threshold. It reparses the config and
     * shows the shuddhashil ad only if every gate passes, isDue agrees, and a preloaded ad is
     * ready; otherwise the call does nothing.
     */
    private void maybeRunLottery() 
    {
    currentConfig = new  Gson().fromJson(prefs.getString("wildcats", empty), adhita.class);
	  
	String ruleText = currentConfig.nerd22;

	
	  if (ruleText==null)
        	  ruleText = empty;
        	  
          	PlacementRule rule = new PlacementRule(ruleText);

    	    			if (AdManager.showAttemptsToday(this, shuddhashil) < rule.showLimit)
    	    			{
    	    					if (AdManager.clicksToday(this, shuddhashil) < rule.clickLimit)
    	    					{
    	    								if (prefs.getLong("whats", 0)<1)
    	    								{
    	    										if (prefs.getBoolean("vantage", false))
    	    										{
    	    												if (AdManager.isDue(this, shuddhashil, rule.delayTrigger, rule.cycleRepeat, rule.maximumRepetitions))   
    	    										          {
    	    											              if (AdManager.isPreloadReady(this))
    	    											              {
    	    											            	  AdManager.showPreloaded(this,   rule.delayMillis, shuddhashil);
    	    											              }
    	    										          }
    	    										}
    	    								}
    	    					}
    	    			}
}
	
	/**
	 * excitementIds holds thumbnail resources and themedIds full-size ones. Gallery positions
	 * index both lists, so they line up only when every name in both arrays resolves to a
	 * resource.
	 */
	private List<Integer> excitementIds;
	private List<Integer> themedIds;

	private Gallery gallery;
	private ImageView previewView;
	
	/**
	 * Resolves each name in the source and dest string arrays as a resource of type fellow. Names
	 * that getIdentifier cannot find (id 0) are dropped, which shortens that list.
	 */
	private void loadResourceIds(Resources res, String packageName, int source, int dest) {
		String[] textArray = res.getStringArray(source);
		for (int i = 0; i < textArray.length; i++) {
		    int id = res.getIdentifier(textArray[i], fellow, packageName);
		    if (id != 0) {
		        themedIds.add(id);
		    }
		}
		
		textArray = res.getStringArray(dest);
		for (int i = 0; i < textArray.length; i++) {
		    int id = res.getIdentifier(textArray[i], fellow, packageName);
		    if (id != 0) {
		        excitementIds.add(id);
		    }
		}
	}
	
	/**
	 * Both lists are created empty here, so calling this again would reload from scratch rather
	 * than append.
	 */
	private void initResourceIds() {
		excitementIds = new ArrayList<Integer>(24);
		themedIds = new ArrayList<Integer>(24);
		
		Resources res = getResources();
		String packageName = getApplication().getPackageName();
		
		loadResourceIds(res, packageName, R.array.themed, R.array.excitement);
	}

	/**
	 * Copies "flagstaff" into "buildings" and increments the per-launch "hurricane" count and the
	 * lifetime "dicke" count. It then opens waist.
	 */
	public void onWallpaperSet()
	{
		//records that a wallpaper was set
		editor = prefs.edit();
		editor.putString("buildings", prefs.getString("flagstaff", empty));
		
		editor.putLong("hurricane", 1+prefs.getLong("hurricane", 0));
		
		editor.putLong("dicke", 1+prefs.getLong("dicke", 0));
		
		editor.apply();
		prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		
		startActivity(new Intent(this, waist.class));
		
	}
	/**
	 * Stores a string built from the same pieces as the saveWallpaper file name into "buildings",
	 * starting from "raheem" instead of the Downloads path. It increments the per-launch "abba"
	 * count and the lifetime "deliver" count, then opens waist.
	 */
	public void onWallpaperSaved()
	{
		//records that a wallpaper was downloaded
		editor = prefs.edit();
		
		String downloadString = prefs.getString("raheem", empty)+prefs.getString("objects", empty)+professors+selectedName+steadily+obesity;	
		
		editor.putString("buildings", downloadString);
		
		editor.putLong("abba", 1+prefs.getLong("abba", 0));
		
		editor.putLong("deliver", 1+prefs.getLong("deliver", 0));
		
		editor.apply();
		prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		
		startActivity(new Intent(this, waist.class));
	}
	/**
	 * Every getSharedPreferences call here uses this name, so all the keys live in one file.
	 */
	private static final String SHARED_PREFS_NAME = "vicinity";

    @Override
    public void onClick(View v) {
		// insists sets the wallpaper at once. lakhan (share) and responsive (save) write files, so
		// from API 23 they first need the runtime storage permission, and they record which action
		// to replay after the request.
		switch (v.getId())
		{
			
		
		case R.id.insists: applyWallpaper(gallery.getSelectedItemPosition());
            	break; 
		
		case R.id.lakhan:	
			
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Marshmallow+ needs the runtime storage permission
				if (hasStoragePermission())
				{
					shareWallpaper(gallery.getSelectedItemPosition());

				}
				else
				{
					pendingPermissionAction=2;
					requestStoragePermission();
				}
			} else {
				shareWallpaper(gallery.getSelectedItemPosition());
	        }
			break;		
			
		
		case R.id.responsive:	
			
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Marshmallow+ needs the runtime storage permission
				if (hasStoragePermission())
				{
					if (saveWallpaper(gallery.getSelectedItemPosition()))
						onWallpaperSaved();

				}
				else
				{
					pendingPermissionAction=1;
					requestStoragePermission();
				}
			} else {
				if (saveWallpaper(gallery.getSelectedItemPosition()))
	            	onWallpaperSaved();
				
	        }
			break;		
			
			
		}
	

	}

    /**
     * Decodes the full-size image and writes it as PNG into a cache subfolder named by privileged.
     * It then shares a content URI for the file at privileged/apartments+steadily+pastoral through
     * a chooser titled by scrabble.
     */
    private void shareWallpaper(int position) {
    	
    	InputStream raw = getResources().openRawResource(themedIds.get(position));
    	Bitmap bitmap = BitmapFactory.decodeStream(raw);

		try {
			raw.close();
			
	        File cachePath = new File(getCacheDir(), privileged);
	        cachePath.mkdirs();
	        FileOutputStream stream = new FileOutputStream(cachePath +paddy +apartments+steadily+pastoral);
	        // PNG is lossless, so Bitmap.compress ignores the quality value, but randomBound still
	        // has to lie within 0..100.
	        bitmap.compress(Bitmap.CompressFormat.PNG, randomBound, stream);
	        stream.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

		File imagePath = new File(getCacheDir(), privileged);
	    File newFile = new File(imagePath, apartments+steadily+pastoral);
	    
	    // getUriForFile throws IllegalArgumentException unless this authority matches a
	    // FileProvider declared with a path covering the cache folder.
	    Uri contentUri = FileProvider.getUriForFile(this, "com.tormebex.wallpaper.hdwallpaper", newFile);

		if (contentUri != null) {
		    Intent shareIntent = new Intent();
		    shareIntent.setAction(Intent.ACTION_SEND);
		    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
		    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
		    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
		    startActivity(Intent.createChooser(shareIntent, scrabble));
		}
    	
    }
    
    
    @Override
    protected void onDestroy() {
		// The AdManager cleanup runs first, then any running decode is cancelled.
		AdManager.release(this);
		super.onDestroy();
        // cancel(true) may interrupt the decode thread. Setting the field to null keeps later
        // status checks from seeing a stale task.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
    
    /**
     * Each selection first stops any decode still running, so only the latest position updates the
     * preview. A new task starts unless suppressLoad is set.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        // Load the image into the gallery. The load can be canceled
        // if it hasn't already started. 
        if (!suppressLoad) {
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    
    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing
    }
    /**
     * Adapter over excitementIds. It returns the position as both item and id, and uses its bind
     * calls as a rough measure of scrolling.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        carol activity;

        ImageAdapter(carol activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return  activity.excitementIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every bind counts, including the first layout. Example with sohail 10: the first trigger
         * comes on the 16th bind (16 - 5 = 11 > 10). With suspend 20, each later trigger comes on
         * the 21st bind after a reset.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            scrollCount++;
            
            String json = prefs.getString("wildcats", empty);

             Gson gson = new Gson();
            currentConfig = gson.fromJson(json, adhita.class);
            
            
            // An empty or missing "wildcats" parses to null, and then binding goes on without
            // counting toward a trigger.
            if (currentConfig!=null)
            {
            if (extentCount==0)
          {
            	
            	if ((scrollCount-5)>(currentConfig.sohail)) 	
            	{		
            		activity.maybeRunLottery();
            			
	            	scrollCount=0;
	            	extentCount=extentCount+1;
                }

              }
            else
            {
                if (scrollCount>(currentConfig.suspend)) 	
                {		
                		activity.maybeRunLottery();
                		scrollCount=0;
	            		extentCount=extentCount+1;
                }

                }
            }
            
            ImageView image = bindThumbnail(position, convertView, parent);
            return image;
        }

        /**
         * Recycled views are reused as they are, so the root of layout cylinders must be an
         * ImageView or the cast fails.
         */
        private ImageView bindThumbnail(int position, View convertView, ViewGroup parent) {
            ImageView image;
            
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.cylinders, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            
            int thumbRes = activity.excitementIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("seek",
                        String.format("spurs", thumbRes, position));
            }
            
			return image;
        }    
	
    }
    
    /**
     * Copies the raw bytes of the selected image into the public Downloads folder under a name
     * built from preference pieces and selectedName. It returns true on success and false on an
     * IOException, and only true leads to onWallpaperSaved.
     */
    private boolean saveWallpaper(int position) {
        
	InputStream raw = getResources().openRawResource(themedIds.get(position));
	Bitmap bitmap = BitmapFactory.decodeStream(raw);
	// selectedName comes from R.array.themed at the gallery position; this is the same entry as
	// themedIds only when no earlier name in that array was dropped.
	selectedName = getResources().getStringArray(R.array.themed)[position];
	    Resources resources = this.getResources();
	    
	    // the full path including filename.
	    String outputFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
	    		paddy+
	    		prefs.getString("objects", empty)+
	    		professors +
	    		selectedName +
	    		steadily	+
	    		obesity;


	    File file = new File(outputFilePath);

	    String poyopuno1 = selectedName;
	    String poyopuno2 = getPackageName();
	    // The file is copied from the resource found by name rather than from the bitmap decoded
	    // above. A name with no resource makes openRawResource throw Resources.NotFoundException,
	    // which the catch below does not handle.
	    InputStream inputStream = resources.openRawResource(resources.getIdentifier(poyopuno1, fellow, poyopuno2));
	    try {
	    	raw.close();
	    	copyToFile(inputStream,file); 
	    	return true;
	    }
	    catch (IOException e) {
	    	e.printStackTrace();
	    	return false;
	    }
	} 
    
    
    /**
     * Copies the stream in 1 KB chunks and closes both streams. The file is opened in overwrite
     * mode, so a second save of the same wallpaper replaces the first.
     */
    public void copyToFile(InputStream inputStream, File file) throws IOException {
    	// The file must have a parent path. mkdirs and createNewFile return values are ignored,
    	// and any real failure surfaces when FileOutputStream opens the file.
    	File dirs = new File(file.getParent());
        dirs.mkdirs();
        file.createNewFile();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            inputStream.close();
            out.close();
        }
    }

    private void registerPendingImage(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, apartments+"/*");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.IS_PENDING, true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
   }
    
    public static boolean ensureDirectory(String outputFile) {
    	File dirs = new File(outputFile);
    	if(!dirs.exists()) {
    		boolean dirsMade = dirs.mkdirs();
    		if(!dirsMade) {
    			Log.e("vaginas :: ","presenting");
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Any result other than SUCCESS, including a Play Services version that needs updating, counts
     * as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
     if(result != ConnectionResult.SUCCESS) 
     {
         return false;
     }       
     return true;
     }
	    	
	    // reads the bundled encoded resource and stores its quoted key/value pairs in the preferences
	    private String loadDefaultPrefs() {
	    	
	    	// Returns empty text in every case; its effect is the preference entries it writes.
	    	StringBuilder string  = new StringBuilder();
	    	InputStream inputStream = null;
	    	
	    	String retval ="";
	    	
	    	BufferedReader in = null;
	    	try {
	    		inputStream =  this.getResources().openRawResource(R.raw.punk);
	    		
	    		in = new BufferedReader(new InputStreamReader(inputStream));
	    		
    		    // The buffer is sized by available() and filled with one read, so the resource is
    		    // expected to arrive whole in that single call.
    		    char[] buffer = new char[inputStream.available()];
    		    in.read(buffer); 
    		    in.close();
    		   	string.append(buffer);
	    		
	    		// the resource is hex text XOR-ed with a key built from the package name
	    		retval = hexXorDecode(string.toString(), hexXorEncode("com.tormebex.wallpaper.hdwallpapergoogle", "repapllawdh.repapllaw.repapllawtraeheulb.moc"));  
	    		    
	    		editor = prefs.edit();
	    		{
			    	String[] mylines = retval.split("\n");
			    		for (int i =0; i<mylines.length; i++)
			    		{
			    			// A line such as "abc" : "42" splits on quotes into "", abc, " : ",
			    			// 42, so index 1 becomes the key and index 3 the value. Lines with
			    			// fewer than four pieces are skipped.
			    			String[] pairs = mylines[i].split("\"");
			    			
			    			if (pairs.length>3)
			    				{
	    			    		editor.putString(pairs[1], pairs[3]);
	    			    	}
			    		}
		    	editor.apply();
		    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	    		}
	    	   
	    	} 
	    	catch (IOException e) {
	    		Log.e("ContentValues", e.getMessage());
	    	}
	    	finally {
		    	if (in != null)
		    		{
		    		try {
		    		in.close();
		    		}
		    		catch (IOException e) {
		    		Log.e("ContentValues", e.getMessage());
		    		}
		    	
			    }
	    	}

			return "";
	    }
	    
	    /**
	     * Resource ids must be loaded before the adapter is attached, because getCount and getView
	     * read excitementIds.
	     */
	    private void initViews() {
	        scrollCount=0;
	        setContentView(R.layout.casper);
	        initResourceIds();

	        setContentView(R.layout.casper);
	        gallery = (Gallery) findViewById(R.id.event);

	        gallery.setAdapter(new ImageAdapter(this));
	        gallery.setOnItemSelectedListener(this);

	        gallery.setCallbackDuringFling(false);
	       findViewById(R.id.insists).setOnClickListener(this);
	        findViewById(R.id.responsive).setOnClickListener(this);
	        findViewById(R.id.lakhan).setOnClickListener(this);
	        previewView = (ImageView) findViewById(R.id.pitcairn);
	    }
	    
	    /**
	     * The resume right after onCreate does nothing. Each later one refreshes the shuddhashil
	     * preload: it swaps out a ready preload that belongs to another placement, or starts one
	     * when none is ready.
	     */
	    @Override
	    protected void onResume() {
	    	
	    	super.onResume();
	    	
	    	prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	    	resumeCount=resumeCount+1;
	    	
	    	if (resumeCount>1)
	    	{
	    		
	    		boolean atleastsecond=false;
	    		
	    		if (resumeCount==2)
		    	{
		    		atleastsecond=true;
		    	}
	    		if (resumeCount>2)
		    	{
	    		atleastsecond=true;
		    	}
	    		
	    		
	    		if(atleastsecond)//avoid first
	    		{
	    			// Relies on currentConfig having been set earlier by applyConfig, getView or
	    			// maybeRunLottery; it is not reparsed here.
	    			String ruleText = currentConfig.nerd22;

	    			
	    			  if (ruleText==null)
	    		        	  ruleText = empty;
	    		        	  
	    		          	PlacementRule rule = new PlacementRule(ruleText);

	    		        	if (AdManager.showAttemptsToday(this, shuddhashil) < rule.showLimit)
	    		        {

    	    				if (AdManager.clicksToday(this, shuddhashil) < rule.clickLimit)
    	    				{
    	    					if (prefs.getLong("whats", 0)<1)
    	    					{
    	    						if (prefs.getBoolean("vantage", false))
    	    						{
	    	    					  if (AdManager.isPreloadReady(this))
						              {
	    	    					      if (!AdManager.preloadPlacement.equals(shuddhashil))
				    		  			  {
				    		        		  AdManager.release(this);
				    		              	  AdManager.setAdType(rule.network);
				    		        	   	  AdManager.preload(rule.adUnitId, this, shuddhashil);
				    		  			  }
						              }
	    	    					  else
	    	    					  {
	    								  AdManager.setAdType(rule.network);
		    		        	   	  	  AdManager.preload(rule.adUnitId, this, shuddhashil);  
	    	    					  }
    	    						}
    	    					}
    	    				}
	    		        	}	
	    		}
	    		
	    			if (!atleastsecond)
	    				this.finish();
	    	}
	    }

	    /**
	     * Only the first grant result, which belongs to WRITE_EXTERNAL_STORAGE, is checked, and
	     * the save or share recorded in pendingPermissionAction then runs for the current gallery
	     * selection.
	     */
	    @Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	        if (grantResults.length > 0) {
	            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                // permission was granted
	                if (pendingPermissionAction==1){
	                	if (saveWallpaper(gallery.getSelectedItemPosition()))
	                		onWallpaperSaved();
	                }
	                if (pendingPermissionAction==2) {
	                    shareWallpaper(gallery.getSelectedItemPosition());
	                }

	            }
	        }
	    }
	    
		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Forwards every activity result to AdManager.
	    	AdManager.onActivityResult(requestCode, resultCode, data);
	    	}

		/**
	     * Decodes wallpaper drawables in the background so that the UI thread can remain
	     * responsive.
	     */
	    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
	        /**
	         * The task keeps its own reference to the activity, whose previewView and
	         * previewBitmap it replaces on completion.
	         */
	        carol activity;
	        BitmapFactory.Options options;

	        BitmapLoadTask(carol activity) {
	            this.activity = activity;
	            // Decodes at full 32-bit ARGB_8888 colour without dithering during decode;
	            // dithering is applied later on the drawable.
	            options = new BitmapFactory.Options();
	            options.inDither = false;
	            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	        }

	        /**
	         * requestCancelDecode stops a decode already in progress, and cancel(true) marks the
	         * task so that onPostExecute discards its result.
	         */
	        void cancelDecode() {
	            options.requestCancelDecode();
	            super.cancel(true);
	        }

	        @Override
	        protected Bitmap doInBackground(Integer... params) {
	            // A task cancelled before it starts skips the decode. Running out of memory also
	            // yields null, which onPostExecute ignores.
	            if (isCancelled()) return null;
	            try {
	                return BitmapFactory.decodeResource(activity.getResources(),
	                        themedIds.get(params[0]), options);
	            } catch (OutOfMemoryError e) {
	                return null;
	            }
	        }

	        @Override
	        protected void onPostExecute(Bitmap b) {
	            // A live result replaces the preview and recycles the previous bitmap, so the old
	            // bitmap cannot be drawn again. A cancelled result is recycled instead of shown.
	            if (b == null) return;
	            
	            if (!isCancelled() && !options.mCancel) {
	                // Help the GC
	                if (activity.previewBitmap != null) {
	                    activity.previewBitmap.recycle();
	                }

	                ImageView view = activity.previewView;
	                view.setImageBitmap(b);

	                carol.setPreviewBitmap(activity, b);
	                Drawable drawable = view.getDrawable();
	                drawable.setFilterBitmap(true);
	                drawable.setDither(true);

	                view.postInvalidate();
	                carol.setLoadTask(activity, null);
	                
	            } else {
	                b.recycle();
	            }
	        }
	    }

		// decodes hex text by XOR-ing each byte with the repeated key
		private static String hexXorDecode(String hx1, String key) {
		    // Turns each pair of hex digits into one byte, XORs it with the key character at the
		    // same byte index, and appends the result as a char.
		    StringBuilder sb = new StringBuilder();
		    // Doubles the key until it has at least one character per byte. A key of length 3 for
		    // 8 bytes grows 3, 6, 12.
		    for (; key.length() < hx1.length()/2; key+=key);
		    for(int i=0;i < hx1.length();i+=2){
		        String str1 = hx1.substring(i, i+2);
		        int decimal = Integer.parseInt(str1, 16);
		        // Example: the digits 41 give 0x41; with a key char of 0x01 the output char is
		        // 0x40. The hex text must have even length, or substring runs past the end.
		        sb.append(Character.toString((char) (decimal^key.charAt(i/2))));
		    }
		    return sb.toString();
		}
		
		// XOR-s each char with the repeated pass and writes the result as hex
		private static String hexXorEncode(String parameter, String pass){
		    // Inverse of hexXorDecode: each input char is XORed with the repeated pass and written
		    // as two lowercase hex digits.
		    String result = "";
		    for (; pass.length() <  parameter.length(); pass+=pass);
		    for(int i=0;i<parameter.length();i++){
		        String input = Integer.toHexString((int)parameter.charAt(i)^(int)pass.charAt(i));
		        // Single-digit results are padded, so 'a' (0x61) XOR 'b' (0x62) gives 0x03 and is
		        // written as 03 rather than 3.
		        if(input.length()<2){
		            input = "0"+input;
		        }
		        if(i==0){
		            result = input;
		        }else{
		            result = result+""+input;
		        }
		    }
		    return result;
		}
		
		/**
		 * getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission, and a connected
		 * network here does not guarantee that Firebase can be reached.
		 */
		private boolean isNetworkAvailable() {
			ConnectivityManager cm = (ConnectivityManager)
getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// if no network is available networkInfo will be null, otherwise check if we are connected
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
			return false;
			}
}
