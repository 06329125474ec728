/*
 * Drives the ad flow through the launcher activity carol. Each test caches a config with chosen
 * rule strings in the ad slots, launches through App, then reads the outcome from Robolectric's
 * started-activity shadows, from "shown <unit>" log lines under each network's tag, and from
 * AdManager's per-day counters. In the admob cases the test expects a conway screen, started for
 * result, before slot one shows. In the facebook and unity cases slot one shows straight after
 * loading. Slot two is expected to be preloaded and then shown through showPreloaded.
 */
package com.tormebex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The ad jobs through AdManager, with each network, over a cached config (no Play services: no sync). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Scans every log item under the tag for the exact message "shown " plus the unit, so a
     * message with any extra text does not match. For example, tag "UnityAds" and unit "first"
     * look for "shown first".
     */
    private static boolean shown(String tag, String unit) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals("shown " + unit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from App.config, whose gates are all shut, and fills only slots nerd21 and nerd22, so
     * any ad seen comes from these two rules. The config is cached at version 100 because
     * RulesTest shows that a cache at 99 is not applied here.
     */
    private static ActivityController<carol> launchWith(String slot1, String slot2) {
        adhita config = App.config();
        config.nerd21 = slot1;
        config.nerd22 = slot2;
        App.cache(config, 100);
        return App.launch();
    }

    @Test
    public void admobShowsSlotOneAfterConwayAndSlotTwoOnLottery() {
        // Through PlacementRule these read as showLimit 3, clickLimit 2, delayTrigger 0,
        // cycleRepeat 1, maximumRepetitions 1000 and delayMillis 1500. The test expects that 1500
        // to reach conway as "proto", and slot two's 0 to mean no wait.
        ActivityController<carol> controller = launchWith("admob,unit-1,3,2,0,1,1000,1500", "admob,unit-2,3,2,0,1,1000,0");
        carol activity = controller.get();

        // Before anything shows, the pre-ad screen must already be requested. The attempt under
        // "launch_first" is counted at that point and "bologna" reads "waiting".
        ShadowActivity.IntentForResult pre = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(conway.class.getName(), pre.intent.getComponent().getClassName());
        assertEquals(1500, pre.intent.getLongExtra("proto", 0));
        assertEquals(1, AdManager.showAttemptsToday(activity, "launch_first"));
        assertEquals("waiting", App.prefs().getString("bologna", null));
        assertFalse(shown("InterstitialAd", "unit-1"));
        // Handing RESULT_OK back to carol is what the test expects to show unit-1 and move
        // "bologna" to "showing".
        shadowOf(activity).receiveResult(pre.intent, Activity.RESULT_OK, null);
        assertTrue(shown("InterstitialAd", "unit-1"));
        assertEquals("showing", App.prefs().getString("bologna", null));

        // Slot two should be ready once slot one has shown. Showing it under "launch_second" adds
        // a second attempt, so the "all" total becomes 1 + 1 = 2.
        assertTrue(AdManager.isPreloadReady(activity));
        AdManager.showPreloaded(activity, 0, "launch_second");
        assertTrue(shown("InterstitialAd", "unit-2"));
        assertEquals(1, AdManager.showAttemptsToday(activity, "launch_second"));
        assertEquals(2, AdManager.showAttemptsToday(activity, "all"));

        // Destroying the activity is expected to drop the preloaded ad.
        controller.destroy();
        assertFalse(AdManager.isPreloadReady(activity));
    }

    @Test
    public void facebookShowsSlotOneOnLoadAndSlotTwoOnLottery() {
        ActivityController<carol> controller = launchWith("facebook,fb-1,3,2,0,1,1000,1500", "facebook,fb-2,3,2,0,1,1000,0");
        carol activity = controller.get();

        // With facebook, slot one shows as soon as it loads, with no conway request and no attempt
        // counted under "launch_first".
        assertTrue(shown("InterstitialAd", "fb-1"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, AdManager.showAttemptsToday(activity, "launch_first"));

        assertTrue(AdManager.isPreloadReady(activity));
        AdManager.showPreloaded(activity, 0, "launch_second");
        assertTrue(shown("InterstitialAd", "fb-2"));
        assertEquals("showing", App.prefs().getString("bologna", null));

        controller.destroy();
        assertFalse(AdManager.isPreloadReady(activity));
    }

    @Test
    public void unityShowsSlotOneWhenReadyAndCountsFinishedShows() {
        // Unity shows are counted through clicksToday, not showAttemptsToday. The rule names unit
        // "game#first", yet the log is expected to show only "first".
        carol activity = launchWith("unity,game#first,3,2,0,1,1000,1500", "unity,game#second,3,2,0,1,1000,0").get();

        assertTrue(shown("UnityAds", "first"));
        assertEquals(1, AdManager.clicksToday(activity, "launch_first"));

        assertTrue(AdManager.isPreloadReady(activity));
        AdManager.showPreloaded(activity, 0, "launch_second");
        assertTrue(shown("UnityAds", "second"));
        assertEquals(1, AdManager.clicksToday(activity, "launch_second"));
        assertEquals(2, AdManager.clicksToday(activity, "all"));
    }

    @Test
    public void unitySlotOneStillShowsWhenSlotTwoIsPolledWhileItLoads() {
        // Empty slots keep launch from showing anything. A slot-one load is then started by hand,
        // and isPreloadReady is polled before the main looper runs, to check that polling while it
        // loads does not stop the pending show.
        carol activity = launchWith("", "").get();
        AdManager.setAdType("unity");
        AdManager.loadAndShow("game#late", activity, 0L, "launch_first");
        AdManager.isPreloadReady(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown("UnityAds", "late"));
    }

    @Test
    public void scrollingRunsTheLotteryThroughConway() {
        // App.config sets sohail and suspend to 1000. Setting both to 0 is what lets scrolling
        // reach nerd22's rule. The six getView calls walk positions 0, 1, 2 twice, standing in for
        // scrolling.
        adhita config = App.config();
        config.sohail = 0;
        config.suspend = 0;
        config.nerd22 = "admob,unit-3,3,2,0,1,1000,1500";
        App.cache(config, 100);
        carol activity = App.launch().get();
        Gallery gallery = activity.findViewById(R.id.event);
        for (int i = 0; i < 6; i++) {
            gallery.getAdapter().getView(i % 3, null, gallery);
        }

        ShadowActivity.IntentForResult pre = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(conway.class.getName(), pre.intent.getComponent().getClassName());
        // Conway is built from the very intent carol sent, so its "proto" of 1500 applies. Idling
        // exactly 1500 ms fires its delayed runnable, which finishes with RESULT_OK.
        conway screen = Robolectric.buildActivity(conway.class, pre.intent).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your ad is about to start", text.getText().toString());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        assertFalse(shown("InterstitialAd", "unit-3"));
        // Passes conway's own result code back to carol, as the system would when conway finishes.
        shadowOf(activity).receiveResult(pre.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(shown("InterstitialAd", "unit-3"));
    }

    @Test
    public void returningToTheGalleryPreloadsItsSlotAgain() {
        // Fills nerd22 and nerd32 so that both placements have a rule. Opening waist is expected
        // to switch preloadPlacement to "after_second" with nothing ready yet. A stop and restart
        // of carol should bring back "launch_second" and preload it again.
        adhita config = App.config();
        config.nerd22 = "admob,unit-4,3,2,0,1,1000,0";
        config.nerd32 = "admob,unit-5,3,2,0,1,1000,0";
        App.cache(config, 100);
        ActivityController<carol> controller = App.launch();
        carol activity = controller.get();
        App.waist(activity);
        assertEquals("after_second", AdManager.preloadPlacement);
        assertFalse(AdManager.isPreloadReady(activity));

        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("launch_second", AdManager.preloadPlacement);
        assertTrue(AdManager.isPreloadReady(activity));
    }
}
