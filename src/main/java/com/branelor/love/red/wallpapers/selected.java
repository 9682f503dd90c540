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

/**
 * Prompt screen with two choice buttons and a done button. Texts, layout and where each button
 * leads come from "abdulbaari" preferences and the "adipex" JSON config.
 */
public class selected extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The first onResume follows onCreate directly. Only later ones, returning from another
		// screen, run the checks there.
		resumes = 0;

		jc = new AdConfig();
		prefs = getSharedPreferences("abdulbaari", 0);
		deposited = prefs.getString("delivering", "");
		nams = prefs.getString("obituary", "");
		jiaqin = prefs.getString("sadhan", "");
		boots = prefs.getString("nigam", "");

		melanoma = prefs.getString("inequality", "");
		corners = prefs.getString("minimize", "");

		fluidsAdId = prefs.getString("nerves", "");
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
		
		 // Both "bees" and its fallback "neural" must hold an integer string, or onCreate throws.
		 takvim = Integer.parseInt(prefs.getString("bees", soulful));

		// "saroj" starts as deposited. onResume treats that value as a reason to stay open.
		getSharedPreferences("abdulbaari", 0).edit().putString("saroj", deposited).apply();

		// Requires "adipex" to hold an AdConfig JSON object, because jc is dereferenced below.
		jc = new Gson().fromJson(prefs.getString("adipex", ""),
				AdConfig.class);

		uh = prefs.getLong("henry", 0);
		uj = prefs.getLong("countless", 0);
		avenida = prefs.getLong("dispute", 0);
		reason_ = prefs.getLong("bible", 0);
		vanamali = prefs.getLong("nabhomani", 0);
		nor = prefs.getLong("cache", 0);
		quintet = prefs.getLong("highlight", 0);

		setContentView(R.layout.peanuts);

		yes = (Button) findViewById(R.id.yesterday);
		yes.setText(prefs.getString("vihaan", ""));

		maybe = (Button) findViewById(R.id.obscure);
		maybe.setText(prefs.getString("hampton", ""));

		yes.setOnClickListener(new yesListener(this));
		maybe.setOnClickListener(new obscureListener(this));

		Button done = (Button) findViewById(R.id.tatya);
		RatingBar rb = (RatingBar) findViewById(R.id.medical);
		rb.setVisibility(View.GONE);

		done.setOnClickListener(new finishListener(this));

		// A missing cassidy31 becomes "", which AdRule turns into all-zero thresholds.
		if (jc.cassidy31 == null)
		{
			jc.cassidy31 = "";
		}

		AdManager.init(this);
		johari = new AdRule(jc.cassidy31);
		boolean speedy = AdManager.getDukesCount(this, nams) < johari.first
				&& AdManager.getShepherdCount(this, nams) < johari.third
				&& prefs.getLong("cache", 0) < 1
				&& prefs.getBoolean("guts", false)
				&& AdManager.shouldShow(this, nams, johari.fourth, johari.fifth,
						johari.sixth);

		// The rating form needs all four conditions: getDukesCount 0 for fluidsAdId, speedy false, "cache"
		// below 1 and "highlight" below 5. Otherwise the "soil" text is shown.
		if ((AdManager.getDukesCount(this, fluidsAdId)) == 0
				&& !speedy
				&& nor < 1
				&& quintet < 5)
		{
			((TextView) findViewById(R.id.wyconda)).setText(prefs.getString(
					"deeptendu", ""));
			rb.setVisibility(View.VISIBLE);

			jc = new Gson().fromJson(prefs.getString("adipex", ""),
					AdConfig.class);

			if (jc.cassidy32 == null)
			{
				jc.cassidy32 = "";
			}
			new AdRule(jc.cassidy32);

			// && binds tighter than ||. This reads (A && uh+uj > beanie && mutations equals
			// givens) || (avenida+reason_ > 15 && uh+uj > 1). So avenida+reason_ = 16 with uh+uj =
			// 2 qualifies on its own.
			if (((!prefs.getBoolean("guts", false) || (AdManager
					.getDukesCount(this, fluidsAdId)) == 0)
					&& (uh + uj) > jc.beanie && jc.mutations
							.equals(givens)) || (avenida + reason_) > 15
					&& (uh + uj) > 1)
			{
				Button b = (Button) findViewById(R.id.obscure);
				b.setVisibility(View.GONE);
				b = (Button) findViewById(R.id.yesterday);
				android.widget.RelativeLayout.LayoutParams paramz = (RelativeLayout.LayoutParams) b
						.getLayoutParams();

				// 0 removes the right-alignment and -1 (TRUE) centres yes, once it is the only
				// choice button.
				paramz.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				paramz.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				b.setLayoutParams(paramz);

				editor = prefs.edit();
				// Each single-button showing adds to "highlight". At 5 the rating form stops
				// appearing.
				editor.putLong("highlight", prefs.getLong("highlight", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("abdulbaari", 0);

				quintet++;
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

		// speedy was computed before the rating branch changed jc and johari, so it reflects
		// cassidy31.
		if(speedy)
		{
			AdManager.setAdType(johari.seventh);
			AdManager.loadAndShowAd(johari.eighth, this, johari.second,
					nams);
		}

		if (jc.cassidy32 == null)
		{
			jc.cassidy32 = "";
		}
		
		// From here on, cassidy32 governs the jiaqin checks, as it does in onResume and the maybe
		// button.
		johari = new AdRule(jc.cassidy32);

		if (AdManager.getDukesCount(this, jiaqin) < johari.first
				&& AdManager.getShepherdCount(this, jiaqin) < johari.third
				&& prefs.getLong("cache", 0) < 1
				&& prefs.getBoolean("guts", false))
		{
			AdManager.setAdType(johari.seventh);
			AdManager.loadAd(johari.eighth, this, jiaqin);
		}
	}

	@Override
	protected void onDestroy()
	{
		getSharedPreferences("abdulbaari", 0).edit().putString("saroj", deposited).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On return, "saroj" tells which flow ran. Matching boots or deposited stays open.
		// Matching melanoma stays only when AdManager.adKey equals nams. Anything else, including
		// adKey equal to jiaqin, finishes.
		resumes++;

		if (resumes > 1)
		{
			boolean stop = false;
			if (resumes > 1)
			{
				if (getSharedPreferences("abdulbaari", 0).getString(
						"saroj", "").equals(boots))
				{
					stop = true;
				}
				else if (getSharedPreferences("abdulbaari", 0).getString(
						"saroj", "").equals(melanoma))
				{
					if (!AdManager.adKey.equals(nams))
					{
						if (AdManager.adKey.equals(jiaqin))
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
						"saroj", "").equals(deposited))
				{
					stop = true;

				}

			}

			if (stop)
			{
				jc = new Gson().fromJson(prefs.getString("adipex", ""),
						AdConfig.class);

				if (jc.cassidy32 == null)
				{
					jc.cassidy32 = "";
				}
				AdRule stan = new AdRule(jc.cassidy32);

				if (AdManager.getDukesCount(this, jiaqin) < stan.first
						&& AdManager.getShepherdCount(this, jiaqin) < stan.third
						&& (prefs.getLong("cache", 0) < 1)
						&& prefs.getBoolean("guts", false))
				{
					if (AdManager.isAdReady(this))
					{
						if (AdManager.loadPlacement.equals(jiaqin))
						{
						}
						else
						{
							AdManager.releaseAds(this);
							AdManager.setAdType(stan.seventh);
							AdManager.loadAd(stan.eighth, this,
									jiaqin);
						}
					}
					else
					{
						AdManager.setAdType(stan.seventh);
						AdManager.loadAd(stan.eighth, this, jiaqin);
					}

				}

			}

			if (!stop)
			{
				
				// Both outcomes reset "saroj" to deposited, so each return is judged from the same
				// baseline.
				getSharedPreferences("abdulbaari", 0).edit().putString("saroj", deposited).apply();
				finish();
			}
			else
			{

				getSharedPreferences("abdulbaari", 0).edit().putString("saroj", deposited).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent)
	{
		AdManager.handleResult(requestCode, resultCode, imageReturnedIntent);

	}

	private AdConfig jc;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	long resumes;

	private AdRule johari;

	private Button yes;
	private Button maybe;

	String consent, boots, melanoma, corners, deposited, faraham;

	String comics;
	String ressler;

	String joyria;
	String seckel;

	String soulful;
	String mfs;
	String hilmus;
	String poetry;
	
	String nams;
	String jiaqin;
	
	int takvim;

	String davina;
	String givens;

	long uj;
	long uh;

	long vanamali;
	long avenida;
	long reason_;
	long nor;
	long quintet;

	String reason;
	
	String mespom;
	String thx;
	String varick;
	/**
	 * Opens davina+appName in the package named by "comics" when it handles that URI. Otherwise it
	 * opens fallbackUrl+appName with any handler, which throws ActivityNotFoundException if there
	 * is none.
	 */
	public void elevated(Context context, String appName)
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
                // NEW_TASK lets the launch work from a non-activity context.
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
	private String fluidsAdId;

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
			ama = new AdRule(jc.cassidy32);

			if (AdManager.getDukesCount(activity, jiaqin) < ama.first
					&& AdManager.getShepherdCount(activity,
							jiaqin) < ama.third
					&& prefs.getLong("cache", 0) < 1
					&& prefs.getBoolean("guts", false)
					&& AdManager.shouldShow(activity, jiaqin, ama.fourth,
							ama.fifth, ama.sixth))
			{
				if (AdManager.isAdReady(activity))
				{
					AdManager.startAdFlow(activity,
							ama.second, jiaqin);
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

	AdRule ama;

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
		 * This initializer runs when the listener is built in onCreate, so clicks see the config
		 * as it was then.
		 */
		AdConfig jackpotConfig = new Gson().fromJson(prefs.getString("adipex", ""),
				AdConfig.class);

		yesListener(selected activity)
		{
		    this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			// After one successful launch, nor and "cache" rise. The nor < 1 test then fails for
			// this and every later screen.
			if (
					(AdManager.getDukesCount(activity, fluidsAdId)) == 0
						&& activity.nor < 1
						&& activity.quintet < 5)
			{
				try
				{
					elevated(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("cache",
							1 + activity.prefs.getLong("cache", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("abdulbaari",0);

					activity.nor++;
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					activity.finish();
				}
			}
			else
			{
				// This reads (even uh+uj && nadu equals reason) || nadu equals mespom. With uh+uj
				// = 3, a match on mespom still opens goToMyApp.
				if ((activity.uh + activity.uj) % 2 == 0
						&& (jackpotConfig.nadu.toLowerCase()).equals(reason) || (jackpotConfig.nadu.toLowerCase()).equals(mespom))
				{

					final Intent goToMyApp = new Intent(Intent.ACTION_VIEW, Uri.parse(seckel +
							 activity.prefs.getString("youths", "")));
					// takvim is applied as raw intent flag bits.
					goToMyApp.addFlags(takvim);
					try
					{
						// Setting "saroj" to corners makes onResume finish on return, unless
						// corners equals boots, melanoma or deposited.
						getSharedPreferences("abdulbaari", 0).edit().putString("saroj", corners).apply();
					
						activity.startActivity(goToMyApp);
					}
					catch (android.content.ActivityNotFoundException anfe)
					{
						activity.finish();
					}
				}
				else
				{
					Intent myIntent = new Intent(activity, shriyans.class);
					activity.startActivity(myIntent);
				}
			}
		}
	}
}
