/*
 * Robolectric tests for the waist activity. Each test seeds the shared-preference longs "whats"
 * and "hurricane" through open, builds the screen, then clicks a button and checks either the
 * intent the shadow recorded as started or whether the activity is finishing. The cases cover the
 * rate button resolving to the store app or to the web store, its switch to the developer page or
 * to destroy once "whats" is 1 (chosen by whether "hurricane" is even or odd), the two buttons
 * that finish the screen, and which views, texts and layout rules the seeded values produce.
 */
package com.tormebex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screen after a set or a save: rate, developer page, destroy, proceed, close. */
@RunWith(RobolectricTestRunner.class)
public class WaistTest {

    private static final String PACKAGE = "com.tormebex.wallpaper.hdwallpaper";

    /**
     * Set by each open call and used only as the context of the Intent that starts waist.
     */
    private carol gallery;

    /**
     * Launches the carol activity first so there is a context for the Intent. commit writes
     * synchronously, so both values are stored before setup() runs create, start and resume and
     * the screen lays itself out from them.
     */
    private ActivityController<waist> open(long rated, long sets) {
        gallery = App.launch().get();
        App.prefs().edit().putLong("whats", rated).putLong("hurricane", sets).commit();
        return Robolectric.buildActivity(waist.class, new Intent(gallery, waist.class)).setup();
    }

    /**
     * Gives only the next activity started since the last read. If the click started none, this
     * returns null.
     */
    private static Intent clickAndGetStarted(waist screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStoreAppWhenItResolves() {
        waist screen = open(0, 0).get();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a ResolveInfo for exactly this market intent makes it resolve, so the click
        // takes the store-app branch. The package name asserted below comes from this ResolveInfo.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)), store);

        Intent started = clickAndGetStarted(screen, R.id.posted);
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, started.getDataString());
        // The rate click itself stores 1 under "whats", which is the value later tests seed to
        // reach the once-rated branches.
        assertEquals(1, App.prefs().getLong("whats", 0));
    }

    @Test
    public void rateFallsBackToTheWebStore() {
        // No ResolveInfo is registered here, so the market intent does not resolve and the https
        // store page is started instead.
        Intent started = clickAndGetStarted(open(0, 0).get(), R.id.posted);
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, started.getDataString());
    }

    @Test
    public void onceRatedAnEvenCountOpensTheDeveloperPageAndTheReturnFinishes() {
        // With "whats" at 1 and "hurricane" at 0, the count is even, so the developer page is
        // chosen.
        ActivityController<waist> controller = open(1, 0);
        Intent started = clickAndGetStarted(controller.get(), R.id.posted);
        assertEquals("https://play.google.com/store/apps/developer?id=Tormebex", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Pausing and resuming stands for coming back from the external page. Because the screen
        // started one, it now finishes.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void onceRatedAnOddCountOpensDestroyWhichEndsTheApp() {
        Intent started = clickAndGetStarted(open(1, 1).get(), R.id.posted);
        assertEquals(destroy.class.getName(), started.getComponent().getClassName());
        // destroy is already finishing by the end of its own setup.
        assertTrue(Robolectric.buildActivity(destroy.class, started).setup().get().isFinishing());
    }

    @Test
    public void proceedWithShutGatesAndCloseFinish() {
        waist screen = open(0, 0).get();
        screen.findViewById(R.id.write).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        screen = open(0, 0).get();
        screen.findViewById(R.id.condosaver).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingBranchShowsTheBarAndCentresTheOnlyButtonWhenTheRulesSay() {
        waist screen = open(0, 0).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.soothing).getVisibility());
        assertEquals("Enjoying the wallpapers?", ((TextView) screen.findViewById(R.id.vinesh)).getText().toString());
        assertEquals("Rate us", ((TextView) screen.findViewById(R.id.posted)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.write).getVisibility());

        // With "hurricane" at 3 and "whats" still 0, write is hidden, posted is centred with its
        // right-align rule cleared, and "optimize" is set to 1.
        screen = open(0, 3).get();
        assertEquals(View.GONE, screen.findViewById(R.id.write).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.posted).getLayoutParams()).getRules();
        // getRules holds RelativeLayout.TRUE for a rule that is set and 0 for one that is cleared.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, App.prefs().getLong("optimize", 0));

        // Once "whats" is 1, the bar is hidden and the heading changes.
        screen = open(1, 0).get();
        assertEquals(View.GONE, screen.findViewById(R.id.soothing).getVisibility());
        assertEquals("Thank you!", ((TextView) screen.findViewById(R.id.vinesh)).getText().toString());
    }

    @Test
    public void returningWithoutAnExternalPageStays() {
        ActivityController<waist> controller = open(0, 0);
        // Nothing external was started, so the same pause and resume that finished the screen
        // earlier leaves it open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }
}
