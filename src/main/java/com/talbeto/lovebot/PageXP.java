/*
 * Shows the user's experience page: a green action bar, the stored XP total and a text on how XP
 * are earned, with the reward amounts taken from Parametri. All of it runs once in onCreate and
 * reads the shared settings through appSettings.
 */
package com.talbeto.lovebot;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.Parametri;

/**
 * Esperienza: the current XP total and how XP are earned.
 */
public class PageXP extends CulturaAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_xp);

        ActionBar actionBar = getSupportActionBar();
        // Light green for the bar itself and dark green for the stacked area below it.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + getString(R.string.BottomBar_VoceEsperienza) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        TextView lblXPValore = (TextView) findViewById(R.id.lblXPValore);
        // Only reads the total (scrivi false), so a user who never earned XP sees "0 XP" and one
        // with 75 stored sees "75 XP".
        lblXPValore.setText(appSettings.getset_integer(this, "puntiXP", 0, false, 0) + " XP");

        String spiegazione = getString(R.string.esperienza_spiegazione);
        // Each placeholder in the resource text becomes a Parametri value: _NUM1_ the daily
        // services reward (20), _NUM2_ the XP per question (5), _NUM3_ the video reward (50).
        spiegazione = spiegazione.replace("_NUM1_", String.valueOf(Parametri.REWARD_SERVIZI_GIORNALIERI()));
        spiegazione = spiegazione.replace("_NUM2_", String.valueOf(Parametri.XP_PER_DOMANDA()));
        spiegazione = spiegazione.replace("_NUM3_", String.valueOf(Parametri.REWARD_VIDEO()));
        ((TextView) findViewById(R.id.lblSpiegazione)).setText(spiegazione);
    }
}
