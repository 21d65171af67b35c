// Stand-in for the Google Mobile Ads SDK (see MobileAds): no ad is shown, so none is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
