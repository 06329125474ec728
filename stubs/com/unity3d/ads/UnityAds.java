// Stand-in for the Unity Ads SDK (ad services are not rebuilt here): no network, no UI. Each
// placement that isReady was asked about is reported ready, on the main looper, after the next
// initialize, to that initialize's listener; show reports start, then a completed finish.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    /** The stand-in reports no errors, so it names none. */
    public enum UnityAdsError { }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static final Map<String, IUnityAdsListener> listeners = new HashMap<>();

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (!ready.contains(placementId)) {
            asked.add(placementId);
        }
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener,
            boolean testMode) {
        for (final String placementId : asked) {
            listeners.put(placementId, listener);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            });
        }
        asked.clear();
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = listeners.get(placementId);
        if (ready.contains(placementId) && listener != null) {
            Log.i("UnityAds", "shown " + placementId);
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
