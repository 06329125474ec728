/*
 * Requests and shows interstitial ads through AdMob, Facebook Audience Network or Unity Ads. The
 * network is the one whose name, read from the "vicinity" preferences by loadSettings, equals the
 * lowercased type given to setAdType, so both must run before any request. Each show attempt and
 * each click adds to per-day counters in the same preferences, keyed by "chiman" or "guyana", the
 * date and a placement; showAttemptsToday and clicksToday read them back, while isDue keeps its
 * own call counter. A nonzero delay makes showLoaded or showPreloaded start the conway activity
 * for a result, and the ad is shown only when that result reaches onActivityResult, which calls
 * show.
 */
package com.tormebex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static and shared by two ad slots. The slot filled by loadAndShow (adMobInterstitial,
 * facebookInterstitial, rows/atralarasu, pose) shows as soon as it loads. The slot filled by
 * preload (provided, facebookInterstitialShared, macy/sars, preloadPlacement) waits until isPreloadReady
 * reports it ready and showPreloaded shows it. fromLoadCallback tells show which slot to show.
 */
public class AdManager {

    /**
     * Reassigned from the same "vicinity" file by nearly every method and read by the ad callbacks
     * whenever they fire, so a callback uses whatever instance was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * First-slot AdMob ad, replaced on each AdMob loadAndShow call; show uses it only while
     * fromLoadCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Lowercased network name from setAdType. loadAndShow, preload, isPreloadReady and show call
     * equals on it, so until setAdType runs they end in their catch blocks; release checks for
     * null first.
     */
    private static String adType;
    /**
     * Activity of the last loadAndShow or preload call. Callbacks show from it and refetch prefs
     * through it, and isPreloadReady and showPreloaded compare its local class name with their
     * argument.
     */
    private static Activity currentActivity;
    private static InterstitialAd facebookInterstitial;
    /**
     * Placement for first-slot click counters. Callbacks read it when they fire, so a newer
     * loadAndShow sends an older ad's later clicks to the new placement.
     */
    public static String pose;
    /**
     * One request object shared by both AdMob slots, rebuilt on each AdMob request.
     */
    private static AdRequest adRequest;

    /**
     * Network names compared with adType, filled by loadSettings from "quot", "indication" and
     * "nightlife"; facebookType also acts as the run-once guard of loadSettings.
     */
    private static String facebookType;
    private static String admobType;

    /**
     * Game id and placement id split from a first-slot Unity id. Both are cleared on each Unity
     * loadAndShow and stay empty when the id does not split into exactly two parts.
     */
    public static String rows = "";
    private static String unityType;
    /**
     * Placement shown by the first slot's Unity ready callback, and by show while fromLoadCallback
     * is true.
     */
    public static String atralarasu = "";

    /**
     * Text from the "cricket" key, appended to AdMob error codes and to logged errors.
     */
    private static String logSuffix;

    /**
     * Set only by showPreloaded, which launches conway from it.
     */
    private static Activity launchActivity;
    /**
     * Application context of launchActivity, set only by showPreloaded; isPreloadReady, show and
     * showPreloaded build their toasts on it.
     */
    private static Context appContext;

    /**
     * Same activity as currentActivity; toasts from loadAndShow, preload and showLoaded use it,
     * and showLoaded builds its conway intent on it.
     */
    private static Context toastContext;

    /**
     * Request code for the conway launch, parsed from "spine"; onActivityResult calls show only
     * for a matching code.
     */
    private static int requestCode=0;

    /**
     * Value of the "quality" key, kept only as the default for "spine".
     */
    private static String qualityValue;
    /**
     * Incremented by each loadAndShow and preload call and never reset after loadSettings;
     * isPreloadReady only tests it against zero.
     */
    private static int requestCount;

    /**
     * Empty string set by loadSettings and used as every preference default and as the replacement
     * for dash in counter keys.
     */
    private static String empty;
    public static String shownPlacement;
    public static String shawn;
    private static String  cachedAdUnit;
    /**
     * Set true by showLoaded and false by showPreloaded before any conway delay, so a later call
     * of either changes which slot a pending onActivityResult shows.
     */
    private static boolean fromLoadCallback;

    /**
     * Second-slot AdMob ad created by preload; isPreloadReady checks isLoaded on it, and show uses
     * it while fromLoadCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd provided;
    /**
     * Second-slot Facebook ad created by preload, checked and shown the same way as provided.
     */
    private static InterstitialAd facebookInterstitialShared;
    /**
     * Placement for second-slot click counters, read by its callbacks when they fire.
     */
    public static String preloadPlacement;
    /**
     * Set to "-" by loadSettings and stripped from the date in every counter key; it is null
     * before loadSettings, so building any key throws until then.
     */
    private static String dash;

    /**
     * Game id and placement id of the second-slot Unity ad, split by preload; isPreloadReady polls
     * sars, and show displays it while fromLoadCallback is false.
     */
    public static String macy = "";
    public static String sars = "";

    /**
     * Only adType is lowercased. The network names read in loadSettings are compared with equals as
     * stored, so they must already be lowercase to match. This must run before loadAndShow, preload,
     * isPreloadReady or show, which call adType.equals.
     */
    public static void setAdType(String adType){
        AdManager.adType=adType.toLowerCase();
    }

    /**
     * Reads all settings from the "vicinity" file only once: the block runs only while
     * facebookType is null, so later calls keep the first values even if the preferences change.
     * That first run also resets requestCount to zero.
     */
    public static void loadSettings(Activity activity){

        if (facebookType==null) {
            prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

            requestCount=0;

            empty="";
            logSuffix=  prefs.getString("cricket",empty);
            qualityValue=  prefs.getString("quality",empty);

            facebookType=  prefs.getString("quot",empty);
            admobType=  prefs.getString("indication",empty);
            unityType=  prefs.getString("nightlife",empty);
            // Falls back to the "quality" value when "spine" is absent. parseInt throws
            // NumberFormatException here, uncaught, when the text is not an integer. The result
            // must be non-negative, or startActivityForResult returns no result and onActivityResult never
            // fires.
            String code=  prefs.getString("spine", qualityValue);
            requestCode=Integer.parseInt(code);

            dash="-";
        }
    }

    /**
     * Reads today's "chiman" count for a placement, or 0 if none. showPreloaded and showLoaded add to it
     * on each show attempt. java.sql.Date prints yyyy-mm-dd, which becomes yyyymmdd, so every
     * local day starts a new key. Nothing here removes older keys.
     */
    public static long showAttemptsToday(Activity activity,String placement){
        // Builds the key with the same concatenation as the writers in showPreloaded and
        // showLoaded, so a change on either side must be matched on the other.
        String ret="chiman"+new Date(System.currentTimeMillis()).toString().replace(dash,empty)+placement;
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(ret,0));
    }

    /**
     * Reads today's "guyana" count for a placement, or 0 if none. The key is built like the one in
     * showAttemptsToday. Click and leave-application callbacks add to it, and so do Unity finishes
     * with COMPLETED or ERROR.
     */
    public static long clicksToday(Activity activity,String placement){
        String ret="guyana"+new Date(System.currentTimeMillis()).toString().replace(dash,empty)+placement;
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(ret,0));
    }

    // Counts calls per placement; true once past the delay, every cycleRepeat calls, while under the maximum
    public static Boolean isDue(Activity activity,String placement,Long delayTrigger,Long cycleRepeat,Long maximumRepetitions){
        Boolean ret= false;

        // Uses "pachaimuthu" + placement, a counter with no date in its key, so it keeps growing
        // across days.
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs=prefs.edit();
        String currentKey="pachaimuthu"+placement;
        // The incremented count is stored before the decision, so every call advances it, whether
        // or not it returns true.
        Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
        editPrefs.putLong(currentKey, currentCount);
        editPrefs.apply();

        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        // Only read here, defaulting to 0, and compared with maximumRepetitions.
        Long lastTimeSoFarKey=prefs.getLong("tended"+placement, 0);
        Long lastTimeSoFar=lastTimeSoFarKey;
        // With delayTrigger 2 and cycleRepeat 3, calls 3, 6 and 9 give 0, 3 and 6 and pass the
        // modulo test; calls 1 and 2 fail the delay check, and calls 4, 5, 7 and 8 fail the modulo
        // test.
        Long countSinceTrigger = currentCount - delayTrigger - 1 ;
        if (currentCount> delayTrigger) {
            // A cycleRepeat of 0 throws ArithmeticException here once the delay has passed, and
            // any null Long argument throws on unboxing; nothing in this method catches either.
            if ((countSinceTrigger % cycleRepeat) == 0) {
                if (lastTimeSoFar< maximumRepetitions) {
                     ret= true;
                }
            }
        }

        return ret;
    }

    /**
     * Requests one first-slot interstitial from the selected network and shows it from its load
     * callback, returning before any callback runs. delayTime reaches showLoaded only on the AdMob
     * path; unityId becomes the placement that clicks are counted under. Any exception during
     * setup is printed and, while "mute" is true, toasted.
     */
    public static void loadAndShow(String adUnitId,Activity activity,Long delayTime,String unityId) {

        // Fetched before the try so the catch can read "mute" even when the rest fails.
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

        try {
            currentActivity=activity;
            toastContext=currentActivity;
            pose=unityId;
            shawn=pose;
            // Counts the request, which lets isPreloadReady get past its zero check.
            requestCount++;

            // Only the first network whose name equals adType is used; if none matches, nothing is
            // requested and no message is shown.
            if (adType.equals(admobType)){
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                adMobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors go to standard output; the toast appears only while the "mute"
                        // preference is true, as in every other error path of this class.
                        System.out.println(String.valueOf(errorCode)+logSuffix);
                        if (prefs.getBoolean("mute",false)) {
                            Toast.makeText(toastContext, String.valueOf(errorCode)+logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Counts a click twice for today: once under pose and once under the
                        // placement named by "announced". If both names are equal, both puts hit
                        // one key, so it rises by one, not two.
                        SharedPreferences.Editor editPrefs = prefs.edit();
                        String currentDate=new Date(System.currentTimeMillis()).toString();
                        String currentKey="guyana"+currentDate.replace(dash,empty)+pose;
                        Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                        editPrefs.putLong(currentKey, currentCount);

                        String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                        Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                        editPrefs.putLong(currentKeyFixed, currentCountFixed);

                        editPrefs.apply();
                        prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdLoaded() {

                        // Showing goes through showLoaded, which counts the attempt and may first
                        // run the conway screen.
                        if (adMobInterstitial != null) {
                            // delayTime and unityId are the values captured from the loadAndShow
                            // call that made this ad.
                            showLoaded(currentActivity,delayTime,unityId);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });
                // Loading is asynchronous; onAdLoaded then hands the ad to showLoaded.
                adMobInterstitial.loadAd(adRequest);
            }
            else if (adType.equals(facebookType)) {
                // Replaces any earlier first-slot Facebook ad.
                facebookInterstitial = new InterstitialAd(activity, adUnitId);

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("mute",false)) {
                            Toast.makeText(toastContext, (adError.getErrorMessage()), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                            // Shows directly on load without showLoaded, so no "chiman" attempt is
                            // counted and no conway screen runs.
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two-key click count as the AdMob leave-application callback.
                        SharedPreferences.Editor editPrefs = prefs.edit();
                        String currentDate=new Date(System.currentTimeMillis()).toString();
                        String currentKey="guyana"+currentDate.replace(dash,empty)+pose;
                        Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                        editPrefs.putLong(currentKey, currentCount);

                        String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                        Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                        editPrefs.putLong(currentKeyFixed, currentCountFixed);

                        editPrefs.apply();
                        prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            }
            else if (adType.equals(unityType)){

                // Unity ids come as "gameId#placementId"
                String[] units=adUnitId.split("#");
                rows = "";
                atralarasu = "";
                // An id that does not split into exactly two parts leaves rows and atralarasu
                // empty and only toasts the "sergio" text.
                if (units.length==2){
                    rows = units[0];
                    atralarasu = units[1];

                    // Initialization and its listener are set up only while the placement is not
                    // ready; if it already reports ready, this call neither initializes nor shows.
                    if (!UnityAds.isReady(atralarasu)) {
                        UnityAds.initialize(currentActivity, rows, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {


                                // Ready events for other placements are ignored. atralarasu is
                                // read when the event fires, so a newer Unity loadAndShow changes
                                // which placement is awaited.
                                if (s.equals(atralarasu)) {
                                    UnityAds.show(currentActivity, atralarasu);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to today's click counters under
                                // pose and "announced"; SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editPrefs = prefs.edit();
                                    String currentDate=new Date(System.currentTimeMillis()).toString();
                                    String currentKey="guyana"+currentDate.replace(dash,empty)+pose;
                                    Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                                    editPrefs.putLong(currentKey, currentCount);

                                    String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                                    Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                                    editPrefs.putLong(currentKeyFixed, currentCountFixed);

                                    editPrefs.apply();
                                    prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editPrefs = prefs.edit();
                                    String currentDate=new Date(System.currentTimeMillis()).toString();
                                    String currentKey="guyana"+currentDate.replace(dash,empty)+pose;
                                    Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                                    editPrefs.putLong(currentKey, currentCount);

                                    String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                                    Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                                    editPrefs.putLong(currentKeyFixed, currentCountFixed);

                                    editPrefs.apply();
                                    prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("mute",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("mute",false));

                    }
                }
                else{
                    if (prefs.getBoolean("mute",false)) {
                        Toast.makeText(toastContext, prefs.getString("sergio",empty), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        catch (Exception e){
            // Catches failures from request setup only; exceptions thrown later inside callbacks
            // are not caught here.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads the second slot without showing it. Counts go to preloadPlacement. Readiness is
     * checked with isPreloadReady, and showPreloaded does the showing.
     */
    public static void preload(String adUnitId,Activity activity,String placement) {

        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        try {
            currentActivity=activity;
            toastContext=currentActivity;
            preloadPlacement=placement;
            shawn=placement;
            // Shares requestCount with loadAndShow, so a loadAndShow call alone also lets
            // isPreloadReady get past its zero check.
            requestCount++;

            if (adType.equals(admobType)) {
                provided  = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                provided.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                provided.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors on this slot go to the "divers" log tag, with logSuffix appended.
                        Log.e("divers", String.valueOf(errorCode)+logSuffix);
                        if (prefs.getBoolean("mute",false)) {
                            Toast.makeText(toastContext, String.valueOf(errorCode)+logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Click counting is the same as in the first slot, but under
                        // preloadPlacement.
                        SharedPreferences.Editor editPrefs = prefs.edit();
                        String currentDate=new Date(System.currentTimeMillis()).toString();
                        String currentKey="guyana"+currentDate.replace(dash,empty)+preloadPlacement;
                        Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                        editPrefs.putLong(currentKey, currentCount);

                        String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                        Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                        editPrefs.putLong(currentKeyFixed, currentCountFixed);

                        editPrefs.apply();
                        prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                    }

                    // Loading alone does nothing here. Showing waits for showPreloaded.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                provided.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // Replaces any earlier second-slot Facebook ad.
                facebookInterstitialShared = new InterstitialAd(activity, adUnitId);

                facebookInterstitialShared.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("divers", adError.getErrorMessage()+logSuffix);
                        if (prefs.getBoolean("mute",false)) {
                            Toast.makeText(toastContext, (adError.getErrorMessage()), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editPrefs = prefs.edit();
                        String currentDate=new Date(System.currentTimeMillis()).toString();
                        String currentKey="guyana"+currentDate.replace(dash,empty)+preloadPlacement;
                        Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                        editPrefs.putLong(currentKey, currentCount);

                        String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                        Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                        editPrefs.putLong(currentKeyFixed, currentCountFixed);

                        editPrefs.apply();
                        prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitialShared.loadAd();
            }
            else if (adType.equals(unityType)){
                // Unity ids come as "gameId#placementId"
                String[] units=adUnitId.split("#");
                macy = "";
                sars = "";
                // A malformed id leaves macy and sars empty and shows no message, unlike the same
                // case in loadAndShow.
                if (units.length==2){
                    macy = units[0];
                    sars = units[1];

                    // The ready event below is left empty. isPreloadReady polls
                    // UnityAds.isReady(sars) instead.
                    if (!UnityAds.isReady(sars)) {
                        UnityAds.initialize(currentActivity, macy, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same finish counting as the first slot: COMPLETED and ERROR
                                // count under preloadPlacement and "announced", and SKIPPED counts
                                // nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editPrefs = prefs.edit();
                                    String currentDate=new Date(System.currentTimeMillis()).toString();
                                    String currentKey="guyana"+currentDate.replace(dash,empty)+preloadPlacement;
                                    Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                                    editPrefs.putLong(currentKey, currentCount);

                                    String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                                    Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                                    editPrefs.putLong(currentKeyFixed, currentCountFixed);

                                    editPrefs.apply();
                                    prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editPrefs = prefs.edit();
                                    String currentDate=new Date(System.currentTimeMillis()).toString();
                                    String currentKey="guyana"+currentDate.replace(dash,empty)+preloadPlacement;
                                    Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
                                    editPrefs.putLong(currentKey, currentCount);

                                    String currentKeyFixed="guyana"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
                                    Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
                                    editPrefs.putLong(currentKeyFixed, currentCountFixed);

                                    editPrefs.apply();
                                    prefs = currentActivity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("mute",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("mute",false));
                    }
                }
            }
            else{
                // Reached when no network matches adType; the toast text is read from the same
                // preferences file through toastContext.
                SharedPreferences mPrefs = toastContext.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
                if (prefs.getBoolean("mute",false)) {
                    Toast.makeText(toastContext, mPrefs.getString("sergio",empty), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch (Exception e){
            System.out.println(e.getMessage());
            Log.e("divers", e.getMessage()+logSuffix);
            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports only on the second slot (provided, facebookInterstitialShared, sars). Returns false
     * before any request, when activity is null, or when the activity's local class name differs
     * from the one last passed to loadAndShow or preload.
     */
    public static boolean isPreloadReady(Activity activity) {
        boolean ret = false;

        if (currentActivity==null){
            return ret;
        }
        else if (activity == null){
            return ret;
        }

        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

        // Compares getLocalClassName, so any instance of the same activity class matches, while a
        // different activity gets false even if an ad is loaded.
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
        } else {
            return ret;
        }

        try {
            // requestCount 0 means neither loadAndShow nor preload has run in this process, so false
            // is returned.
            if (requestCount == 0) {
            } else {
                if (adType.equals(admobType)) {
                    if (provided== null) {
                        ret = false;
                    } else {
                        ret = provided.isLoaded();
                    }
                } else if (adType.equals(facebookType)) {
                    if (facebookInterstitialShared== null) {
                        ret = false;
                    } else {
                        ret = facebookInterstitialShared.isAdLoaded();
                    }
                } else if (adType.equals(unityType)) {
                    // Unity readiness is polled from the SDK by placement id; sars starts as an
                    // empty string, so it is never null here.
                    ret = UnityAds.isReady(sars);
                } else
                if (prefs.getBoolean("mute", false)) {
                    // No network matched, so false is returned; the toast uses appContext, which
                    // only showPreloaded sets.
                    Toast.makeText(appContext, prefs.getString("sergio", empty), Toast.LENGTH_LONG).show();
                }
            }
        }

        catch (Exception e){

            Log.e("divers", e.getMessage()+logSuffix);
            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return ret;
    }

    /**
     * Counts a show attempt and shows the second slot, at once or after conway. This happens only
     * when activity is of the same class as the activity of the last request. milliseconds picks
     * the path, and unityPlacement is the placement counted.
     */
    public static void showPreloaded(Activity activity,long milliseconds,String unityPlacement){
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        // Set before the try, so even a refused or failed call switches show to the second slot
        // for any pending conway result.
        fromLoadCallback = false;

        try {
            launchActivity=activity;
            appContext=launchActivity.getApplicationContext();

            // currentActivity is null before any request, so this throws and lands in the catch.
            if ((currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName()))){
            } else {

                if (prefs.getBoolean("mute",false)){
                    Toast.makeText(appContext, prefs.getString("sees",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement=unityPlacement;
            SharedPreferences.Editor editPrefs = prefs.edit();
            String currentDate=new Date(System.currentTimeMillis()).toString();

            // Adds one show attempt today under unityPlacement and one under the "announced"
            // placement; when both names are equal, the shared key rises by one only.
            String currentKey="chiman"+currentDate.replace(dash,empty)+unityPlacement;
            Long currentCount=Long.valueOf(prefs.getLong(currentKey, 0))+1;
            editPrefs.putLong(currentKey, currentCount);

            String currentKeyFixed="chiman"+currentDate.replace(dash,empty)+prefs.getString("announced",empty);
            Long currentCountFixed=Long.valueOf(prefs.getLong(currentKeyFixed, 0))+1;
            editPrefs.putLong(currentKeyFixed, currentCountFixed);

            editPrefs.apply();
            prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

            // A nonzero delay runs conway first, passing the delay as "proto". The ad is shown
            // only when onActivityResult receives RESULT_OK for requestCode. Zero shows at once.
            if (milliseconds!=0) {
                Intent intent = new Intent(appContext, conway.class);
                intent.putExtra("proto",milliseconds);
                intent.putExtra("woods",prefs.getString("woods",empty));
                // The result returns to launchActivity's onActivityResult, which has to pass it to
                // AdManager.onActivityResult for show to run.
                launchActivity.startActivityForResult(intent, requestCode);
            }
            else {
                // With zero delay, show finds fromLoadCallback false and shows the second slot at
                // once, without any readiness check.
                show();
            }

        } catch (Exception e) {
            Log.e("divers", e.getMessage() + logSuffix);

            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same as showPreloaded but for the first slot, without the activity check. It launches from
     * currentActivity, not the activity argument.
     */
    public static void showLoaded(Activity activity,long milliseconds,String unityPlacement) {
        prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);
        // Set before counting; a showPreloaded call made before conway returns flips it back to
        // the second slot.
        fromLoadCallback = true;

        try {
            shownPlacement=unityPlacement;
            SharedPreferences.Editor editPrefs = prefs.edit();
            String currentDate = new Date(System.currentTimeMillis()).toString();
            // Attempt counting is the same as in showPreloaded.
            String currentKey = "chiman" + currentDate.replace(dash, empty) + unityPlacement;
            Long currentCount = Long.valueOf(prefs.getLong(currentKey, 0)) + 1;
            editPrefs.putLong(currentKey, currentCount);

            String currentKeyFixed = "chiman" + currentDate.replace(dash, empty) + prefs.getString("announced", empty);
            Long currentCountFixed = Long.valueOf(prefs.getLong(currentKeyFixed, 0)) + 1;
            editPrefs.putLong(currentKeyFixed, currentCountFixed);

            editPrefs.apply();
            prefs = activity.getSharedPreferences("vicinity", Context.MODE_PRIVATE);

            if (milliseconds != 0) {
                // "bologna" holds the "vermont" value while conway runs. show replaces it with
                // the "colony" value just before showing.
                prefs.edit().putString("bologna", prefs.getString("vermont",empty)).apply();
                Intent intent = new Intent(toastContext, conway.class);
                intent.putExtra("proto", milliseconds);
                intent.putExtra("woods",prefs.getString("woods",empty));
                // Launched from currentActivity, so that activity's onActivityResult gets the
                // result even when activity is a different one.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                show();
            }

        } catch (Exception e) {
            // Failures here are only toasted, not logged.
            if (prefs.getBoolean("mute", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases both slots' ads for the current network; Unity has nothing released, and activity
     * is used only for toasts. AdMob fields are set to null, while Facebook ads are destroyed and
     * their fields keep their references.
     */
    public static void release(Activity activity) {
        try {
            // Before setAdType, nothing is done.
            if (adType == null) {
            } else {
                if (adType.equals(admobType)) {
                    if (provided != null) {
                        provided = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (facebookInterstitialShared != null) {
                        facebookInterstitialShared.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (adType.equals(unityType)) {
                } else {
                    if (prefs.getBoolean("mute",false)) {
                        Toast.makeText(activity, prefs.getString("sergio",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("divers", e.getMessage());
            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receives the conway result; only RESULT_OK with the requestCode from loadSettings calls
     * show, and any other result or request code does nothing. It is package-private, so the host
     * activity's own onActivityResult has to call it.
     */
    static void onActivityResult(int reqcode, int res,Intent data){

        if (    (reqcode == requestCode) && (res==Activity.RESULT_OK)){
            show();
        }
    }

    /**
     * fromLoadCallback picks the slot: true after showLoaded, false after showPreloaded. AdMob and
     * Facebook show nothing if the instance is null. "bologna" is written only when a show
     * follows.
     */
    static void show(){
        try {

            // show reads the static prefs stored by earlier calls, so one of the other methods
            // must have run first.
            String bologna=prefs.getString("colony",empty);

            if (adType.equals(admobType)) {
                if (fromLoadCallback){
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("bologna", bologna).apply();
                        adMobInterstitial.show();
                    }
                }
                else{
                    if (provided != null) {
                        prefs.edit().putString("bologna", bologna).apply();
                        provided.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (fromLoadCallback){
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("bologna", bologna).apply();
                        facebookInterstitial.show();
                    }
                }
                else{
                    if (facebookInterstitialShared != null) {
                        prefs.edit().putString("bologna", bologna).apply();
                        facebookInterstitialShared.show();
                    }
                }
            } else if (adType.equals(unityType)) {

                // Unity shows without a readiness or null check, so "bologna" is always written
                // and atralarasu or sars, possibly empty, goes straight to the SDK.
                if (fromLoadCallback){
                    prefs.edit().putString("bologna", bologna).apply();
                    UnityAds.show(currentActivity, atralarasu);
                }
                else{
                    prefs.edit().putString("bologna", bologna).apply();
                    UnityAds.show(currentActivity, sars);
                }

            } else {
                // No network matched adType; appContext here is the one set by showPreloaded.
                if (prefs.getBoolean("mute",false)) {
                    Toast.makeText(appContext, prefs.getString("sergio",empty), Toast.LENGTH_LONG).show();
                }
            }

        }

        catch (Exception e){
            // Failures are logged under "divers" without logSuffix.
            Log.e("divers", e.getMessage());
            if (prefs.getBoolean("mute",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
