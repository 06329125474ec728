/*
 * Checks the rules the jobs rest on: PlacementRule parsing, AdManager.isDue's timing and counting,
 * the per-day attempt counters, how a cached config sets "mute" and "vantage", and conway's answer
 * when it is left early. Most tests launch carol first, so that its prefs and AdManager state
 * exist.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.sql.Date;
import java.time.Duration;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void placementRuleReadsEightPartsAndShutsEveryGateOnFewer() {
        PlacementRule rule = new PlacementRule("admob,ca-app-pub-0000000000000000/0000000000,3,2,0,1,100,1500");
        assertEquals("admob", rule.network);
        assertEquals("ca-app-pub-0000000000000000/0000000000", rule.adUnitId);
        assertEquals(3, rule.showLimit);
        assertEquals(2, rule.clickLimit);
        assertEquals(0, rule.delayTrigger);
        assertEquals(1, rule.cycleRepeat);
        assertEquals(100, rule.maximumRepetitions);
        assertEquals(1500, rule.delayMillis);

        // An empty string splits into one part and the second string into seven, so both fall
        // short of eight and every field keeps its default.
        for (String shut : new String[] {"", "admob,unit,3,2,0,1,100"}) {
            rule = new PlacementRule(shut);
            assertEquals("", rule.network);
            assertEquals("", rule.adUnitId);
            assertEquals(0, rule.showLimit + rule.clickLimit + rule.delayTrigger + rule.cycleRepeat + rule.maximumRepetitions + rule.delayMillis);
        }
    }

    @Test
    public void dorisWaitsForTheDelayThenFiresEveryCycleUnderTheMaximum() {
        // Presets "tendedp" to 5, then calls isDue nine times for "p" with 2, 3 and 6. The
        // expected pattern fires on calls 3 and 6. Raising "tendedp" to 6 before call 7, which
        // equals the last argument, stops any further firing. Each call still counts under
        // "pachaimuthup", giving 9.
        carol activity = App.launch().get();
        App.prefs().edit().putLong("tendedp", 5).commit();
        StringBuilder fired = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            if (call == 7) {
                App.prefs().edit().putLong("tendedp", 6).commit();
            }
            fired.append(AdManager.isDue(activity, "p", 2L, 3L, 6L) ? 'y' : 'n');
        }
        assertEquals("nnynnynnn", fired.toString());
        assertEquals(9, App.prefs().getLong("pachaimuthup", 0));
    }

    @Test
    public void attemptsCountPerPlacementAndInTheTotalForToday() {
        carol activity = App.launch().get();
        // Two shows under "p" count 2 for "p" and 2 for the "all" total, while the untouched "q"
        // stays 0.
        AdManager.showLoaded(activity, 0, "p");
        AdManager.showLoaded(activity, 0, "p");
        assertEquals(2, AdManager.showAttemptsToday(activity, "p"));
        assertEquals(2, AdManager.showAttemptsToday(activity, "all"));
        assertEquals(0, AdManager.showAttemptsToday(activity, "q"));
        // The raw key is "chiman", then today as yyyyMMdd (java.sql.Date's yyyy-MM-dd with its
        // dashes removed), then the placement.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        assertEquals(2, App.prefs().getLong("chiman" + today + "p", 0));
    }

    @Test
    public void applyingAConfigTurnsToastsOnForByronAndDropsVantagePastKissimmee() {
        // With the baseline config, no pre-ad screen and no interstitial are expected. Reading
        // "mute" with a default of true means the assertion passes only if the app wrote false
        // itself. A second launch with amos "debug" and kissimmee 0 must turn "mute" on and
        // "vantage" off.
        adhita config = App.config();
        App.cache(config, 100);
        carol activity = App.launch().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertFalse(App.prefs().getBoolean("mute", true));
        assertTrue(App.prefs().getBoolean("vantage", false));

        config.amos = "debug";
        config.kissimmee = 0;
        App.cache(config, 100);
        App.launch();
        assertTrue(App.prefs().getBoolean("mute", false));
        assertFalse(App.prefs().getBoolean("vantage", true));
    }

    @Test
    public void withoutPlayServicesAnOldCacheIsNotApplied() {
        // The cache at version 99 is not applied, so "debug" has no effect. "mute" still reads
        // false against a default of true, so the app wrote its own value.
        adhita config = App.config();
        config.amos = "debug";
        App.cache(config, 99);
        App.launch();
        assertFalse(App.prefs().getBoolean("mute", true));
    }

    @Test
    public void leavingConwayEarlyGivesNoOk() {
        // Pressing back before the 1500 ms delay finishes conway. When the runnable then fires it
        // sees isFinishing and sets nothing, so the result stays RESULT_CANCELED.
        Intent intent = new Intent().putExtra("proto", 1500L).putExtra("woods", "wait");
        ActivityController<conway> controller = Robolectric.buildActivity(conway.class, intent).setup();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }
}
