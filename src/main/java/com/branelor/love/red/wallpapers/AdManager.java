/*
 * Manages interstitial ads from one of three networks (AdMob, Facebook Audience Network, Unity
 * Ads), chosen by matching adType against network names that init reads from the private
 * "abdulbaari" preferences. Two paths exist: loadAd preloads an ad that startAdFlow later shows,
 * while loadAndShowAd shows one as soon as the network reports it loaded; the static fromAdLoaded
 * flag tells showAd which path's ad object to use. Before a show, the nightmare activity may be
 * started for result, and handleResult then triggers the show. Per-day counts of show attempts and
 * ad interactions are kept in the same preferences, keyed by prefix, day stamp and placement, and
 * shouldShow gates a placement from stored counts. setAdType and init must run before the other
 * methods, since network selection and every counter key depend on them.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    public static String placement;//here you will get placement id

    /**
     * Lower-cased by setAdType and compared with admobType, facebookType and unityType in that
     * order; the first match selects the network, and with no match nothing is loaded or shown. It
     * is null until setAdType runs, so the .equals calls then throw and land in each method's
     * catch block.
     */
    private static String adType;
    /**
     * Network names read once by init and compared against adType by exact equality, so stored
     * values must be lower case to ever match.
     */
    private static String admobType;
    private static String facebookType;
    private static String unityType;
    /**
     * Request code for every nightmare activity launch, parsed in init from the "perfume"
     * preference; handleResult compares against it to recognise the returning launch.
     */
    private static int requestCode;

    /**
     * Placement key of the latest counted show, overwritten by each startAdFlow that passes its
     * check and by each showAdThenStart.
     */
    public static String adKey;
    //unity game and placement ids of ads that are shown as soon as they are loaded
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    //unity game and placement ids of preloaded ads that are shown later
    public static String unityLoadGameId = "";
    public static String unityLoadPlacementId = "";

    /**
     * currentActivity is the activity that last called loadAd or loadAndShowAd; resultActivity is
     * the one that last called startAdFlow. isAdReady and startAdFlow refuse to proceed when the
     * caller's class name differs from currentActivity's.
     */
    private static Activity currentActivity, resultActivity;
    /**
     * context mirrors currentActivity for toasts and intents; appContext is the application
     * context, set only by startAdFlow.
     */
    private static Context context, appContext;
    /**
     * facebookAd and admobAd hold preloaded ads from loadAd, while facebookShowAd and admobShowAd
     * hold ads from loadAndShowAd that show on load; keeping them apart lets a show-on-load
     * request run without replacing a preloaded ad.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookShowAd;
    public static InterstitialAd admobAd;
    private static InterstitialAd admobShowAd;
    private static AdRequest adRequest;
    /**
     * Reassigned from the "abdulbaari" file at the start of most methods and again after each
     * apply, so listeners read whichever instance was fetched last; every key this class uses
     * lives in that one file.
     */
    private static SharedPreferences prefs;

    /**
     * Text appended to AdMob error codes and exception messages in logs and toasts; empty when the
     * "judging" preference holds nothing.
     */
    private static String errorSuffix;

    /**
     * Counts loadAd and loadAndShowAd calls since init; isAdReady treats zero as nothing loaded.
     * It is never decremented, so a single load attempt of either kind passes that check.
     */
    private static int loadCount;

    private static String perfumeDefault;

    private static String unusedValue;
    /**
     * Used to strip dashes from java.sql.Date.toString(), which gives yyyy-mm-dd in the local time
     * zone, turning it into an eight-digit day stamp for counter keys so counts restart each
     * calendar day. Both stay null until init, and String.replace throws on a null argument, so
     * every key-building path needs init first.
     */
    private static String dashSeparator;
    private static String empty;

    /**
     * lastPlacement is set by loadAndShowAd and loadPlacement by loadAd; listeners read them when
     * the callback fires rather than when the ad was requested, so a later call with another
     * placement changes where a pending interaction is credited.
     */
    public static String lastPlacement;
    public static String loadPlacement;

    /**
     * Lower-cases the network name so comparisons ignore the caller's case; a null type throws
     * here.
     */
    public static void setAdType(String type) {
        adType = type.toLowerCase();
    }

    /**
     * Runs its body only while facebookType is null; because getString here defaults to an empty
     * string, the first completed call leaves it non-null and later calls do nothing, keeping
     * loadCount and the cached values from being reset.
     */
    public static void init(Activity activity) {
        if(facebookType == null) {
            prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("judging", empty);
            perfumeDefault = prefs.getString("siblings", empty);
            facebookType = prefs.getString("angels", empty);
            admobType = prefs.getString("singapore", empty);
            unityType = prefs.getString("saint", empty);
            // Reads "perfume" and falls back to the "siblings" value; Integer.parseInt throws
            // NumberFormatException on an empty or non-numeric result, and nothing here catches
            // it.
            requestCode = Integer.parseInt(prefs.getString("perfume", perfumeDefault));
            dashSeparator = "-";
        }
    }

    /**
     * Returns today's count for one placement of the counter that startAdFlow and showAdThenStart
     * increment, or 0 if nothing was recorded today; for placement "home" the key is "dukes", then
     * the eight-digit day stamp, then "home".
     */
    public static long getDukesCount(Activity activity, String adKey) {
        String key = "dukes" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + adKey;
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    /**
     * Same lookup under the "shepherd" prefix, the counter raised by the click, leave-application
     * and Unity finish callbacks; passing the value stored under "nerves" reads the all-placements
     * total.
     */
    public static long getShepherdCount(Activity activity, String adKey) {
        String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + adKey;
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    /**
     * Counts every call per placement under "dark" + placement, then allows a show once that count
     * passes minLoads and afterwards on every skipRate-th call, while the "regional" + placement
     * count stays below maxShows. Example with minLoads 2 and skipRate 3: calls 1 and 2 give
     * false, call 3 has skipping 0 and gives true, calls 4 and 5 have skipping 1 and 2 and give
     * false, and call 6 gives true again. The "dark" count has no day stamp, so it keeps rising
     * across days.
     */
    public static Boolean shouldShow(Activity activity, String placement, Long minLoads, Long skipRate, Long maxShows) {
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();

        String darkKey = "dark" + placement;
        // Incremented and written before the decision, so calls that return false still advance
        // the cycle.
        Long dark = Long.valueOf(prefs.getLong(darkKey,0))+1;
        editor.putLong(darkKey, dark);
        editor.apply();
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);

        String regionalKey = "regional" + placement;
        // Only read here; no method in this class writes "regional" keys, so with none stored it
        // is 0 and any positive maxShows passes.
        Long regional = Long.valueOf(prefs.getLong(regionalKey, 0));

        // A skipRate of 0 makes the % throw ArithmeticException, and null arguments throw on
        // unboxing; neither is caught here.
        Long skipping = dark - minLoads - 1;
        if(dark > minLoads && skipping % skipRate == 0 && regional < maxShows)
            return true;
        else
            return false;
    }

    /**
     * Requests an interstitial and shows it once it loads, recording placementName in
     * lastPlacement for crediting interactions. Only the AdMob branch routes the load through
     * showAdThenStart, which counts the show and honours sunshine; the Facebook branch calls show
     * directly and the Unity branch uses UnityAds.show, so neither counts a show nor uses
     * sunshine. Exceptions during setup are printed and optionally toasted, never rethrown.
     */
    public static void loadAndShowAd(String adKey, Activity activity, final Long sunshine, final String placementName) {
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            lastPlacement=placementName;
            placement = placementName;
            AdManager.unusedValue = unusedValue;
            loadCount++;
            if (adType.equals(admobType)) {
                admobShowAd = new InterstitialAd(activity);
                admobShowAd.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();
                admobShowAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Goes through showAdThenStart rather than calling show, so the show is
                        // counted under "dukes" and a non-zero sunshine inserts the nightmare
                        // activity first; currentActivity is read when the callback fires.
                        if (admobShowAd != null) {
                            showAdThenStart(currentActivity, sunshine, placementName);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "pour" preference gates every toast in this class, while printing
                        // and logging happen either way.
                        if(prefs.getBoolean("pour", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // A leave-application event increments today's "shepherd" count for
                        // lastPlacement and a second total keyed by the "nerves" preference; both
                        // go through one editor so they are applied together.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + lastPlacement;
                        editor.putLong(key, 1 + prefs.getLong(key, 0)); // increment day my placement

                        String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                + prefs.getString("nerves", empty);
                        editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0));  // increment day all category

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                    }
                });
                admobShowAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                facebookShowAd = new com.facebook.ads.InterstitialAd(activity, adKey);
                facebookShowAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("pour", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookShowAd != null)
                            facebookShowAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same per-placement and total "shepherd" increments as the AdMob
                        // leave-application callback, triggered here by a click.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + lastPlacement;
                        editor.putLong(key, 1 + prefs.getLong(key, 0)); //increment day by placement

                        String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                + prefs.getString("nerves", empty);
                        editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookShowAd.loadAd();
            } else if (adType.equals(unityType)) {
                // The Unity key must be "gameId#placementId"; "123#video" yields game "123" and
                // placement "video", while "123" alone or "1#2#3" fails the length check and only
                // toasts the "gonzales" message.
                String[] games = adKey.split("#");
                // Cleared before parsing so a rejected key leaves no ids from an earlier call
                // behind.
                unityGameId=""; unityPlacementId="";
                if(games.length==2) {
                    unityGameId = games[0];
                    unityPlacementId = games[1];
                    // initialize and its listener are only registered when the placement is not
                    // already ready. A ready placement is shown at once.
                    if (UnityAds.isReady(unityPlacementId))
                        UnityAds.show(currentActivity, unityPlacementId);
                    else
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            // initialize's final argument passes the "pour" flag as Unity's
                            // test-mode switch.
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The listener fires for each placement that becomes ready, so it
                                // shows only when the ready one is the current show-on-load
                                // placement, read from the static field at callback time.
                                if (placementId.equals(unityPlacementId))
                                    UnityAds.show(currentActivity, unityPlacementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // A completed or errored playback increments the "shepherd"
                                // counts; a skipped one changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The day stamp is taken at finish time, so a playback ending
                                    // after local midnight counts toward the new day.
                                    String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + (placementId.equals(unityLoadPlacementId) ? loadPlacement : lastPlacement);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0)); //increment day for placement

                                    String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                            + prefs.getString("nerves", empty);
                                    editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // Repeats the COMPLETED increments exactly, so an errored
                                    // playback is counted like a finished one.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + (placementId.equals(unityLoadPlacementId) ? loadPlacement : lastPlacement);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));

                                    String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                            + prefs.getString("nerves", empty);
                                    editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("pour", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("pour", false));
                }
                else{
                    if(prefs.getBoolean("pour", false)) {
                        Toast.makeText(context, prefs.getString("gonzales", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Catches anything thrown during setup, including the NullPointerException from adType
            // before setAdType; the listener callbacks run later and are outside this try.
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return;
    }
    /**
     * Preloads an interstitial without showing it, for isAdReady and startAdFlow to use later, and
     * records the placement in loadPlacement for crediting interactions. Each network's object is
     * replaced on every call, and only the Facebook branch destroys the old one first. A malformed
     * Unity key leaves the load ids empty without any toast.
     */
    public static void loadAd(String adKey, Activity activity, final String placemente) {
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            AdManager.unusedValue = unusedValue;
            loadPlacement = placemente;
            placement = placemente;
            loadCount++;
            if (adType.equals(admobType)) {
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadAndShowAd, failures on this path go to Log.e under the
                        // "AdManager" tag.
                        Log.e("AdManager", errorCode + errorSuffix);
                        if(prefs.getBoolean("pour", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Credits the leave-application event to loadPlacement, the placement of
                        // the latest preload, in both "shepherd" counts.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + loadPlacement;
                        editor.putLong(key, 1 + prefs.getLong(key, 0)); //increment day for placement

                        String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                + prefs.getString("nerves", empty);
                        editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // The previous preloaded Facebook ad is destroyed before its reference is
                // replaced.
                if (facebookAd != null)
                    facebookAd.destroy();
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adKey);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("AdManager", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("pour", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing is shown on load; isAdReady later asks facebookAd.isAdLoaded()
                    // instead.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + loadPlacement;
                        editor.putLong(key, 1 + prefs.getLong(key, 0)); //increment day for placement

                        String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                                + prefs.getString("nerves", empty);
                        editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                String[] games = adKey.split("#");
                // Cleared first, so a key without exactly one '#' leaves both load ids empty and
                // isAdReady then queries an empty placement id.
                unityLoadGameId=""; unityLoadPlacementId="";
                if(games.length==2) {
                    unityLoadGameId = games[0];
                    unityLoadPlacementId = games[1];
                    // Initializes only when the placement is not yet ready; this listener's ready
                    // callback does nothing, leaving the show to showAd.
                    if (!UnityAds.isReady(unityLoadPlacementId))
                        UnityAds.initialize(currentActivity, unityLoadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The preloaded placement is credited to loadPlacement, any other
                                    // to lastPlacement.
                                    String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + (placementId.equals(unityLoadPlacementId) ? loadPlacement : lastPlacement);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0)); // increment day for placement

                                    String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) +
                                            prefs.getString("nerves", empty);
                                    editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // As in loadAndShowAd, an ERROR finish is counted like a
                                    // completion.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + (placementId.equals(unityLoadPlacementId) ? loadPlacement : lastPlacement);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0)); //increment day for placement

                                    String keyAll = "shepherd" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) +
                                            prefs.getString("nerves", empty);
                                    editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); //increment day for all category
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("pour", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("pour", false));
                }
            } else {
                // Reached for an adType matching no network, whereas in loadAndShowAd the same
                // toast reports a malformed Unity key.
                if(prefs.getBoolean("pour", false)) {
                    Toast.makeText(context, context.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE).getString("gonzales", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Exceptions are printed and logged with errorSuffix, then optionally toasted; nothing
            // is rethrown.
            System.out.println(ex.getMessage());
            Log.e("AdManager", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return;
    }

    /**
     * Answers whether the preloaded ad can be shown to this activity: false when no activity has
     * loaded yet, when the caller's class differs from the loading activity's, or when loadCount
     * is 0; otherwise the network's own loaded flag decides. Only the preloaded objects from
     * loadAd are checked, never the show-on-load ones.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("abdulbaari", activity.MODE_PRIVATE);
        // Class names are compared rather than instances, so a new instance of the same activity
        // class still passes.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if(loadCount==0) {
                return false;
            }
            else {
                if(adType.equals(admobType)){
                    if(admobAd==null)
                        return false;
                    else{
                        return admobAd.isLoaded();
                    }
                }else if(adType.equals(facebookType)) {
                    if(facebookAd==null)
                        return false;
                    else
                        return facebookAd.isAdLoaded();
                }else if(adType.equals(unityType)) {
                    // Side effect: clears the show-on-load Unity ids, which showAd uses when
                    // fromAdLoaded is true.
                    unityGameId=""; unityPlacementId="";
                    return UnityAds.isReady(unityLoadPlacementId);
                }
                else{
                    if(prefs.getBoolean("pour", false)) {
                        Toast.makeText(appContext, prefs.getString("gonzales", empty), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("AdManager", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Also reached after a caught exception.
        return false;
    }

    /**
     * Releases ads for the current network: AdMob references are set to null with no other call,
     * Facebook ads are destroyed while their fields keep pointing at them, and the Unity branch
     * does nothing. Nothing happens while adType is null.
     */
    public static void releaseAds(Activity activity) {
        try {
            if(adType != null) {
                if (adType.equals(admobType)) {
                    if (admobAd != null)
                        admobAd = null;
                    if (admobShowAd != null)
                        admobShowAd = null;
                } else if (adType.equals(facebookType)) {
                    if (facebookAd != null)
                        facebookAd.destroy();
                    if (facebookShowAd != null)
                        facebookShowAd.destroy();
                } else if (adType.equals(unityType)) {

                } else {
                    if(prefs.getBoolean("pour", false)) {
                        Toast.makeText(activity, prefs.getString("gonzales", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("AdManager", ex.getMessage());
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Chooses which ad showAd uses: false, set by startAdFlow, means the preloaded objects from
     * loadAd; true, set by showAdThenStart, means the show-on-load objects from loadAndShowAd. It
     * must stay unchanged between a nightmare launch and handleResult, since the show happens only
     * then.
     */
    private static boolean fromAdLoaded = false;
    /**
     * Starts showing the preloaded ad for placement request in activity result. It counts today's
     * show under "dukes" for request and for the "nerves" total, then shows at once when sunshine
     * is 0, or otherwise starts the nightmare activity with sunshine and the "mist" value, so the
     * ad appears only when handleResult later sees RESULT_OK.
     */
    public static void startAdFlow(Activity result, final long sunshine, String request) {
        prefs = result.getSharedPreferences("abdulbaari", result.MODE_PRIVATE);
        fromAdLoaded=false;
        try {
            resultActivity = result;
            appContext=resultActivity.getApplicationContext();
            // Refuses with the "inspector" toast when the calling activity's class differs from
            // the preloading one, recording no count; if nothing was ever loaded, currentActivity
            // is null and the resulting exception is caught below.
            if(!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if(prefs.getBoolean("pour", false)) {
                    Toast.makeText(appContext, prefs.getString("inspector", empty), Toast.LENGTH_LONG).show();
                }
                    return;
            }

            adKey=request;
            SharedPreferences.Editor editor=prefs.edit();

            String key = "dukes" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator,empty) + request;
            editor.putLong(key, 1 + prefs.getLong(key, 0));    /*increment day for placement*/

            String keyAll = "dukes" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                    + prefs.getString("nerves", empty);
            editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); // all day

            // Both increments are applied before any show is attempted, so a show that later fails
            // or is refused is still counted.
            editor.apply();
            prefs = result.getSharedPreferences("abdulbaari", result.MODE_PRIVATE);

            if(sunshine!=0) {
                Intent intent = new Intent(appContext, nightmare.class);
                intent.putExtra("sunshine", sunshine);
                intent.putExtra("mist", prefs.getString("mist", empty));
                // Launched from resultActivity with requestCode, so the result returns to that
                // activity's onActivityResult.
                resultActivity.startActivityForResult(intent, requestCode);
            }else
                showAd();
        } catch (Exception ex) {
            Log.e("AdManager", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counterpart of startAdFlow for the show-on-load path, reached when an AdMob ad from
     * loadAndShowAd loads. It sets fromAdLoaded, counts the show the same way and launches from
     * currentActivity using context; it skips startAdFlow's activity class check and sets neither
     * resultActivity nor appContext.
     */
    public static void showAdThenStart(Activity result, final long sunshine, String request) {
        prefs = result.getSharedPreferences("abdulbaari", result.MODE_PRIVATE);
        fromAdLoaded = true;
        try {
            adKey=request;
            SharedPreferences.Editor editor=prefs.edit();

            String key = "dukes" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator,empty) + request;
            editor.putLong(key, 1 + prefs.getLong(key, 0)); /*increment day for placement*/

            String keyAll = "dukes" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)
                    + prefs.getString("nerves", empty);
            editor.putLong(keyAll, 1 + prefs.getLong(keyAll, 0)); // all day

            editor.apply();
            prefs = result.getSharedPreferences("abdulbaari", result.MODE_PRIVATE);

            //end of increment
            if(sunshine!=0) {
                // Before the nightmare launch the "nigam" value is copied into "saroj"; showAd
                // later overwrites "saroj" with the "inequality" value just before showing.
                prefs.edit().putString("saroj", prefs.getString("nigam", empty)).apply();
                Intent intent = new Intent(context, nightmare.class);
                intent.putExtra("sunshine", sunshine);
                intent.putExtra("mist", prefs.getString("mist", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            }else
                showAd();
        } catch (Exception ex) {
            Log.e("AdManager", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the pending ad only for this class's requestCode with RESULT_OK; any other result
     * leaves it unshown. The parameter shadows the static field, hence the AdManager qualifier,
     * and RESULT_OK is a static constant, so reading it through resultActivity works even while
     * that field is null.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == AdManager.requestCode && resultCode == resultActivity.RESULT_OK){
            showAd();
        }
    }

    /**
     * Shows the ad chosen by adType and fromAdLoaded, first storing the "inequality" preference
     * under "saroj". AdMob and Facebook objects are skipped silently when null, while Unity calls
     * show without checking readiness. It reads the shared prefs field, so an earlier method must
     * have fetched it.
     */
    static void showAd() {
        try {
            String addNgs = prefs.getString("inequality", empty);
            if (adType.equals(admobType)) {
                if (fromAdLoaded) {
                    if (admobShowAd != null) {
                        prefs.edit().putString("saroj", addNgs).apply();
                        admobShowAd.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("saroj", addNgs).apply();
                        admobAd.show();
                    }
                }
            }else if(adType.equals(facebookType)) {
                if(fromAdLoaded) {
                    if (facebookShowAd != null) {
                        prefs.edit().putString("saroj", addNgs).apply();
                        facebookShowAd.show();
                    }
                }
                else{
                    if (facebookAd != null) {
                        prefs.edit().putString("saroj", addNgs).apply();
                        facebookAd.show();
                    }
                }
            } else if(adType.equals(unityType)) {
                if(fromAdLoaded) {
                    prefs.edit().putString("saroj", addNgs).apply();
                    // The Unity ids are read from the static fields at show time, so a loadAd or
                    // loadAndShowAd in between changes which placement appears.
                    UnityAds.show(currentActivity, unityPlacementId);
                }else{
                    prefs.edit().putString("saroj", addNgs).apply();
                    UnityAds.show(currentActivity, unityLoadPlacementId);
                }
            }else{
                if(prefs.getBoolean("pour", false)) {
                    Toast.makeText(appContext, prefs.getString("gonzales", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Logged without errorSuffix, unlike most other catch blocks in this class.
            Log.e("AdManager", ex.getMessage());
            if(prefs.getBoolean("pour", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
