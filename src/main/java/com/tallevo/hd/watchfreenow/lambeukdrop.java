/*
 * Runs the home screen and a shared interstitial and banner ad controller. onCreate reads ad
 * settings, community links and the category list from DatabaseHelper, and takes alert, policy and
 * rating texts from lambekgreat.appConfigs or from string resources. It then either shows a
 * non-cancelable alert or builds the toolbar, drawer, consent dialog and category tabs. Ad state
 * lives in static fields so other screens can call checkInterstitialAds and loadBannerAds.
 * checkInterstitialAds counts requests in the database and, once the count reaches adShowLimit,
 * shows a Facebook or AdMob interstitial chosen by adPriority and reports the result through the
 * stored AdFlow.AdCallback. These static methods need onCreate to have run first, because it fills
 * the ad IDs, the flags and loadingDialog.
 */
package com.tallevo.hd.watchfreenow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;

import app.core.data.DatabaseHelper;
import app.core.data.RecentWatchStore;
import app.core.fragment.CategoryFragment;
import app.core.fragment.RecentFragment;
import app.core.model.AppConfig;
import app.core.model.Category;
import app.core.util.AdFlow;
import app.core.util.RatingPrefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mainutil.ittas.StringDecoder;
import com.mainutil.ittas.UrlFetcher;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Home activity. Its static members act as one process-wide ad controller. Any screen that has the
 * values onCreate stored can use them.
 */
public class lambeukdrop extends AppCompatActivity {

    /**
     * AdMob interstitial unit ID, read from the "INTERSTITIAL" value in onCreate. Each fresh AdMob
     * interstitial request gets this ID.
     */
    public static String interstitialAdUnitId;
    /**
     * Facebook interstitial placement ID from "INTERSTITIALFB". It is used each time a new
     * Facebook interstitial object is built.
     */
    public static String fbInterstitialId;
    /**
     * Network order from "STATUS". The string "0" puts Facebook first. Any other value, null
     * included, puts AdMob first, because Objects.equals tolerates null.
     */
    public static String adPriority;
    /**
     * AdMob banner unit ID from "BANNER", used by loadBannerAds.
     */
    public static String bannerAdUnitId;
    /**
     * Facebook banner placement ID from "BANNERFB", used by loadBannerAds.
     */
    public static String fbBannerId;
    /**
     * Current AdMob interstitial. Several static methods replace it with a new object whenever it
     * is null or not loaded. Whichever object is stored last is the one later calls check and
     * show.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Current Facebook interstitial. onDestroy destroys it and sets it to null, so the next load
     * builds a fresh one.
     */
    @SuppressLint("StaticFieldLeak")
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Shared database helper. onCreate and each checkInterstitialAds call assign a new instance,
     * and onDestroy closes whichever instance is current at that moment.
     */
    static DatabaseHelper appDatabase;
    /**
     * AdMob banner created by the latest loadBannerAds call while AdMob is enabled.
     */
    public static AdView adMobBanner;
    /**
     * Facebook banner created by the latest loadBannerAds call while Facebook is enabled.
     * onDestroy destroys it and clears it.
     */
    public static com.facebook.ads.AdView fbBanner;
    /**
     * Request built once per loadBannerAds call and reused by both fallback paths that load the
     * AdMob banner.
     */
    public static AdRequest adMobBannerRequest;
    /**
     * Request used by preloadAdMobInterstitial for its background load.
     */
    public static AdRequest interstitialRequest;
    /**
     * AdMob app ID from the "ID" value. It is passed to MobileAds.initialize before each
     * interstitial request.
     */
    public static String apikey;
    /**
     * True while the recent tab exists. initComponents clears it and loadTabs sets it again when
     * RecentWatchStore has items.
     */
    public static boolean recentWatchPresent;
    /**
     * Scratch values object, rebuilt before each write of the ad counter. It always holds the
     * "Tipe" key "ADCOUNT" and the "IDIkeh" value of adShowCount.
     */
    static ContentValues adCountValues;
    /**
     * Callback of the most recent checkInterstitialAds call. Ad listeners created earlier also
     * report to it, because they read this field at the time they fire.
     */
    private static AdFlow.AdCallback adCallback;
    /**
     * Context from the most recent checkInterstitialAds call. Listeners use it to reload ads after
     * one is dismissed.
     */
    private static Context appContext;
    /**
     * Spinner shown while an interstitial is being fetched. It is created in onCreate with this
     * activity as its window owner, and the static ad methods dereference it without a null check.
     */
    private static ProgressDialog loadingDialog;
    /**
     * Number of counted requests needed before an interstitial is shown. It comes from "IDS" and
     * falls back to 2.
     */
    public static int adShowLimit = 0;
    /**
     * Requests counted since the last interstitial or reset. It is kept in memory and also
     * persisted as "ADCOUNT", so the count survives across screens and restarts.
     */
    public static int adShowCount = 0;
    /**
     * Master ad switch. When false, checkInterstitialAds answers onNoAd without counting the
     * request.
     */
    static Boolean adsEnabled = false;
    /**
     * Banner switch. When false, loadBannerAds adds nothing to its containers.
     */
    static Boolean enableBanner = false;
    /**
     * AdMob switch. It starts true, but onCreate overwrites it from the "ADMOB" value, where only
     * the text "true" in any case gives true.
     */
    public static Boolean admobEnabled = true;
    /**
     * Facebook switch. It starts true until onCreate reads "FB" with the same rule.
     */
    public static Boolean fbEnabled = true;
    /**
     * HTML fragment placed inside the consent dialog's body. It also serves the youtube.com link
     * case.
     */
    private String privacyPolicy;
    /**
     * Drawer found and wired in initDrawer. The navigation listener closes it before acting on a
     * choice.
     */
    private DrawerLayout drawerLayout;
    /**
     * Config list taken over from lambekgreat when that list is non-empty. Only its first entry is
     * read.
     */
    public ArrayList<AppConfig> appConfigs;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Consent state read from the "agreed" key of the "prefs" file. It decides whether the consent
     * dialog is shown.
     */
    boolean agreed;
    SharedPreferences prefs;
    /**
     * Categories loaded from the database in onCreate. They are copied into categoryTitles and
     * categoryIds before the tabs are built.
     */
    ArrayList<Category> categories;
    /**
     * Dialog shown most recently by showFeedbackDialog or showRatingDialog. Opening either dialog
     * replaces this reference, and their listeners dismiss whatever it holds at that time.
     */
    Dialog activeDialog;
    TextView contentText;
    /**
     * Title of the first tab when recent items exist. It is set in onCreate.
     */
    private String recentTitle;
    /**
     * Store queried by initComponents and loadTabs to decide whether a recent tab is added.
     */
    RecentWatchStore recentWatch;
    /**
     * Root content view, used as the anchor for the confirmation Snackbars in showRatingDialog.
     */
    View rootView;
    /**
     * Community dialog texts and links read from the database in onCreate. initDrawer calls
     * isEmpty on facebookLink, so it expects a non-null value there.
     */
    String communityTitle, communityContent, facebookLink, instagramLink, telegramLink;
    /**
     * rateLink is the target of the alert's OK button, where the value "*" only closes the dialog.
     * alertMessage and alertTitle come from the first AppConfig, and a non-empty alertTitle
     * switches onCreate into alert-only mode.
     */
    String rateLink, alertMessage, alertTitle;
    /**
     * Raw "IDS" text parsed into adShowLimit. For example, "3" gives a limit of 3, while null or
     * "" gives 2.
     */
    public String adShowLimitValue;
    /**
     * packageName is appended to the share text and the feedback URL. termsText and indexText are
     * shown when the consent page follows links to term or index pages.
     */
    private String packageName, termsText, indexText;
    /**
     * Category titles kept in the same order as categoryIds. Index i of both lists describes one
     * tab.
     */
    List<String> categoryTitles = new ArrayList<>();
    List<Integer> categoryIds = new ArrayList<>();
    /**
     * Version number appended as the last part of each feedback or request URL.
     */
    int versionCode = 2;

    /**
     * Tampilkan navigation drawer dan navigition view
     */
    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The group entry opens the community dialog, which shows all three links, but only an
        // empty Facebook link hides the entry.
        MenuItem groupItem = navigationView.getMenu().findItem(R.id.menu_go_group);
        if (facebookLink.isEmpty()) {
            groupItem.setVisible(false);
        }
        // The toggle links the drawer to the toolbar's home button. Both overrides only call the
        // superclass.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.bukodraw,
                R.string.drawttup) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Replaces the default home-as-up arrow with the app's menu drawable.
        drawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menus, getTheme()));
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state.
        drawerToggle.syncState();

        // Each case returns true, and so do unknown IDs, so the tapped item is treated as handled.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            // Close drawers
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.menu_go_group:
                    // The group entry opens the community dialog rather than a link directly.
                    showFeedbackDialog();
                    return true;
                case R.id.menu_go_rate:
                    // Rating mode, which shows the rate layout. Closing the dialog does not finish
                    // the activity.
                    showRatingDialog(false, false);
                    return true;
                case R.id.menu_go_req:
                    // Request mode, which shows the request layout instead of the rating bar.
                    showRatingDialog(false, true);
                    return true;
                case R.id.urangjot:
                    // Opens lambeukvfav as a new screen over this one.
                    Intent recentIntent = new Intent(lambeukdrop.this, lambeukvfav.class);
                    startActivity(recentIntent);
                    return true;
                case R.id.kamusocanti:
                    // Opens lambekugrid as a new screen over this one.
                    Intent gridIntent = new Intent(lambeukdrop.this, lambekugrid.class);
                    startActivity(gridIntent);
                    return true;
                case R.id.kitapenga:
                    // Sends a share intent that carries the package name.
                    shareApp();
                    return true;
            }
            return true;
        });
    }

    /**
     * Does nothing once consent is stored. Otherwise the dialog cannot be cancelled, so the user
     * has to pick accept or decline.
     */
    private void showGdprDialog() {
        if (!agreed) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gdpr);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the window's current attributes so that changing only width, height and
            // animation keeps the other defaults.
            layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            Log.w("act", "showCustomDialog: " + privacyPolicy);
            WebView myWebView = dialog.findViewById(R.id.zwebView);
            // Wraps privacyPolicy in a page styled with the font from the app's assets. A link in
            // the policy can then lead into the branches below.
            String htmlcontent = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body {font-family: MyFont;color: #DDDDDD;text-align:left;background: #7f7f7f} a{color:#f56f16; text-decoration:none; font-weight:bold;}</style></head><body>" + privacyPolicy + "</body></html>";

            myWebView.setWebViewClient(new WebViewClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links to term and index pages, and to youtube.com, render stored text inside
                    // the same WebView, which then does not load the link itself. Every other link
                    // goes to an external app.
                    if (url.contains("/term.html")) {
                        String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body" +
                                "{font-family: MyFont;color: #DDDDDD;text-align:justify;background: #7f7f7f} a{color:#f56f16; text-decoration:none; font-weight:bold;</style></head>" +
                                "<body>" + termsText + "</body></html>";
                        // A null MIME type in loadDataWithBaseURL defaults to text/html. The text
                        // then replaces the page inside the dialog instead of opening the link.
                        view.loadDataWithBaseURL(null, html, null, null, null);
                    } else if (url.contains("/index.html")) {
                        String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body" +
                                "{font-family: MyFont;color: #DDDDDD;text-align:justify;background: #7f7f7f} a{color:#f56f16; text-decoration:none; font-weight:bold;</style></head>" +
                                "<body>" + indexText + "</body></html>";
                        view.loadDataWithBaseURL(null, html, null, null, null);
                    } else if (url.contains("youtube.com")) {
                        String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body" +
                                "{font-family: MyFont;color: #DDDDDD;text-align:justify;background: #7f7f7f} a{color:#f56f16; text-decoration:none; font-weight:bold;</style></head>" +
                                "<body>" + privacyPolicy + "</body></html>";
                        view.loadDataWithBaseURL(null, html, null, null, null);
                    } else {
                        // Starts a viewer activity for the link and returns true, so the dialog's
                        // WebView does not navigate itself.
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return true;
                }
            });
            // The first page is loaded with an explicit UTF-8 type, while the link branches pass
            // nulls.
            myWebView.loadDataWithBaseURL(null, htmlcontent, "text/html;charset=UTF-8", "utf-8", null);

            // Accepting only stores consent and closes the dialog. The tabs are built by the
            // initComponents call that onCreate schedules separately.
            dialog.findViewById(R.id.bt_accept).setOnClickListener(v -> {
                saveAgreement();
                dialog.dismiss();
            });

            // Declining closes the whole activity, so the home screen is never used without
            // consent.
            dialog.findViewById(R.id.bt_decline).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });

            // The animation style has to be set before setAttributes, or the dialog opens without
            // it.
            layoutParams.windowAnimations = R.style.dialogstyle;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
        }
    }

    /**
     * Writes to the same "prefs" file and "agreed" key that onCreate reads. apply() saves
     * asynchronously, so the next launch skips the consent dialog.
     */
    private void saveAgreement() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }

    /**
     * Sends the share text, made of a string resource followed by the package name, as plain text
     * without a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // For example, if the resource ends with a store link prefix, the package name completes
        // that link.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.inyodentapuak) + packageName);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Called from the Facebook error listener in showInterstitialAd, so a failed Facebook load
     * still tries an AdMob ad for the same request.
     */
    static void fallbackToAdMob() {
        showAdMobInterstitial();
    }

    /**
     * Used in alert-only mode. The dialog cannot be cancelled, so AlertOkListener decides what OK
     * does.
     */
    private void showAlertDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AlertOkListener());

        Handler handler = new Handler();
        // Delays showing by 1000 ms through a Handler bound to the calling thread's looper.
        // onCreate's main thread has finished layout by then.
        handler.postDelayed(builder::show, 1000);
    }

    /**
     * Decides whether the current request ends in an interstitial. For example, with adShowLimit 2
     * and a stored count of 1, checkInterstitialAds raises the count to 2, and 2 >= 2 starts the
     * show path. With a stored count of 0, the count becomes 1 and the else branch answers onNoAd
     * without showing the spinner.
     */
    private static void showInterstitialAd() {
        if (adShowCount >= adShowLimit) {
            // The spinner covers the wait for an ad. Being cancelable, it can be dismissed by the
            // user.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setMessage("Pleasewait...");
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            // Facebook-first path. Any value other than "0" goes to the AdMob branch below.
            if (Objects.equals(adPriority, "0")) {
                // With Facebook disabled, this path resets the counter and answers onNoAd. It does
                // not fall back to AdMob.
                if (fbEnabled) {
                    Log.w("act", "checkandload: fbads true");
                    // A preloaded, still valid Facebook ad is shown right away.
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                        if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                            Log.w("act", "callmebabe: show fbads");
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            fbInterstitial.show();
                            // Each place that calls show() on an interstitial also resets the
                            // counter to 0 and persists it. The next show then needs another
                            // adShowLimit requests.
                            adShowCount = 0;
                            adCountValues = new ContentValues();
                            adCountValues.put("Tipe", "ADCOUNT");
                            adCountValues.put("IDIkeh", adShowCount);
                            appDatabase.update("kriesuz", adCountValues, null);
                        } else {
                            showAdMobInterstitial();
                        }
                    } else {
                        // No usable Facebook ad, so a new object is built with a listener that
                        // shows the ad as soon as it loads.
                        Log.w("act", "checkandload: req ulang fb");
                        AudienceNetworkAds.initialize(appContext);
                        fbInterstitial = new com.facebook.ads.InterstitialAd(appContext, fbInterstitialId);
                        fbInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            // After the user closes the ad, a new Facebook ad is preloaded for
                            // next time and the caller is told to continue.
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                loadFbInterstitial(appContext);
                                adCallback.onAdClosed();
                            }

                            // A Facebook failure hands the same request to AdMob through
                            // fallbackToAdMob.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.w("act", "onError: fbads");
                                fallbackToAdMob();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Show the ad as soon as it is loaded
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                fbInterstitial.show();
                                // The counter is reset only when the ad actually shows, so a
                                // failed load followed by an AdMob fallback resets it there
                                // instead.
                                adShowCount = 0;
                                adCountValues = new ContentValues();
                                adCountValues.put("Tipe", "ADCOUNT");
                                adCountValues.put("IDIkeh", adShowCount);
                                appDatabase.update("kriesuz", adCountValues, null);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });

                        // The listener above handles both the successful show and the AdMob
                        // fallback.
                        fbInterstitial.loadAd();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Facebook disabled: the counter is cleared so requests start over, and the
                    // caller continues without an ad.
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }

            } else {
                // AdMob-first path. Unlike the Facebook path, it never falls back to Facebook.
                Log.w("act", "callmebabe: admob prio");
                if (admobEnabled) {
                    // A preloaded AdMob interstitial is shown right away.
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        if (adMobInterstitial.isLoaded()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            adMobInterstitial.show();
                            adShowCount = 0;
                            adCountValues = new ContentValues();
                            adCountValues.put("Tipe", "ADCOUNT");
                            adCountValues.put("IDIkeh", adShowCount);
                            appDatabase.update("kriesuz", adCountValues, null);

                        } else {
                            loadAdMobInterstitial();
                        }
                    } else {
                        // Initializes the SDK with the app ID and again with an empty completion
                        // listener before a fresh request.
                        MobileAds.initialize(appContext, apikey);
                        MobileAds.initialize(appContext, initializationStatus -> {
                        });
                        // The new object replaces any unloaded one in adMobInterstitial.
                        adMobInterstitial = new InterstitialAd(appContext);
                        adMobInterstitial.setAdUnitId(interstitialAdUnitId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobInterstitial.loadAd(adRequest);
                        adMobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // After the ad closes, the next AdMob ad is preloaded and the
                                // caller resumes through onAdClosed.
                                preloadAdMobInterstitial(appContext);
                                adCallback.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // A failure makes a second attempt through loadAdMobInterstitial.
                                // That method's own failure listener only dismisses the spinner,
                                // so no further retries follow from here.
                                loadAdMobInterstitial();
                            }

                            @Override
                            public void onAdLoaded() {
                                // The ad is shown as soon as it loads, and then the counter is
                                // reset.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                adMobInterstitial.show();
                                adShowCount = 0;
                                adCountValues = new ContentValues();
                                adCountValues.put("Tipe", "ADCOUNT");
                                adCountValues.put("IDIkeh", adShowCount);
                                appDatabase.update("kriesuz", adCountValues, null);
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    }
                } else {
                    // AdMob disabled: counter reset and onNoAd, with no Facebook attempt.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }

            }
        } else {
            // Count still below the limit: no spinner, no reset, and the caller continues at once.
            adCallback.onNoAd();
        }
    }

    /**
     * Second AdMob attempt after a failed load in showInterstitialAd. It shows a loaded ad, or
     * else starts a new request and checks it at once.
     */
    private static void loadAdMobInterstitial() {
        if (admobEnabled) {
            // A loaded ad is shown and the counter reset.
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adMobInterstitial.show();
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }
            } else {
                // No loaded ad: the spinner appears while a fresh request is started below.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.setMessage("Pleasewait...");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
                MobileAds.initialize(appContext, apikey);
                MobileAds.initialize(appContext, initializationStatus -> {
                });
                adMobInterstitial = new InterstitialAd(appContext);
                adMobInterstitial.setAdUnitId(interstitialAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adCallback.onAdClosed();
                    }

                    // Failure only dismisses the spinner. The request already ended in onNoAd or a
                    // show by the check below.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }

                    // The ad is not shown on load. It stays in adMobInterstitial for a later call
                    // that finds it loaded.
                    @Override
                    public void onAdLoaded() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                // Checked right after loadAd. Unless the ad already reports loaded, the else
                // branch resets the counter and answers onNoAd while the request continues in the
                // background.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adMobInterstitial.show();
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }
            }
        } else {
            // AdMob disabled: counter reset and onNoAd.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            adShowCount = 0;
            adCountValues = new ContentValues();
            adCountValues.put("Tipe", "ADCOUNT");
            adCountValues.put("IDIkeh", adShowCount);
            appDatabase.update("kriesuz", adCountValues, null);
            adCallback.onNoAd();
        }
    }

    /**
     * Same steps as loadAdMobInterstitial, plus log lines. It serves as the Facebook error
     * fallback, so a Facebook failure ends with an AdMob show or onNoAd.
     */
    private static void showAdMobInterstitial() {
        if (admobEnabled) {
            Log.w("act", "checkandload: admobads true");
            // A preloaded AdMob ad is shown at once and the counter reset.
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adMobInterstitial.show();
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);

                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }
            } else {
                // Shows the spinner again if a dismissal closed it, because a fresh request is
                // about to start.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.setMessage("Pleasewait...");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }

                MobileAds.initialize(appContext, apikey);
                MobileAds.initialize(appContext, initializationStatus -> {
                });
                // A new object replaces the unloaded one. Its onAdLoaded only dismisses the
                // spinner and does not show the ad.
                adMobInterstitial = new InterstitialAd(appContext);
                adMobInterstitial.setAdUnitId(interstitialAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                // Checked right after loadAd. If the ad is not yet loaded, the request ends here
                // with a counter reset and onNoAd.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adMobInterstitial.show();
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.w("act", "callmebabe: admob not load");
                    adShowCount = 0;
                    adCountValues = new ContentValues();
                    adCountValues.put("Tipe", "ADCOUNT");
                    adCountValues.put("IDIkeh", adShowCount);
                    appDatabase.update("kriesuz", adCountValues, null);
                    adCallback.onNoAd();
                }
            }
        } else {
            // AdMob disabled: the Facebook failure ends as onNoAd with the counter cleared.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            adShowCount = 0;
            adCountValues = new ContentValues();
            adCountValues.put("Tipe", "ADCOUNT");
            adCountValues.put("IDIkeh", adShowCount);
            appDatabase.update("kriesuz", adCountValues, null);
            adCallback.onNoAd();
        }
    }

    /**
     * Builds the tabs and then picks the start tab. With recent items the tabs are Recent, A, B,
     * so index 1 opens category A. Without them, A is already tab 0. Either way the first category
     * is shown first.
     */
    private void initComponents() {
        recentWatchPresent = false;
        loadTabs(viewPager);
        // Creates one tab for each adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        if (recentWatch.hasItems()) {
            recentWatchPresent = true;
            tabLayout.getTabAt(1).select();
        } else {
            Log.w("act", "initComponent: recentwatch empty");
        }

        // Adds a listener that moves the pager to each tapped tab.
        tabLayout.addOnTabSelectedListener(createTabListener(viewPager));
    }

    /**
     * Community dialog with Facebook, Instagram and Telegram rows. It is stored in activeDialog,
     * so the listeners below close this dialog unless another has replaced it.
     */
    public void showFeedbackDialog() {
        activeDialog = new Dialog(this);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(R.layout.dialogcomm);
        TextView title = activeDialog.findViewById(R.id.title);
        TextView content = activeDialog.findViewById(R.id.content);
        title.setText(communityTitle);
        content.setText(communityContent);
        LinearLayout fbLay = activeDialog.findViewById(R.id.fblay);

        LinearLayout igLay = activeDialog.findViewById(R.id.iglay);
        LinearLayout teleLay = activeDialog.findViewById(R.id.telelay);
        // A transparent window background lets the layout's own shape and corners show.
        Objects.requireNonNull(activeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(activeDialog.getWindow().getAttributes());
        // Width and height follow the layout's content instead of the default dialog size.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageButton dialogButton = activeDialog.findViewById(R.id.bt_close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
            }
        });

        // Each row opens its link through ACTION_VIEW. If no app can handle it, a toast appears.
        // The dialog closes in both cases.
        fbLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(facebookLink));
                    startActivity(in);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(lambeukdrop.this, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
                activeDialog.dismiss();
            }
        });
        igLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(instagramLink));
                    startActivity(in);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(lambeukdrop.this, R.string.no_app, Toast.LENGTH_SHORT).show();

                }
                activeDialog.dismiss();
            }
        });
        teleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(telegramLink));
                    startActivity(in);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(lambeukdrop.this, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
                activeDialog.dismiss();
            }
        });
        // Back closes the dialog. Returning false leaves the key event unconsumed, so default
        // handling still runs.
        activeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activeDialog.dismiss();
                }
                return false;
            }
        });
        // The animation style is applied together with the size overrides and only then is the
        // dialog shown.
        layoutParams.windowAnimations = R.style.dialogstyle;
        activeDialog.getWindow().setAttributes(layoutParams);
        activeDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close the app when the package name does not have the expected length
        if (getApplicationContext().getPackageName().length() != 29) {
            // finishAffinity only marks the task's activities to finish, so the rest of this
            // method still runs.
            finishAffinity();
        }
        setContentView(R.layout.home_lay);
        // OneSignal Initialization
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground appear as system
        // notifications.
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.init();

        recentTitle = "Recent Watched";
        recentWatch = new RecentWatchStore(this.getApplicationContext());
        // Replaces the shared static helper that the ad counter methods also use.
        appDatabase = new DatabaseHelper(getBaseContext());
        categories = appDatabase.getCategories();
        Log.w("act", "lambeukdrop, cek : " + categories);

        // Boolean.valueOf gives true only for the text "true" in any case. For example, "TRUE"
        // enables ads, while "1", "" or a missing value disable them.
        adsEnabled = Boolean.valueOf(appDatabase.getValue("STATUSIKLAN"));
        enableBanner = Boolean.valueOf(appDatabase.getValue("STATUSBANNER"));
        admobEnabled = Boolean.valueOf(appDatabase.getValue("ADMOB"));
        fbEnabled = Boolean.valueOf(appDatabase.getValue("FB"));
        // The ad-show limit is read as text here and parsed below.
        adShowLimitValue = appDatabase.getValue("IDS");
        bannerAdUnitId = appDatabase.getValue("BANNER");
        fbBannerId = appDatabase.getValue("BANNERFB");
        apikey = appDatabase.getValue("ID");
        interstitialAdUnitId = appDatabase.getValue("INTERSTITIAL");
        fbInterstitialId = appDatabase.getValue("INTERSTITIALFB");
        adPriority = appDatabase.getValue("STATUS");

        // Texts and links for the community dialog.
        communityTitle = appDatabase.getValue("titlecomm");
        communityContent = appDatabase.getValue("contentcomm");
        facebookLink = appDatabase.getValue("fb");
        instagramLink = appDatabase.getValue("ig");
        telegramLink = appDatabase.getValue("tele");

        // For example, "3" gives adShowLimit 3, while null or "" gives 2. Text that is not a
        // number makes parseInt throw.
        if (adShowLimitValue != null && !adShowLimitValue.equals("")) {
            adShowLimit = Integer.parseInt(adShowLimitValue);
        } else {
            adShowLimit = 2;
        }

        // Creating the shared spinner here ties it to this activity. The static ad methods later
        // show it from any screen.
        loadingDialog = new ProgressDialog(lambeukdrop.this, R.style.Dialog_Theme);

        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        agreed = prefs.getBoolean("agreed", false);

        // Uses the first AppConfig loaded by lambekgreat. Otherwise texts come from resources, and
        // alertTitle and alertMessage stay null.
        if (lambekgreat.appConfigs != null && !lambekgreat.appConfigs.isEmpty()) {
            appConfigs = lambekgreat.appConfigs;
            AppConfig config = appConfigs.get(0);

            alertTitle = config.getAlertTitle();
            rateLink = config.getRateLink();
            alertMessage = config.getAlertMessage();
            privacyPolicy = config.getPrivacyPolicy();
            termsText = config.getTerms();
            indexText = config.getIndexText();
        } else {
            // The rate link is built as a resource prefix plus this package name. The terms
            // resource also fills indexText.
            rateLink = getResources().getString(R.string.rate) + getPackageName();
            termsText = getResources().getString(R.string.term);
            indexText = getResources().getString(R.string.term);
            privacyPolicy = getResources().getString(R.string.gdpr_privacy_policy);
        }
        Log.w("act", "title alert: " + alertTitle);
        // Normal startup runs when alertTitle is null or empty, for example in the resource
        // fallback above. Any text switches to alert-only mode at the last else.
        if (alertTitle == null || alertTitle.isEmpty()) {
            // Copies each category into the two parallel lists that loadTabs reads.
            if (!categories.isEmpty()) {
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    categoryTitles.add(category.getTitle());
                    categoryIds.add(category.getId());
                }
            } else {
                Log.w("act", "lambeukdrop: " + categories);
                //auto close aplikasi kalo json kosong
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle(getString(R.string.warn));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.kipehang));

                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            // An intent carrying the extra LOGOUT=true closes this screen at once.
            if ((getIntent().getBooleanExtra("LOGOUT", false)))
                finish();

            packageName = getApplicationContext().getPackageName();

            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.view_pager);

            toolbar = findViewById(R.id.toolbar);

            // Context.getColor needs API 23, which is why onCreate carries the NewApi suppression.
            toolbar.setTitleTextColor(getColor(R.color.merah));

            setSupportActionBar(toolbar);
            // The content root serves as the anchor for Snackbars.
            rootView = findViewById(android.R.id.content);

            // Enables the home button and sets the drawer icon before initDrawer attaches its
            // toggle.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menus);
            }

            /* Init drawerlayout & navigationviews */
            initDrawer();
            /* Init interstitial */
            loadFbInterstitial(this);
            // Also starts an AdMob preload at startup, so the first ad can be shown without
            // waiting.
            preloadAdMobInterstitial(this);
            /* Show the consent dialog first when the user has not agreed yet */
            if (agreed) {
                initComponents();
            } else {
                // Posts the consent dialog after 100 ms and tab setup after 500 ms. The tabs are
                // built behind the dialog whatever the user chooses.
                new Handler().postDelayed(this::showGdprDialog, 100);
                new Handler().postDelayed(this::initComponents, 500);

            }
        } else {
            // Alert-only mode builds no drawer, tabs or ad preloads.
            showAlertDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Losing focus collapses the search field and clears its text, so it reopens empty.
        searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                MenuItemCompat.collapseActionView(searchItem);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Start new Intent here when user presses the search (while query is the value searched for)
                Intent searchIntent = new Intent(lambeukdrop.this, lambeutra.class);
                // The query travels under the extra "ibalpunsamo", the same name as the search
                // menu item.
                searchIntent.putExtra("ibalpunsamo", query);
                startActivity(searchIntent);
                // Clearing focus triggers the listener above, which collapses the search view
                // after the new screen starts.
                searchView.clearFocus();

                // Returning false lets SearchView run its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        // appDatabase is static, so this closes whichever helper was assigned last, whether by
        // onCreate or by checkInterstitialAds.
        appDatabase.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only onTabSelected acts, moving the pager to the tab's position. The other two callbacks do
     * nothing.
     */
    private TabLayout.OnTabSelectedListener createTabListener(final ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    /**
     * Pager adapter over two parallel lists, where index i holds a fragment and its tab title.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            // With this behavior only the current page's fragment reaches the resumed state. The
            // others stop at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Pages are added before setAdapter in loadTabs, so no data-change notification is needed.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Builds the page list in a fixed order. For example, with recent items and categories A and
     * B, the pages are Recent, A, B.
     */
    private void loadTabs(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (recentWatch.hasItems()) {
            // The recent tab's fragment receives -3 as its argument, and the tab's flag is set.
            adapter.addFragment(RecentFragment.newInstance(-3), recentTitle);
            recentWatchPresent = true;
        }
        for (int i = 0; i < categoryTitles.size(); i++) {
            // Each category fragment gets the matching ID, which comes from the same index as its
            // title.
            adapter.addFragment(
                    CategoryFragment.newInstance(categoryIds.get(i)),
                    categoryTitles.get(i));

        }

        viewPager.setAdapter(adapter);
        // Swiping pages moves the tab indicator. Together with the tab listener, this keeps tabs
        // and pages in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


    }


    /**
     * Preloads a Facebook interstitial if Facebook is enabled and no valid one is loaded. This
     * listener never shows the ad; it only prepares it for showInterstitialAd.
     */
    public static void loadFbInterstitial(Context ctx) {
        if (fbEnabled) {
            // Reloads when the object is missing, not loaded, or invalidated, so a still-valid
            // loaded ad is kept.
            if (fbInterstitial == null || !fbInterstitial.isAdLoaded() || fbInterstitial.isAdInvalidated()) {
                Log.w("act", "adsforload: req fb ads " + fbInterstitialId);
                AudienceNetworkAds.initialize(ctx);
                fbInterstitial = new com.facebook.ads.InterstitialAd(ctx, fbInterstitialId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    // After a shown ad is closed, another ad is preloaded with the latest
                    // checkInterstitialAds context, and the caller continues.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        loadFbInterstitial(appContext);
                        adCallback.onAdClosed();
                    }

                    // Errors here only remove the spinner. There is no AdMob fallback in the
                    // preload path.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                fbInterstitial.loadAd();
            }
        }
    }

    /**
     * @param adMobContainer LinearLayout for admob banner
     * @param fbContainer LinearLayout for facebook banner
     */
    public static void loadBannerAds(Context ctx, LinearLayout adMobContainer, LinearLayout fbContainer) {
        // With banners disabled, nothing is created and the containers keep their current
        // visibility.
        if (enableBanner) {
            if (fbEnabled) {
                // The Facebook banner is created and added before any load, so the fallback paths
                // can load it later.
                fbBanner = new com.facebook.ads.AdView(ctx, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fbContainer.addView(fbBanner);
            }
            if (admobEnabled) {
                // Smart banner size lets AdMob adapt the height to the screen. The view is added
                // now and loaded by one of the paths below.
                adMobBanner = new AdView(ctx);
                adMobBanner.setAdUnitId(bannerAdUnitId);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adMobBannerRequest = new AdRequest.Builder().build();
                adMobContainer.addView(adMobBanner);
            }
            // adPriority "0" tries Facebook first, and any other value, including null, tries
            // AdMob first. A branch runs only if its network is on, since only then was its banner
            // created just above; with Facebook off, AdMob takes the banner.
            if (Objects.equals(adPriority, "0") && fbEnabled) {
                // Load a fb ads banner ad.
                fbBanner.loadAd();


                // On a Facebook error its container is hidden and, if AdMob is enabled, the AdMob
                // banner is tried with the shared request.
                fbBanner.setAdListener(new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        fbContainer.setVisibility(View.GONE);
                        if (admobEnabled) {
                            adMobBanner.loadAd(adMobBannerRequest);
                            adMobBanner.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    adMobContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded() {
                                    adMobContainer.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    // A loaded Facebook banner makes its container visible.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        fbContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

            } else if (admobEnabled) {
                // AdMob-first path, also taken when Facebook is off. On failure its container is
                // hidden and the Facebook banner is tried if it exists.
                adMobBanner.loadAd(adMobBannerRequest);
                adMobBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adMobContainer.setVisibility(View.GONE);
                        if (fbEnabled) {
                            fbBanner.loadAd();


                            fbBanner.setAdListener(new com.facebook.ads.AdListener() {

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    fbContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    fbContainer.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // A loaded AdMob banner makes its container visible.
                        adMobContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Preload the admob interstitial ads. called on activity creation or after one has been shown
     *
     * @param ctx activity context
     */
    public static void preloadAdMobInterstitial(Context ctx) {
        // Does nothing when AdMob is disabled or an ad is already loaded. It never shows the ad;
        // showInterstitialAd or the fallbacks do that later.
        if (admobEnabled) {
            if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
                Log.w("act", "adsforload: req admob ads");
                MobileAds.initialize(ctx, apikey);
                MobileAds.initialize(ctx, initializationStatus -> {
                });
                adMobInterstitial = new InterstitialAd(ctx);
                adMobInterstitial.setAdUnitId(interstitialAdUnitId);
                interstitialRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(interstitialRequest);
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Each shown ad that gets closed immediately starts the next preload, so a
                        // ready ad is usually waiting for the next show.
                        preloadAdMobInterstitial(appContext);
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        //Do nothing
                    }

                    @Override
                    public void onAdLoaded() {
                        // Loading only removes the spinner in case it was showing.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
            }
        }
    }

    /**
     * Method used to check what type of ads to show
     *
     * @param ctx context
     * @param callback for this method
     */
    public static void checkInterstitialAds(Context ctx, Boolean showAds, AdFlow.AdCallback callback) {
        adCallback = callback;
        appContext = ctx;
        // Each call replaces the shared helper, so the helper onCreate opened is no longer used
        // for the counter.
        appDatabase = new DatabaseHelper(ctx);
        // Expects a non-null string. An empty value keeps the in-memory count, and any other value
        // must parse as an int.
        String savedCount = appDatabase.getValue("ADCOUNT");
        if (!savedCount.isEmpty())
            adShowCount = Integer.parseInt(savedCount);
        Log.w("act", "adsforload: id interstitial " + interstitialAdUnitId);
        Log.w("act", "adsforload: jumlah show " + adShowLimit);
        // With ads disabled, requests are not counted and the caller continues at once.
        if (adsEnabled) {
            // Count this request and persist the counter
            adShowCount++;
            adCountValues = new ContentValues();
            adCountValues.put("Tipe", "ADCOUNT");
            adCountValues.put("IDIkeh", adShowCount);
            appDatabase.update("kriesuz", adCountValues, null);
            Log.w("act", "adsforload: jumlah count " + adShowCount);
            if (showAds) {
                // Preloads run first. If they find no ready ad, showInterstitialAd finds the fresh
                // object and, unless it has already loaded, starts its own request that shows on
                // load.
                loadFbInterstitial(ctx);
                preloadAdMobInterstitial(ctx);
                showInterstitialAd();
            } else {
                callback.onNoAd();
            }
        } else {
            callback.onNoAd();
        }
    }


    /**
     * Rating or request dialog. askSuggestion picks which layout appears. finishActivityOnDismiss
     * makes cancel, back and feedback sending also close the activity, but not cancelling a
     * request.
     */
    public void showRatingDialog(final boolean finishActivityOnDismiss, boolean askSuggestion) {
        activeDialog = new Dialog(this);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(R.layout.dialogalert);
        // Persists the NOT_RATE_APP marker after feedback is sent or the store is opened.
        RatingPrefs ratingPrefs = new RatingPrefs(getApplicationContext());
        contentText = activeDialog.findViewById(R.id.content);
        contentText.setText(alertMessage);
        Button cancelButton = activeDialog.findViewById(R.id.button_cancel);
        Button buttonSendFeedback = activeDialog.findViewById(R.id.buttun_send_feedback);
        Button cancelButtonRequest = activeDialog.findViewById(R.id.button_cancel_request);
        Button buttonSendRequest = activeDialog.findViewById(R.id.buttun_send_request);
        RatingBar ratingBar = activeDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout linearLayoutFeedback = activeDialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout linearLayoutRate = activeDialog.findViewById(R.id.linear_layout_rate);
        // Both optional layouts start hidden in the layout file's state, and one of them is made
        // visible here.
        if (askSuggestion) {
            LinearLayout linearLayoutRequest = activeDialog.findViewById(R.id.linear_layout_request);
            linearLayoutRequest.setVisibility(View.VISIBLE);
        } else {
            linearLayoutRate.setVisibility(View.VISIBLE);
        }
        Objects.requireNonNull(activeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(activeDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Cancelling a rating closes the dialog and, in finishing mode, the activity too.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
                if (finishActivityOnDismiss) {
                    finish();
                }
            }
        });


        // Cancelling a request only closes the dialog.
        cancelButtonRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
            }
        });
        final EditText editTextFeedback = activeDialog.findViewById(R.id.edit_text_feed_back);
        buttonSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending feedback also counts as having handled the rating prompt.
                ratingPrefs.putString("NOT_RATE_APP", "TRUE");
                // The URL is joined from StringDecoder.decode pieces of string resources, the
                // feedback text percent-encoded by Uri.encode, the package name,
                // RuntimeInfo.get(), EmulatorInfo.get() and versionCode. It is fetched in the
                // background.
                new FeedbackSendTask().execute(StringDecoder.decode(getString(R.string.surf), "makannasi") +
                        StringDecoder.decode(getString(R.string.repo), "makannasi") +
                        Uri.encode("Feedback rating navigasi: " + editTextFeedback.getText().toString()) +
                        StringDecoder.decode(getString(R.string.dudul), "makannasi") + packageName +
                        StringDecoder.decode(getString(R.string.javac), "makannasi") + RuntimeInfo.get() +
                        StringDecoder.decode(getString(R.string.emu), "makannasi") + EmulatorInfo.get() +
                        StringDecoder.decode(getString(R.string.paknam), "makannasi") +
                        StringDecoder.decode(getString(R.string.getPackageName), "makannasi") +
                        StringDecoder.decode(getString(R.string.cd), "makannasi") + versionCode);
                // The confirmation appears right away without waiting for the fetch, whose result
                // is never checked.
                Snackbar.make(rootView, R.string.mokadih, Snackbar.LENGTH_SHORT).show();
                activeDialog.dismiss();
                if (finishActivityOnDismiss) {
                    finish();
                }
            }
        });
        final EditText editTextRequest = activeDialog.findViewById(R.id.edit_text_request);
        buttonSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same URL pattern as the feedback button, with the request text. It does not set
                // NOT_RATE_APP and never finishes the activity.
                new FeedbackSendTask().execute(StringDecoder.decode(getString(R.string.surf), "makannasi") +
                        StringDecoder.decode(getString(R.string.repo), "makannasi") +
                        Uri.encode("Request movie: " + editTextRequest.getText().toString()) +
                        StringDecoder.decode(getString(R.string.dudul), "makannasi") + packageName +
                        StringDecoder.decode(getString(R.string.javac), "makannasi") + RuntimeInfo.get() +
                        StringDecoder.decode(getString(R.string.emu), "makannasi") + EmulatorInfo.get() +
                        StringDecoder.decode(getString(R.string.paknam), "makannasi") +
                        StringDecoder.decode(getString(R.string.getPackageName), "makannasi") +
                        StringDecoder.decode(getString(R.string.cd), "makannasi") + versionCode);
                Snackbar.make(rootView, R.string.basaba, Snackbar.LENGTH_SHORT).show();
                activeDialog.dismiss();
            }
        });
        // Only user touches count. A rating above 3, for example 4, opens the store and stores the
        // marker. A rating of 3 or less, for example 2, swaps the rating bar for the feedback
        // form.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    if (rating > 3) {
                        String appPackageName = getApplication().getPackageName();
                        try {
                            // Tries the store app first. If no activity handles the market link,
                            // the web store page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        ratingPrefs.putString("NOT_RATE_APP", "TRUE");
                        activeDialog.dismiss();
                    } else {
                        linearLayoutFeedback.setVisibility(View.VISIBLE);
                        linearLayoutRate.setVisibility(View.GONE);
                    }
                } else {
                    Log.w("act", "onRatingChanged: other");
                }
            }
        });
        // Back closes the dialog and, in finishing mode, the activity. Returning false keeps
        // default key handling.
        activeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activeDialog.dismiss();
                    if (finishActivityOnDismiss) {
                        finish();
                    }

                }
                return false;
            }
        });
        layoutParams.windowAnimations = R.style.dialogstyle;
        activeDialog.getWindow().setAttributes(layoutParams);
        activeDialog.show();

    }

    /**
     * Handles OK in the alert-only dialog. A rateLink of "*" only closes it, and any other value
     * opens that link in a viewer.
     */
    class AlertOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (rateLink != null && rateLink.equals("*")) {
                dialog.dismiss();
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(rateLink));
                startActivity(browserIntent);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class FeedbackSendTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... urls) {
            String content;
            try {
                content = UrlFetcher.fetch(urls[0]);
            } catch (IOException e) {
                content = null;
                e.printStackTrace();
            }
            return content;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("act", "onPreExecute: sending");
        }

        @Override
        protected void onPostExecute(String result) {
            // The fetched content is received but not used.
            super.onPostExecute(result);
        }
    }
}
