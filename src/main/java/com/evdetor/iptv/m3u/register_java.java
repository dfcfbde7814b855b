/*
 * Registration screen. onCreate loads a banner, takes registerUrl from StringVault.decryptSenary
 * and binds the submit and login buttons to listener classes. validateEmail and executeRequest are
 * not called from this class. validateEmail fills email and emailValid from the field;
 * executeRequest runs RegisterTask with an email and a password. Back opens the shared exit dialog
 * with exit type 1.
 */
package com.evdetor.iptv.m3u;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class register_java extends AppCompatActivity {

    String registerUrl;
    String email;
    String password;
    Boolean emailValid;
    Button submitButton;
    Button loginButton;
    ProgressDialog progressDialog;
    EditText emailField;
    String response;
    HashMap<String, String> params = new HashMap<>();
    HttpPoster helper = new HttpPoster();

    final void showConnectionError() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.connectionerror_title);
        // Not cancelable, so the dialog stays until the user picks OK or Exit.
        builder.setCancelable(false);
        builder.setMessage(R.string.connectionerror_msg);
        builder.setPositiveButton("OK", new RegisterDialogListener(this));
        builder.setNegativeButton("Exit", new RegisterExitListener(this));
        builder.show();
    }

    public void executeRequest(String email, String password) {
        // RegisterTask is given this activity and runs with email then password as its two
        // parameters.
        new RegisterTask(this).execute(email, password);
    }

    public void loadBannerAd() {
        String adId = AppConfig.secondaryBannerAdId;
        // A banner is added only when an id is set, centered, and sized BANNER in landscape and
        // SMART_BANNER otherwise.
        if (!adId.equals("null") && !adId.equals("")) {
            View view = findViewById(R.id.adMobViewRegister);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(params);
            AdView mAdView = new AdView(getApplicationContext());
            Configuration configuration = getResources().getConfiguration();

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mAdView.setAdSize(AdSize.BANNER);
            } else {
                mAdView.setAdSize(AdSize.SMART_BANNER);
            }
            mAdView.setAdUnitId(adId);
            ((RelativeLayout) view).addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void validateEmail() {
        email = this.emailField.getText().toString().trim();
        // Only emptiness is checked, after trimming, so any non-blank text counts as valid
        // whatever its format.
        emailValid = !TextUtils.isEmpty(email);
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showExitDialog(1 , this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        //Load Banner Ad
        this.loadBannerAd();
        this.registerUrl = StringVault.decryptSenary();

        emailField = findViewById(R.id.editTextEmail);

        //Submit & Login Buttons
        submitButton = findViewById(R.id.Submit);
        loginButton = findViewById(R.id.Login);

        // ------> Listeners<-----------/

        submitButton.setOnClickListener(new RegisterClickListener(this));

        loginButton.setOnClickListener(new RegisterToLoginListener(this));

    }
}
