/*
 * Builds a screen whose texts, link targets and ad settings all come from one SharedPreferences
 * file, so the layout shows whatever other code stored there. onCreate reads stored strings into
 * fields and labels, then wires each image view to openStorePage with its own stored suffix. After
 * the views are set up, a JSON ad config is parsed, and an ad is loaded and shown if the AdManager
 * counters and two stored flags allow it. The options menu shares a stored prefix plus the package
 * name, and activity results are passed on to AdManager.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class shriyans extends Activity {

    /**
     * Opened in onCreate; the click listeners read from it again at tap time, so a value changed
     * after onCreate is used on the next tap.
     */
    SharedPreferences shipments;
    /**
     * Filled in onCreate, each empty when its key is absent; dave and whoroscope are URI prefixes
     * in openStorePage, comics is the package name matched there, and whoroscope and mcgraw also
     * form the share intent.
     */
    String adsl, abidjan, dave, whoroscope, disks, tapasendra, comics, mcgraw, uncommon, shallow;
    SharedPreferences.Editor sandwich;

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs; it just closes the activity.
     */
    public void exits(View v) {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competent);


        // This button closes the activity the same way exits does.
        Button helpbtn = (Button) findViewById(R.id.numbered);
        helpbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        shipments = getSharedPreferences("abdulbaari", 0);
        // Every lookup below uses this as its default, so a missing key gives a blank label rather
        // than null.
        shallow = "";
        adsl = shipments.getString("adsl", shallow);
        abidjan = shipments.getString("anshuman", shallow);
        dave = shipments.getString("dave", shallow);
        whoroscope = shipments.getString("humane", shallow);
        disks = shipments.getString("facial", shallow);
        tapasendra = shipments.getString("tapasendra", shallow);
        comics = shipments.getString("comics", shallow);
        mcgraw = shipments.getString("mcgraw", shallow);
        uncommon = shipments.getString("uncommon", shallow);
        // Copies the value read from "adsl" into "saroj"; apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        getSharedPreferences("abdulbaari", 0).edit().putString("saroj", adsl).apply();


        // Each section below follows one pattern: a title label from its own key, a button label
        // from the shared key "missing", and an image whose tap reads another key and passes it to
        // openStorePage.
        String tile = shipments.getString("worms", shallow);

        TextView blaktitel = (TextView) findViewById(R.id.condom);
        blaktitel.setText(tile);


        String zbaritxt = shipments.getString("scuba", shallow);
        TextView clinton = (TextView) findViewById(R.id.sarat);
        clinton.setText(zbaritxt);


        ImageView sharbet = (ImageView) findViewById(R.id.steiner);
        String jhp = shipments.getString("missing", shallow);
        TextView heater = (TextView) findViewById(R.id.ilavarasan);
        heater.setText(jhp);
        sharbet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The suffix is read inside the listener, not in onCreate, so the link always uses
                // the current stored value.
                String storringe = shipments.getString("mardi", shallow);
                openStorePage(shriyans.this, storringe);
            }
        });


        String names = shipments.getString("ticker", shallow);
        TextView fagen = (TextView) findViewById(R.id.souvenir);
        fagen.setText(names);


        ImageView nastycama = (ImageView) findViewById(R.id.shachin);
        String wrm = shipments.getString("missing", shallow);
        TextView candy = (TextView) findViewById(R.id.monophonic);
        candy.setText(wrm);
        nastycama.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String storridhammo = shipments.getString("impacts", shallow);
                openStorePage(shriyans.this, storridhammo);
            }
        });


        String vilest = shipments.getString("skating", shallow);
        TextView syrup = (TextView) findViewById(R.id.sapiens);
        syrup.setText(vilest);


        ImageView dryallice = (ImageView) findViewById(R.id.russian);
        String bkbzd = shipments.getString("missing", shallow);
        TextView walnut = (TextView) findViewById(R.id.bother);
        walnut.setText(bkbzd);
        dryallice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String sasank = shipments.getString("extension", shallow);
                openStorePage(shriyans.this, sasank);
            }
        });


        String osbtxt = shipments.getString("relying", shallow);
        TextView flash = (TextView) findViewById(R.id.were);
        flash.setText(osbtxt);


        ImageView tasrung = (ImageView) findViewById(R.id.wrought);
        String osbtng = shipments.getString("missing", shallow);
        TextView bft = (TextView) findViewById(R.id.healing);
        bft.setText(osbtng);
        tasrung.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String osbaardhammo = shipments.getString("upon", shallow);
                openStorePage(shriyans.this, osbaardhammo);
            }
        });


        String naborn = shipments.getString("peoria", shallow);
        TextView priceslash = (TextView) findViewById(R.id.trauma);
        priceslash.setText(naborn);


        ImageView abby = (ImageView) findViewById(R.id.dale);
        String epsbtn = shipments.getString("missing", shallow);
        TextView extensionlis = (TextView) findViewById(R.id.valleys);
        extensionlis.setText(epsbtn);
        abby.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String csbaardhammo = shipments.getString("solutions", shallow);
                openStorePage(shriyans.this, csbaardhammo);
            }
        });


        String neutral = shipments.getString("ministries", shallow);
        TextView clue = (TextView) findViewById(R.id.bridge);
        clue.setText(neutral);


        ImageView przone = (ImageView) findViewById(R.id.jagesh);
        String przbtn = shipments.getString("missing", shallow);
        TextView przetxt = (TextView) findViewById(R.id.date);
        przetxt.setText(przbtn);
        przone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String prsbaardhammo = shipments.getString("read", shallow);
                openStorePage(shriyans.this, prsbaardhammo);
            }
        });


        String lade = shipments.getString("rest", shallow);
        TextView faye = (TextView) findViewById(R.id.fever);
        faye.setText(lade);


        ImageView bloss = (ImageView) findViewById(R.id.pristine);
        String abtnart = shipments.getString("missing", shallow);
        TextView abattxt = (TextView) findViewById(R.id.analyst);
        abattxt.setText(abtnart);
        bloss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String absbaardhammo = shipments.getString("nutrients", shallow);
                openStorePage(shriyans.this, absbaardhammo);
            }
        });


        String fff = shipments.getString("pill", shallow);
        TextView fabk = (TextView) findViewById(R.id.downstairs);
        fabk.setText(fff);


        ImageView tambak = (ImageView) findViewById(R.id.trambak);
        String tbtnart = shipments.getString("missing", shallow);
        TextView faridtxt = (TextView) findViewById(R.id.farid);
        faridtxt.setText(tbtnart);
        tambak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tsbaardhammo = shipments.getString("lawyer", shallow);
                openStorePage(shriyans.this, tsbaardhammo);
            }
        });


        // The root layout's background is set to black in code, over whatever the layout file
        // gives it.
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.mainLL);

        ll.setBackgroundColor(Color.rgb(0,0,0));

        // The "adipex" entry is read as JSON for AdConfig, and buy is used without a null check. A
        // null cassidy41 becomes "" so AdRule always gets a non-null string.
        AdConfig buy = new Gson().fromJson(shipments.getString("adipex", shallow), AdConfig.class);
        // cassidy41 is the only config field used here; it is the rule string passed to the AdRule
        // constructor.
        String blamed = buy.cassidy41;
        if (blamed == null) {
            blamed = "";
        }
        // This runs before the AdRule object is built and before any of the AdManager checks below.
        AdManager.init(shriyans.this);
        // The fields first to eighth of this object supply every limit and argument in the ad
        // checks below.
        AdRule djumoo = new AdRule(blamed);

        // The block below runs only when every condition holds: both AdManager counts for the abidjan
        // value are under the limits read from the AdRule object, the stored "cache" long is 0
        // or less (it is 0 when absent), and "guts" has been stored as true (it is off when
        // absent).
        if ((AdManager.getDukesCount(shriyans.this, abidjan) < djumoo.first) && (AdManager.getShepherdCount(shriyans.this, abidjan) < djumoo.third)) {
            if (shipments.getLong("cache", 0) < 1) {
                if (shipments.getBoolean("guts", false)) {
                    // shouldShow receives the rule's fourth to sixth values; only when it returns
                    // true is the ad type set, and this happens before loadAndShowAd, so the load
                    // uses that type.
                    if (AdManager.shouldShow(shriyans.this, abidjan, djumoo.fourth, djumoo.fifth, djumoo.sixth)) {
                        AdManager.setAdType(djumoo.seventh);
                        AdManager.loadAndShowAd(djumoo.eighth, shriyans.this, djumoo.second, abidjan);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the items from the cartoons menu resource; the superclass result decides whether
        // the menu is shown.
        getMenuInflater().inflate(R.menu.cartoons, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {

            case R.id.action_share:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is whoroscope followed directly by the package name, with no
                // separator; with "x/" and "a.b" it is "x/a.b".
                intent.putExtra(Intent.EXTRA_TEXT, whoroscope + getPackageName());
                // The MIME type comes from the stored mcgraw value.
                intent.setType(mcgraw);
                // Started directly, without a chooser intent.
                startActivity(intent);
                return true;
            default:
                // Items other than share go to the default handling.
                return super.onOptionsItemSelected(item);

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


/**
 * Builds a VIEW intent for dave plus the suffix and searches the activities that can handle it for
 * one whose package equals comics; a match is opened directly, otherwise a new VIEW intent with
 * whoroscope as prefix is started. For example, with dave "p:" and suffix "q", the queried URI is
 * "p:q".
 */
public void openStorePage(Context context, String osbtxt)
{
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(dave + osbtxt));
    PackageManager localPackageManager = context.getPackageManager();
    // With flags 0 the query returns all matching activities; an empty list makes the loop end at
    // once and the fallback run.
    List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
    ResolveInfo localObject;

    // Open the link in the preferred app if it can handle it, otherwise fall back to a plain view intent
    loop:
    for (int i = 0;; i++) {
        // The loop header has no condition, so this check and the return on a match are its only
        // exits.
        if (i >= localList.size()) {
            break loop;
        }
        localObject = localList.get(i);
        // The first entry from that package wins; later entries are not checked.
        if (localObject.activityInfo.applicationInfo.packageName.equals(comics)) {
            ActivityInfo localActivityInfo = localObject.activityInfo;
            ComponentName localComponentName = new ComponentName(localActivityInfo.applicationInfo.packageName, localActivityInfo.name);
            // These flags start the target in a new task, bring an existing task forward if
            // needed, and clear activities above it.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Setting the component makes the intent explicit, so only that activity receives it.
            localIntent.setComponent(localComponentName);
            context.startActivity(localIntent);
            return;
        }
    }
    // The fallback uses whoroscope rather than dave as the prefix, so its URI can differ from the
    // one queried above.
    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(whoroscope+osbtxt)));
}


    /**
     * The framework calls this with the result of an activity started for a result; super is not
     * called here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to AdManager.handleResult, whatever the request code.
        AdManager.handleResult(requestCode, resultCode, data);
    }
}
