/*
 * Shows a prompt screen whose texts, labels and thresholds come from the "abdulbaari" preferences
 * and from the AdConfig JSON stored under "adipex". onCreate uses AdRule(cassidy31) to decide on
 * an ad at showPlacement and whether to offer the rating form. It then switches to
 * AdRule(cassidy32) to preload an ad at laterPlacement. The "saroj" preference is the state shared
 * with other screens: flows that leave may set it, and onResume reads it on every return after the
 * first to choose between preloading again and finishing. The persisted counters "cache" and
 * "highlight" limit how often the store prompt appears across launches.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class selected extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The onResume that directly follows onCreate makes this 1 and is skipped. Only later
		// resumes, after returning from another screen, run the "saroj" check.
		resumes = 0;

		jc = new AdConfig();
		prefs = getSharedPreferences("abdulbaari", 0);
		promptMarker = prefs.getString("delivering", "");
		showPlacement = prefs.getString("obituary", "");
		laterPlacement = prefs.getString("sadhan", "");
		countdownMarker = prefs.getString("nigam", "");

		adMarker = prefs.getString("inequality", "");
		myAppMarker = prefs.getString("minimize", "");

		aggregateKey = prefs.getString("nerves", "");
		reason = prefs.getString("exhibited", "");
		mespom = prefs.getString("cunningham", "");
			
		comics = prefs.getString("comics", "");

		 faraham = "";
		
		hilmus = prefs.getString("judging", "");
		poetry = prefs.getString("deadly", "");
		mfs = prefs.getString("consoles", "");
		consent = prefs.getString("encoding", "");
		varick = prefs.getString("abhiraj", "");
		ressler =prefs.getString("cages", "");
		thx = prefs.getString("dumped", "");
		davina = prefs.getString("dave", "");
		fallbackUrl = prefs.getString("humane", "");
		seckel = prefs.getString("facial", "");
		joyria = prefs.getString("tapasendra", "");
		soulful = prefs.getString("neural", "");
		givens = prefs.getString("blazer", "");
		
		 // The result is passed to addFlags on goToMyApp. "bees" falls back to the text in
		 // soulful, and if neither is a decimal integer, parseInt throws NumberFormatException and
		 // onCreate fails.
		 takvim = Integer.parseInt(prefs.getString("bees", soulful));

		// "saroj" starts as promptMarker. onResume treats that value as a reason to stay open.
		getSharedPreferences("abdulbaari", 0).edit().putString("saroj", promptMarker).apply();

		// Requires "adipex" to hold an AdConfig JSON object, because jc is dereferenced below.
		jc = new Gson().fromJson(prefs.getString("adipex", ""),
				AdConfig.class);

		// These are snapshots taken at creation. The rating branch and yesListener raise
		// singleButtonShows and storeOpens in memory along with the stored values, so later checks
		// on this same screen see the change.
		launchSets = prefs.getLong("henry", 0);
		launchSaves = prefs.getLong("countless", 0);
		totalSets = prefs.getLong("dispute", 0);
		totalSaves = prefs.getLong("bible", 0);
		launches = prefs.getLong("nabhomani", 0);
		storeOpens = prefs.getLong("cache", 0);
		singleButtonShows = prefs.getLong("highlight", 0);

		setContentView(R.layout.peanuts);

		yes = (Button) findViewById(R.id.yesterday);
		yes.setText(prefs.getString("vihaan", ""));

		maybe = (Button) findViewById(R.id.obscure);
		maybe.setText(prefs.getString("hampton", ""));

		yes.setOnClickListener(new yesListener(this));
		maybe.setOnClickListener(new obscureListener(this));

		Button done = (Button) findViewById(R.id.tatya);
		RatingBar rb = (RatingBar) findViewById(R.id.medical);
		// Hidden by default. It becomes visible only inside the rating branch below.
		rb.setVisibility(View.GONE);

		done.setOnClickListener(new finishListener(this));

		// A missing cassidy31 becomes "", which AdRule turns into all-zero thresholds.
		if (jc.cassidy31 == null)
		{
			jc.cassidy31 = "";
		}

		AdManager.init(this);
		rule = new AdRule(jc.cassidy31);
		// With &&, shouldShow is evaluated only when the four earlier tests pass. Example:
		// rule.first 3 and a getDukesCount of 3 stops at the first test.
		boolean showPromptAd = AdManager.getDukesCount(this, showPlacement) < rule.first
				&& AdManager.getShepherdCount(this, showPlacement) < rule.third
				&& prefs.getLong("cache", 0) < 1
				&& prefs.getBoolean("guts", false)
				&& AdManager.shouldShow(this, showPlacement, rule.fourth, rule.fifth,
						rule.sixth);

		// The rating form needs all four conditions: getDukesCount 0 for aggregateKey, showPromptAd
		// false, "cache" below 1 and "highlight" below 5. Otherwise the "soil" text is shown.
		if ((AdManager.getDukesCount(this, aggregateKey)) == 0
				&& !showPromptAd
				&& storeOpens < 1
				&& singleButtonShows < 5)
		{
			((TextView) findViewById(R.id.wyconda)).setText(prefs.getString(
					"deeptendu", ""));
			rb.setVisibility(View.VISIBLE);

			// Re-parsed from "adipex", so the cassidy31 default set above belongs to a discarded
			// object; cassidy32 is what counts from here on.
			jc = new Gson().fromJson(prefs.getString("adipex", ""),
					AdConfig.class);

			if (jc.cassidy32 == null)
			{
				jc.cassidy32 = "";
			}
			new AdRule(jc.cassidy32);

			// && binds tighter than ||. This reads (A && launchSets+launchSaves > beanie && mutations
			// equals givens) || (totalSets+totalSaves > 15 && launchSets+launchSaves > 1). So
			// totalSets+totalSaves = 16 with launchSets+launchSaves = 2 qualifies on its own.
			if (((!prefs.getBoolean("guts", false) || (AdManager
					.getDukesCount(this, aggregateKey)) == 0)
					&& (launchSets + launchSaves) > jc.beanie && jc.mutations
							.equals(givens)) || (totalSets + totalSaves) > 15
					&& (launchSets + launchSaves) > 1)
			{
				// Hides the maybe button and centres yes. Passing 0 to addRule clears
				// ALIGN_PARENT_RIGHT, so CENTER_IN_PARENT takes effect.
				Button b = (Button) findViewById(R.id.obscure);
				b.setVisibility(View.GONE);
				b = (Button) findViewById(R.id.yesterday);
				android.widget.RelativeLayout.LayoutParams paramz = (RelativeLayout.LayoutParams) b
						.getLayoutParams();

				paramz.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				paramz.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				b.setLayoutParams(paramz);

				// Example: a stored "highlight" of 4 becomes 5. The next onCreate then reads
				// singleButtonShows as 5, fails the < 5 test, and no longer offers the rating
				// form.
				editor = prefs.edit();
				editor.putLong("highlight", prefs.getLong("highlight", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("abdulbaari", 0);

				singleButtonShows++;
			}
		}
		else
		{
			((TextView) findViewById(R.id.wyconda)).setText(prefs.getString(
					"soil", ""));
		}

		((TextView) findViewById(R.id.scout)).setText(prefs.getString(
				"podcast", ""));
		((TextView) findViewById(R.id.violet)).setText(prefs.getString(
				"hazardous", ""));

		// showPromptAd was computed before the rating branch changed jc and rule, so it reflects
		// cassidy31.
		if(showPromptAd)
		{
			AdManager.setAdType(rule.seventh);
			AdManager.loadAndShowAd(rule.eighth, this, rule.second,
					showPlacement);
		}

		if (jc.cassidy32 == null)
		{
			jc.cassidy32 = "";
		}
		
		// From here on, cassidy32 governs the laterPlacement checks, as it does in onResume and the maybe
		// button.
		rule = new AdRule(jc.cassidy32);

		// These are the same checks as showPromptAd, but for laterPlacement and without
		// shouldShow.
		if (AdManager.getDukesCount(this, laterPlacement) < rule.first
				&& AdManager.getShepherdCount(this, laterPlacement) < rule.third
				&& prefs.getLong("cache", 0) < 1
				&& prefs.getBoolean("guts", false))
		{
			AdManager.setAdType(rule.seventh);
			// This only loads. The maybe button later calls startAdFlow for laterPlacement, and
			// only when isAdReady is true.
			AdManager.loadAd(rule.eighth, this, laterPlacement);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Leaves "saroj" at promptMarker, the value onCreate also writes, so no flow's marker
		// outlives this screen.
		getSharedPreferences("abdulbaari", 0).edit().putString("saroj", promptMarker).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On return, "saroj" tells which flow ran. Matching countdownMarker or promptMarker stays
		// open. Matching adMarker stays only when AdManager.adKey equals showPlacement. Anything
		// else, including adKey equal to laterPlacement, finishes.
		resumes++;

		if (resumes > 1)
		{
			boolean stop = false;
			if (resumes > 1)
			{
				if (getSharedPreferences("abdulbaari", 0).getString(
						"saroj", "").equals(countdownMarker))
				{
					stop = true;
				}
				else if (getSharedPreferences("abdulbaari", 0).getString(
						"saroj", "").equals(adMarker))
				{
					if (!AdManager.adKey.equals(showPlacement))
					{
						if (AdManager.adKey.equals(laterPlacement))
						{
						}
						else
						{
							stop = false;
						}
					}
					else
					{
						stop = true;
					}
				}
				else if (getSharedPreferences("abdulbaari", 0).getString(
						"saroj", "").equals(promptMarker))
				{
					stop = true;

				}

			}

			// While staying, keeps an ad queued for laterPlacement. A ready ad for another
			// placement is released and replaced, a ready ad already for laterPlacement is kept,
			// and with none ready a new one is loaded.
			if (stop)
			{
				jc = new Gson().fromJson(prefs.getString("adipex", ""),
						AdConfig.class);

				if (jc.cassidy32 == null)
				{
					jc.cassidy32 = "";
				}
				AdRule preloadRule = new AdRule(jc.cassidy32);

				if (AdManager.getDukesCount(this, laterPlacement) < preloadRule.first
						&& AdManager.getShepherdCount(this, laterPlacement) < preloadRule.third
						&& (prefs.getLong("cache", 0) < 1)
						&& prefs.getBoolean("guts", false))
				{
					if (AdManager.isAdReady(this))
					{
						if (AdManager.loadPlacement.equals(laterPlacement))
						{
						}
						else
						{
							AdManager.releaseAds(this);
							AdManager.setAdType(preloadRule.seventh);
							AdManager.loadAd(preloadRule.eighth, this,
									laterPlacement);
						}
					}
					else
					{
						AdManager.setAdType(preloadRule.seventh);
						AdManager.loadAd(preloadRule.eighth, this, laterPlacement);
					}

				}

			}

			if (!stop)
			{
				
				// Both outcomes reset "saroj" to promptMarker, so each return is judged from the same
				// baseline.
				getSharedPreferences("abdulbaari", 0).edit().putString("saroj", promptMarker).apply();
				finish();
			}
			else
			{

				getSharedPreferences("abdulbaari", 0).edit().putString("saroj", promptMarker).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent)
	{
		// Passes every result unchanged to AdManager.handleResult. This screen does no handling of
		// its own.
		AdManager.handleResult(requestCode, resultCode, imageReturnedIntent);

	}

	private AdConfig jc;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Counts onResume calls since the last onCreate.
	 */
	long resumes;

	private AdRule rule;

	private Button yes;
	private Button maybe;

	String consent, countdownMarker, adMarker, myAppMarker, promptMarker, faraham;

	String comics;
	String ressler;

	String joyria;
	String seckel;

	String soulful;
	String mfs;
	String hilmus;
	String poetry;
	
	String showPlacement;
	String laterPlacement;
	
	int takvim;

	String davina;
	String givens;

	long launchSaves;
	long launchSets;

	long launches;
	long totalSets;
	long totalSaves;
	long storeOpens;
	long singleButtonShows;

	String reason;
	
	String mespom;
	String thx;
	String varick;
	/**
	 * Builds a VIEW intent from davina + appName and searches the activities that can handle it
	 * for one whose package equals comics. On a match, the intent is pinned to that component and
	 * started. Otherwise a second VIEW intent from fallbackUrl + appName is started. If that has
	 * no handler, ActivityNotFoundException reaches the caller, and yesListener catches it.
	 */
	public void openStorePage(Context context, String appName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(davina + appName));
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
        boolean playStoreFound = false;
        for (ResolveInfo info : resInfos)
        {
            if ( info.activityInfo.applicationInfo.packageName.equals(comics))
            {
                ActivityInfo activity = info.activityInfo;
                
                ComponentName name = new ComponentName(activity.applicationInfo.packageName,activity.name);
                // These flags open the target in its own task rather than above this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                playStoreFound = true;
                break;
            }
        }
        
        if (!playStoreFound) 
        {
           intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl + appName));
           context.startActivity(intent);
        }
	}

	private InterstitialAd interstitialAd;

	private String fallbackUrl;
	private String aggregateKey;

	/**
	 * Inner class, so it reads and writes the enclosing screen's jc, prefs and maybeRule directly.
	 * activity is that same screen, passed in by onCreate.
	 */
	class obscureListener implements View.OnClickListener
	{
	    private final selected activity;
	    
		obscureListener(selected activity)
		{
		    this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			jc = new Gson().fromJson(prefs.getString(
					"adipex", ""), AdConfig.class);

			if (jc.cassidy32 == null)
			{
				jc.cassidy32 = "";
			}

			// The maybe button finishes unless every cassidy32 threshold passes and shouldShow holds.
			// Even then it only proceeds when AdManager.isAdReady is true.
			maybeRule = new AdRule(jc.cassidy32);

			if (AdManager.getDukesCount(activity, laterPlacement) < maybeRule.first
					&& AdManager.getShepherdCount(activity,
							laterPlacement) < maybeRule.third
					&& prefs.getLong("cache", 0) < 1
					&& prefs.getBoolean("guts", false)
					&& AdManager.shouldShow(activity, laterPlacement, maybeRule.fourth,
							maybeRule.fifth, maybeRule.sixth))
			{
				if (AdManager.isAdReady(activity))
				{
					AdManager.startAdFlow(activity,
							maybeRule.second, laterPlacement);
				}
				else
				{
					activity.finish();
				}
			}
			else
			{
				activity.finish();
			}
		}
	}

	AdRule maybeRule;

	class finishListener implements View.OnClickListener
	{
	    private final selected activity;
	    
		finishListener(selected activity)
		{
		    this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.finish();
		}
	}

	class yesListener implements View.OnClickListener
	{
	    private final selected activity;

		/**
		 * Parsed once, when onCreate builds this listener, so clicks read nadu from this copy even
		 * if "adipex" later changes.
		 */
		AdConfig adConfig = new Gson().fromJson(prefs.getString("adipex", ""),
				AdConfig.class);

		yesListener(selected activity)
		{
		    this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			// After one successful launch, storeOpens and "cache" rise. The storeOpens < 1 test then
			// fails for this and every later screen.
			if (
					(AdManager.getDukesCount(activity, aggregateKey)) == 0
						&& activity.storeOpens < 1
						&& activity.singleButtonShows < 5)
			{
				try
				{
					// Uses this app's own package name. If ActivityNotFoundException is thrown,
					// the counter updates below are skipped and the screen finishes.
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					// Once "cache" reaches 1, every "cache" < 1 test in this class fails. The
					// prompt ad, the preloads, the maybe flow and the store prompt then stop on
					// every later launch.
					activity.editor.putLong("cache",
							1 + activity.prefs.getLong("cache", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("abdulbaari",0);

					activity.storeOpens++;
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					activity.finish();
				}
			}
			else
			{
				// This reads (even launchSets+launchSaves && nadu equals reason) || nadu equals mespom.
				// With launchSets+launchSaves = 3, a match on mespom still opens goToMyApp.
				if ((activity.launchSets + activity.launchSaves) % 2 == 0
						&& (adConfig.nadu.toLowerCase()).equals(reason) || (adConfig.nadu.toLowerCase()).equals(mespom))
				{

					// The URI joins seckel with "youths", and takvim from onCreate supplies the
					// flags.
					final Intent goToMyApp = new Intent(Intent.ACTION_VIEW, Uri.parse(seckel +
							 activity.prefs.getString("youths", "")));
					goToMyApp.addFlags(takvim);
					try
					{
						// Setting "saroj" to myAppMarker makes onResume finish on return, unless
						// myAppMarker equals countdownMarker, adMarker or promptMarker.
						getSharedPreferences("abdulbaari", 0).edit().putString("saroj", myAppMarker).apply();
					
						activity.startActivity(goToMyApp);
					}
					catch (android.content.ActivityNotFoundException anfe)
					{
						activity.finish();
					}
				}
				else
				{
					// This path leaves "saroj" unchanged before starting shriyans.
					Intent myIntent = new Intent(activity, shriyans.class);
					activity.startActivity(myIntent);
				}
			}
		}
	}
}
