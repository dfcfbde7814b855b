/*
 * Launch screen that animates the logo, starts analytics and push notifications, then loads remote
 * settings through AppConfig with itself as both callbacks. AppConfig's onLoad makes it request
 * the splash interstitial, and onShow schedules SplashUpdateRunnable after splashDelay (7000 ms).
 * From there showInterstitialOrLogin either shows the loaded ad or opens Login_java, and
 * showUpdateDialog offers a new version instead. The inner UpdateDownloadTask fetches the update
 * file, reports progress into downloadDialog and then opens the file with a view intent. While
 * shouldExitOnStop is true, any stop of this screen ends the whole process in onStop.
 */
package com.evdetor.iptv.m3u;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class splash extends AppCompatActivity implements AppConfig.ShowCallback, AppConfig.LoadCallback {

    boolean isSdCardMounted;
    boolean shouldExitOnStop;
    private RelativeLayout rootLayout;
    private ImageView logoImage;
    private TextView welcomeText;
    private TextView subtitleText;
    private Boolean isDownloaded;
    private FirebaseAnalytics analytics;
    private InterstitialAd interstitialAd;
    int splashDelay ;
    long downloadId;
    ProgressDialog downloadDialog;

    /**
     * The ad object is created here so interstitialAd is never null. showInterstitialOrLogin can
     * then call isLoaded even when loadInterstitial returned early without an id.
     */
    public splash() {
        this.isSdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        this.splashDelay = 7000;
        this.interstitialAd = new InterstitialAd(this);
        this.shouldExitOnStop = true;
        this.isDownloaded = false;
    }

    /*
    Load interstitial ad
     */
    private void loadInterstitial() {
        String adId = AppConfig.splashInterstitialAdId;
        // Null is turned into "null", so null, "null" and "" all skip the ad request.
        if (adId == null) {
            adId = "null";
        }

        if (adId.equals("null") || adId.equals("")) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(adId);
        this.interstitialAd.loadAd(adRequest);
        Log.d("update_statut", "Load Ad in Splash");

        this.interstitialAd.setAdListener(new SplashAdListener(this));
    }


    final void showInterstitialOrLogin() {
        String adId = AppConfig.splashInterstitialAdId;
        if (adId == null) {
            adId = "null";
        }

        // The ad is shown only when an id is configured and loading has already finished;
        // otherwise the screen moves on to login without waiting.
        if (!adId.equals("null") && !adId.equals("") && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            Log.d("update_statut", "interstitial.isLoaded()");
            // Cleared before the ad covers this screen, so the onStop that follows does not call
            // System.exit.
            this.shouldExitOnStop = false;
            return;
        }

        Log.d("update_statut", "interstitial is not loaded in splash , Start first_java Activity");

        this.shouldExitOnStop = false;
        // NO_ANIMATION skips the transition, and finish removes the splash from the back stack.
        this.startActivity(new Intent(this, Login_java.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        this.finish();
    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._splash_java);

        this.logoImage = findViewById(R.id.img_circle);
        this.subtitleText = findViewById(R.id.textView2);
        this.welcomeText = findViewById(R.id.txtwelcome);
        this.rootLayout = findViewById(R.id.relativelayout);

        // Starting animations ;)
        this.startAnimations();

        StringVault.verifyPackage(this);

        // Manually Get a FirebaseAnalytics instance
        analytics = FirebaseAnalytics.getInstance(this);
        OneSignal.Builder oSNotificationBuilder = OneSignal.startInit(this);
        oSNotificationBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oSNotificationBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oSNotificationBuilder.init();

        Toast.makeText(this, "Loading Data...", Toast.LENGTH_SHORT).show();
        // This activity serves as the context and both callback roles, so AppConfig calls back
        // into onLoad and onShow here.
        AppConfig c = new AppConfig(this, this, this);
        c.loadConfig(this);

        // The progress dialog exists only on Lollipop and above; onProgressUpdate checks the same
        // level before touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.downloadDialog = new ProgressDialog(this);
            this.downloadDialog.setMessage("Downloading new version ...");
            this.downloadDialog.setIndeterminate(true);
            this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.downloadDialog.setCancelable(false);
        }
    }


    private void startAnimations() {
        Animation zoomRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate);

        zoomRotateAnimation.reset();
        translateAnimation.reset();

        this.rootLayout.clearAnimation();

        // Only the translate animation is started, and only on the logo.
        this.logoImage.startAnimation(translateAnimation);
    }

    final void showUpdateDialog() {
        this.welcomeText.setVisibility(View.INVISIBLE);
        this.subtitleText.setVisibility(View.INVISIBLE);
        // The isGooglePlay setting is turned into a Boolean and handed to UpdateConfirmListener.
        Boolean isGooglePlay = Boolean.valueOf(AppConfig.isGooglePlay);
        // Not cancelable: UPDATE goes to UpdateConfirmListener and Exit to SplashExitListener,
        // both bound to this activity.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle("New Version Avaible").setMessage("Please Update To New Version To Continue Using " + this.getString(R.string.app_name)).setCancelable(false).setPositiveButton("UPDATE", new UpdateConfirmListener(this, isGooglePlay)).setNegativeButton("Exit", new SplashExitListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        if (!this.isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onLoad(String adId) {
        this.loadInterstitial();
    }

    @Override
    public void onShow(String interstitial) {

        Toast.makeText(this.getApplicationContext(), "Please Wait...", Toast.LENGTH_LONG).show();
        Handler handler = new Handler();
        // After 7000 ms SplashUpdateRunnable runs with this activity; the long toast covers the
        // wait.
        handler.postDelayed(new SplashUpdateRunnable(this), this.splashDelay);
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("update_statut", "In Stop Method");
        // Any stop while the flag is still true, such as leaving the app from the splash, kills
        // the process instead of leaving it in the background.
        if (shouldExitOnStop) System.exit(0);
    }


    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread; doInBackground runs
     * off it. The task reads and writes isDownloaded, downloadId and downloadDialog on the outer
     * activity.
     */
    public class UpdateDownloadTask extends AsyncTask<String, Integer, String> {

        final splash splashScreen = splash.this;

        private Context context;
        private BroadcastReceiver downloadReceiver;
        private PowerManager.WakeLock wakeLock;
        String downloadedFileName;

        UpdateDownloadTask(Context context) {
            // The receiver is created up front but registered only on the DownloadManager path.
            this.downloadReceiver = new DownloadCompleteReceiver(this);
            this.context = context;
        }

        private void startDownload(String fileUrl) {
            // Traced by API level: 23+ with read permission (checked twice) streams directly, and
            // 21 or 22 streams directly. 20 and below go through DownloadManager, while 23+
            // without read permission returns without downloading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Log.i("update_statut", "Granted Permission WRITE AND READ EXTERNAL_STORAGE");
            } else {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Older devices download through the system DownloadManager
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                        Log.i("update_statut", "KitKat and bellow");
                        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(fileUrl));
                        downloadRequest.setDescription("Please wait the download to finish.");
                        downloadRequest.allowScanningByMediaScanner();
                        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        this.downloadedFileName = URLUtil.guessFileName(fileUrl, null, null);
                        // The file name is guessed from the URL, and the file lands in the public
                        // Downloads directory.
                        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.downloadedFileName);
                        DownloadManager downloadManager = (DownloadManager) splash.this.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        if (downloadManager != null) {
                            splash.this.downloadId = downloadManager.enqueue(downloadRequest);
                        }

                        // Listens for the system completion broadcast. isDownloaded is never set
                        // on this path, so onPostExecute does not open the file.
                        splash.this.registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }

                    return;
                }

                Log.i("update_statut", "Lolipop");
            }

            this.downloadFile(fileUrl);
        }

        private void downloadFile(String fileUrl) {
            try {
                URL url = new URL(fileUrl);
                URLConnection urlConnection = url.openConnection();
                // The identity encoding keeps the body uncompressed, so getContentLength matches
                // the bytes read; it is -1 when the server sends no length.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                int fileLength = urlConnection.getContentLength();
                urlConnection.connect();
                Log.i("update_statut", fileLength + "");
                // Writes to the download folder at the root of external storage under
                // AppConfig.updateFileName, creating the folder when it is missing.
                String path = Environment.getExternalStorageDirectory().getPath() + "/download/";
                String fileName = AppConfig.updateFileName;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(file, fileName);
                // try-with-resources closes both streams even when reading or writing fails.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                     InputStream inputStream = urlConnection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    long total = 0L;

                    int count;
                    while ((count = inputStream.read(buffer)) != -1) {
                        if (fileLength > 0) {
                            total += count;
                        }

                        // Percent of bytes read so far. Example: for a 2,048,000-byte file, after
                        // 1,024,000 bytes (1000 full buffers) total*100/fileLength = 50.
                        publishProgress((int) (total * 100L / fileLength));
                        fileOutputStream.write(buffer, 0, count);
                    }
                }
                // Set only after the whole body is written; an IOException anywhere sets it false,
                // so onPostExecute skips opening the file.
                isDownloaded = true;
                Log.i("update_statut", "isDownloaded value : " + isDownloaded);
            } catch (IOException e) {
                Log.i("update_statut", "Download File Error : " + e.getMessage());
                isDownloaded = false;
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String url = AppConfig.downloadUrl;
            String mainFileName = AppConfig.updateFileName;
            // The file name is appended directly, so AppConfig.downloadUrl must already end with
            // its own separator.
            String downloadUrl = url + mainFileName;
            this.startDownload(downloadUrl);
            // The returned path is where downloadFile writes, and it is returned whichever branch
            // startDownload took.
            return Environment.getExternalStorageDirectory() + "/download/" + mainFileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            Log.i("update_statut", "onPostExecute , isDownloaded value : " + isDownloaded);
            MimeTypeMap mimeTypeMap;
            File file;
            String fileExtension;
            String mimeType;
            if (isDownloaded) {
                mimeTypeMap = MimeTypeMap.getSingleton();
                file = new File(fileName);
                // The extension is the text after the last dot; for example "update.apk" gives
                // "apk", which MimeTypeMap maps to a MIME type.
                fileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(this.context, "com.evdetor.iptv.m3u.fileProvider", file);
                        intent.setDataAndType(uri, mimeType);
                    } else {
                        uri = Uri.fromFile(file);
                        intent.setDataAndType(uri, mimeType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    downloadDialog.dismiss();
                    this.context.startActivity(intent);
                    Log.i("update_statut", "Start install Intent");
                } catch (ActivityNotFoundException e) {
                    Log.i("update_statut", "onPostExecute Error : " + e.getMessage());
                }
            }

            // Released whether or not the file was opened, balancing the acquire in onPreExecute.
            wakeLock.release();
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Guarded by Lollipop because downloadDialog is created only there; the first update
            // switches the bar from indeterminate to a 0-100 range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.onProgressUpdate(progress);
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog.setProgress(progress[0]);
            }

        }

        @Override
        protected void onPreExecute() {
            PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running if the screen turns off during the
            // download.
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, UpdateDownloadTask.class.getName());
            this.wakeLock.acquire();
            boolean isPermissionDenied = false;
            // Each missing permission shows a toast, is requested with code 110 and marks this
            // attempt as denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Please Allow Permission to Update App.", Toast.LENGTH_SHORT).show();
                Log.i("update_statut", "Request Permission WRITE_EXTERNAL_STORAGE , Allow Permissions & Restart App");
                isDownloaded = false;
                isPermissionDenied = true;
                int PERMISSION_ALL = 110;
                String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                requestPermissions(PERMISSIONS, PERMISSION_ALL);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                Log.i("update_statut", "Request Permission READ_EXTERNAL_STORAGE, Allow Permissions & Restart App");
                Toast.makeText(getApplicationContext(), "Please Allow Permission to Update App.", Toast.LENGTH_SHORT).show();
                isDownloaded = false;
                isPermissionDenied = true;
                int PERMISSION_ALL = 110;
                String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                requestPermissions(PERMISSIONS, PERMISSION_ALL);
            }

            // On a denial the update dialog comes back so the user can try again. doInBackground
            // still runs, and startDownload does not download on 23+ while read permission is
            // missing.
            if (isPermissionDenied) {
                showUpdateDialog();
            } else {
                // The progress dialog is shown only on API 23+ with read permission; below 23 it
                // is not shown here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    downloadDialog.show();
                }

            }
        }
    }
}
