/*
 * Fetches a list through a Volley request and shows it in a RecyclerView, with a banner ad,
 * interstitial ads and an optional promo dialog. onCreate does all setup only when the network is
 * available, then calls loadData and binds a RefreshClickListener to the refresh button. loadData
 * picks a delay: 2000 ms when it has just requested an interstitial, 500 ms otherwise. After that
 * delay it hands the queue and the prepared request to ShowInterstitialRunnable.
 * sharedInterstitialAd and adCounter are static, so every instance of this activity shares them.
 */
package com.evdetor.iptv.m3u;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class recycleview extends AppCompatActivity {

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    List<DownloadItem> items;
    ImageButton refreshButton;
    TextView updateText;
    ProgressBar progressBar;
    int adRetryCount = 1;
    InterstitialAd interstitialAd;
    int delayMillis;
    static InterstitialAd sharedInterstitialAd;
    com.android.volley.RequestQueue requestQueue;
    static int adCounter;
    boolean bannerShown;

    private void loadInterstitial() {

        String adId = AppConfig.interstitialAdId;
        // A null id becomes the string "null", so the single check below rejects null, the "null"
        // placeholder and an empty id alike.
        if (adId == null) {
            adId = "null";
        }
        if (!adId.equals("null") && !adId.equals("")) {
            // The longer delay gives the interstitial a 2000 ms head start before the runnable
            // posted by loadData runs.
            delayMillis = 2000;
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.loadAd(adRequest);
            Log.d("update_statut", "Request Interstitial AD in recycleview");
            interstitialAd.setAdListener(new RecycleAdFailListener(this));
        } else {
            delayMillis = 500;
        }
    }

    final void loadData() {
        // Refresh is disabled while a load is pending; nothing in this class turns it back on.
        this.refreshButton.setClickable(false);
        if (!this.bannerShown) {
            loadBannerAd();
        }
        // When first_java.interstitialShown is set, no new interstitial is requested here and the
        // short 500 ms delay is used.
        if (!first_java.interstitialShown) {
            loadInterstitial();
        } else {
            this.delayMillis = 500;
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // The request is only built here; this method never adds it to the queue, and both are
        // handed to the delayed runnable below.
        ListJsonRequest listJsonRequest = new ListJsonRequest(this, com.android.volley.Request.Method.GET, StringVault.decryptSecondary(), new ListResponseListener(this), new ListErrorListener(this));
        // The queue is created on the first load and reused by later loads of the same activity.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new ShowInterstitialRunnable(this, requestQueue, listJsonRequest), this.delayMillis);

    }

    private void showPromoDialog() {
        String image = AppConfig.promoImageUrl;
        String promoUrl = AppConfig.promoUrl;
        boolean cancelable = AppConfig.promoCancelable;
        String message = AppConfig.promoMessage;

        // Returns without a dialog when either the image or the link is empty or the "null"
        // placeholder. The message and the cancelable flag are used as they are.
        if (image.equals("null") || promoUrl.equals("null") || image.equals("") || promoUrl.equals("")) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(recycleview.this);
        builder.setCancelable(cancelable);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog, null);

        ImageView imageView = layout.findViewById(R.id.img);
        // A failure while starting the image load is swallowed, so the dialog still appears, just
        // without the picture.
        try {
            com.squareup.picasso.RequestCreator imgRequest = com.squareup.picasso.Picasso.with(this.getApplicationContext()).load(image);
            imgRequest.fit();
            imgRequest.into(imageView);
        } catch (Exception e) {
        }

        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Button btnok = layout.findViewById(R.id.btnok);
        Button btnExit = layout.findViewById(R.id.btnexit);
        builder.setView(layout);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The exit button gets the dialog and the cancelable flag; the OK button and the image
        // both get listeners carrying the promo link.
        btnExit.setOnClickListener(new DialogDismissListener(this, cancelable, dialog));

        btnok.setOnClickListener(new OkClickListener(this, promoUrl));

        imageView.setOnClickListener(new ImageClickListener(this, promoUrl));

        // Showing a dialog on a finishing activity fails, so the dialog is skipped in that case.
        if (!this.isFinishing()) {
            dialog.show();
        }

    }


    //Load Banner Ads
    public void loadBannerAd() {

        String adId = AppConfig.secondaryBannerAdId;
        if (adId == null) {
            adId = "null";
        }

        if (adId.equals("null") || adId.equals("")) {
            return;
        }

        // adMobView3 must be a RelativeLayout, since it is cast to one to hold the ad view; it is
        // centered horizontally first.
        View view = findViewById(R.id.adMobView3);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
        AdView mAdView = new AdView(getApplicationContext());

        Configuration configuration = getResources().getConfiguration();
        // Landscape gets the fixed-size BANNER; any other orientation gets the SMART_BANNER that
        // spans the screen width.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAdView.setAdSize(AdSize.BANNER);
        } else {
            mAdView.setAdSize(AdSize.SMART_BANNER);
        }
        mAdView.setAdUnitId(adId);
        ((RelativeLayout) view).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new RecycleAdLoadedListener(this));

    }

    public void loadAdapterInterstitial() {

        String adId = AppConfig.interstitialAdId;
        if (adId == null) {
            adId = "null";
        }
        if (adId.equals("null") || adId.equals("")) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // Stored in the static field so the ad is reachable without a reference to this activity;
        // each call replaces the previous instance.
        sharedInterstitialAd = new InterstitialAd(this);
        sharedInterstitialAd.setAdUnitId(adId);
        Log.i("update_statut", "Load Ad for Adapter");
        sharedInterstitialAd.loadAd(adRequest);
        sharedInterstitialAd.setAdListener(new RecycleAdListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycleview);

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (AppConfig.promoEnabled) {
                showPromoDialog();
            }

            this.bannerShown = false;
            // The shared counter restarts at zero each time this activity is created.
            adCounter = 0;

            this.loadAdapterInterstitial();
            DialogHelper.showRateDialogIfDue(this);
            this.recyclerView = findViewById(R.id.recycleview);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.items = new ArrayList<>();
            this.refreshButton = findViewById(R.id.btnRefresh);
            this.updateText = findViewById(R.id.txtupdate);
            this.loadData();

            this.refreshButton.setOnClickListener(new RefreshClickListener(this));
            return;
        }
        // Without network, none of the views are looked up and loadData never runs, so the screen
        // stays at its bare layout.
        Toast.makeText(getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
    }

}
