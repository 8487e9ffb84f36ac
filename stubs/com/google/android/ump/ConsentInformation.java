// Stand-in for Google's User Messaging Platform (ad consent service, out of reach here): status is
// REQUIRED until the consent form is answered, then OBTAINED, whichever the answer; kept in
// preferences "ump_standin". Ads may be requested once the status is OBTAINED or NOT_REQUIRED.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {
    static final String PREFS = "ump_standin";
    private static final String KEY_ANSWERED = "answered";
    private final SharedPreferences prefs;

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {}
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored answer is the whole state here, so the update always succeeds, at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return prefs.getBoolean(KEY_ANSWERED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    void recordAnswer() {
        prefs.edit().putBoolean(KEY_ANSWERED, true).commit();
    }
}
