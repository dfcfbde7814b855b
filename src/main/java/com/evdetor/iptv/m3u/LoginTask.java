/*
 * Runs the login request off the main thread. A progress dialog appears first. The background step
 * posts email and password to the activity's login URL and keeps the reply as session. On the main
 * thread the reply either leads to first_java after saving credentials, or is shown as a toast.
 */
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

    /**
     * Expects the email as the first argument and the password as the second, as
     * LoginClickListener passes them to login.
     */
    protected String doInBackground(String... strings) {
        this.loginActivity.params.put("email", strings[0]);
        this.loginActivity.params.put("password", strings[1]);
        // The reply is stored on the activity as well as returned, so the session text is still
        // there after the task ends.
        this.loginActivity.session = this.loginActivity.http.post(this.loginActivity.params, this.loginActivity.loginUrl, this.loginActivity);
        return this.loginActivity.session;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Indeterminate and cancelable; onPostExecute dismisses it when the request returns.
        this.loginActivity.progressDialog = ProgressDialog.show(this.loginActivity, "Loading Data", null, true, true);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.loginActivity.progressDialog.dismiss();
        // Only the reply "Data Matched", in any letter case, counts as success. Any other text,
        // such as a server error message, is shown to the user.
        if (result.equalsIgnoreCase("Data Matched")) {
            // finish() only schedules the close, so the calls after it still run on this activity.
            this.loginActivity.finish();
            this.loginActivity.saveCredentials();
            Intent intent = new Intent(this.loginActivity, first_java.class);
            this.loginActivity.startActivity(intent);
            return;
        }
        Toast.makeText(this.loginActivity, result, Toast.LENGTH_LONG).show();
    }
}
