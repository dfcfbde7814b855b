/*
 * Sends a form-encoded POST and returns the first line of the reply, or "Something Went Wrong" on
 * a status other than 200 or on any exception. post refreshes the security provider, opens the
 * connection with 14-second timeouts, writes the output of encodeParams, then reads one line. The
 * buffer, streams and response are instance fields, so two posts running at once on one instance
 * would share them.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpPoster {
    String encodedParams;
    BufferedReader reader;
    String response;
    BufferedWriter writer;
    OutputStream output = null;
    URL url = null;
    StringBuilder paramBuilder = new StringBuilder();

    public HttpPoster() {
        this.response = "";
    }

    public String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        String charset = "UTF-8";
        // Start from an empty body so parameters of earlier requests are not sent again.
        this.paramBuilder.setLength(0);
        for (Map.Entry<String, String> param : params.entrySet()) {
            this.paramBuilder.append("&").append(URLEncoder.encode(param.getKey(), charset)).append("=").append(URLEncoder.encode(param.getValue(), charset));
        }
        this.encodedParams = this.paramBuilder.toString();
        return this.encodedParams;
    }

    public String post(HashMap<String, String> params, String urlString, Context context) {
        HttpURLConnection connection = null;
        try {
            this.url = new URL(urlString);
            int timeout = 14000;

            // installIfNeeded updates the security provider through Google Play services and
            // blocks while it does. If it throws, the catch below returns the error text.
            ProviderInstaller.installIfNeeded(context);
            connection = (HttpURLConnection) this.url.openConnection();
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The body is written, flushed and closed before getResponseCode, which waits for the
            // server's reply.
            this.output = connection.getOutputStream();
            this.writer = new BufferedWriter(new OutputStreamWriter(this.output, "UTF-8"));
            this.writer.write(encodeParams(params));
            this.writer.flush();
            this.writer.close();
            this.output.close();
            String dataLine = "";
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                this.reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line is kept; readLine returns null for an empty body, so the
                // result can be null.
                dataLine = this.reader.readLine();
                this.reader.close();
            } else dataLine = "Something Went Wrong";
            this.response = dataLine;
        } catch (Exception ez) {
            ez.printStackTrace();
            this.response = "Something Went Wrong";
        } finally {
            // disconnect runs on every path, including after exceptions, so the connection is
            // always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return this.response;
    }
}
