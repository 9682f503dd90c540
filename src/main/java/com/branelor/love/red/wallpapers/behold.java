/*
 * Shows bundled wallpapers in a Gallery with a large preview, and lets the user set one as the
 * wallpaper, copy it into Downloads, or share it through a FileProvider URI. onCreate first
 * decodes an XOR-hex settings resource into SharedPreferences and reads most string settings from
 * there. It then picks an ad configuration: a Firebase count that matches the locally cached count
 * applies the cache, and otherwise the remote record is fetched and cached before applyConfig
 * runs. Ads are gated by AdRule limits parsed from config strings, AdManager counters and
 * preference flags, and are retriggered by gallery binding (getView) and by onResume. On Android M
 * and later, storage actions go through a permission request, and action_pending remembers which
 * action to replay.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the bundled wallpapers in a gallery and lets the user set, save or share the selected one.
 */
public class behold extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    /**
     * String settings read from preferences in onCreate; this one and several others are appended
     * to a fixed "regional" prefix to name per-id random values.
     */
    String anshuman;
    String without;
    String obituary;
    /**
     * Shared by the share file name and the download file name, so changing it renames both
     * outputs.
     */
    String fileSuffix;
    String middlesex;
    String coated;
    /**
     * Base of the shared cache file name; registerMedia also uses it as the MIME type prefix.
     */
    String fileBase;
    String mediaPrefix;
    /**
     * Cache subdirectory for share copies; shareWallpaper builds this path twice and the two must
     * agree.
     */
    String cacheDirName;
    String jagadishwara;
    String tailSuffix;
    /**
     * Set by saveWallpaperToDownloads and read by onWallpaperSaved to rebuild the saved file name.
     */
    String selectedName;
    String sadhan;
    String formalTag;
    String mimeTypeColumn;
    /**
     * Joins a directory and a file name in both the share path and the download path.
     */
    String pathSeparator;
    String bannerId;
    /**
     * Counts ads triggered from getView; while it is 0, the first-threshold rule applies.
     */
    long calledCount;
    /**
     * Prefix of the Firebase reference; a second stored setting is appended to it in every read
     * and write.
     */
    String databasePath;
    AdConfig config;
    String dataColumn;
    /**
     * Counts onResume calls since onCreate; the first call does nothing extra.
     */
    long resumeCount;
    String interstitialId;
    /**
     * Parsed from preferences with the siblings setting as fallback; it is the default record
     * count and the threshold that decides when the cached config may be used offline.
     */
    long maxCount;
    DatabaseReference singlesRef;
    /**
     * Last parsed config; onResume reads it without parsing again, so it relies on applyConfig,
     * getView or maybeShowAd having set it first.
     */
    AdConfig currentConfig;
    /**
     * Counts getView calls since the last ad trigger; reset to 0 whenever maybeShowAd is called.
     */
    int viewCount = 0;
    /**
     * Random value in 1..fountain, compared against the config's pulling value in applyConfig.
     */
    long randomRoll;
    /**
     * Null until the Firebase count read returns a value.
     */
    Long remoteCount;
    AdRecord remoteRecord;
    AdRecord record;
    String encoding;
    FirebaseDatabase database;
    String resourceType;
    /**
     * Passed as the permission request code; onRequestPermissionsResult does not check it.
     */
    int permissionRequestCode;
    private ImageView previewView;
    private Gallery gallery;
    /**
     * Full-size resource ids. A gallery position indexes imageIds for the thumbnail and rawIds for
     * the full image, so both arrays must resolve the same number of entries in the same order.
     */
    private ArrayList<Integer> rawIds;

    /**
     * The static images in the gallery.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Current preview decode task; cleared when a decode is shown or when the activity is
     * destroyed.
     */
    private PreviewLoader loadTask;
    boolean suppressLoad;
    /**
     * Bitmap shown in previewView; it is recycled when a newer preview replaces it.
     */
    private Bitmap previewBitmap;
    /**
     * Reassigned after each apply, always to the same named preferences file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String shotgun;
    String tribes;
    String delivering;
    /**
     * Action to replay after the permission grant: 1 means save and 2 means share.
     */
    int action_pending;
    String siblings;
    String fireplaces;
    /**
     * Count stored with the cached config; it is 0 when no config JSON is cached.
     */
    Long localCount;
    String blazer;
    /**
     * Set true when the Firebase count read finishes, whether it succeeds or fails.
     */
    boolean dataLoaded;
    /**
     * Upper bound for every random roll and the quality passed to compress; nextInt needs it to be
     * positive.
     */
    int fountain;
    long homecomingLimit;
    String adsl;
    String chooserTitle;
    String dateColumn;
    String inequality;
    String judging;
    String fileExtension;
    String emptyString;
    String nigam;

    /**
     * Order matters here: settings must be decoded into preferences before any field is read, the
     * views need resourceType, and a cached config must exist before applyConfig can parse it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0;
        this.calledCount = 0;

        // loadSettings builds its editor from prefs, so prefs must be set before it runs.
        prefs = getSharedPreferences("abdulbaari", Context.MODE_PRIVATE);
        editor = prefs.edit();
        loadSettings();
        // Each setting falls back to an empty string when the decoded resource did not contain its
        // key.
        emptyString = "";
        siblings = prefs.getString("siblings", emptyString);
        jagadishwara = prefs.getString("neural", emptyString);
        fireplaces = prefs.getString("fireplaces", emptyString);
        shotgun = prefs.getString("shotgun", emptyString);
        tribes = prefs.getString("tribes", emptyString);
        without = prefs.getString("without", emptyString);
        interstitialId = prefs.getString("cranberry", emptyString);
        bannerId = prefs.getString("drought", emptyString);
        delivering = prefs.getString("delivering", emptyString);
        obituary = prefs.getString("obituary", emptyString);
        sadhan = prefs.getString("sadhan", emptyString);
        adsl = prefs.getString("adsl", emptyString);
        anshuman = prefs.getString("anshuman", emptyString);
        middlesex = prefs.getString("middlesex", emptyString);
        databasePath = prefs.getString("wants", emptyString);
        inequality = prefs.getString("inequality", emptyString);
        nigam = prefs.getString("nigam", emptyString);
        formalTag = prefs.getString("yogit", emptyString);
        coated = prefs.getString("coated", emptyString);
        judging = prefs.getString("judging", emptyString);
        fileBase = prefs.getString("deadly", emptyString);
        cacheDirName = prefs.getString("gift", emptyString);
        fileSuffix = prefs.getString("consoles", emptyString);
        mediaPrefix = prefs.getString("uncommon", emptyString);
        encoding = prefs.getString("encoding", emptyString);
        pathSeparator = prefs.getString("abhiraj", emptyString);
        fileExtension = prefs.getString("cages", emptyString);
        tailSuffix = prefs.getString("dumped", emptyString);
        dataColumn = prefs.getString("download", emptyString);
        dateColumn = prefs.getString("speciality", emptyString);
        mimeTypeColumn = prefs.getString("calculated", emptyString);
        jagadishwara = prefs.getString("neural", emptyString);
        blazer = prefs.getString("blazer", emptyString);
        resourceType = prefs.getString("saakaar", emptyString);
        chooserTitle = prefs.getString("cavalry", emptyString);

        // Numeric settings fall back to the siblings string; Long.parseLong throws
        // NumberFormatException when both values are missing or empty, and that would abort
        // onCreate.
        maxCount = Long.parseLong(prefs.getString("lucas", siblings));
        homecomingLimit = Long.parseLong(prefs.getString("homecoming", siblings));

        // fountain is parsed as an int from the same setting that gives maxCount.
        fountain = Integer.parseInt(prefs.getString("lucas", siblings));
        fountain = Integer.parseInt(prefs.getString("lucas", siblings));

        // Looks up this package's own info; a NameNotFoundException is only printed.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;

        // AdManager is initialised before applyConfig or any other path can ask it to load ads.
        AdManager.init(this);
        // nextInt(fountain) gives 0..fountain-1, and the +1 shifts it up; for example, fountain
        // 100 gives a roll from 1 to 100.
        randomRoll = new Random().nextInt(fountain) + 1;
        editor = prefs.edit();
        // Per launch, these writes bump one counter, reset three others to 0, and reset the
        // session flags: "guts" true allows ads and "pour" false hides debug toasts.
        editor.putString("saroj", without);
        editor.putLong("nabhomani", 1 + prefs.getLong("nabhomani", 0));
        editor.putLong("henry", 0);
        editor.putLong("countless", 0);
        editor.putLong("highlight", 0);
        // Each id setting gets its own random value in 1..fountain, stored under "regional" plus
        // that id.
        int rnc = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + shotgun, rnc);
        int rnc1 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + tribes, rnc1);
        int rnc2 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + interstitialId, rnc2);
        int rnc3 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + bannerId, rnc3);
        int rnc4 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + obituary, rnc4);
        int rnc5 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + sadhan, rnc5);
        int rnc6 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + anshuman, rnc6);
        int rnc7 = new Random().nextInt(fountain) + 1;
        editor.putLong("regional" + middlesex, rnc7);
        editor.putBoolean("guts", true);
        editor.putBoolean("pour", false);
        editor.putString("mist", prefs.getString("jews", emptyString));
        editor.apply();
        prefs = getSharedPreferences("abdulbaari", Context.MODE_PRIVATE);

        // setupViews resolves resource names through resourceType, so it must come after the
        // settings are read.
        setupViews();

        // Parses the cached config JSON and its stored count when present; an empty JSON leaves
        // localCount at 0.
        Gson gson = new Gson();
        String json = prefs.getString("adipex", emptyString);

        record = new AdRecord();
        localCount = Long.valueOf(0);
        if (!json.equals(emptyString)) {
            record.spawn = gson.fromJson(json, AdConfig.class);
            localCount = prefs.getLong("slavery", 0);
            record.singles = localCount;
        }

        // A count of 0 means no usable cache, so a default config is cached with maxCount, and
        // localCount is set to match what was stored.
        if (localCount == 0) {
            cacheConfigLocally();
            localCount = maxCount;
        }

        // With a network and Play services, the Firebase count decides which config applies. On
        // every other path, the cached config is applied only when localCount is at least
        // maxCount.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    this.remoteCount = null;
                    this.database = FirebaseDatabase.getInstance();
                    // singlesRef points at the same node as the read below.
                    this.singlesRef = database.getReference(this.databasePath + prefs.getString("tristan", emptyString)).child("singles");

                    this.dataLoaded = false;

                    database.getReference(this.databasePath + prefs.getString("tristan", emptyString)).child("singles").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            dataLoaded = true;

                            // getValue returns null when the count node does not exist yet.
                            remoteCount = dataSnapshot.getValue(Long.class);

                            // With no remote record, the default config is uploaded with maxCount,
                            // and the remote count is then treated as maxCount. On a fresh install
                            // localCount is also maxCount, so the two are equal and the cache is
                            // applied.
                            if (remoteCount == null) {
                                uploadConfig();
                                remoteCount = new Long(maxCount);
                            }

                            // Long.equals compares values; equal counts mean the cache already
                            // matches the remote record, so no second read is made.
                            if (remoteCount.equals(localCount)) {
                                applyConfig();
                            } else if (remoteCount.longValue() == 999L && localCount >= maxCount) {
                                applyConfig();
                            } else {
                                // Any other mismatch fetches the full remote record, caches it and
                                // then applies it.
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a read error, a toast appears only in "pour" mode, and the same
                            // localCount rule as the offline path decides whether the cache is
                            // applied.
                            dataLoaded = true;
                            if (getSharedPreferences("abdulbaari", Context.MODE_PRIVATE).getBoolean("pour", false)) {
                                Toast.makeText(behold.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localCount >= maxCount) {
                                applyConfig();

                            }
                        }

                    });


                } else {
                    // Without Play services, the same fallback as the offline path is used.
                    if (getSharedPreferences("abdulbaari", Context.MODE_PRIVATE).getBoolean("pour", false)) {
                        Toast.makeText(behold.this, "awake", Toast.LENGTH_LONG).show();
                    }

                    if (localCount >= maxCount) {

                        applyConfig();
                    }


                }
            } catch (Exception e) {
                if (getSharedPreferences("abdulbaari", Context.MODE_PRIVATE).getBoolean("pour", false)) {
                    Toast.makeText(behold.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localCount >= maxCount) {
                    applyConfig();
                }
            }
        } else {

            if (localCount >= maxCount) {

                applyConfig();
            }

        }

    }

    /**
     * Asks for external storage write and read permissions; onRequestPermissionsResult receives
     * the answer.
     */
    private void requestStoragePermission()
    {
        //And finally ask for the permission
        String[] PERMISSIONS_STORAGE = {
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_STORAGE,
                permissionRequestCode
        );
    }

    /**
     * Builds the default AdConfig from the stored numeric and string settings, with every rule
     * string empty, and writes a record holding maxCount and that config. setValue replaces
     * whatever is stored at that reference.
     */
    private void uploadConfig() {

        config = new AdConfig();
        // parseLong throws NumberFormatException if the stored value is missing or empty.
        config.pulling = Long.parseLong(prefs.getString("cisco", emptyString));
        config.volunteer = Long.parseLong("0");
        config.thereof = Long.parseLong(prefs.getString("carver", emptyString));
        config.modules = Long.parseLong(prefs.getString("procedures", emptyString));
        config.beanie = Long.parseLong(prefs.getString("figs", emptyString));
        config.mutations = prefs.getString("poland", emptyString);
        config.nadu = prefs.getString("harshavardhan", emptyString);
        config.bitches = prefs.getString("youths", emptyString);
        config.drake = coated;
        config.cassidy11 = emptyString;
        config.cassidy12 = emptyString;
        config.cassidy21 = emptyString;
        config.cassidy22 = emptyString;
        config.cassidy31 = emptyString;
        config.cassidy32 = emptyString;
        config.cassidy41 = emptyString;
        config.cassidy42 = emptyString;

        AdRecord record = new AdRecord();
        record.singles = maxCount;
        record.spawn = config;

        database.getReference(this.databasePath + prefs.getString("tristan", emptyString)).setValue(record);
    }

    /**
     * Builds the same default config as uploadConfig, but stores it locally as JSON with count
     * maxCount. A change to the defaults must be made in both methods.
     */
    private void cacheConfigLocally() {

        config = new AdConfig();
        config.pulling = Long.parseLong(prefs.getString("cisco", emptyString));
        config.volunteer = Long.parseLong("0");
        config.thereof = Long.parseLong(prefs.getString("carver", emptyString));
        config.modules = Long.parseLong(prefs.getString("procedures", emptyString));
        config.beanie = Long.parseLong(prefs.getString("figs", emptyString));
        config.mutations = prefs.getString("poland", emptyString);
        config.nadu = prefs.getString("harshavardhan", emptyString);
        config.bitches = prefs.getString("youths", emptyString);
        config.drake = coated;
        config.cassidy11 = emptyString;
        config.cassidy12 = emptyString;
        config.cassidy21 = emptyString;
        config.cassidy22 = emptyString;
        config.cassidy31 = emptyString;
        config.cassidy32 = emptyString;
        config.cassidy41 = emptyString;
        config.cassidy42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(config);

        editor.putLong("slavery", maxCount);
        editor.putString("adipex", json);
        editor.apply();
        prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);

    }

    /**
     * Reads the whole remote record. A non-null record overwrites the cached JSON and count and is
     * then applied; a null record leaves the cache as it was and applies nothing.
     */
    private void fetchRemoteConfig() {

        DatabaseReference ref = database.getReference(this.databasePath + prefs.getString("tristan", emptyString));

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteRecord = null;

                remoteRecord = dataSnapshot.getValue(AdRecord.class);

                if (remoteRecord != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteRecord.spawn);

                    editor.putString("adipex", json);
                    editor.putLong("slavery", remoteRecord.singles);
                    editor.apply();
                    prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);
                    applyConfig();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the count read, this error toast is shown whether or not "pour" mode is
                // on.
                Toast.makeText(behold.this, "dancing", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Applies the cached config. It first compares randomRoll with pulling: with pulling 30, a
     * roll of 45 clears "guts", and every ad gate below then fails for this session.
     */
    private void applyConfig() {

        String json = prefs.getString("adipex", emptyString);
        Gson gson = new Gson();

        currentConfig =  gson.fromJson(prefs.getString("adipex", emptyString), AdConfig.class);

        if (randomRoll > currentConfig.pulling) {
            editor.putBoolean("guts", false);
            editor.apply();
            prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);
        }

        // When the config tag matches the stored tag, debug toasts are turned on and no ads are
        // loaded.
        if (currentConfig.drake.equals(formalTag)) {
            editor.putBoolean("pour", true);
            editor.apply();
            prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);
        } else {

            // AdRule is built from a string, so a missing rule string is replaced with an empty
            // one.
            if (currentConfig.cassidy21 == null) {
                currentConfig.cassidy21 = "";
            }
            AdRule adsMap = new AdRule(currentConfig.cassidy21);

                // The interstitial path needs all of these: both AdManager counts under the AdRule
                // limits, "cache" below 1, "guts" true, and shouldShow() returning true.
                if (AdManager.getDukesCount(this, interstitialId) < adsMap.first) {
                    if (AdManager.getShepherdCount(this, interstitialId) < adsMap.third) {
                        if (prefs.getLong("cache", 0) < 1) {
                            if (prefs.getBoolean("guts",false)) {
                                if (AdManager.shouldShow(this, interstitialId,adsMap.fourth,adsMap.fifth,adsMap.sixth)) {
                                    AdManager.setAdType(adsMap.seventh);
                                    AdManager.loadAndShowAd(adsMap.eighth, this, adsMap.second, interstitialId);
                                }
                            }
                        }
                    }
                }

                if (currentConfig.cassidy22 == null) {
                    currentConfig.cassidy22 = "";
                }

                // Banner rule string; maybeShowAd and onResume build their AdRule from this same
                // string.
                AdRule adsMap2 = new AdRule(currentConfig.cassidy22);

                // The banner path uses the same gates but skips the shouldShow() check.
                if (AdManager.getDukesCount(this, bannerId) < adsMap2.first) {
                    if (AdManager.getShepherdCount(this, bannerId) < adsMap2.third) {
                        if (prefs.getLong("cache", 0) < 1) {
                            if (prefs.getBoolean("guts",false)) {
                                AdManager.setAdType(adsMap2.seventh);
                                AdManager.loadAd(adsMap2.eighth, this, bannerId);
                            }
                        }
                    }
                }

        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as an update being
     * required, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Only the write permission is checked, although the request asks for read permission as well.
     */
    public boolean hasStoragePermission(){
        return ContextCompat.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Decodes the bundled settings resource and stores its quoted key/value pairs in the preferences.
    private String loadSettings() {
        String result = "";
        BufferedReader bufferedReader = null;
        try {

            try {
                // The char array is sized by available() and filled by a single read, so the whole
                // resource is expected to arrive in one call.
                InputStream inputStream = getResources().openRawResource(R.raw.sanyog);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                //Read text from file
                char[] ch = new char [inputStream.available()];
                bufferedReader.read(ch);

                bufferedReader.close();

                // The decode key is itself the hex output of xorEncode applied to two fixed
                // strings.
                String str = xorDecode(String.valueOf(ch),xorEncode("com.branelor.love.red.wallpapersgoogle","srepapllaw.der.evol.repapllawtraehnekorb.moc"));
                editor = prefs.edit();
                // Lines are split on double quotes; for a line like "a": "b" the parts are empty,
                // a, ": " and b, so index 1 is the key and index 3 is the value. Lines with fewer
                // than four parts are skipped.
                String stkArray[] = str.split("\n");
                for (int i = 0; i < stkArray.length; i++) {
                    String array[] = stkArray[i].split("\"");
                    if (array.length>3) {
                       String key = array[1];
                       String value = array[3];
                       editor.putString(key,value);
                    }
                }

                editor.apply();
                prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);

            } catch (IOException ioEx) {
                Log.e("ContentValues", ioEx.getMessage());
            }
        } finally {
            //Close the file
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ioEx) {
                Log.e("ContentValues", ioEx.getMessage());
            }
        }
        // Always returns an empty string; onCreate relies only on the preferences written above.
        return result;
    }

    private void setupViews() {

        viewCount = 0;
        setContentView(R.layout.blood);
        // imageIds must be filled before the adapter is attached, because getCount reads its size.
        loadResourceIds();
        setContentView(R.layout.blood);
        gallery = (Gallery) findViewById(R.id.plains);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.suppl).setOnClickListener(this);
        findViewById(R.id.podcasts).setOnClickListener(this);
        findViewById(R.id.involved).setOnClickListener(this);

        // PreviewLoader draws the full-size preview into this view.
        previewView = (ImageView) findViewById(R.id.sarbanes);
    }

    // Each pair of hex digits is XORed with the matching key character.
    private static String xorDecode(String string, String key) {

        // The key is doubled until it has at least one character per hex pair; for example, a
        // 10-character input has 5 pairs, so a 3-character key grows to 6.
        StringBuilder builder = new StringBuilder();

        while (key.length() < string.length()/2) {
            key=key+key;
        }
        int i2;
        for (int i = 0; i < string.length(); i = i + 2) {
                // Two hex digits per output character; an odd-length input makes substring throw,
                // and non-hex digits make parseInt throw NumberFormatException.
                i2 = Integer.parseInt(string.substring(i,i+2), 16);
                builder.append(Character.toString((char)((((int) i2) ^ ((int) key.charAt(i/2))))));
        }
            return builder.toString();
    }
    /**
     * XORs each character with the matching key character and writes the result as two lowercase
     * hex digits; for example, 'a' (0x61) XOR 'b' (0x62) gives "03". Output matches what xorDecode
     * reads only when each XOR result fits in one byte.
     */
    private static String xorEncode(String string, String key) {

        String result = "";
        // The key is doubled until it is at least as long as the input, so every index has a key
        // character.
        while (key.length() < string.length()) {
            key=key+key;
        }
        for (int i = 0; i < string.length(); i++) {
            String pair;
            String hex = Integer.toHexString(((int) Integer.valueOf(string.charAt(i))) ^ ((int) Integer.valueOf(key.charAt(i))));
            if (hex.length() < 2) {
                pair = "0" + hex;
            } else {
                pair = hex;
            }
            if (i == 0) {
                result = pair;
            } else {
                result = result + pair;
            }
        }
        return result;
    }

    /**
     * Sets the raw resource at this gallery position as the system wallpaper. On success it
     * reports RESULT_OK and runs onWallpaperSet; an IOException is only logged and nothing else
     * happens.
     */
    private void applyWallpaper(int position) {
        try {
            setWallpaper(getResources().openRawResource(rawIds.get(position)));
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("towers", e.getMessage());
        }
    }

    /**
     * Shows a banner-slot ad that AdManager has already loaded, using the same gates as
     * applyConfig plus shouldShow and isAdReady; it never starts a load itself.
     */
    private void maybeShowAd() {

        currentConfig = new Gson().fromJson(prefs.getString("adipex", emptyString), AdConfig.class);

            if (currentConfig.cassidy22 == null) {
                currentConfig.cassidy22 = "";
            }

            AdRule adsMap = new AdRule(currentConfig.cassidy22);

            if (AdManager.getDukesCount(this, bannerId) < adsMap.first) {
                if (AdManager.getShepherdCount(this, bannerId) < adsMap.third) {
                    if (prefs.getLong("cache", 0) < 1) {
                        if (prefs.getBoolean("guts",false)) {
                            if (AdManager.shouldShow(this, bannerId,adsMap.fourth,adsMap.fifth,adsMap.sixth)) {
                                if (AdManager.isAdReady(this)) {
                                    AdManager.startAdFlow(this, adsMap.second, bannerId);
                                }
                            }
                        }
                    }
                }
            }

    }

    /**
     * Initial capacity 24 is only a sizing hint; the lists grow to fit every resolved name.
     */
    private void loadResourceIds() {
        imageIds = new ArrayList<>(24);
        rawIds = new ArrayList<>(24);
        String packageName = getApplication().getPackageName();
        Resources r = getResources();
        collectResourceIds(r, packageName, R.array.reflective, R.array.employing);
    }

    /**
     * Names from the first array go to rawIds and names from the second go to imageIds. A name
     * that resolves to id 0 is dropped, which shifts every later index in that list.
     */
    private void collectResourceIds(Resources r, String packageName, int rawArray, int jpegArray) {
        String[] extras = r.getStringArray(rawArray);
        for (String extra : extras) {
            int resId = r.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                rawIds.add(resId);
            }
        }
        extras = r.getStringArray(jpegArray);
        for (String extra : extras) {
            int resId = r.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                imageIds.add(resId);
            }
        }
    }

    /**
     * Stores a message for the next screen, bumps two counters, and opens the selected activity.
     */
    public void onWallpaperSet() {
        String message = prefs.getString("ferris", emptyString);
        editor = prefs.edit();
        editor.putString("hazardous", message);
        editor.putLong("henry", 1 + prefs.getLong("henry",0));
        editor.putLong("dispute", 1 + prefs.getLong("dispute", 0));
        editor.apply();
        prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);

        final Intent go = new Intent(this, selected.class);
        startActivity(go);
    }

    public void onWallpaperSaved() {
        // This rebuilds the file name that saveWallpaperToDownloads created, using the
        // selectedName it set. That is why onWallpaperSaved must run after the save.
        String message = prefs.getString("oahu", emptyString) + prefs.getString("ramana", emptyString) + mediaPrefix + selectedName + fileSuffix + tailSuffix;
        // Bumps the save counters and opens the same follow-up activity that onWallpaperSet opens.
        editor = prefs.edit();
        editor.putString("hazardous", message);
        editor.putLong("countless", 1 + prefs.getLong("countless", 0));
        editor.putLong("bible", 1 + prefs.getLong("bible", 0));
        editor.apply();
        prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);

        final Intent go = new Intent(this, selected.class);
        startActivity(go);
    }

    /**
     * suppl sets the wallpaper, podcasts saves it, and involved shares it, each acting on the
     * gallery's current selection.
     */
    @Override
    public void onClick(View v) {

            switch (v.getId()) {
                case R.id.suppl:

                    applyWallpaper(gallery.getSelectedItemPosition());
                    break;
                case R.id.podcasts:

                // Below Android M, storage permission is granted at install time, so the action
                // runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {

                    if(hasStoragePermission())
                    {
                        saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                        onWallpaperSaved();
                    }
                    else
                    {
                        // The save is replayed by onRequestPermissionsResult once permission is
                        // granted.
                        action_pending = 1;
                        requestStoragePermission();
                    }
                }
                else
                {
                        saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                        onWallpaperSaved();
                    }

                break;
            case R.id.involved:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission())
                    {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        action_pending = 2;
                        requestStoragePermission();
                    }
                }
                else
                {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }

                break;
        }
    }

    /**
     * Decodes the full image and re-encodes it as PNG into the cache directory. PNG is lossless,
     * so compress ignores the quality value. The file is then offered through a FileProvider URI
     * whose authority is the package name.
     */
    private void shareWallpaper(int position) {

        InputStream raw = getResources().openRawResource(rawIds.get(position));
        Bitmap icon = BitmapFactory.decodeStream(raw);

        try {
            raw.close();

            File dir = new File(getCacheDir(), cacheDirName);
            // mkdirs creates the cache subdirectory on first use and does nothing if it already
            // exists.
            dir.mkdirs();
            FileOutputStream f = new FileOutputStream(dir + pathSeparator + fileBase + fileSuffix + fileExtension);
            icon.compress(Bitmap.CompressFormat.PNG, fountain, f);
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The URI is built for the same path written above, even when that write failed.
        File imagePath = new File(getCacheDir(), cacheDirName);
        Uri uriPath = FileProvider.getUriForFile(this, "com.branelor.love.red.wallpapers", new File(imagePath, fileBase + fileSuffix + fileExtension));

        if (uriPath != null) {
            final Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = getContentResolver().getType(uriPath);
            i.setDataAndType(uriPath, mimeType);
            i.putExtra(Intent.EXTRA_STREAM, uriPath);
            Intent chooser = Intent.createChooser(i, chooserTitle);
            startActivity(chooser);
        }
    }

    /**
     * Releases ads and cancels an unfinished preview decode, so its result never reaches a
     * destroyed view.
     */
    @Override
    protected void onDestroy() {
        AdManager.releaseAds(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A decode still running for an earlier selection is cancelled, so it cannot replace the
        // preview of the newer one.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!suppressLoad) {
            loadTask = new PreviewLoader(this);
            loadTask.execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {  }

    /**
     * Uses the position as both the item and the id; thumbnails come from imageIds.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        behold mContext;
        ImageAdapter(behold context) {
            mContext = context;
            mLayoutInflater = context.getLayoutInflater();
        }
        @Override
        public int getCount() {
            return mContext.imageIds.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each bind counts toward the ad trigger. The first trigger needs viewCount minus 5 to
         * exceed thereof: with thereof 10, that is the 16th bind. Later triggers need viewCount
         * above modules: with modules 8, that is the 9th bind after a reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Gson gson = new Gson();
            viewCount++;

                    // The config is parsed again on every bind; a null result, such as from an
                    // empty cache, skips the ad logic.
                    currentConfig = gson.fromJson(prefs.getString("adipex", emptyString), AdConfig.class);

                    if (currentConfig != null) {
                        if (calledCount == 0) {
                            if (viewCount - 5 > currentConfig.thereof) {
                                mContext.maybeShowAd();
                                viewCount = 0;
                                calledCount++;

                            }
                        } else {
                            if (viewCount > currentConfig.modules) {
                                mContext.maybeShowAd();
                                viewCount = 0;
                                calledCount++;

                            }
                        }
                    }

            ImageView image;
            // convertView is reused when the Gallery offers one, and a new view is inflated
            // otherwise.
            if (convertView == null) {
                image = (ImageView) mLayoutInflater.inflate(R.layout.maui, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            int imageRes = mContext.imageIds.get(position);
            image.setImageResource(imageRes);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("genocide", String.format("artificial", imageRes, position));
            }
            return image;
        }
    }

    /**
     * Decodes the full-size image for a gallery position off the UI thread and shows it in
     * previewView.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;

        behold mWallpaperChooser;
        PreviewLoader(behold activity) {
            mWallpaperChooser = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;

            // ARGB_8888 decodes at full colour depth, 4 bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        void cancelDecode() {
            // Abort the running decode and cancel the task.
            options.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips the decode if the task was cancelled before it started.
            if (isCancelled()) return null;
            try {
                 return BitmapFactory
                         .decodeResource(mWallpaperChooser.getResources(), mWallpaperChooser.rawIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            // Both the task and the decode must still be live. The previous bitmap is recycled
            // before being replaced, and a result that arrives after cancellation is recycled
            // instead of shown.
            if (!isCancelled() && !options.mCancel) {
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                }
                previewView.setImageBitmap(b);
                previewBitmap = b;
                Drawable thumbDrawable = previewView.getDrawable();
                thumbDrawable.setFilterBitmap(true);
                thumbDrawable.setDither(true);
                previewView.postInvalidate();
                // loadTask is cleared only after a successful display.
                loadTask = null;
            } else {
                b.recycle();
            }
        }
    }

    /**
     * Copies the raw bytes of the selected wallpaper into Downloads without re-encoding them. The
     * path is the Downloads directory, the separator, a stored subdirectory, mediaPrefix, the
     * name, fileSuffix and tailSuffix.
     */
    private void saveWallpaperToDownloads(int position) {

        Bitmap icon = BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(position)));

        // The name comes from the same array that filled rawIds, so it matches the position only
        // when every name in that array resolved.
        selectedName = getResources().getStringArray(R.array.reflective)[position];

        String wallpaperDirectoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + pathSeparator + prefs.getString("ramana", emptyString);

        String finalExistsFile = wallpaperDirectoryPath + mediaPrefix + selectedName + fileSuffix + tailSuffix;
        File newFile = new File(finalExistsFile);
        // The resource is reopened by its name here, so the copied bytes come from the named file.
        int resourceId = this.getResources().getIdentifier(selectedName, resourceType, this.getPackageName());
        InputStream inputStream = getResources().openRawResource(resourceId);
        try {
            copyToFile(inputStream, newFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void registerMedia(File newFile) {

        ContentValues values = new ContentValues();

        values.put(mediaPrefix + dataColumn, newFile.getAbsolutePath());
        values.put(mimeTypeColumn, fileBase + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    /**
     * Creates the parent directories, copies the stream in 1024-byte chunks, and registers the
     * file with MediaStore after both streams are closed.
     */
    public void copyToFile(InputStream inputStream, File newFile) throws IOException {

            newFile.getParentFile().mkdirs();
        newFile.createNewFile();
        // The file is opened to overwrite, so saving under an existing name replaces that file.
        FileOutputStream os = new FileOutputStream(newFile, false);
        byte[] buffer = new byte[1024];
        int length = inputStream.read(buffer);
        // read returns -1 at end of stream, which ends the loop.
        while(length > 0)
        {
            os.write(buffer, 0, length);
            length = inputStream.read(buffer);
        }
        inputStream.close();
        os.close();
        registerMedia(newFile);
    }

    //UTIL TO CHECK AND CREATE DIRECTORY
    public static boolean ensureDirectory(String saveLocation) {

        File file = new File(saveLocation);

        if(!file.exists())
        {
            if(!file.mkdirs())
            {
                Log.e("holt :: ", "segment");
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        prefs = getSharedPreferences("abdulbaari", MODE_PRIVATE);

        resumeCount++;

        // The first onResume follows onCreate, which has already handled ads, so only later
        // resumes refresh the banner.
        if (resumeCount > 1){

            boolean reload = false;
        if (resumeCount == 2){
            reload = true;
        }

        if (resumeCount > 2){
            reload = true;
        }

            if (reload) {

                // currentConfig must already be set by then, by applyConfig, getView or
                // maybeShowAd.
                if (currentConfig.cassidy22 == null) {
                    currentConfig.cassidy22 = "";
                }

                AdRule adsMap = new AdRule(currentConfig.cassidy22);

                if (AdManager.getDukesCount(this, bannerId) < adsMap.first) {
                    if (AdManager.getShepherdCount(this, bannerId) < adsMap.third) {
                        if (prefs.getLong("cache", 0) < 1) {
                            if (prefs.getBoolean("guts",false)) {

                                // A ready ad is replaced only when it was loaded for a different
                                // placement; when no ad is ready, a banner is loaded.
                                if (AdManager.isAdReady(this)) {

                                    // The banner is reloaded only when AdManager.loadPlacement differs from
                                    // bannerId.
                                    if (!AdManager.loadPlacement.equals(bannerId)) {
                                        AdManager.releaseAds(this);
                                        AdManager.setAdType(adsMap.seventh);
                                        AdManager.loadAd(adsMap.eighth, this, bannerId);
                                    }
                                }else {
                                    AdManager.setAdType(adsMap.seventh);
                                    AdManager.loadAd(adsMap.eighth, this, bannerId);
                                }

                            }
                        }
                    }
                }

            }

            if ((!reload)){
                finish();
            }
        }
    }


    /**
     * Only the first result is checked; on a grant, the save or share recorded in action_pending
     * runs for the current selection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if ( (grantResults.length > 0) && (grantResults[0]
                == PackageManager.PERMISSION_GRANTED)) {

            if(action_pending==1)
            {
                saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                onWallpaperSaved();
            }
            if(action_pending==2)
            {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Activity results go to AdManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleResult(requestCode,resultCode,data);
    }

}
