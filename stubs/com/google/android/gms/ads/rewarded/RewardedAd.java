// Stand-in (ads SDK): rewarded ads; every load fills at once with the plain test ad, whose
// reward comes before its dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenTestAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenTestAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showTestAd(activity, new Runnable() {
            public void run() {
                listener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
        });
    }
}
