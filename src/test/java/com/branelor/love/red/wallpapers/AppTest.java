/*
 * Gives every app test a fresh start and shared helpers. Before each test, newProcess resets the
 * static fields of AdManager and UnityAds by reflection, clears the configs node of the realtime
 * database, makes AsyncTask work run inline and opens the app's preference file. Helpers then open
 * activities and drain the main looper, install fake Play services or a store app, and write or
 * read the config record that behold syncs with.
 */
package com.branelor.love.red.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Each test starts as a new process of the app would: Robolectric keeps static state between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A rule every AdRule check accepts, for the admob network and placement unit-1.
     */
    static final String RULE = "5,0,5,0,1,101,admob,unit-1";
    Application app;
    SharedPreferences prefs;

    @Before
    public void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Instance fields and synthetic fields are left alone.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                // A final static field cannot be reassigned, so it is cast to a Collection and
                // emptied; a final field of any other type makes the cast throw and the setup
                // fail.
                if (Modifier.isFinal(field.getModifiers())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (field.getType().isPrimitive()) {
                    // Widening lets the boxed 0 fill int, long, float and double fields alike.
                    field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0);
                } else {
                    field.set(null, null);
                }
            }
        }
        // Removing the whole configs node means behold finds no record and uploads its defaults,
        // as BeholdTest's remote test expects.
        FirebaseDatabase.getInstance().getReference("configs").setValue(null);
        // AsyncTasks run on the calling thread as soon as they are executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("abdulbaari", 0);
    }

    void idle() {
        // Runs everything queued on the paused main looper that is due now, without moving its
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible; the idle
        // then runs work those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    behold launch() {
        return open(behold.class, null).get();
    }

    void playServices() {
        // An installed com.google.android.gms package is what launchWith relies on for behold to
        // take the remote record.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Installs a store app that opens market links to this app id. */
    void storeApp(String appId) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Only a VIEW of this market link is made to resolve to the store's Details activity.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
    }

    Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The defaults that behold uploads, with the given ad rule lines. */
    static AdConfig config(String launch, String gallery, String prompt, String later, String moreApps) {
        AdConfig config = new AdConfig();
        config.pulling = 100;
        config.thereof = 10;
        config.modules = 20;
        config.beanie = 2;
        config.mutations = "rate";
        config.nadu = "moreapps";
        config.drake = "release";
        config.cassidy21 = launch;
        config.cassidy22 = gallery;
        config.cassidy31 = prompt;
        config.cassidy32 = later;
        config.cassidy41 = moreApps;
        return config;
    }

    /** Puts a record in the realtime database, where behold reads its remote config. */
    static void remote(AdConfig config, long singles) {
        AdRecord record = new AdRecord();
        record.spawn = config;
        record.singles = singles;
        // singles is the count that BeholdTest compares with the slavery preference.
        FirebaseDatabase.getInstance().getReference("configs/wallpapers").setValue(record);
    }

    /** What the realtime database holds where behold keeps its remote config. */
    AdRecord stored() {
        // A one-element array lets the anonymous listener hand back its value; idle delivers the
        // callback before the return, and the result is null when nothing is stored.
        AdRecord[] record = new AdRecord[1];
        FirebaseDatabase.getInstance().getReference("configs/wallpapers").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot.getValue(AdRecord.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return record[0];
    }

    /** Launches behold with Play services, so that it takes this record as its config. */
    behold launchWith(AdConfig config) {
        playServices();
        // Count 5 lets behold treat the record as new and download it, as the remote-config tests
        // show.
        remote(config, 5);
        return launch();
    }
}
