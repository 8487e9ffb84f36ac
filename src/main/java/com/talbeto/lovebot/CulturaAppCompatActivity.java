package com.talbeto.lovebot;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

// Per applicare le modifiche al linguaggio runtime su tutte le activity dovremo estendere tutte queste alla nuova classe personalizzata invece di AppCompatActivity.
public abstract class CulturaAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the stored language before any resources load in the
        // activity.
        super.attachBaseContext(CulturaManager.retrieveStoredLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language because a configuration change brings back the system
        // locale.
        CulturaManager.retrieveStoredLanguage(this);
    }

    /** The Bianco_Puro colour as #RRGGBB, for the pages' title markup. */
    protected String coloreTitolo() {
        return String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.Bianco_Puro));
    }

}
