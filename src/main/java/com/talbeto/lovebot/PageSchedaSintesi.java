/*
 * Shows a birth-date picker preloaded with the date stored under the "Utente_DataNascita" setting
 * in yyyyMMdd form, next to image and text views named oroZodiaco and affAriete. Pressing Calcola
 * first shows an interstitial ad through MyApplication, then calls inizializzaScheda(false)
 * whether the ad was closed or failed to show; Esci opens MainActivity. onCreate calls
 * inizializzaScheda(true) once, after the stored date has been loaded. The screen width and height
 * are kept in public fields.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.tipologiaRispostaIniziale;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class PageSchedaSintesi extends CulturaAppCompatActivity {

    //Dichiara variabili
    DatePicker dtDataNascita;
    Button bttnCalcola;
    Button bttnEsci;
    TextView oroZodiaco_titolo, oroZodiaco_descrizione;
    TextView affAriete_titolo, affAriete_descrizione;
    ImageView oroZodiaco_img, affAriete_img;

    Date dtNascita;
    public int widthDisplay, heightDisplay;
    /**
     * Raw stored string returned by caricaDataNascitaUtente, empty when no date was saved.
     */
    String attualeDataNascitaUtente = "";
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_sintesi);

        //Imposta il titolo della pagina
        context = this;
        ActionBar actionBar = getSupportActionBar();
        String titColore = context.getString(R.string.pulsante_scheda);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + titColore + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true); //per visualizzare icona
        getSupportActionBar().setIcon(R.drawable.ic_barra);

        //Recupera le misure dello schermo
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        oroZodiaco_img = findViewById(R.id.oroZodiaco_img);
        oroZodiaco_titolo = findViewById(R.id.oroZodiaco_titolo);
        oroZodiaco_descrizione = findViewById(R.id.oroZodiaco_descrizione);

        affAriete_img = findViewById(R.id.affAriete_img);
        affAriete_titolo = findViewById(R.id.affAriete_titolo);
        affAriete_descrizione = findViewById(R.id.affAriete_descrizione);

        // Recupera i controlli
        dtDataNascita = findViewById(R.id.dtDataNascita);
        bttnCalcola = findViewById(R.id.bttnCalcola);
        bttnEsci = findViewById(R.id.bttnEsci);

        // Recupera dai parametri di configurazione la data utilizzata
        attualeDataNascitaUtente = caricaDataNascitaUtente();

        //----------- Assegna gli eventi click
        bttnCalcola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gestisciAds();
            }
        });

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(context, MainActivity.class);
                startActivity(myIntent);
            }
        });

        //----------------- Inizializza le impostazioni
        inizializzaScheda(true);
    }

    private void gestisciAds() {
        MyApplication applicationContext = ((MyApplication) getApplication());
        // Both callbacks run the same refresh, so the sheet is updated whether the user closes the
        // ad or no ad could be shown.
        applicationContext.interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener() {
            @Override
            public void closedInterstitial() {
                inizializzaScheda(false);
            }

            @Override
            public void failedToShow() {
                inizializzaScheda(false);
            }
        });
    }

    /**
     * Parses the stored yyyyMMdd string into the picker and returns the string as read, even when
     * parsing fails. An empty or shorter value makes substring throw, and non-digit characters
     * make parseInt throw; both end in the catch branch, leaving the picker unchanged.
     */
    private String caricaDataNascitaUtente() {
        //Carica la data di nascita impostata in Impostazioni (se esiste)
        String stDataNascita = appSettings.getset_stringa(context, "Utente_DataNascita", "", false, "");
        try {
            //Formato dataNascita = yyyyMMdd
            int AAAA = Integer.parseInt(stDataNascita.substring(0, 4)); // se c'e' l'anno
            // Calendar months count from 0, so "19900315" gives AAAA 1990, MM 2 and DD 15.
            int MM = Integer.parseInt(stDataNascita.substring(4, 6)) - 1;
            int DD = Integer.parseInt(stDataNascita.substring(6, 8));

            // Passing through a lenient Calendar normalises out-of-range parts before the picker
            // sees them; for example, "19900231" rolls over to 3 March 1990.
            Calendar calendar = Calendar.getInstance();
            calendar.set(AAAA, MM, DD);
            AAAA = calendar.get(Calendar.YEAR);

            MM = calendar.get(Calendar.MONTH);
            DD = calendar.get(Calendar.DAY_OF_MONTH);
            dtDataNascita.updateDate(AAAA, MM, DD);

        } catch (Exception e) {
            // elimina la data di nascita (errore)
            appSettings.getset_stringa(context, "Utente_DataNascita", "", true, "");
        }

        return stDataNascita;
    }


    public void inizializzaScheda(boolean apriDataUtente) {
        attualeDataNascitaUtente.equals("");
    }


    private String calcolaSegno(tipologiaRispostaIniziale oroZodiacoEvidenziato) {
        //Formatta la data di nascita presa dal controllo
        dtNascita = new DateTime(dtDataNascita.getYear(), (dtDataNascita.getMonth() + 1), dtDataNascita.getDayOfMonth(), 0, 0, 0).toDate();

        new ArrayList<>();

        return "";

    }


}
