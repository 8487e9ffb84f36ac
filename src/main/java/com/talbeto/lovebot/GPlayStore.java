/*
 * Connects to Google Play Billing, queries the details of the in-app products named in
 * listaConsumabili, launches purchase flows and turns completed purchases into grantPurchase
 * calls, consuming first the products flagged as consumable. Connect builds the client and, after
 * a successful setup, reads the catalogue. Purchase looks the product up in that catalogue; when
 * the client is not ready, it parks the request and connects, and the catalogue callback replays
 * it. The store's answers arrive through the client's purchases listener, which passes them to
 * gestisciAcquisti. The constructor registers itself as the static instance returned by
 * getInstance.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collegamento allo store: connects the billing client, reads the catalogue of the given products,
 * runs a purchase flow and consumes the consumables before granting them. Every outcome reaches the
 * GPlaystoreListener. The last one built is kept, so other pages can start purchases through it.
 */
public class GPlayStore {

    /**
     * Every result of setup, catalogue query, purchase flow and consumption reaches the app
     * through these callbacks.
     */
    public interface GPlaystoreListener {
        void grantPurchase(String id_pacchetto);
        void okConnection();
        void errorConnection();
        void gotItemsFromStore(List<SkuDetails> listaSkuDetailsItems);
        void errorInFlow(int response, String msg);
        void grantPurchaseHistory(SkuDetails oggettoStore, boolean consumed);
    }

    private static GPlayStore instance = null;

    private final Context context;
    /**
     * Maps product id to a consumable flag: its keys are the products queried for the catalogue,
     * and a true value makes gestisciAcquisti consume the purchase before granting it.
     */
    private final HashMap<String, Boolean> listaConsumabili;
    private final String TAG;
    private final GPlaystoreListener listener;
    private BillingClient billingClient = null;
    /**
     * Details returned by the last catalogue query; Purchase can only buy products listed here.
     */
    private final ArrayList<SkuDetails> catalogo = new ArrayList<>();
    //acquisto richiesto mentre lo store non era collegato
    private Activity activityInAttesa = null;
    /**
     * Set together with activityInAttesa when Purchase runs without a ready client; it is cleared
     * and replayed after the next catalogue read.
     */
    private String idInAttesa = null;

    /**
     * chiavePubblica is the store's public key, which the stand-in store does not sign with.
     */
    public GPlayStore(Context context, Activity activity, HashMap<String, Boolean> listaConsumabili, String chiavePubblica, String tag, GPlaystoreListener listener) {
        this.context = context;
        this.listaConsumabili = listaConsumabili;
        this.TAG = tag;
        this.listener = listener;
        // The newest instance replaces any earlier one as the shared instance, so getInstance
        // returns null until one has been constructed.
        instance = this;
    }

    public static GPlayStore getInstance() {
        return instance;
    }

    public void Connect() {
        // A ready client is reused; otherwise a new client replaces any old one that is not
        // connected.
        if (billingClient != null && billingClient.isReady())
            return;
        billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        gestisciAcquisti(billingResult, purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.okConnection();
                    // The catalogue is read only after a successful setup, and that read is what
                    // releases a parked purchase.
                    leggiCatalogo();
                } else {
                    Log.e(TAG, "billing setup: " + billingResult.getDebugMessage());
                    listener.errorConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The client stays assigned but is no longer ready, so the next Purchase or
                // Connect builds and connects a new one.
                listener.errorConnection();
            }
        });
    }

    public void Disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
            // With the client set to null, the next Purchase parks its request and reconnects.
            billingClient = null;
        }
    }

    private void leggiCatalogo() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(listaConsumabili.keySet()))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // On an error or a null list the empty list is used, so the catalogue is cleared
                // and the listener is still called. A parked purchase replayed after that ends in
                // errorInFlow with Unknown product.
                List<SkuDetails> lista = new ArrayList<>();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                    lista = skuDetailsList;
                catalogo.clear();
                catalogo.addAll(lista);
                listener.gotItemsFromStore(lista);
                if (idInAttesa != null) {
                    String id = idInAttesa;
                    idInAttesa = null;
                    // The pending id is cleared before the replay; because the client is ready
                    // now, Purchase goes straight to the catalogue lookup instead of parking
                    // again.
                    Purchase(activityInAttesa, id);
                }
            }
        });
    }

    /**
     * Starts the purchase of a product of the catalogue (the id is matched ignoring case). When the
     * store is not connected it connects first and buys once the catalogue has been read.
     */
    public void Purchase(Activity activity, String idPacchetto) {
        if (billingClient == null || !billingClient.isReady()) {
            activityInAttesa = activity;
            idInAttesa = idPacchetto;
            Connect();
            return;
        }
        SkuDetails oggetto = null;
        // Linear search with a case-insensitive match, where a later match overwrites an earlier
        // one; for example, asking for xp_100 finds a catalogue entry XP_100.
        for (SkuDetails details : catalogo) {
            if (details.getSku().equalsIgnoreCase(idPacchetto))
                oggetto = details;
        }
        if (oggetto == null) {
            listener.errorInFlow(BillingClient.BillingResponseCode.ERROR, "Unknown product " + idPacchetto);
            return;
        }
        BillingResult esito = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(oggetto).build());
        // Only failures to start the flow are reported here; the outcome of the flow itself
        // arrives through gestisciAcquisti.
        if (esito.getResponseCode() != BillingClient.BillingResponseCode.OK)
            listener.errorInFlow(esito.getResponseCode(), esito.getDebugMessage());
    }

    private void gestisciAcquisti(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK without purchases, becomes a single errorInFlow
        // with the store's code and message.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.errorInFlow(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        for (Purchase acquisto : purchases) {
            for (final String sku : acquisto.getSkus()) {
                // Boolean.TRUE.equals treats a missing id and a false flag alike: such products
                // are granted at once, without being consumed.
                if (Boolean.TRUE.equals(listaConsumabili.get(sku))) {
                    // The XP are granted only once the store has consumed the purchase, so it
                    // can be bought again.
                    billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(acquisto.getPurchaseToken()).build(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult risultato, String purchaseToken) {
                            if (risultato.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                listener.grantPurchase(sku);
                            else
                                listener.errorInFlow(risultato.getResponseCode(), risultato.getDebugMessage());
                        }
                    });
                } else {
                    listener.grantPurchase(sku);
                }
            }
        }
    }
}
