/*
 * Shows a grid of twenty bubble images and turns a tap on one into saved settings, then opens
 * Setting_Activity. Every listener writes the same six keys into the default SharedPreferences.
 * Only the zero-based bubble index and the matching drawable id change, and bubble 14 also writes
 * one extra key. When ZuppiterApps_Const.isActive_Flag is set, onCreate also starts a banner load,
 * deferred until layout, and a native ad load. The resulting AdView and NativeAd are kept in
 * fields so onResume, onPause and onDestroy can resume, pause and release them. onDestroy then
 * recursively deletes the app's cache directory through trimCache and deleteDir.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * A plain Activity, so it handles its lifecycle calls directly. It relies on the bubble_activity
 * layout providing the ad container, the native template and all twenty balloon ids.
 */
public class ZuppiterApps_Bubble_Activity2 extends Activity {

    /**
     * Each view is bound once in onCreate and only used to attach its click listener. The number
     * in a field name is one more than the TIMEPASS_HEART_multi value its listener stores.
     */
    ImageView imgView_Balloon1, imgView_Balloon2, imgView_Balloon3,
            imgView_Balloon4, imgView_Balloon5, imgView_Balloon6,
            imgView_Balloon7, imgView_Balloon8, imgView_Balloon9,
            imgView_Balloon10, imgView_Balloon11, imgView_Balloon12,
            imgView_Balloon13, imgView_Balloon14, imgView_Balloon15,
            imgView_Balloon16, imgView_Balloon17, imgView_Balloon18,
            imgView_Balloon19, imgView_Balloon20;

    /**
     * Assigned in onCreate before any listener is attached. Every click handler reads this field
     * when the tap happens, not when the handler is created.
     */
    SharedPreferences preferences;
    Context context;
    /**
     * Stays null when ads are off or until the posted loadBanner runs, which is why onResume,
     * onPause and onDestroy check it first.
     */
    private AdView adView;
    /**
     * Filled in by the native ad callback when an ad arrives, so it may still be null when the
     * activity is destroyed.
     */
    private NativeAd nativeAd;
    /**
     * Only assigned inside the isActive_Flag branch of onCreate. loadBanner and getAdSize depend
     * on it, so they must not run unless that branch has run.
     */
    private FrameLayout adContainerView;

    /**
     * Builds a fresh AdView for each call. Clearing the container first means repeated calls leave
     * exactly one banner in it. The view is attached before its size is set, and the size comes
     * from the container's current width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(ZuppiterApps_Const.BANNER_AD_PUB_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container's pixel width into the dp width the adaptive banner API expects.
     * Example: a container 1080 px wide on a display with density 2.75 gives 1080 / 2.75 = 392.7,
     * which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth reports 0 until the container has been laid out, so the check below can matter
        // if this runs too early.
        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            // Falls back to the full display width, so the banner is sized for the screen rather
            // than being given a zero width.
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates toward zero, so the requested width never exceeds the available
        // width.
        int adWidth = (int) (adWidthPixels / density);

        // Asks for an anchored adaptive size for the current orientation. The height is chosen by
        // the SDK for the given dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                adWidth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the banner so it can restart work paused in onPause. It is
        // skipped when no banner was ever created.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is not in the foreground. It uses the same null
        // guard as onResume.
        if (adView != null)
            adView.pause();
    }


    /**
     * Sets up in a fixed order: layout, debugging flag, preferences, optional ads, then the twenty
     * balloon listeners. preferences must be set before any listener can fire.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubble_activity);

        // setWebContentsDebuggingEnabled only exists from KitKat, so older platforms skip the
        // call. WebView debugging is on in debuggable builds only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // The default preferences file is shared with the rest of the app, so Setting_Activity can
        // read the values the listeners write here.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With the flag off, no ad objects are created and adContainerView stays null. The
        // lifecycle null checks cover that case.
        if (ZuppiterApps_Const.isActive_Flag) {

            // Any exception from the ad setup is caught and dropped. Execution then continues to
            // the balloon wiring below, so the picker still works without ads.
            try {
                adContainerView = findViewById(R.id.ad_view_container);
                // Posting the load to the container's queue delays it until the view has been
                // attached and measured. This gives getAdSize a real width instead of 0.
                adContainerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
                // The lambda runs asynchronously once a native ad has loaded, possibly well after
                // onCreate has returned.
                AdLoader adLoader = new AdLoader.Builder(this, ZuppiterApps_Const.NATIVE_AD_PUB_ID)
                        .forNativeAd(nativeAd -> {
                            // Kept so onDestroy can release it.
                            this.nativeAd = nativeAd;
                            // A transparent main background lets the template show whatever is
                            // behind it in the layout.
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(
                                            new ColorDrawable(Color.TRANSPARENT))
                                    .build();
                            // The template is looked up at callback time. It only becomes visible
                            // once an ad has actually been delivered.
                            TemplateView template = findViewById(R.id.my_template);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);
                            template.setVisibility(View.VISIBLE);
                        }).build();
                // Starts the native request. Nothing is shown until the forNativeAd callback above
                // fires.
                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
            }
        }

        // Each lookup must succeed. A null result here would make the matching setOnClickListener
        // call below throw NullPointerException.
        imgView_Balloon1 = findViewById(R.id.imgView_Balloon1);
        imgView_Balloon2 = findViewById(R.id.imgView_Balloon2);
        imgView_Balloon3 = findViewById(R.id.imgView_Balloon3);
        imgView_Balloon4 = findViewById(R.id.imgView_Balloon4);
        imgView_Balloon5 = findViewById(R.id.imgView_Balloon5);
        imgView_Balloon6 = findViewById(R.id.imgView_Balloon6);
        imgView_Balloon7 = findViewById(R.id.imgView_Balloon7);
        imgView_Balloon8 = findViewById(R.id.imgView_Balloon8);
        imgView_Balloon9 = findViewById(R.id.imgView_Balloon9);
        imgView_Balloon10 = findViewById(R.id.imgView_Balloon10);
        imgView_Balloon11 = findViewById(R.id.imgView_Balloon11);
        imgView_Balloon12 = findViewById(R.id.imgView_Balloon12);
        imgView_Balloon13 = findViewById(R.id.imgView_Balloon13);
        imgView_Balloon14 = findViewById(R.id.imgView_Balloon14);
        imgView_Balloon15 = findViewById(R.id.imgView_Balloon15);
        imgView_Balloon16 = findViewById(R.id.imgView_Balloon16);
        imgView_Balloon17 = findViewById(R.id.imgView_Balloon17);
        imgView_Balloon18 = findViewById(R.id.imgView_Balloon18);
        imgView_Balloon19 = findViewById(R.id.imgView_Balloon19);
        imgView_Balloon20 = findViewById(R.id.imgView_Balloon20);


        // The twenty listeners share one pattern: write the selection to preferences, commit it,
        // then open Setting_Activity. Example for this one: TIMEPASS_HEART_multi is 0,
        // TIMEPASS_CHK_SAMPLE2 is R.drawable.bubble_1, TIMEPASS_HEART_IMAGE2 is empty,
        // TIMEPASS_CHK_HEART2 is 1, TIMEPASS_HEART_VALUE is false and TIMEPASS_HEART2 is true.
        imgView_Balloon1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                // The index is zero-based: balloon N stores N minus 1, so the values run from 0
                // here to 19 for balloon 20.
                editor.putInt("TIMEPASS_HEART_multi", 0);
                // Stores the resource id itself rather than a name. Readers of this key must
                // resolve it with the same build's R values.
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_1);
                // Overwrites any earlier TIMEPASS_HEART_IMAGE2 value with an empty string on every
                // bubble pick.
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. Because of that, Setting_Activity started on the next line already
                // sees the new values.
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                // With CLEAR_TOP, if Setting_Activity is already in this task, every activity
                // above it, including this picker, is closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Same writes as balloon 1, differing only in index 1 and drawable bubble_2.
        imgView_Balloon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 1);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_2);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 2 with bubble_3. The remaining listeners continue the same one-to-one mapping.
        imgView_Balloon3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 2);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_3);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 3 with bubble_4. All other keys receive the same constant values as in every
        // listener.
        imgView_Balloon4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 3);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_4);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 4);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_5);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 5 with bubble_6. The handler still opens Setting_Activity with CLEAR_TOP.
        imgView_Balloon6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 5);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_6);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 6);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_7);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 7);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_8);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 8 with bubble_9. The keys are written in the same order as the other listeners,
        // then applied together.
        imgView_Balloon9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 8);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_9);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 9);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_10);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 10 with bubble_11. Because apply commits the whole editor, the six keys change
        // together.
        imgView_Balloon11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 10);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_11);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 11);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_12);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 12);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_13);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Unlike every other listener, this one also writes LOCK_10 as 1 before the usual keys.
        imgView_Balloon14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                // This is the only place in this activity that writes LOCK_10. Picking any other
                // bubble leaves its stored value unchanged.
                editor.putInt("LOCK_10", 1);
                // Index 13 with bubble_14, following the N minus 1 rule.
                editor.putInt("TIMEPASS_HEART_multi", 13);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_14);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 14);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_15);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 15 with bubble_16. The shared keys are the same as everywhere else.
        imgView_Balloon16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 15);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_16);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 16);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_17);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Index 17 with bubble_18. It goes through the same apply and then startActivity sequence.
        imgView_Balloon18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 17);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_18);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        imgView_Balloon19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 18);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_19);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);

                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // The last balloon gives the highest stored index, 19, with bubble_20.
        imgView_Balloon20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("TIMEPASS_HEART_multi", 19);
                editor.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_20);
                editor.putString("TIMEPASS_HEART_IMAGE2", "");
                editor.putInt("TIMEPASS_CHK_HEART2", 1);
                // TIMEPASS_HEART_VALUE false and TIMEPASS_HEART2 true are written by every
                // listener, whichever bubble is picked.
                editor.putBoolean("TIMEPASS_HEART_VALUE", false);
                editor.putBoolean("TIMEPASS_HEART2", true);
                editor.apply();
                // The Setting_Activity launch is identical for all twenty bubbles. Only the
                // preferences written above tell the next screen which one was chosen.
                Intent intent = new Intent(ZuppiterApps_Bubble_Activity2.this,
                        Setting_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
    }

    /**
     * Calls finish before the superclass handler. Either call ends this activity, so going back
     * never leaves the picker on the stack.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Releases the banner and the native ad, then deletes the app's whole cache directory every
     * time this activity is destroyed, including files other screens put there.
     */
    public void onDestroy() {
        // The superclass runs first, and ad cleanup and cache deletion follow. An exception from
        // the cache step is printed and does not reach the caller.
        super.onDestroy();
        if (adView != null) {
            // Releases the banner created by loadBanner. It is skipped when ads were off or the
            // posted load never ran.
            adView.destroy();
        }
        if (nativeAd != null) {
            // Releases the native ad stored by the loader callback, if one ever arrived.
            nativeAd.destroy();
        }
        try {
            // The whole cache directory is passed in, so the recursion below removes everything
            // under it.
            trimCache(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the cache directory from the given context and deletes it only when it exists as a
     * directory. Any exception is dropped, so a failed delete is silent.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Depth-first recursion: each child, file or directory, is deleted before its parent. It
     * returns false as soon as one child fails, leaving that child and any later siblings in
     * place. A plain file skips the loop and is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Recursing on each entry handles nested folders. A file entry falls straight
                // through to its own delete call.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory can only be deleted once it is empty, which is why its children are removed
        // first. Here the cache directory itself is also removed, not just its contents.
        return dir.delete();
    }
}
