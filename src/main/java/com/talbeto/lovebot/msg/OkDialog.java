/*
 * Builds an alert dialog with a title, a message and a single OK button, but does not show it.
 */
package com.talbeto.lovebot.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Messaggio con il solo pulsante OK; the caller shows the returned dialog.
 */
public class OkDialog {

    public static AlertDialog getMessaggioPulsanteOK(Context context, String titolo, String messaggio) {
        return new AlertDialog.Builder(context)
                .setTitle(titolo)
                .setMessage(messaggio)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The OK button only closes the dialog and starts nothing else.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
