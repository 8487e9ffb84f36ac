// Stand-in for UMP's consent form (ad consent service, out of reach here): a plain dialog
// "Consent" / "Do not consent"; either answer records the form as answered, then the dismissed
// listener runs.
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
                .setPositiveButton("Consent", (d, w) -> answer(listener))
                .setNegativeButton("Do not consent", (d, w) -> answer(listener))
                .show();
    }

    private void answer(OnConsentFormDismissedListener listener) {
        info.recordAnswer();
        listener.onConsentFormDismissed(null);
    }
}
