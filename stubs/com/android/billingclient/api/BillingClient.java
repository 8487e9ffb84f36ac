// Stand-in for the store's billing client (a billing service, not rebuilt here). It connects at
// once, answers a catalogue query with one SkuDetails per requested id (no price) and answers every
// purchase unpaid: not OK and no Purchase. Nobody owns anything until a purchase is paid. Results
// come on the main thread, as from the real service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** The payment step: the stand-in store never takes money, so it answers no Purchase. */
    interface PaymentStep {
        Purchase pay(SkuDetails skuDetails);
    }

    static PaymentStep paymentStep = new PaymentStep() {
        public Purchase pay(SkuDetails skuDetails) {
            return null;
        }
    };

    /** Purchase tokens bought and not yet consumed. */
    static final Set<String> ownedTokens = new HashSet<>();

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here; the library's build() throws IllegalArgumentException when no listener
         * is set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainThread.post(new Runnable() {
            public void run() {
                // Always connects with OK and never calls onBillingServiceDisconnected; the
                // library's connection can fail.
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> lista = new ArrayList<>();
        // One entry per requested id, known or not; the library returns only products the store
        // has.
        for (String sku : params.getSkusList())
            lista.add(new SkuDetails(sku, params.getSkuType()));
        mainThread.post(new Runnable() {
            public void run() {
                // Unconnected gives SERVICE_UNAVAILABLE here; the library answers
                // SERVICE_DISCONNECTED.
                listener.onSkuDetailsResponse(new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_UNAVAILABLE, ""), ready ? lista : null);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready)
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected");
        final Purchase purchase = paymentStep.pay(params.getSkuDetails());
        mainThread.post(new Runnable() {
            public void run() {
                if (purchase == null) {
                    purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ERROR, "Payment not completed"), null);
                } else {
                    ownedTokens.add(purchase.getPurchaseToken());
                    List<Purchase> acquisti = new ArrayList<>();
                    acquisti.add(purchase);
                    purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), acquisti);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainThread.post(new Runnable() {
            public void run() {
                int codice = ownedTokens.remove(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
                listener.onConsumeResponse(new BillingResult(codice, ""), params.getPurchaseToken());
            }
        });
    }
}
