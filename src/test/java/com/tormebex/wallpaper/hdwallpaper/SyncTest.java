/*
 * Checks the launch-time config sync, with Play services present through PlayServicesShadow. Each
 * test seeds the "config/hdwallpaper" node, the cache, or both, launches through App, and checks
 * the node, "wildcats", "disregard" and whether "debug" took effect through "mute". A stimulate
 * node pairs a version in "decisions" with an adhita config in "formal".
 */
package com.tormebex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The config sync at launch, on a device with Play services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SyncTest {

    private final DatabaseReference remote = FirebaseDatabase.getInstance().getReference("config/hdwallpaper");

    /**
     * Builds the node shape the sync reads: the version in decisions and the config in formal.
     */
    private stimulate remote(long decisions, adhita formal) {
        stimulate node = new stimulate();
        node.decisions = decisions;
        node.formal = formal;
        return node;
    }

    /**
     * The one-element array lets the anonymous listener hand the value back. Idling the main
     * looper lets the single-value callback run. The result is null if the callback did not fire
     * or the node is empty.
     */
    private stimulate readRemote() {
        final stimulate[] read = new stimulate[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(stimulate.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    private adhita debugConfig() {
        adhita config = App.config();
        config.amos = "debug";
        return config;
    }

    @Test
    public void missingRemoteNodeGetsTheDefaultsAndTheCacheIsApplied() {
        // With the node missing, launch is expected to upload defaults at version 100 (kissimmee
        // 100, sohail 10, amos "quiet", empty slots). The cached debug config is still applied, so
        // "mute" is on.
        remote.setValue(null);
        App.cache(debugConfig(), 100);
        App.launch();

        stimulate uploaded = readRemote();
        assertEquals(100, uploaded.decisions);
        assertEquals(100, uploaded.formal.kissimmee);
        assertEquals(10, uploaded.formal.sohail);
        assertEquals("quiet", uploaded.formal.amos);
        assertEquals("", uploaded.formal.nerd21);
        assertTrue(App.prefs().getBoolean("mute", false));
    }

    @Test
    public void otherRemoteVersionIsFetchedCachedAndApplied() {
        // A remote at version 7 is expected to replace the cache verbatim as JSON, to store 7
        // under "disregard", and to be applied.
        adhita fetched = debugConfig();
        fetched.nerd41 = "remote";
        remote.setValue(remote(7, fetched));
        App.launch();

        assertEquals(7, App.prefs().getLong("disregard", 0));
        assertEquals(new Gson().toJson(fetched), App.prefs().getString("wildcats", null));
        assertTrue(App.prefs().getBoolean("mute", false));
    }

    @Test
    public void sameRemoteVersionOr999KeepsTheCache() {
        // Both 100, equal to the cached version, and 999 are expected to leave the debug cache
        // untouched and applied, ignoring the remote baseline.
        for (long version : new long[] {100, 999}) {
            remote.setValue(remote(version, App.config()));
            App.cache(debugConfig(), 100);
            App.launch();

            assertEquals(new Gson().toJson(debugConfig()), App.prefs().getString("wildcats", null));
            assertTrue(App.prefs().getBoolean("mute", false));
        }
    }

    @Test
    public void withoutNetworkOnlyARecentEnoughCacheIsApplied() {
        // With no active network the remote at version 7 is never read. A cache at 99 is not
        // applied, while one at 100 is applied and keeps 100 as its version.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        remote.setValue(remote(7, App.config()));

        App.cache(debugConfig(), 99);
        App.launch();
        assertFalse(App.prefs().getBoolean("mute", true));

        App.cache(debugConfig(), 100);
        App.launch();
        assertTrue(App.prefs().getBoolean("mute", false));
        assertEquals(100, App.prefs().getLong("disregard", 0));
    }
}
