package com.android.billingclient.api;

/**
 * Test code only: switches the billing stand-in to paid for the one paid-purchase test, and back.
 */
public class PagamentoDiProva {

    private static int numero = 0;

    /** Every purchase from now on is paid; returns the step to put back with ripristina. */
    public static Object paga() {
        BillingClient.PaymentStep prima = BillingClient.paymentStep;
        BillingClient.paymentStep = details -> new Purchase(details.getSku(), "prova-" + (++numero));
        return prima;
    }

    public static void ripristina(Object step) {
        BillingClient.paymentStep = (BillingClient.PaymentStep) step;
    }

    /** Paid purchases the app has not consumed yet. */
    public static int nonConsumati() {
        return BillingClient.ownedTokens.size();
    }
}
