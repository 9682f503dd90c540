/*
 * Runs the shriyans activity under Robolectric. One test checks its texts, the store intents
 * raised by its steiner and shachin links, its share menu, and that a numbered click finishes it.
 * The other checks that it records one ad under the moreapps key.
 */
package com.branelor.love.red.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class ShriyansTest extends AppTest {
    @Test
    public void titlesStoreLinksShareMenuAndClose() {
        launch();
        // This package id comes back in the market link that the shachin click must send to
        // com.android.vending.
        storeApp("com.example.pocketgarden");
        shriyans apps = open(shriyans.class, null).get();
        assertEquals("More apps", text(apps, R.id.condom));
        assertEquals("Sky Notes", text(apps, R.id.sarat));
        assertEquals("Brick Puzzle", text(apps, R.id.downstairs));
        assertEquals("Open", text(apps, R.id.farid));

        apps.findViewById(R.id.steiner).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skynotes", next(apps).getDataString());
        apps.findViewById(R.id.shachin).performClick();
        Intent store = next(apps);
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.pocketgarden", store.getDataString());

        // clickMenuItem on the shadow runs the activity's options-item handling, and the text it
        // shares must be this app's own store page.
        shadowOf(apps).clickMenuItem(R.id.action_share);
        Intent share = next(apps);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.branelor.love.red.wallpapers", share.getStringExtra(Intent.EXTRA_TEXT));

        apps.findViewById(R.id.numbered).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void itShowsItsAd() {
        launchWith(config("", "", "", "", RULE));
        shriyans apps = open(shriyans.class, null).get();
        assertEquals(1, AdManager.getDukesCount(apps, "moreapps"));
        assertEquals("moreapps", AdManager.adKey);
    }
}
