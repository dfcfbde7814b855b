/*
 * Home screen activity, set up only when a network is available and the remote config has loaded;
 * otherwise it shows a connection-error dialog. After the checks pass, onCreate loads a banner and
 * an interstitial ad, shows the configured notice and attaches click listeners to the menu
 * buttons. Those listeners call back into methods here to open the list screen, links, the store
 * page, the premium prompt or the privacy page. Most links and messages come from AppConfig. A
 * link that does not start with the expected prefix is shown as a toast instead of being opened.
 */
package com.evdetor.iptv.m3u;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.bloder.magic.view.MagicButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class first_java extends AppCompatActivity {

    TextView notificationText;
    int adRetryCount = 1;
    /**
     * Stays null unless loadInterstitialAd found a usable ad id.
     */
    InterstitialAd interstitialAd;
    MagicButton btnStart;
    MagicButton btnHow;
    MagicButton btnMore;
    MagicButton btnRate;
    MagicButton btnPrivacy;
    ImageButton btnPremium;
    /**
     * Read once when the activity object is created, so later changes to AppConfig.premiumUrl are
     * not seen here.
     */
    final String premiumUrl = AppConfig.premiumUrl;
    /**
     * Static, so its value is shared by every instance of this activity. Set true only when
     * showInterstitialAd actually displays the ad.
     */
    public static boolean interstitialShown;

    /**
     * Adds a banner inside the adMobView container when a banner id is configured. Without an id
     * the container stays empty.
     */
    public void loadBannerAd() {
        String adId = AppConfig.bannerAdId;
        if (adId == null) {
            adId = "null";
        }
        // The literal "null" and the empty string both count as no id.
        if (!adId.equals("null") && !adId.equals("")) {
            View mAdView = findViewById(R.id.adMobView);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
            lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mAdView.setLayoutParams(lParams);
            AdView adView = new AdView(getApplicationContext());
            Configuration config = getResources().getConfiguration();
            AdSize adSize = AdSize.SMART_BANNER;
            // Landscape gets the fixed BANNER size; any other orientation uses SMART_BANNER.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adSize = AdSize.BANNER;
            }
            adView.setAdSize(adSize);
            adView.setAdUnitId(adId);
            ((RelativeLayout) mAdView).addView(adView);
            final AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
    }

    /**
     * Creates and starts loading the interstitial when an ad id is set. The ad is shown later,
     * only when showInterstitialAd is called.
     */
    private void loadInterstitialAd() {
        String adId = AppConfig.interstitialAdId;
        if (adId == null) {
            adId = "null";
        }
        if (!adId.equals("null") && !adId.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Prepare the Interstitial Ad
            interstitialAd = new InterstitialAd(this);
            // Insert the Ad Unit ID
            interstitialAd.setAdUnitId(adId);

            Log.d("update_statut", "LoadAD");
            interstitialAd.loadAd(adRequest);

            // Prepare an Interstitial Ad Listener
            interstitialAd.setAdListener(new FirstAdListener(this));
        }
    }

    final void showInterstitialAd() {
        // Cleared first so the flag reflects only this attempt.
        interstitialShown = false;

        String adId = AppConfig.interstitialAdId;
        if (adId == null) {
            adId = "null";
        }
        // The id checks come first and short-circuit, so with no id the null interstitialAd is not
        // touched. An ad that has not finished loading also falls through to the else branch.
        if (!adId.equals("null") && !adId.equals("") && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialShown = true;
        } else {
            // With no ad to show, the list screen opens directly.
            startActivity(new Intent(this, recycleview.class));
        }
    }

    private void showNotice() {
        String message = AppConfig.noticeMessage;
        // Turns each literal backslash-n from the config into a real line break. For example,
        // "Hi\nThere" is shown on two lines.
        message = message.replace("\\n", System.getProperty("line.separator"));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(first_java.this);
        builder.setCancelable(true);
        builder.setMessage(message);
        // Skipped while the activity is finishing, since the dialog would attach to a closing
        // window.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Tries the Play Store app's market scheme first. If no app handles it, the same package opens
     * as a web page.
     */
    public void rate(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.packageonly))));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.packageonly))));
        }
    }

    /**
     * Shows a Yes/No prompt with the premium message when premiumUrl is an http(s) link. Any other
     * value is shown as a toast instead.
     */
    final void showConfirmDialog(View v) {
        String message = AppConfig.premiumMessage;
        message = message.replace("\\n", System.getProperty("line.separator"));
        // Make sure premiumUrl is url
        if (!premiumUrl.startsWith("http")) {
            Toast.makeText(getApplicationContext(), premiumUrl, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(first_java.this);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new UrlOpenListener(this));

            builder.setNegativeButton("No",
                    new DismissListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Handles AppConfig.moreLink by prefix: "com." is a package to launch or find in the store,
     * "http" is a web link, and anything else is shown as toast text.
     */
    void openPackageOrLink(View v) {
        String packname = AppConfig.moreLink;
        if (packname.startsWith("com.")) {
            PackageManager manager = this.getPackageManager();
            // The result is null when the package is not installed. The store is tried next, first
            // as the market scheme and then as a web URL if that fails.
            Intent intent = manager.getLaunchIntentForPackage(packname);
            if (intent == null) {
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packname));
                    startActivity(intent2);
                    // Return here so the startActivity below runs only for the launch intent or
                    // the web fallback.
                    return;
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packname));
                }
            }
            startActivity(intent);
        } else if (packname.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packname));
            startActivity(intent);
        } else {
            // Escaped \n sequences become line breaks here as in the notice.
            Toast.makeText(getApplicationContext(), packname.replace("\\n", System.getProperty("line.separator")), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens AppConfig.howUrl in a viewer when it starts with "http". Otherwise the text is shown
     * as a toast with \n sequences turned into line breaks.
     */
    void openLink(View v) {
        String link = AppConfig.howUrl;
        if (link.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), link.replace("\\n", System.getProperty("line.separator")), Toast.LENGTH_SHORT).show();
        }
    }

    final void openPrivacy(View v) {
        this.startActivity(new Intent(this, privacy_java.class));
    }

    /**
     * Back does not close the screen directly; it opens the logout dialog.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.showLogoutDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);

        notificationText = findViewById(R.id.notification_1);

        // When either check fails, only the error dialog appears. No ads load and no button gets a
        // listener.
        if (!NetworkUtils.isNetworkAvailable(this) || !AppConfig.configLoaded) {
            notificationText.setText("");
            showConnectionError();
        } else {
            loadBannerAd();
            // Reset before a new interstitial load, since the static flag may still hold a value
            // from an earlier instance.
            interstitialShown = false;
            loadInterstitialAd();
            showNotice();
            btnHow = findViewById(R.id.m_btnhow);
            btnHow.setMagicButtonClickListener(new HowClickListener(this));
            btnPrivacy = findViewById(R.id.m_btnprivacy);
            btnPrivacy.setMagicButtonClickListener(new PrivacyClickListener(this));
            btnRate = findViewById(R.id.m_btnrate);
            btnRate.setMagicButtonClickListener(new RateClickListener(this));
            btnMore = findViewById(R.id.m_btnmore);
            btnMore.setMagicButtonClickListener(new MoreClickListener(this));
            btnPremium = findViewById(R.id.btnpremium);
            btnPremium.setOnClickListener(new PremiumClickListener(this));
            btnStart = findViewById(R.id.m_btnstart);
            btnStart.setMagicButtonClickListener(new StartClickListener(this));
        }
    }

    /**
     * Non-cancelable dialog, so the user must choose OK or Exit to leave it.
     */
    private void showConnectionError() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.connectionerror_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.connectionerror_msg);
        builder.setPositiveButton("OK", new FirstDialogOkListener(this));
        builder.setNegativeButton("Exit", new FirstExitListener(this));

        if (!isFinishing()) {
            builder.show();
        }
    }
}
