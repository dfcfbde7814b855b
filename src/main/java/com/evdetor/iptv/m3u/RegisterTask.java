/*
 * Runs a registration request off the main thread. onPreExecute shows a cancelable progress
 * dialog; doInBackground posts to registerUrl through the owner's HttpPoster; onPostExecute hides
 * the dialog and shows the server's reply text in a toast. Only args[0], the email, is read.
 */
package com.evdetor.iptv.m3u;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class RegisterTask extends AsyncTask<String, Void, String> {
    final register_java owner;
    RegisterTask(register_java owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... args) {
        owner.params.put("email", args[0]);

        owner.response = owner.helper.post(owner.params, owner.registerUrl, owner);
        return owner.response;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        owner.progressDialog.dismiss();
        Toast.makeText(owner, result, Toast.LENGTH_LONG).show();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog = ProgressDialog.show(owner, "Loading Data", null, true, true);

    }
}
