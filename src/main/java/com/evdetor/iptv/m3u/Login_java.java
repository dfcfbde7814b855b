/*
 * Login screen that prefills its fields from stored credentials, shows an AdMob banner and hands
 * the typed email and password to LoginTask. onCreate opens EncryptedSharedPreferences with a
 * Keystore master key, moves any plain-text credentials into it and deletes the old copies, then
 * fills the form. The buttons are wired only when the network is up and AppConfig.configLoaded is
 * true; otherwise a non-cancelable dialog is shown. readForm and validateEmail refresh email and
 * password from the inputs and set the formValid and emailValid flags.
 */
package com.evdetor.iptv.m3u;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class Login_java extends androidx.appcompat.app.AppCompatActivity {
    EditText emailInput;
    EditText passwordInput;
    /**
     * These boxed flags stay null until readForm or validateEmail runs, so unboxing them before
     * then throws NullPointerException.
     */
    Boolean formValid;
    Boolean emailValid;
    private TextView registerText;
    SharedPreferences prefs;
    String email;
    String password;
    HashMap<String,String> params = new HashMap<>();
    /**
     * One HttpPoster for the activity's lifetime, reused by every request it makes.
     */
    HttpPoster http = new HttpPoster();
    String session;
    String loginUrl;
    ProgressDialog progressDialog;
    ImageButton loginButton;


    /**
     * Not cancelable, so its two buttons are the only ways out of the dialog.
     */
    final void showConnectionError(){
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.connectionerror_title);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(R.string.connectionerror_msg);
        alertDialog.setPositiveButton("OK", new LoginToSplashListener(Login_java.this));
        alertDialog.setNegativeButton("Exit", new LoginExitListener(Login_java.this));
        alertDialog.show();
    }

    /**
     * Writes to prefs, which onCreate sets to the encrypted store, so it must only run after
     * onCreate. apply saves in the background.
     */
    final void saveCredentials(){
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String codeKey = "codeKey";
        prefsEditor.putString(codeKey, password);
        String emailKey = "emailKey";
        prefsEditor.putString(emailKey, email);
        prefsEditor.apply();
    }

    /**
     * The task receives email first and password second.
     */
    public void login(String email, String password){

          new LoginTask(this).execute(email, password);

    }

    public void showBanner(){
        // bannerAdId comes from the remote config. A null id becomes the text "null", so a missing
        // id, a literal "null" and an empty string all skip the banner.
        String ADMOB_AD_UNIT_ID = AppConfig.bannerAdId;

        if(ADMOB_AD_UNIT_ID == null){
            ADMOB_AD_UNIT_ID = "null";
        }

        if(!ADMOB_AD_UNIT_ID.equals("null") && !ADMOB_AD_UNIT_ID.equals("")) {
            View banner = findViewById(R.id.adMobViewLogin);
            // The adMobViewLogin placeholder must be a RelativeLayout, because both the view and
            // its layout params are cast to RelativeLayout types. The new AdView is added as its
            // child.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) banner.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            banner.setLayoutParams(params);
            AdView adView = new AdView(this.getApplicationContext());
            AdSize adSize;
            // Landscape uses the fixed BANNER size; other orientations use SMART_BANNER, which
            // stretches to the screen width.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                adSize = AdSize.BANNER;
                adView.setAdSize(adSize);
                adView.setAdUnitId(ADMOB_AD_UNIT_ID);
            }
            else {
                adSize = AdSize.SMART_BANNER;
                adView.setAdSize(adSize);
                adView.setAdUnitId(ADMOB_AD_UNIT_ID);
            }
            RelativeLayout layout = (RelativeLayout) banner;
            layout.addView(adView);

            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

        }
    }

    public void readForm(){
        // Both values are trimmed, so spaces around the password are dropped as well. formValid is
        // true only when neither field is empty after trimming.
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        formValid = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
    }

    public void validateEmail(){
        email = emailInput.getText().toString().trim();
        // Needs only an "@" and a "." somewhere in the text: "a.b@c" passes, "user@host" fails.
        // Only email is refreshed here, not password.
        emailValid = email.contains("@") && email.contains(".");
    }

    @Override
    public void onBackPressed() {
        // Back opens DialogHelper's exit dialog instead of closing the screen directly.
        DialogHelper.showExitDialog(0, this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginUrl = StringVault.decryptQuinary();

        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        loginButton = findViewById(R.id.Login);
        registerText = findViewById(R.id.txt_register);
        // The code is a secret: the credentials are kept encrypted with a key of the Android Keystore,
        // and those that an earlier version saved in plain text move there.
        SharedPreferences plainPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        // If the encrypted store cannot be opened, the activity stops with IllegalStateException
        // rather than running without a place for the credentials.
        try {
            prefs = EncryptedSharedPreferences.create(this, "mypref_encrypted",
                    new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("The Android Keystore can't keep the credentials", e);
        }
        // Runs only while the plain store still holds a code. The copy is queued before the plain
        // keys are removed, so the migration happens once.
        if (plainPrefs.contains("codeKey")) {
            prefs.edit().putString("emailKey", plainPrefs.getString("emailKey", "")).putString("codeKey", plainPrefs.getString("codeKey", "")).apply();
            plainPrefs.edit().remove("emailKey").remove("codeKey").apply();
        }

        // Each field is prefilled only when its key exists.
        if (prefs.contains("emailKey")) {
            emailInput.setText(prefs.getString("emailKey", ""));
        }
        if (prefs.contains("codeKey")) {
            passwordInput.setText(prefs.getString("codeKey", ""));
        }

        if(NetworkUtils.isNetworkAvailable(Login_java.this) && AppConfig.configLoaded) {
            showBanner();
            registerText.setOnClickListener(new LoginToRegisterListener(Login_java.this));
            loginButton.setOnClickListener(new LoginClickListener(Login_java.this));
        }
        else{
            showConnectionError();
        }
    }

}
