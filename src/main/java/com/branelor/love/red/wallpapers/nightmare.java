/*
 * Shows one centred white line of text from the "mist" extra on a full screen and, when the
 * "sunshine" extra is a positive millisecond count, returns RESULT_OK and closes after that delay.
 * Before drawing, it copies "nigam" into "saroj". selected.onResume reads that value as
 * countdownMarker and stays open for it.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class nightmare extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();
		// Without extras, or without "sunshine", the delay is 0 and no timer starts.
		if (extras == null)
		{
			finalTime = 0;
			message = "";
		}
		else
		{
			finalTime = extras.getLong("sunshine");
			 message = extras.getString("mist");
		}

		prefs = getSharedPreferences("abdulbaari", 0);

		resultKey = prefs.getString("mcdowell", "");

		prefs.edit().putString("saroj", prefs.getString("nigam", "")).apply();

		// Window features must be requested before the setContentView call below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		RelativeLayout layout = new RelativeLayout(this);
		TextView tv = new TextView(this);
		
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		tv.setText(message);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		tv.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams lp2;
		lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(tv, lp2);
		
		setContentView(layout);

		if(finalTime > 0)
		{
			// The interval equals the total, so only onFinish matters: finalTime 3000 finishes the
			// screen about three seconds after start.
			timer = new CountDownTimer(finalTime, finalTime)
			{
	
				public void onTick(long millisUntilFinished)
				{
				}
	
				public void onFinish()
				{
					Intent returnIntent = new Intent();
					// The extra's key comes from "mcdowell", and its value is always empty.
					returnIntent.putExtra(resultKey, "");
					setResult(RESULT_OK, returnIntent);

					finish();
				}
			}.start();
		}
	}

	long finalTime;
	String message;
	Bundle extras;
	
	SharedPreferences prefs;
	String resultKey;
	CountDownTimer timer;
	
	@Override
	protected void onDestroy()
	{
	    // timer is null when finalTime was 0 or less.
	    if (timer != null)
	        timer.cancel();
	    super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
