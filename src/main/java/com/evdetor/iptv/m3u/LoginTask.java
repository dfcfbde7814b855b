package com.evdetor.iptv.m3u;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

class LoginTask extends AsyncTask<String, Void, String> {
    final Login_java loginActivity;

    LoginTask(Login_java login) {
        this.loginActivity = login;
    }

    protected String doInBackground(String... strings) {
        this.loginActivity.params.put("email", strings[0]);
        this.loginActivity.params.put("password", strings[1]);
        Login_java login = this.loginActivity;
        login.session = login.http.post(this.loginActivity.params, login.loginUrl, loginActivity);
        return this.loginActivity.session;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        Login_java login = this.loginActivity;
        login.progressDialog = ProgressDialog.show(login, "Loading Data", (CharSequence) null, true, true);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.loginActivity.progressDialog.dismiss();
        if (result.equalsIgnoreCase("Data Matched")) {
            this.loginActivity.finish();
            this.loginActivity.saveCredentials();
            Login_java login = this.loginActivity;
            Intent intent = new Intent(login, first_java.class);
            this.loginActivity.startActivity(intent);
            return;
        }
        Toast.makeText(this.loginActivity, result, Toast.LENGTH_LONG).show();
    }
}
