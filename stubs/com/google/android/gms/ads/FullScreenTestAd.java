// Stand-in (ads SDK): the plain test ad behind every full-screen ad. Showing it reports shown at
// once; the reward (for rewarded ads) and the dismissal follow on the main thread, as when the
// user closes a real ad. An ad shows only once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenTestAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showTestAd(Activity activity, final Runnable reward) {
        final FullScreenContentCallback cb = callback;
        if (shown) {
            if (cb != null)
                cb.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            return;
        }
        shown = true;
        if (cb != null)
            cb.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (reward != null)
                    reward.run();
                if (cb != null)
                    cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
