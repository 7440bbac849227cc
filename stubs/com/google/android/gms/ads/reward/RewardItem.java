// Stand-in for the ad service's RewardItem (no registry here serves that library): the reward
// handed to onRewarded; the stand-in service never hands one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
