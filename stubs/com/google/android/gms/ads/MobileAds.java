// Stand-in for the mobile ads SDK (an ad service, not rebuilt here): initialization answers at
// once and the ad inspector is a plain dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null)
            listener.onInitializationComplete(new InitializationStatus());
    }

    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Ad inspector")
                .setMessage("Test ads are served by the local stand-in.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (listener != null)
                    listener.onAdInspectorClosed(null);
            }
        });
        dialog.show();
    }
}
