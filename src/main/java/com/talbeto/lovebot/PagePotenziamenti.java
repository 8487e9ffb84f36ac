/*
 * Lists the XP packs from CaricaModuli.inizializzaPotenziamenti in a ListView, and starts a store
 * purchase of the tapped pack through the shared GPlayStore instance. On creation the page stores
 * itself in a static field, so other code can reach its context when a purchase is granted.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.adapter.adapterSelezioneModulo;
import com.talbeto.lovebot.model.droid.selezioneEspansione;
import com.talbeto.lovebot.model.droid.selezioneModulo;

import java.util.ArrayList;

/**
 * Negozio degli XP: lists the XP packs with their store price; choosing one starts its purchase
 * through GPlayStore, whose grants SplashScreen adds to the XP through this page's context.
 */
public class PagePotenziamenti extends CulturaAppCompatActivity {

    /**
     * Holds the most recently created instance of this page; it is assigned only in onCreate.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_potenziamenti);
        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + getString(R.string.potenziamenti_titolo) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        final ArrayList<selezioneEspansione> listaPacchetti = CaricaModuli.inizializzaPotenziamenti(this);
        // Each pack is shown as a module row: title with price, description and small image.
        ArrayList<selezioneModulo> righe = new ArrayList<>();
        // Rows are made one per pack in the same order, so a row's position is also its index in
        // listaPacchetti.
        for (selezioneEspansione pacchetto : listaPacchetti)
            righe.add(new selezioneModulo(pacchetto.id, pacchetto.titolo, pacchetto.descrizioneBreve, pacchetto.url_immagine_piccola, pacchetto.descrizioneEstesa, pacchetto.url_immagine_grande));

        ListView lstPotenziamenti = (ListView) findViewById(R.id.lstPotenziamenti);
        lstPotenziamenti.setAdapter(new adapterSelezioneModulo(this, 0, righe));
        lstPotenziamenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes listaPacchetti directly. If the store is not
                // connected yet, Purchase connects first and buys once the catalogue has been
                // read.
                GPlayStore.getInstance().Purchase(PagePotenziamenti.this, listaPacchetti.get(position).id);
            }
        });
    }
}
