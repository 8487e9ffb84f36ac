/*
 * Sets up the green action bar with the app name as title, and fills two labels with the app name
 * and the build's version name and code.
 */
package com.talbeto.lovebot;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

/**
 * Informazioni: the app's name and version.
 */
public class PageInfo extends CulturaAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_info);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // The title colour comes from coloreTitolo in the base activity, wrapped in a font tag
        // that Html.fromHtml turns into styled text.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + getString(R.string.app_name) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        ((TextView) findViewById(R.id.lblNomeApp)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.lblVersione)).setText("Version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }
}
