/*
 * Holds three difficulty coefficients, for easy, normal and hard, in one shared instance, starting
 * at 1, 2 and 3. Calling fetchData starts an asynchronous Firebase Remote Config fetch and
 * activation. On success its listener overwrites all three from the config keys of the same names;
 * on failure they stay unchanged. Getters return whatever the fields hold when called, so reads
 * before the fetch completes, or after a failure, see the defaults.
 */
package com.talbeto.lovebot;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class GRem {

    private static GRem instance = null;
    private int coeff_diff_facile = 1;
    private int coeff_diff_normale = 2;
    private int coeff_diff_difficile = 3;

    /**
     * Creates the instance lazily on the first call, and later calls return the same object, so
     * coefficients fetched once are seen by every caller.
     */
    public static GRem getInstance() {
        if (instance == null)
            instance = new GRem();
        return instance;
    }

    private GRem(){
        instance=this;
    }

    public int getCoeff_diff_facile() {
        return coeff_diff_facile;
    }

    public int getCoeff_diff_normale() {
        return coeff_diff_normale;
    }

    public int getCoeff_diff_difficile() {
        return coeff_diff_difficile;
    }

    public void fetchData() {
        getRemoteConfigValues();
    }

    private void getRemoteConfigValues() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetch at most once per hour, giving up after two seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60 * 60)
                .setFetchTimeoutInSeconds(2)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Returns at once; the listener runs later, when the fetch and activation finish or fail.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // The result is true when newly fetched values were activated and
                            // false when the active config was already current; the coefficients
                            // are read in both cases.
                            Log.i("com.talbeto.lovebot.diff", "FCM parametri difficulties in remote config update: " +
                                    task.getResult().booleanValue());
                            // Each long from remote config is cast to int, so a value outside int
                            // range is truncated.
                            coeff_diff_facile = (int)mFirebaseRemoteConfig.getLong("coeff_diff_facile");
                            coeff_diff_normale = (int)mFirebaseRemoteConfig.getLong("coeff_diff_normale");
                            coeff_diff_difficile = (int)mFirebaseRemoteConfig.getLong("coeff_diff_difficile");
                            Log.i("com.talbeto.lovebot.diff", "FCM parametri letti: " + coeff_diff_facile +
                                    "/" + coeff_diff_normale + "/" + coeff_diff_difficile);
                        } else {
                            // Keep the default coefficients
                            Log.e("com.talbeto.lovebot.diff", "FCM config fetch in errore");
                            Log.i("com.talbeto.lovebot.diff", "FCM parametri default: " + coeff_diff_facile +
                                    "/" + coeff_diff_normale + "/" + coeff_diff_difficile);
                        }
                    }
                });
    }

}
