/*
 * Loads and shows AdMob ads for the app: banners built into the containers it is given, one
 * interstitial and one rewarded ad kept preloaded in fields, and native ads placed into a
 * TemplateView. The constructor starts both full-screen loads. Each show method takes the
 * preloaded ad out of its field and starts the next load when that ad is dismissed or fails to
 * show. A show call with nothing loaded therefore reports failedToShow and only triggers a load
 * for the following call. Banners made here are tracked in a list so the activity's onPause,
 * onResume and onDestroy can be forwarded to them.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

/**
 * Gestione della pubblicità: banners into the given containers, an interstitial and a rewarded
 * video kept preloaded, and native ads into a TemplateView. Each full-screen ad is loaded again
 * once it has been used.
 */
public class AMob {

    /**
     * Callbacks for interstitialGoogleAd_Show: closedInterstitial after the user dismisses the ad,
     * failedToShow when no ad was ready or the SDK could not display it.
     */
    public interface AdMobInterstitialListener {
        void closedInterstitial();
        void failedToShow();
    }

    /**
     * Callbacks for rewardedGoogleAd_Show; there is no close notification, so callers act only on
     * earnedReward or failedToShow.
     */
    public interface AdMobRewardedListener {
        void earnedReward();
        void failedToShow();
    }

    private final Context context;
    private final String TAG;
    /**
     * Only appended to the load-failure log lines; the ad requests are built the same way whatever
     * its value.
     */
    private final boolean modalitaTest;
    private final String idBanner, idInterstiziale, idVideoPremio, idNativo;
    private final ArrayList<AdView> listaBanner = new ArrayList<>();
    /**
     * Hold the preloaded full-screen ads; null while a load is running, after a failed load, or
     * once the ad has been handed to a show call.
     */
    private InterstitialAd interstiziale = null;
    private RewardedAd videoPremio = null;
    /**
     * Last native ad shown, kept so it can be destroyed when the next one arrives or in onDestroy.
     */
    private NativeAd annuncioNativo = null;

    /**
     * idAppOpen is passed empty by the app and not used.
     */
    public AMob(Context context, String tag, boolean modalitaTest, String idBanner, String idInterstiziale, String idVideoPremio, String idAppOpen, String idNativo) {
        this.context = context;
        this.TAG = tag;
        this.modalitaTest = modalitaTest;
        this.idBanner = idBanner;
        this.idInterstiziale = idInterstiziale;
        this.idVideoPremio = idVideoPremio;
        this.idNativo = idNativo;
        // Both loads start at construction so an ad can be ready by the first show call; they
        // complete asynchronously and fill the fields from the SDK callbacks.
        caricaInterstiziale();
        caricaVideoPremio();
    }

    private void caricaInterstiziale() {
        InterstitialAd.load(context, idInterstiziale, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstiziale = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(TAG, "interstitial not loaded: " + error.getMessage() + (modalitaTest ? " (test)" : ""));
                // A null field makes the next show call report failedToShow at once and start a
                // new load.
                interstiziale = null;
            }
        });
    }

    private void caricaVideoPremio() {
        RewardedAd.load(context, idVideoPremio, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                videoPremio = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(TAG, "rewarded not loaded: " + error.getMessage() + (modalitaTest ? " (test)" : ""));
                videoPremio = null;
            }
        });
    }

    public void bannerGoogleAd_Show(LinearLayout contenitore) {
        AdView banner = new AdView(contenitore.getContext());
        banner.setAdUnitId(idBanner);
        banner.setAdSize(AdSize.BANNER);
        // The container ends up holding only the new banner, because any earlier children are
        // removed first.
        contenitore.removeAllViews();
        contenitore.addView(banner);
        contenitore.setVisibility(View.VISIBLE);
        banner.loadAd(new AdRequest.Builder().build());
        // Tracked so that onPause, onResume and onDestroy reach this banner.
        listaBanner.add(banner);
    }

    public void bannerGoogleAd_Hide(LinearLayout contenitore) {
        for (int i = 0; i < contenitore.getChildCount(); i++) {
            if (contenitore.getChildAt(i) instanceof AdView) {
                ((AdView) contenitore.getChildAt(i)).destroy();
                // Removing the same object keeps listaBanner in step with what is on screen, so
                // later lifecycle calls skip banners destroyed here.
                listaBanner.remove(contenitore.getChildAt(i));
            }
        }
        contenitore.removeAllViews();
        contenitore.setVisibility(View.GONE);
    }

    /**
     * Without a preloaded interstitial the listener hears failedToShow at once; either way a new
     * one is loaded for the next call.
     */
    public void interstitialGoogleAd_Show(Activity activity, final AdMobInterstitialListener listener) {
        // The ad is taken out of the field before it is shown, so a second call while it is on
        // screen finds null instead of showing the same ad twice.
        InterstitialAd ad = interstiziale;
        interstiziale = null;
        if (ad == null) {
            caricaInterstiziale();
            listener.failedToShow();
            return;
        }
        // Both outcomes start loading a replacement before notifying the listener; the listener
        // may call show again at once, but the new ad may not have loaded yet.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                caricaInterstiziale();
                listener.closedInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                caricaInterstiziale();
                listener.failedToShow();
            }
        });
        ad.show(activity);
    }

    /**
     * earnedReward comes only from the ad's reward callback, never from closing it.
     */
    public void rewardedGoogleAd_Show(Activity activity, final AdMobRewardedListener listener) {
        RewardedAd ad = videoPremio;
        videoPremio = null;
        if (ad == null) {
            caricaVideoPremio();
            listener.failedToShow();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Closing only reloads; any reward has already been reported through the listener
                // given to show.
                caricaVideoPremio();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                caricaVideoPremio();
                listener.failedToShow();
            }
        });
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                listener.earnedReward();
            }
        });
    }

    /**
     * True only while a rewarded ad has loaded and not yet been taken by rewardedGoogleAd_Show;
     * callers check it to avoid an immediate failedToShow.
     */
    public boolean rewardedGoogleAd_IsPreloaded() {
        return videoPremio != null;
    }

    /**
     * Each call makes a fresh request; a failed load notifies nobody, and the TemplateView keeps
     * whatever it showed before.
     */
    public void nativeGoogleAd_Show(final TemplateView templateView) {
        AdLoader adLoader = new AdLoader.Builder(context, idNativo)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The previous native ad is destroyed only once its replacement has
                        // arrived, so the view is not left empty in between.
                        if (annuncioNativo != null)
                            annuncioNativo.destroy();
                        annuncioNativo = nativeAd;
                        templateView.setNativeAd(nativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void onPause() {
        for (AdView banner : listaBanner)
            banner.pause();
    }

    public void onResume() {
        for (AdView banner : listaBanner)
            banner.resume();
    }

    /**
     * Destroys every tracked banner and the native ad, and drops the references to the preloaded
     * full-screen ads.
     */
    public void onDestroy() {
        for (AdView banner : listaBanner)
            banner.destroy();
        listaBanner.clear();
        if (annuncioNativo != null) {
            annuncioNativo.destroy();
            annuncioNativo = null;
        }
        interstiziale = null;
        videoPremio = null;
    }
}
