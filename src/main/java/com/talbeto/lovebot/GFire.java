/*
 * Turns analytics collection and messaging on or off from a consent code, where 0 grants and any
 * other value revokes, and logs level-up events. The fireIsStarted flag makes each call act only
 * on a change of state, so messaging is set up or torn down once per transition.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class GFire {
    private static final String TAG = "com.talbeto.lovebot.lyts";
    private final FirebaseAnalytics fire;
    private boolean fireIsStarted = false;
    private final Context context;
    private final GMessaging mFCM;


    public GFire(Context context, int consent){
        this.context = context;
        this.fire = FirebaseAnalytics.getInstance(context);
        this.mFCM = new GMessaging();
        // Sets the initial state; since the flag starts false, a nonzero code here does nothing.
        startandstopFirebase(consent);
    }

    public void startandstopFirebase(int consent){
        HashMap<Integer, String> hMap = new HashMap<>();
        hMap.put(0, "si");
        hMap.put(1, "no");

        if (consent == 0){
            if (!fireIsStarted){
                fire.setUserProperty("allow_personalized_ads", "true");
                fire.setAnalyticsCollectionEnabled(true);
                fireIsStarted = true;
                mFCM.initFCM(context, consent);
            }
        }else{
            if (fireIsStarted){
                fire.setAnalyticsCollectionEnabled(false);
                fireIsStarted = false;
                mFCM.stopFCM(context);
            }
        }
    }

    /**
     * The level goes out as a string parameter of the level_up event, so level 3 is sent as "3".
     */
    public void logEvent_levelAchievement(int level){
        Bundle bundle = new Bundle();
        bundle.putString("level", String.valueOf(level));
        this.fire.logEvent("level_up", bundle);
    }
}
