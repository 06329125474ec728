/*
 * Shared test helpers. prefs opens the "vicinity" store the app reads. config builds a baseline,
 * and cache writes it as JSON under "wildcats" with its version under "disregard". launch starts
 * the launcher activity and runs its background work to completion. Tests call cache before launch
 * so that the launch reads their config.
 */
package com.tormebex.wallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a person does, from the launcher, over a cached config the test chooses. */
final class App {

    private App() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vicinity", Context.MODE_PRIVATE);
    }

    /** A config with every ad gate shut, that keeps "vantage" and never scrolls into an ad. */
    static adhita config() {
        // kissimmee 100 keeps "vantage" on, since RulesTest shows that 0 turns it off. amos
        // "quiet" leaves "mute" false, while "debug" sets it.
        adhita config = new adhita();
        config.kissimmee = 100;
        config.sohail = 1000;
        config.suspend = 1000;
        config.dorado = 2;
        config.sitakanta = "standard";
        config.initiating = "alternate";
        config.parent = "Tormebex";
        config.amos = "quiet";
        config.nerd21 = config.nerd22 = config.nerd31 = config.nerd32 = "";
        return config;
    }

    /**
     * Uses commit rather than apply, so the write has finished before launch reads the store.
     */
    static void cache(adhita config, long version) {
        prefs().edit().putString("wildcats", new Gson().toJson(config)).putLong("disregard", version).commit();
    }

    static ActivityController<carol> launch() {
        // AsyncTasks started during setup queue on a paused executor. runAll runs them afterwards,
        // and idling the main looper delivers their results, so the returned activity has done its
        // background work.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher intent declared in the manifest, so carol starts the way a launcher
        // would start it.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<carol> controller = Robolectric.buildActivity(carol.class, launcher).setup();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Opens waist directly with an explicit intent from carol, bypassing whatever carol itself
     * would start.
     */
    static waist waist(carol from) {
        return Robolectric.buildActivity(waist.class, new Intent(from, waist.class)).setup().get();
    }
}
