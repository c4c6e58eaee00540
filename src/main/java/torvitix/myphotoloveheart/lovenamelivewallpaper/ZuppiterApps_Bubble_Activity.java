/*
 * Shows a grid of twenty bubble images. Tapping one stores that bubble's index and drawable id in
 * the default SharedPreferences and opens Setting_Activity. When ZuppiterApps_Const.isActive_Flag
 * is set, onCreate also asks for an adaptive banner and a native ad. The banner is sized from its
 * container's width, which is why its load is posted until after layout. The lifecycle methods
 * pause, resume and destroy whichever ad objects exist, and onDestroy also deletes the app's cache
 * directory recursively through trimCache and deleteDir.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;

/**
 * Holds the twenty image views, the preferences handle and the ad objects as fields, because the
 * click listeners, the posted banner runnable and the later lifecycle callbacks all reach them
 * after onCreate has returned.
 */
public class ZuppiterApps_Bubble_Activity extends Activity
{
    Context context;
    /**
     * These hold one view per bubble, with ids imgView_Balloon1 to imgView_Balloon20. They are
     * assigned in onCreate and used there only to attach click listeners.
     */
    ImageView imgView_Balloon1, imgView_Balloon2, imgView_Balloon3, imgView_Balloon4, imgView_Balloon5;
    ImageView imgView_Balloon6, imgView_Balloon7, imgView_Balloon8, imgView_Balloon9, imgView_Balloon10;
    ImageView imgView_Balloon11, imgView_Balloon12, imgView_Balloon13, imgView_Balloon14, imgView_Balloon15;
    ImageView imgView_Balloon16, imgView_Balloon17, imgView_Balloon18, imgView_Balloon19, imgView_Balloon20;

    /**
     * Assigned in onCreate before any listener is attached, and read by every listener at click
     * time to open its editor.
     */
    SharedPreferences preferences;
    /**
     * Assigned only inside the ad branch of onCreate. loadBanner and getAdSize both dereference
     * it, and they run only from the runnable posted in that same branch.
     */
    private FrameLayout adContainerView;
    /**
     * Remains null until loadBanner runs, which happens only when the flag is set and the posted
     * runnable has executed. For that reason onResume, onPause and onDestroy test it for null
     * before use.
     */
    private AdView adView;
    /**
     * Set by the native-ad callback so that onDestroy can release the ad. It stays null if no ad
     * ever arrives.
     */
    private NativeAd nativeAd;

    /**
     * Inflates the layout, optionally starts both ad loads, then binds each bubble image to a
     * listener that saves the selection and moves on to the settings screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below. Until the layout is inflated, every lookup would
        // return null.
        setContentView(R.layout.bubble_activity);

        // WebView debugging is on in debuggable builds only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Fetched once here and shared by all twenty listeners, so they all write to the same
        // default preference file.
        preferences = PreferenceManager.getDefaultSharedPreferences(ZuppiterApps_Bubble_Activity.this);

        // When the flag is false, no ad views are touched at all. In that case adView and nativeAd
        // stay null, and the null checks in the lifecycle methods skip them.
        if (ZuppiterApps_Const.isActive_Flag) {
            // Any exception thrown while setting up the ads is caught and ignored. This lets the
            // balloon lookups and listeners below still run even when ad setup fails.
            try {
                // The banner is added into this container later, and the container's measured
                // width decides the banner size in getAdSize.
                adContainerView = findViewById(R.id.ad_view_container);
                // Since we're loading the banner based on the adContainerView size, we need to wait until this
                // view is laid out before we can get the width.
                adContainerView
                        .post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBanner();
                                    }
                                });
                // This loader is separate from the banner. It requests a native ad for the native
                // unit id and hands the result to the listener registered next.
                AdLoader.Builder builder = new AdLoader.Builder(ZuppiterApps_Bubble_Activity.this, ZuppiterApps_Const.NATIVE_AD_PUB_ID);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Kept so onDestroy can release it.
                        ZuppiterApps_Bubble_Activity.this.nativeAd = nativeAd;
                        // A transparent main background lets the template show whatever sits
                        // behind it in the layout rather than a solid fill.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT)).build();
                        // The template is looked up when the ad arrives rather than up front. It
                        // is styled and bound before being made visible, so the user never sees it
                        // empty.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                });

                // The request is asynchronous. onNativeAdLoaded fires later, if at all, so
                // nativeAd may still be null when the activity is destroyed.
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());

            }catch (Exception e){

            }
        }

        // Each id has to exist in bubble_activity. A missing id makes findViewById return null,
        // and the setOnClickListener call below would then throw a NullPointerException.
        imgView_Balloon1=findViewById(R.id.imgView_Balloon1);
        imgView_Balloon2=findViewById(R.id.imgView_Balloon2);
        imgView_Balloon3=findViewById(R.id.imgView_Balloon3);
        imgView_Balloon4=findViewById(R.id.imgView_Balloon4);
        imgView_Balloon5=findViewById(R.id.imgView_Balloon5);
        imgView_Balloon6=findViewById(R.id.imgView_Balloon6);
        imgView_Balloon7=findViewById(R.id.imgView_Balloon7);
        imgView_Balloon8=findViewById(R.id.imgView_Balloon8);
        imgView_Balloon9=findViewById(R.id.imgView_Balloon9);
        imgView_Balloon10=findViewById(R.id.imgView_Balloon10);

        imgView_Balloon11=findViewById(R.id.imgView_Balloon11);
        imgView_Balloon12=findViewById(R.id.imgView_Balloon12);
        imgView_Balloon13=findViewById(R.id.imgView_Balloon13);
        imgView_Balloon14=findViewById(R.id.imgView_Balloon14);
        imgView_Balloon15=findViewById(R.id.imgView_Balloon15);
        imgView_Balloon16=findViewById(R.id.imgView_Balloon16);
        imgView_Balloon17=findViewById(R.id.imgView_Balloon17);
        imgView_Balloon18=findViewById(R.id.imgView_Balloon18);
        imgView_Balloon19=findViewById(R.id.imgView_Balloon19);
        imgView_Balloon20=findViewById(R.id.imgView_Balloon20);

        
        // Every listener writes the same six keys and differs only in two values. TIMEPASS_HEART
        // gets the bubble number minus one, and TIMEPASS_CHK_SAMPLE gets that bubble's drawable
        // id. For example, balloon 1 stores 0 and R.drawable.bubble_1.
        imgView_Balloon1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // All six values go through one editor, so they land together when apply runs.
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a screen started right after can read the new values.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 0);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_1);
                // Stores an empty string under this key. The two booleans below are stored as
                // false and TIMEPASS_CHK_HEART as 1, the same as in every other listener.
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                // Setting_Activity is started after apply, so the preferences already hold the new
                // selection when it reads them.
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a Setting_Activity is already in the task,
                // every activity above it is finished and that instance is brought forward. This
                // activity is not finished by the click itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        // Same as balloon 1, but balloon 2 stores index 1 with R.drawable.bubble_2.
        imgView_Balloon2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 1);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_2);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 2);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_3);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 3);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_4);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        
        // Balloon 5 stores index 4 and R.drawable.bubble_5. The index is always the balloon number
        // minus one.
        imgView_Balloon5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 4);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_5);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        
        imgView_Balloon6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 5);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_6);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 6);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_7);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 7);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_8);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 8);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_9);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        // Balloon 10 stores index 9 with R.drawable.bubble_10, which closes the first block of ten
        // lookups.
        imgView_Balloon10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 9);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_10);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        
        // Balloon 11 starts the second block and stores index 10 with R.drawable.bubble_11.
        imgView_Balloon11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 10);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_11);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 11);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_12);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 12);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_13);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 13);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_14);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 14);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_15);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        // Balloon 16 stores index 15 and R.drawable.bubble_16.
        imgView_Balloon16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 15);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_16);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 16);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_17);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 17);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_18);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        imgView_Balloon19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 18);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_19);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        
        // The last bubble stores index 19, so TIMEPASS_HEART written from this screen ranges from
        // 0 to 19.
        imgView_Balloon20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("TIMEPASS_HEART", 19);
                editor.putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_20);
                editor.putString("TIMEPASS_HEART_IMAGE", "");
                editor.putInt("TIMEPASS_CHK_HEART", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", false);
                editor.apply();

                Intent intent = new Intent(ZuppiterApps_Bubble_Activity.this, Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        
    }
    /**
     * Finishes this activity and then hands the event to the default back handling.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }
    /**
     * Calls super first, then releases the banner and the native ad if they were ever created, and
     * finally empties the cache directory. Each release is guarded because the ads may never have
     * loaded.
     */
    public void onDestroy()
    {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        try
        {
            // Removes everything under getCacheDir, including the directory itself, whenever this
            // screen is destroyed. Any exception is printed instead of being allowed to propagate
            // out of onDestroy.
            trimCache(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when there is an active network that is connected or connecting. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
    /**
     * Static, and uses only the given Context, so it can be called from anywhere that has a
     * Context. It deletes only when the cache path exists and is a directory, and it swallows any
     * exception raised along the way.
     */
    public static void trimCache(Context context)
    {
        try
        {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. For
     * example, for cache/a/b.txt it removes b.txt, then a, then cache. It returns false at the
     * first failed deletion, which leaves the remaining siblings in place.
     */
    public static boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                // Each child is handled by the same method, so a nested directory is emptied
                // before its own delete is attempted.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted directly. A directory reaches this line only
        // after all its children were deleted successfully.
        return dir.delete();
    }

    /** Method to load banner ad. **/
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id is set before loadAd further down, since the request uses it.
        adView.setAdUnitId(ZuppiterApps_Const.BANNER_AD_PUB_ID);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        // Clearing the container first means it holds only this one AdView, even if loadBanner
        // were to run again.
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs in the background. adView is already attached and sized, so the ad can
        // fill the container when it arrives.
        adView.loadAd(adRequest);
    }

    /** Method to retrieve ad-size. **/
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // The display metrics provide the density used to turn pixels into dp, and they also give
        // the full screen width as a fallback.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 until the container has been laid out. This is why loadBanner is
        // posted to the container rather than called straight from onCreate.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // If the container still has no width, the full screen width in pixels is used
            // instead, so the banner is never requested with zero width.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating the fraction. For example, 1080 px at density 2.625
        // gives 411.43, which becomes 411 dp, and that value is passed to the anchored adaptive
        // size lookup for the current orientation.
        int adWidth = (int) (adWidthPixels / density);

        // Get Current Orientation Adaptive Banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Resumes the banner only if loadBanner has already created it. With ads off, adView is null
     * and this does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Calls super first, then pauses the banner if it exists, which mirrors onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

}
