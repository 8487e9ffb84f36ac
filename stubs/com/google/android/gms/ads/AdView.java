// Stand-in (ads SDK): a banner is a plain view showing the word "Ad" once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        removeAllViews();
        TextView testo = new TextView(getContext());
        testo.setText("Ad");
        testo.setGravity(Gravity.CENTER);
        testo.setTextColor(Color.BLACK);
        testo.setBackgroundColor(Color.rgb(255, 224, 130));
        float dp = getResources().getDisplayMetrics().density;
        addView(testo, new LayoutParams((int) (adSize.width * dp), (int) (adSize.height * dp)));
    }

    // a plain view has nothing to refresh, so pausing and resuming change nothing
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
