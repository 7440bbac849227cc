// Stand-in for the ad service's RewardedVideoAd (no registry here serves that library): the calls
// the app makes on a rewarded video. The one instance (from MobileAds) never has an ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void pause(Context context);

    void resume(Context context);
}
