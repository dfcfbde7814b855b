package com.evdetor.iptv.m3u;

// A click on the promo image opens the same link as its OK button.
class ImageClickListener extends OkClickListener {

    /**
     * Takes the same owner and address as the OK button.
     */
    ImageClickListener(recycleview owner, String url) {
        super(owner, url);
    }
}
