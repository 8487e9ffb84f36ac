/*
 * Wraps the AppsFlyer SDK for the app. The constructor initializes the SDK with the dev key and a
 * conversion listener, then starts or stops tracking based on an integer flag. The started flag is
 * set only by the start request's success callback and cleared on stop. That flag decides how
 * purchases are handled: either AppsFlyer validates them and the GPlayStore acknowledges or
 * consumes them once validation returns, or the caller is told to process them itself. Level
 * events go straight to the SDK singleton.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AFlyer {



    private final Context context;
    /**
     * Set to true only inside onSuccess, which runs asynchronously, so right after start() it is
     * still false and purchases arriving in that window take the "engine off" path.
     */
    private boolean apflIsStarted = false;



    private static final String APFL_APP_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final boolean APFL_MODE_HASHING = false;
    private static final boolean APFL_MODE_PURCHASE_VERIFY = true;
    private static final int APFL_MODE_ATTRIBUTION_GDPR = 2;


    private final AppsFlyerRequestListener apflRequestListener;

    private static final String TAG = "com.talbeto.lovebot.lyts";


    /**
     * progxxx follows the same rule as startandstopAppsFlyer: 0 starts tracking, any other value
     * stops it.
     */
    public AFlyer(Context context, int progxxx) {


        this.context = context;

        // inizializzo appsflyer
        final AppsFlyerConversionListener apflConversionDataListener= new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                }
            }
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        // Built before init and start because start() receives this listener; its onSuccess flips
        // the started flag and applies the location and OAID settings.
        apflRequestListener = new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                apflIsStarted = true;

                appSettings.getset_integer(context,"privacyConsensoDatiFirstTime",0,true,1);

                // gestione AppsFlyer su attribution e previsione GDPR
                AppsFlyerLib.getInstance().anonymizeUser(false);
                AppsFlyerLib.getInstance().enableLocationCollection(false); // nessuna raccolta della posizione
                AppsFlyerLib.getInstance().setCollectOaid(true); // per abilitare la raccolta OAID
            }
            @Override
            public void onError(int i, String errortext) {
            }
        };



        // inizializzo AppsFlyer
        HashMap<Integer,String> map = new HashMap() {{
            put(1, "modo 1 - attribuzione anche senza consenso, tracking solo con consenso");
            put(2, "modo 2 - attribuzione e tracking solo con consenso");
        }};
        // init must come before the start call below, which reuses the same dev key and context.
        AppsFlyerLib.getInstance().init(APFL_APP_KEY, apflConversionDataListener, this.context);
        // AppsFlyerLib inizializzata

        startandstopAppsFlyer(progxxx);

    }



    /**
     * With progxxx 0 it requests a start and leaves the flag to the async callback; otherwise it
     * stops the SDK only when a start has already succeeded.
     */
    public void startandstopAppsFlyer (int progxxx) {


        HashMap<Integer,String> map = new HashMap() {{
            put(0, "si"); put(1, "no"); }};


        appSettings.getset_integer(context,"privacyConsensoDatiFirstTime",0,false,0);

        // 0 avvia l'engine, altrimenti lo ferma se in esecuzione
        if ( progxxx == 0 ) {
            AppsFlyerLib.getInstance().start(context, APFL_APP_KEY, apflRequestListener);
        } else {
            if (apflIsStarted ) {
                AppsFlyerLib.getInstance().stop(true, this.context);
                // Clearing the flag makes later verifyAndLogPurchase calls return true, so the
                // caller handles those purchases itself.
                apflIsStarted = false;
            }
        }
    }



    /**
     * Returns false when the purchase is handed to AppsFlyer, because acknowledgement then happens
     * in the validator callback, and true when the caller must process it itself. skuDetails must
     * hold at least one entry, since the currency is read from its first element.
     */
    public boolean verifyAndLogPurchase(String director, GPlayStore gPlay, Purchase purchase, List<SkuDetails> skuDetails,
                                        HashMap<String,String> purchaseAdditionalDetails) {

        if (apflIsStarted) {
            // importo totale dei prodotti acquistati
            float importo = 0.0f;
            for (SkuDetails prodotto : skuDetails) {
                // Prices are in micros: products at 1990000 and 4990000 add up to 1.99 + 4.99 =
                // 6.98.
                importo += (float) prodotto.getPriceAmountMicros() / 1000000;
            }
            // Every product is assumed to share the first product's currency.
            String currency = skuDetails.get(0).getPriceCurrencyCode();
            AppsFlyerLib.getInstance().validateAndLogInAppPurchase(this.context, director,
                    purchase.getSignature(), purchase.getOriginalJson(),
                    String.valueOf(importo), currency, purchaseAdditionalDetails);

            // On successful validation the purchase's SKUs and token are passed to GPlayStore to
            // acknowledge or consume. A failure does nothing here, so no acknowledgement happens
            // on this path.
            AppsFlyerLib.getInstance().registerValidatorListener(this.context, new AppsFlyerInAppPurchaseValidatorListener() {
                @Override
                public void onValidateInApp() {
                    // acquisto validato: conferma o consuma
                    gPlay.requestAknowledgeOrConsume(purchase.getSkus(),purchase.getPurchaseToken());
                }
                @Override
                public void onValidateInAppFailure(String error) {
                }
            });

        return false;

        } else {
            Log.d(TAG, "APFL richiesta purchase non processabile (engine spento)");
            return true; // provoca il processamento
        }


    }


    /**
     * Logs the standard level event, with the level number under the af_level key.
     */
    public void logEvent_levelAchievement(int livello) {

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_level", livello);
        AppsFlyerLib.getInstance().logEvent(this.context, "af_level_achieved", eventValues);

    }




}
