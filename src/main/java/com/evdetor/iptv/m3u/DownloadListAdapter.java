/*
 * RecyclerView adapter that shows download items, each with a title, a thumbnail loaded by Picasso
 * and up to two link buttons. Each visible button gets a listener holding this adapter and the
 * item. A click calls back into startDownload, which queues the file with the system
 * DownloadManager, and into showAdIfLoaded for the shared interstitial.
 */
package com.evdetor.iptv.m3u;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ItemHolder> {
    /**
     * Backing list; its size and order decide the rows.
     */
    private List<DownloadItem> items;
    /**
     * Also used by the link listeners for permission checks and cast to Activity, so it must be an
     * Activity.
     */
    Context context;

    public DownloadListAdapter(List<DownloadItem> list, Context context) {
        this.items = list;
        this.context = context;
    }

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public Button linkButton1;
        public Button linkButton2;
        public TextView titleView;
        public ImageView thumbnail;
        public ItemHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.img);
            this.titleView = view.findViewById(R.id.txtname);
            this.linkButton1 = view.findViewById(R.id.btnlink1);
            this.linkButton2 = view.findViewById(R.id.btnlink2);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DownloadItem item = this.items.get(position);
        holder.titleView.setText(item.getName());
        com.squareup.picasso.Picasso.with(this.context).load(item.getImageUrl()).into(holder.thumbnail);
        // Only links starting with "http" get a button. Setting visibility in both branches
        // matters because recycled holders keep the state of the item they showed before.
        if (!item.getLink1().startsWith("http")) {
            // INVISIBLE keeps the button's space in the row layout.
            holder.linkButton1.setVisibility(View.INVISIBLE);
        } else {
            holder.linkButton1.setVisibility(View.VISIBLE);
            holder.linkButton1.setBackgroundColor(holder.linkButton1.getContext().getResources().getColor(R.color.color_nephritis));
            holder.linkButton1.setOnClickListener(new DownloadLinkListener(this, item));
        }
        // Handled separately from link1, so an item can show either button, both or neither.
        if(!item.getLink2().startsWith("http")) {
            holder.linkButton2.setVisibility(View.INVISIBLE);
        } else {
            holder.linkButton2.setVisibility(View.VISIBLE);
            holder.linkButton2.setBackgroundColor(holder.linkButton2.getContext().getResources().getColor(R.color.color_nephritis));
            holder.linkButton2.setOnClickListener(new DownloadLink2Listener(this, item));
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mylist, null);
        return new ItemHolder(view);
    }

    /**
     * Queues the URL with DownloadManager into the public Downloads folder. A notification is
     * shown during the download and after it completes.
     */
    void startDownload(String url, Context applicationContext) {
        Toast.makeText(applicationContext, "Downloading File", Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String filename = URLUtil.guessFileName(url, null, null).replaceAll("\\.bin$", ".m3u");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        ((DownloadManager) applicationContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Shows the shared interstitial from recycleview only when an ad id is configured and the ad
     * has loaded. Otherwise it does nothing.
     */
    final void showAdIfLoaded() {
        String adId = AppConfig.interstitialAdId;
        // Mapping null to "null" lets one equals check reject a missing id and the literal text
        // "null".
        if (adId == null) {
            adId = "null";
        }
        if (!adId.equals("null") && !adId.equals("") && recycleview.sharedInterstitialAd.isLoaded()) {
            recycleview.sharedInterstitialAd.show();
            Log.i("update_statut", "Ad is Loaded in Adapter");
        }
    }
}
