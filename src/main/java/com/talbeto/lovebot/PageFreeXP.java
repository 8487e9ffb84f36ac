/*
 * Shows the current XP and a button that plays the preloaded rewarded video through MyApplication.
 * When the ad reports the reward, Parametri.REWARD_VIDEO() XP are added to the stored puntiXP, and
 * the label and a confirmation dialog are updated.
 */
package com.talbeto.lovebot;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.msg.OkDialog;

/**
 * XP gratuiti: a rewarded video adds Parametri.REWARD_VIDEO() XP once its reward is earned.
 */
public class PageFreeXP extends CulturaAppCompatActivity {

    /**
     * Kept as a field so the reward callback can refresh it after the count changes.
     */
    TextView lblXPPuntiAttuali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_free_xp);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + getString(R.string.freexp_titolo) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        TextView lblSpiegazione = (TextView) findViewById(R.id.lblSpiegazione);
        // The explanation text holds a _NUM_ placeholder, which is replaced with the size of the
        // reward.
        lblSpiegazione.setText(getString(R.string.freexp_spiegazione).replace("_NUM_", String.valueOf(Parametri.REWARD_VIDEO())));
        lblXPPuntiAttuali = (TextView) findViewById(R.id.lblXPPuntiAttuali);
        lblXPPuntiAttuali.setText(String.valueOf(appSettings.getset_integer(this, "puntiXP", 0, false, 0)));

        Button bttnVideoReward = (Button) findViewById(R.id.bttnVideoReward);
        bttnVideoReward.setText(getString(R.string.strumento_aiuto_videoxp_titolo).toUpperCase() + " +" + Parametri.REWARD_VIDEO() + " XP");
        bttnVideoReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostraVideo();
            }
        });
    }

    private void mostraVideo() {
        MyApplication myApplication = (MyApplication) getApplication();
        // Without a ready video (or with ads turned off) the user is told at once.
        if (!myApplication.rewardedGoogleAd_IsPreloaded()) {
            Toast.makeText(this, getString(R.string.messaggio_video_nondisponibile), Toast.LENGTH_SHORT).show();
            return;
        }
        // No XP are added on close or failure; only earnedReward changes the count.
        myApplication.rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
            @Override
            public void earnedReward() {
                // The stored value is read, added to and written back, rather than taken from the
                // label: with 120 stored and a reward of 50, 170 is written and shown.
                int puntiXP = appSettings.getset_integer(PageFreeXP.this, "puntiXP", 0, false, 0) + Parametri.REWARD_VIDEO();
                appSettings.getset_integer(PageFreeXP.this, "puntiXP", 0, true, puntiXP);
                lblXPPuntiAttuali.setText(String.valueOf(puntiXP));
                OkDialog.getMessaggioPulsanteOK(PageFreeXP.this, getString(R.string.BottomBar_VoceEsperienza), getString(R.string.strumento_aiuto_video_successo)).show();
            }

            @Override
            public void failedToShow() {
                // Covers an ad that was preloaded but could not be displayed.
                Toast.makeText(PageFreeXP.this, getString(R.string.messaggio_video_nondisponibile), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
