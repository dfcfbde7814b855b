/*
 * Parses the list reply into DownloadItem objects, sets a new DownloadListAdapter on recycleview's
 * RecyclerView and shows the last update date. Entries come from the "BASE64" array, each built
 * from four fixed keys and left encrypted for DownloadItem to decode.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListResponseListener implements com.android.volley.Response.Listener<String> {
        final recycleview owner;
        ListResponseListener(recycleview owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(String response) {
            // Replaced before parsing, so a parse failure before the adapter is set leaves
            // owner.items empty while the previous adapter stays on screen.
            owner.items = new ArrayList<>();

            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONArray("BASE64");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    DownloadItem item = new DownloadItem(o.getString("HROJSF"), o.getString("RYZZWK"), o.getString("CLMVBG"), o.getString("RQAEAD"));
                    owner.items.add(item);
                }
                owner.adapter = new DownloadListAdapter(owner.items, owner);
                owner.recyclerView.setAdapter(owner.adapter);
                // Read after the adapter is set, so a reply with items but no "DFINSX" array still
                // shows the list, and only the toast reports the problem. Only the first element's
                // "Close" value is used.
                JSONArray updateDateArray = obj.getJSONArray("DFINSX");
                JSONObject updateDate = updateDateArray.getJSONObject(0);
                String updateDateValue = updateDate.getString("Close");
                owner.updateText.setText("Last Update : " + updateDateValue);
            } catch (JSONException e) {
                Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
                Log.i("json", "" + e.getMessage());
            }
        }
    }
