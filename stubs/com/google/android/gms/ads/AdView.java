// Stand-in for Google Mobile Ads (not served here): an ad service with no ad server, so every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always reports no fill, unlike the real SDK.
        if (listener != null) LoadAdError.deliver(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
