/*
 * Drives AdManager through behold's gallery, the nightmare countdown and selected, reading its day
 * counters, its static adKey and the saroj preference after each step. Each test starts from
 * AppTest's reset statics and empty database, builds a record with config() and launches behold so
 * the record is taken. The paused main looper is moved on with idle or wait so posted ad work and
 * timers run inside the test.
 */
package com.branelor.love.red.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdManagerTest extends AppTest {
    /** Scrolls behold's gallery to its first ad chance. */
    static void scroll(behold screen) {
        // The counters are zeroed so the loop starts from the gallery's first view; 16 calls is
        // one more than the 15 that BeholdTest shows leave the preloaded ad unshown, so the last
        // call reaches the ad chance.
        Gallery gallery = screen.findViewById(R.id.plains);
        screen.viewCount = 0;
        screen.calledCount = 0;
        for (int view = 0; view < 16; view++) {
            // Positions cycle 0, 1, 2 because the gallery holds three wallpapers, and no view is
            // passed in for reuse.
            gallery.getAdapter().getView(view % 3, null, gallery);
        }
    }

    void wait(int millis) {
        // Advances the main looper's clock by millis and runs what falls due, so the countdown
        // ends without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startAdFlowCountsTheShowRunsTheCountdownAndHandleResultShowsTheAdOnOk() {
        // The gallery rule's second field, 1500, is what comes back as the countdown's sunshine
        // extra.
        behold screen = launchWith(config("", "5,1500,5,0,1,101,admob,unit-2", "", "", ""));
        scroll(screen);
        assertEquals(1, AdManager.getDukesCount(screen, "gallery"));
        assertEquals(1, AdManager.getDukesCount(screen, "all"));
        assertEquals("gallery", AdManager.adKey);
        ShadowActivity.IntentForResult countdown = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(nightmare.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(1500, countdown.intent.getLongExtra("sunshine", 0));
        assertEquals("Your ad starts in a moment", countdown.intent.getStringExtra("mist"));
        assertEquals(7, countdown.requestCode);

        nightmare timer = open(nightmare.class, countdown.intent).get();
        wait(1500);
        // A cancelled result must leave the ad ready; only the result that nightmare itself set,
        // handed back next, shows it.
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertTrue("not shown on another result", AdManager.isAdReady(screen));
        shadowOf(screen).receiveResult(countdown.intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertFalse("shown, the ad is spent", AdManager.isAdReady(screen));
        assertEquals("advert", prefs.getString("saroj", ""));
    }

    @Test
    public void nightmareShowsItsTextAndReturnsOkAfterItsTime() {
        launch();
        // sunshine is put as a long because getLongExtra ignores an int extra and would return its
        // default.
        Intent intent = new Intent(app, nightmare.class).putExtra("sunshine", 1000L).putExtra("mist", "Soon");
        nightmare timer = open(nightmare.class, intent).get();
        // The first child of the root layout under android.R.id.content holds the text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) timer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Soon", ((android.widget.TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("countdown", prefs.getString("saroj", ""));
        assertFalse(timer.isFinishing());
        wait(1000);
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
        assertTrue(shadowOf(timer).getResultIntent().hasExtra("countdown"));
    }

    @Test
    public void audienceNetworkAndUnityRulesShowTheLaunchAdAndTheGalleryAd() {
        behold screen = launchWith(config("5,0,5,0,1,101,facebook,fb-1", "5,0,5,0,1,101,facebook,fb-2", "", "", ""));
        assertTrue(ShadowLog.getLogsForTag("AudienceNetwork").stream().anyMatch(log -> log.msg.equals("show fb-1")));
        assertTrue(AdManager.isAdReady(screen));
        scroll(screen);
        assertFalse(AdManager.isAdReady(screen));
        assertEquals("advert", prefs.getString("saroj", ""));

        // Count 6 differs from the stored 5, so the next launch downloads the unity record; the
        // logged show names only the part after '#'.
        remote(config("5,0,5,0,1,101,unity,game#video", "5,0,5,0,1,101,unity,game#rewarded", "", "", ""), 6);
        screen = launch();
        assertEquals(1, AdManager.getShepherdCount(screen, "launch"));
        assertEquals(1, AdManager.getShepherdCount(screen, "all"));
        assertTrue(AdManager.isAdReady(screen));
        scroll(screen);
        // One gallery show from the facebook launch and one from the unity launch make 2 for the
        // day.
        assertEquals("one show a network", 2, AdManager.getDukesCount(screen, "gallery"));
        assertEquals(2, AdManager.getShepherdCount(screen, "all"));
        launch();
        // The third launch adds a second show of the video placement, one for each unity launch.
        assertEquals("a ready placement shows at once", 2,
                ShadowLog.getLogsForTag("UnityAds").stream().filter(log -> log.msg.equals("show video")).count());
    }

    @Test
    public void shouldShowNeedsMinLoadsEverySkipRateAndARegionalRollUnderItsMax() {
        behold screen = launch();
        // Fixing regionalp at 50 makes the roll pass against a max of 51 and fail against a max of
        // 50.
        prefs.edit().putLong("regionalp", 50).apply();
        StringBuilder shown = new StringBuilder();
        for (int load = 1; load <= 9; load++) {
            shown.append(AdManager.shouldShow(screen, "p", 2L, 3L, 51L) ? 'y' : '.');
        }
        // Traced over nine calls with 2 and 3, only the third, sixth and ninth show.
        assertEquals("..y..y..y", shown.toString());
        assertFalse(AdManager.shouldShow(screen, "p", 0L, 1L, 50L));
        // darkp counts every call for key p, shown or not: nine in the loop plus the one above
        // make 10.
        assertEquals(10, prefs.getLong("darkp", 0));
    }

    @Test
    public void dayCountersKeepToTodayAndCapTheShows() {
        // java.sql.Date prints yyyy-mm-dd, so dropping the dashes gives the day stamp used in the
        // dukes key.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        prefs.edit().putLong("dukes" + yesterday + "launch", 9).apply();
        behold screen = launchWith(config("1,0,5,0,1,101,admob,unit-1", "", "", "", ""));
        // Yesterday's 9 is not read, so today's count starts over at 1.
        assertEquals(1, AdManager.getDukesCount(screen, "launch"));
        // The rule's first field is 1, and adKey is cleared so the next launch can be seen to show
        // nothing.
        AdManager.adKey = null;
        launch();
        assertEquals("a day's first show is its last", null, AdManager.adKey);
    }

    @Test
    public void withPourOnAdErrorsUnknownNetworksAndOtherScreensAreToasted() {
        AdConfig debug = config("", "", "", "", "");
        // drake debug is what makes these errors surface as toasts.
        debug.drake = "debug";
        behold screen = launchWith(debug);
        AdManager.setAdType("admob");
        AdManager.loadAndShowAd("", screen, 0L, "launch");
        idle();
        assertEquals("1 - ad error", ShadowToast.getTextOfLatestToast());
        AdManager.setAdType("facebook");
        AdManager.loadAd("", screen, "gallery");
        idle();
        assertEquals("Invalid placement id", ShadowToast.getTextOfLatestToast());
        AdManager.setAdType("banana");
        AdManager.loadAd("key", screen, "gallery");
        idle();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Starting the later flow from a selected screen at this point is refused with a toast.
        AdManager.startAdFlow(open(selected.class, null).get(), 0, "later");
        idle();
        assertEquals("This ad belongs to another screen", ShadowToast.getTextOfLatestToast());
    }
}
