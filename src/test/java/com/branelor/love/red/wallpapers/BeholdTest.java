/*
 * Exercises behold, the launcher screen: first-run settings and counters, the gallery preview, the
 * set, save and share buttons, the remote-config sync with its cached copy, and the launch and
 * gallery ads. Each test launches behold through AppTest's helpers and then reads what it left
 * behind in the preference file, the shadowed WallpaperManager and content resolver, the started
 * activities or the realtime database.
 */
package com.branelor.love.red.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

public class BeholdTest extends AppTest {
    /**
     * Opaque ARGB values expected at the top-left pixel of the first and third wallpapers.
     */
    static final int ROSE = 0xFFE91E63, SCARLET = 0xFFFF2400;

    int previewColour(behold screen) {
        // The preview is read as a BitmapDrawable, so any other drawable type would fail the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.sarbanes)).getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    AdConfig cached() {
        // Gson gives null for the empty default, so calling cached() before any config is stored
        // would throw on field access.
        return new Gson().fromJson(prefs.getString("adipex", ""), AdConfig.class);
    }

    @Test
    public void launchDecodesSettingsResetsCountersCachesDefaultsAndShowsGallery() {
        // Seeds three counters to see which survive a launch: henry and countless are reset, while
        // dispute keeps 9.
        prefs.edit().putLong("henry", 4).putLong("countless", 2).putLong("dispute", 9).apply();
        behold screen = launch();

        assertEquals("100", prefs.getString("lucas", ""));
        assertEquals("Wallpaper set", prefs.getString("ferris", ""));
        assertEquals(0, prefs.getLong("henry", -1));
        assertEquals(0, prefs.getLong("countless", -1));
        assertEquals(9, prefs.getLong("dispute", -1));
        // Without Play services no record is taken, so slavery and the cached config hold the
        // defaults.
        assertEquals(100, prefs.getLong("slavery", 0));
        assertEquals(100, cached().pulling);
        assertEquals("release", cached().drake);
        Gallery gallery = screen.findViewById(R.id.plains);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(ROSE, previewColour(screen));
    }

    @Test
    public void selectingAWallpaperLoadsItsPreview() {
        behold screen = launch();
        Gallery gallery = screen.findViewById(R.id.plains);
        // The selection is laid out and the looper idled before the preview is read.
        gallery.setSelection(2);
        gallery.layout(0, 0, 480, 200);
        idle();
        assertEquals(SCARLET, previewColour(screen));
    }

    @Test
    public void setWallpaperCountsAndOpensThePrompt() {
        behold screen = launch();
        screen.findViewById(R.id.suppl).performClick();

        // The shadow keeps the bitmap that behold set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(ROSE, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs.getLong("henry", 0));
        assertEquals(1, prefs.getLong("dispute", 0));
        assertEquals("Wallpaper set", prefs.getString("hazardous", ""));
        assertEquals(selected.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenCopiesToDownloadsAndRegistersIt() {
        behold screen = launch();
        // Without the storage permission the click only asks for it, so no file exists yet.
        screen.findViewById(R.id.podcasts).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_rose.png");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved.exists());
        // The permission request is recorded as a started activity; taking it here leaves selected
        // as the next one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with the request code behold used.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});

        assertTrue(saved.length() > 0);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // The first insert on the content resolver registers the file with its path and an image
        // type.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString("_data"));
        assertEquals("image/*", values.getAsString("mime_type"));
        assertEquals("Saved to Download/wallpaper_rose.png", prefs.getString("hazardous", ""));
        assertEquals(1, prefs.getLong("countless", 0));
        assertEquals(selected.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The second save, with the permission already granted, must leave a file of the same
        // size.
        long size = saved.length();
        screen.findViewById(R.id.podcasts).performClick();
        assertEquals("a second save replaces the file", size, saved.length());
    }

    @Test
    public void shareSendsAFileProviderUriInAChooser() {
        // Granted before launch so sharing needs no permission round.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        behold screen = launch();
        screen.findViewById(R.id.involved).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.branelor.love.red.wallpapers", uri.getAuthority());
        // The read-grant flag lets the receiving app open the cached file behind the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(new File(screen.getCacheDir(), "images"), "image.png").length() > 0);
    }

    @Test
    public void remoteConfigIsUploadedWhenMissingAndDownloadedWhenItsCountDiffers() {
        // With Play services and an empty database, the first launch uploads its defaults with
        // count 100.
        playServices();
        launch();
        assertEquals(100, stored().singles);
        assertEquals("release", stored().spawn.drake);

        // Count 5 differs from the stored 100, so the next launch downloads the record, caches
        // RULE and shows the launch ad.
        remote(config(RULE, "", "", "", ""), 5);
        launch();
        assertEquals(5, prefs.getLong("slavery", 0));
        assertEquals(RULE, cached().cassidy21);
        assertEquals("launch", AdManager.adKey);
    }

    @Test
    public void remoteCountBranchesAndOfflineLaunches() {
        AdConfig debug = config("", "", "", "", "");
        debug.drake = "debug";
        AdConfig release = config("", "", "", "", "");
        // Starts with a cached debug config and slavery 100, equal to the lucas setting; pour
        // turns true wherever the config that took effect has drake debug.
        prefs.edit().putString("adipex", new Gson().toJson(debug)).putLong("slavery", 100).apply();
        launch();
        assertTrue("without Play services, a cache at lucas is applied", prefs.getBoolean("pour", false));
        playServices();
        // Count 999 with slavery at 100 keeps the cache, so the debug copy stays.
        remote(release, 999);
        launch();
        assertTrue("999 with a cache at lucas applies the cache", prefs.getBoolean("pour", false));
        assertEquals("debug", cached().drake);

        // Trace: 5 differs from 100, so release is downloaded; then an equal 5 keeps the cached
        // release even though the record now says debug.
        remote(release, 5);
        launch();
        assertFalse("another count downloads the record", prefs.getBoolean("pour", true));
        assertEquals(5, prefs.getLong("slavery", 0));
        remote(debug, 5);
        launch();
        assertFalse("an equal count applies the cache", prefs.getBoolean("pour", true));
        assertEquals("release", cached().drake);
        // 999 with slavery at 5 downloads the debug record and stores 999.
        remote(debug, 999);
        launch();
        assertTrue("999 with a cache below lucas downloads", prefs.getBoolean("pour", false));
        assertEquals(999, prefs.getLong("slavery", 0));

        // This launch downloads again, since 5 differs from 999, leaving slavery 5 before going
        // offline.
        remote(debug, 5);
        launch();
        // A null active network makes the next launch run offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        assertFalse("offline, a cache below lucas is not applied", prefs.getBoolean("pour", true));
    }

    @Test
    public void launchShowsTheInterstitialAndPreloadsTheGalleryAd() {
        // Both rules use admob; the launch rule is shown and the gallery rule preloaded.
        behold screen = launchWith(config(RULE, "5,0,5,0,1,101,admob,unit-2", "", "", ""));
        assertEquals("launch", AdManager.adKey);
        assertEquals(1, AdManager.getDukesCount(screen, "launch"));
        assertEquals("advert", prefs.getString("saroj", ""));
        assertEquals("gallery", AdManager.loadPlacement);
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void galleryScrollShowsThePreloadedAdThenResumeReloadsAndDestroyReleasesIt() {
        playServices();
        remote(config("", RULE, "", "", ""), 5);
        ActivityController<behold> controller = open(behold.class, null);
        behold screen = controller.get();
        Gallery gallery = screen.findViewById(R.id.plains);
        Adapter adapter = gallery.getAdapter();
        // With the counters zeroed, 15 views leave the ad ready, and the 16th view below shows it.
        screen.viewCount = 0;
        screen.calledCount = 0;
        for (int view = 0; view < 15; view++) {
            adapter.getView(view % 3, null, gallery);
        }
        assertTrue(AdManager.isAdReady(screen));
        adapter.getView(0, null, gallery);
        assertEquals("gallery", AdManager.adKey);
        assertFalse("the ad is spent", AdManager.isAdReady(screen));

        // Resuming reloads the gallery ad; destroy releases it so none is ready.
        controller.pause().resume();
        idle();
        assertTrue(AdManager.isAdReady(screen));
        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(screen));
    }

    @Test
    public void gutsRollAndDebugTagKeepTheLaunchAdOff() {
        AdConfig never = config(RULE, "", "", "", "");
        // With pulling at 0, guts is stored as false and no launch ad follows.
        never.pulling = 0;
        launchWith(never);
        assertFalse(prefs.getBoolean("guts", true));
        AdConfig debug = config(RULE, "", "", "", "");
        debug.drake = "debug";
        // Count 6 downloads the debug rule: guts now passes, yet the debug tag keeps adKey null.
        remote(debug, 6);
        launch();
        assertTrue(prefs.getBoolean("guts", false));
        assertTrue(prefs.getBoolean("pour", false));
        assertEquals(null, AdManager.adKey);
    }
}
