// Stand-in for the ad mediation test suite (an ad tool, out of reach here): launch shows a plain
// dialog naming itself.
package com.google.android.ads.mediationtestsuite;

import android.app.AlertDialog;
import android.content.Context;

public final class MediationTestSuite {
    private MediationTestSuite() {}

    public static void launch(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Mediation test suite")
                .setPositiveButton("OK", null)
                .show();
    }
}
