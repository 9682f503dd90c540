/*
 * Exercises selected, the prompt behold opens after a set or save: its texts and buttons, which
 * follow the henry and cache preferences, its own ad and the preloaded later ad, the rate button's
 * targets, and whether it finishes when resumed. Each test launches behold first so the app's
 * settings are in place, then opens selected with or without behold's intent.
 */
package com.branelor.love.red.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SelectedTest extends AppTest {
    /**
     * Differs from RULE only in its placement, so the later ad can be told apart.
     */
    static final String LATER = "5,0,5,0,1,101,admob,unit-4";

    selected prompt() {
        // With a null intent the prompt gets no extras from behold.
        return open(selected.class, null).get();
    }

    @Test
    public void afterASetItShowsTheMessageTheRatingFormAndBothButtons() {
        behold screen = launch();
        screen.findViewById(R.id.suppl).performClick();
        // Opened with the intent behold started after the set.
        selected prompt = open(selected.class, next(screen)).get();
        assertEquals("All done", text(prompt, R.id.scout));
        assertEquals("Wallpaper set", text(prompt, R.id.violet));
        assertEquals("Enjoying the wallpapers? Rate the app", text(prompt, R.id.wyconda));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.medical).getVisibility());
        assertEquals("Rate", text(prompt, R.id.yesterday));
        assertEquals("Later", text(prompt, R.id.obscure));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.obscure).getVisibility());
    }

    @Test
    public void singleButtonAfterSeveralSetsAndNoRatingFormOnceRated() {
        launch();
        // henry 3 gives one centred button, and opening the prompt sets highlight to 1.
        prefs.edit().putLong("henry", 3).apply();
        selected prompt = prompt();
        assertEquals(View.GONE, prompt.findViewById(R.id.obscure).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prompt.findViewById(R.id.yesterday).getLayoutParams();
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, prefs.getLong("highlight", 0));

        // cache 1 hides the rating form and brings back the second button.
        prefs.edit().putLong("cache", 1).apply();
        prompt = prompt();
        assertEquals("Thank you", text(prompt, R.id.wyconda));
        assertEquals(View.GONE, prompt.findViewById(R.id.medical).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.obscure).getVisibility());
    }

    @Test
    public void itShowsItsAdAndPreloadsTheLaterOne() {
        // Only the prompt and later rules are set: the prompt ad is shown on open and the later
        // one preloaded.
        launchWith(config("", "", RULE, LATER, ""));
        selected prompt = prompt();
        assertEquals(1, AdManager.getDukesCount(prompt, "prompt"));
        assertEquals("Thank you", text(prompt, R.id.wyconda));
        assertEquals("later", AdManager.loadPlacement);
        assertTrue(AdManager.isAdReady(prompt));
    }

    @Test
    public void yesOpensThisAppsStorePageOnTheWebOrInTheStoreAppThenMoreApps() {
        launch();
        selected prompt = prompt();
        // Without a store app the rate button opens the web page and sets cache to 1; with cache
        // at 1 the next click opens shriyans.
        prompt.findViewById(R.id.yesterday).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.branelor.love.red.wallpapers", next(prompt).getDataString());
        assertEquals(1, prefs.getLong("cache", 0));
        prompt.findViewById(R.id.yesterday).performClick();
        assertEquals(shriyans.class.getName(), next(prompt).getComponent().getClassName());

        prefs.edit().putLong("cache", 0).apply();
        // Once a store app answers the market link, the same click opens it by component.
        storeApp(app.getPackageName());
        prompt = prompt();
        prompt.findViewById(R.id.yesterday).performClick();
        Intent store = next(prompt);
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=com.branelor.love.red.wallpapers", store.getDataString());
    }

    @Test
    public void yesOpensTheDeveloperPageWhenTheConfigNamesIt() {
        AdConfig developer = config("", "", "", "", "");
        // nadu Developer makes the button, with cache already 1, open the market link in a new
        // task and set saroj to store.
        developer.nadu = "Developer";
        launchWith(developer);
        prefs.edit().putLong("cache", 1).apply();
        selected prompt = prompt();
        prompt.findViewById(R.id.yesterday).performClick();
        Intent page = next(prompt);
        assertEquals("market://details?id=com.branelor.love.red.wallpapers", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("store", prefs.getString("saroj", ""));
    }

    @Test
    public void maybeShowsTheLaterAdWhenReadyElseFinishesAndDoneFinishes() {
        launchWith(config("", "", "", LATER, ""));
        selected prompt = prompt();
        // The first click shows the preloaded later ad; with it spent, the second click finishes.
        prompt.findViewById(R.id.obscure).performClick();
        assertEquals("later", AdManager.adKey);
        assertEquals(1, AdManager.getDukesCount(prompt, "later"));
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.obscure).performClick();
        assertTrue("no ad is ready now", prompt.isFinishing());

        prompt = prompt();
        // tatya finishes at once.
        prompt.findViewById(R.id.tatya).performClick();
        assertTrue(prompt.isFinishing());
    }

    boolean finishesOnReturnWith(String marker) {
        ActivityController<selected> controller = open(selected.class, null);
        // The marker is written after the open, so only the resume sees it; the resume then writes
        // prompt back.
        prefs.edit().putString("saroj", marker).apply();
        controller.pause().resume();
        assertEquals("prompt", prefs.getString("saroj", ""));
        return controller.get().isFinishing();
    }

    @Test
    public void onReturnTheMarkerDecidesWhetherItStays() {
        launch();
        // With adKey prompt an advert marker is the prompt's own ad; with adKey later it counts as
        // another's and the prompt finishes.
        AdManager.adKey = "prompt";
        assertFalse("countdown", finishesOnReturnWith("countdown"));
        assertFalse("its own", finishesOnReturnWith("prompt"));
        assertFalse("its own ad", finishesOnReturnWith("advert"));
        AdManager.adKey = "later";
        assertTrue("another's ad", finishesOnReturnWith("advert"));
        assertTrue("the store", finishesOnReturnWith("store"));
    }
}
