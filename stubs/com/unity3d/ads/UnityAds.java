// Stand-in for Unity Ads (an ad service, not rebuilt). The placements of a game are the ids the
// app asks about; once initialize has run for a non-empty game id (answered on the main looper),
// each is ready and is reported once through onUnityAdsReady. show() reports start, then finish
// COMPLETED; an empty game id or a placement that is not ready reports onUnityAdsError.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static final Set<String> reported = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        placements.add(placementId);
        return initialized && !placementId.isEmpty();
    }

    /**
     * The activity and testMode are ignored here.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        Log.i("UnityAds", "initialize " + gameId);
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId.isEmpty()) {
                adsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Invalid game id");
                return;
            }
            initialized = true;
            for (String placementId : placements.toArray(new String[0])) {
                if (!placementId.isEmpty() && reported.add(placementId)) {
                    adsListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        Log.i("UnityAds", "show " + placementId);
        // Start and finish both fire inside show(), while Unity Ads reports finish only after the
        // ad has played or been skipped.
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
