/*
 * Holds process-wide shared state and owns the app's analytics and ad helpers. It keeps public
 * static selections and flags that activities read and write, plus one GFire instance and at most
 * one AMob instance. onCreate reads stored privacy integers through appSettings, builds GFire from
 * the data-consent value and creates AMob only under one combination of consent values, then
 * starts the remote fetches. Every ad wrapper forwards to AMob only if it exists, so before
 * AdmobDelayed runs they do nothing and rewardedGoogleAd_IsPreloaded returns false.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import com.android.billingclient.api.SkuDetails;
import com.google.android.ads.nativetemplates.TemplateView;
import com.talbeto.lovebot.model.droid.Presentazione;
import com.talbeto.lovebot.model.droid.Quiz;
import com.talbeto.lovebot.model.droid.categoria;
import com.talbeto.lovebot.model.droid.risposta;
import com.talbeto.lovebot.model.droid.selezioneComando;
import com.talbeto.lovebot.model.droid.selezioneModulo;

public class MyApplication extends Application {

    //valore predefinito della cultura
    public static String id_cultura = "en";

    public static categoria categoriaSuoni = categoria.uomo;

    //indica se l'esito del quiz deve essere letto
    public static boolean leggiEsitoQuiz = false;
    public static int numImmaginiDisponibili = 10;

    //Selezioni fatte nell'app
    public static risposta rispFinale;
    /**
     * These static selections live for the whole process, so any activity can read what another
     * one set, until the process is recreated.
     */
    public static Quiz quizSelezionato;
    public static selezioneModulo moduloSelezionato;
    public static selezioneComando comandoSelezionato;
    public static Presentazione slideP;
    public static boolean attivazioneComando = false;

    public static Bitmap bitmapBck ;

    /**
     * Created in onCreate; the null checks below matter only for calls made before that.
     */
    private GFire mFire = null;
    /**
     * Stays null until AdmobDelayed runs, which keeps every ad wrapper a no-op.
     */
    private AMob mAdmob = null;


    @Override
    public void onCreate() {
        super.onCreate();

        // GFire receives the stored data-consent integer, which defaults to 0 when nothing is
        // stored.
        mFire = new GFire(this, appSettings.getset_integer(this.getApplicationContext(), "privacyConsensoDati", 0, false,0));

        // Example: a stored Raccolto of 1 with an Ads value of 0 calls AdmobDelayed; any nonzero
        // Ads value skips it and leaves mAdmob null.
        boolean privacyConsensoRaccolto = (appSettings.getset_integer(this.getApplicationContext(), "privacyConsensoRaccolto", 0, false,0) > 0);
        boolean privacyConsensoAds = (appSettings.getset_integer(this.getApplicationContext(), "privacyConsensoAds", 0, false,0) != 0);
        if (privacyConsensoRaccolto && !privacyConsensoAds) {
            AdmobDelayed();
        }


        GRem.getInstance().fetchData();

        //Aggiorna i dati
        AutoPromote.getInstance().fetchValues();
    }


    public void startandstopFirebase(int valore) {
        if (mFire != null) {
            mFire.startandstopFirebase(valore);
        }
    }

    public void logEvent_levelAchievement(int livobAchievement) {
        if (mFire != null) {
            mFire.logEvent_levelAchievement(livobAchievement);
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so resources resolve through the stored language from the first
        // lookup; MultiDex.install then lets classes in secondary dex files load on older
        // platforms.
        super.attachBaseContext(CulturaManager.retrieveStoredLanguage(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The context this returns is not used here.
        CulturaManager.retrieveStoredLanguage(this);
    }

    /**
     * Calling this again destroys the existing AMob before replacing it, so only one instance ever
     * holds the ad units.
     */
    public void AdmobDelayed() {
        if (mAdmob == null) {
            mAdmob = new AMob(this, "com.talbeto.lovebot.amob", false, getString(R.string.banner_ad_unit_id), getString(R.string.video_ad_unit_id), getString(R.string.video_premio_ad_unit_id), "", getString(R.string.native_ad_unit_id));
        } else {
            mAdmob.onDestroy();//termino tutto ciò che è di admob
            mAdmob = new AMob(this, "com.talbeto.lovebot.amob", false, getString(R.string.banner_ad_unit_id), getString(R.string.video_ad_unit_id), getString(R.string.video_premio_ad_unit_id), "", getString(R.string.native_ad_unit_id));
        }
    }

    //Mostra il banner Admob
    public void bannerGoogleAd_Show(LinearLayout lnlAD) {
        if (mAdmob != null) {
            mAdmob.bannerGoogleAd_Show(lnlAD);
        }
    }

    //Nasconde il banner Admob
    public void bannerGoogleAd_Hide(LinearLayout lnlAD) {
        if (mAdmob != null) {
            mAdmob.bannerGoogleAd_Hide(lnlAD);
        }
    }
    public void bannerGoogleAd_Pause() {
        if (mAdmob != null) {
            mAdmob.onPause();
        }
    }

    //se applicabile, va in resume
    public void bannerGoogleAd_Resume(){
        if (mAdmob != null) {
            mAdmob.onResume();
        }
    }

    //Finestra con video interstiziale
    public void interstitialGoogleAd_Show(Activity mActivity, AMob.AdMobInterstitialListener listener) {
        if (mAdmob != null) {
            mAdmob.interstitialGoogleAd_Show(mActivity, listener);
        }
    }

    //Video premio
    public void rewardedGoogleAd_Show(Activity mActivity, AMob.AdMobRewardedListener listener){
        if (mAdmob!=null){
            mAdmob.rewardedGoogleAd_Show(mActivity, listener);
        }
    }

    //Visualizza un annuncio nativo
    public void nativeGoogleAd_Show(TemplateView templateView) {
        if (mAdmob != null) {mAdmob.nativeGoogleAd_Show(templateView); }
    }

    //Controlla se il video è stato precaricato ed è pronto per essere visto
    public boolean rewardedGoogleAd_IsPreloaded(){
        if (mAdmob!=null){
            return mAdmob.rewardedGoogleAd_IsPreloaded();
        }
        return false;
    }

    //Se applicabile, va in Destroy
    public void nativeGoogleAd_onDestroy(){
        if (mAdmob != null) {
            mAdmob.onDestroy();
        }
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    public  void logManuallyPurchaseFacebook(SkuDetails purchase){}

}
