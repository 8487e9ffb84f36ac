package com.talbeto.lovebot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Promozione delle altre app. The promotions come from remote config, one per placement and
 * language, under the keys autopromote_&lt;placement&gt;_&lt;language&gt;_title, _message, _store (the
 * promoted app's package), _every (shown on every N-th launch) and the optional _image (a drawable
 * of this app).
 */
public class AutoPromote {

    private static final String TAG = "com.talbeto.lovebot.promo";
    private static AutoPromote instance = null;
    private boolean valoriCaricati = false;

    public static class message {
        public String title;
        public String message;
        public Bitmap imageBmp;
        public String store;
    }

    public static AutoPromote getInstance() {
        if (instance == null)
            instance = new AutoPromote();
        return instance;
    }

    public void fetchValues() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                valoriCaricati = task.isSuccessful();
                if (!valoriCaricati)
                    Log.e(TAG, "promozioni non caricate");
            }
        });
    }

    /**
     * Shows the popup and returns true when a promotion for this placement and language is due at
     * this launch count; otherwise it shows nothing and returns false.
     */
    public boolean showpopup(Activity activity, int numeroAvvii, String posizione, String lingua, AutopromotePopup.PopupAutopromotionListener listener) {
        if (!valoriCaricati)
            return false;
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        String chiave = "autopromote_" + posizione + "_" + lingua + "_";
        long ogniAvvii = config.getLong(chiave + "every");
        String store = config.getString(chiave + "store");
        if (ogniAvvii <= 0 || store.equals("") || numeroAvvii % ogniAvvii != 0)
            return false;

        message messaggio = new message();
        messaggio.title = config.getString(chiave + "title");
        messaggio.message = config.getString(chiave + "message");
        messaggio.store = store;
        int idImmagine = activity.getResources().getIdentifier(config.getString(chiave + "image"), "drawable", activity.getPackageName());
        if (idImmagine != 0)
            messaggio.imageBmp = BitmapFactory.decodeResource(activity.getResources(), idImmagine);

        new AutopromotePopup(activity, messaggio, listener).showPopupWindow();
        return true;
    }
}
