// Stand-in for UMP's consent form (ad consent service, out of reach here): a plain dialog
// "Consent" / "Do not consent"; either answer is stored, then the dismissed listener runs.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConsentForm {
    private final ConsentInformation info;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm(ConsentInformation info) {
        this.info = info;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("May ads use your data to be personalised?")
                .setCancelable(false)
                .setPositiveButton("Consent", (d, w) -> answer(true, listener))
                .setNegativeButton("Do not consent", (d, w) -> answer(false, listener))
                .show();
    }

    private void answer(boolean adsConsented, OnConsentFormDismissedListener listener) {
        info.recordAnswer(adsConsented);
        listener.onConsentFormDismissed(null);
    }
}
