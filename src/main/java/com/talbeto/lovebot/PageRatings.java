/*
 * Lets the user pick one of twelve entries from a spinner and fills a grid of captioned percentage
 * fields for it. The layout depends on the shared static MyApplication.rispFinale.tipRispIniziale.
 * onCreate binds the views and then calls inizializzaGrafica, which fills the spinner and writes
 * the captions. In starratings mode six fields get their own captions and fields 7 to 12 are
 * hidden; in any other mode twelve fields are captioned like the spinner entries. The spinner
 * position is kept in indiceSegno. calcolaEta shows an interstitial ad, and once it closes or
 * fails, eseguiCalcoloFinale averages a day-of-month table entry with a two-way score from
 * getMatriceSegno for each field.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.tipologiaRispostaIniziale;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class PageRatings extends CulturaAppCompatActivity {
    private TextView lblSegnoZodiacaleEtichetta;
    private TextView lblSegnoZodiacaleDescrizione;
    private TextView lbl_TestoElenco;

    /**
     * Caption labels, one per field. inizializzaGrafica writes their text and, in starratings
     * mode, hides numbers 7 to 12.
     */
    private TextView lblCampo1Etichetta;
    private TextView lblCampo2Etichetta;
    private TextView lblCampo3Etichetta;
    private TextView lblCampo4Etichetta;
    private TextView lblCampo5Etichetta;
    private TextView lblCampo6Etichetta;
    private TextView lblCampo7Etichetta;
    private TextView lblCampo8Etichetta;
    private TextView lblCampo9Etichetta;
    private TextView lblCampo10Etichetta;
    private TextView lblCampo11Etichetta;
    private TextView lblCampo12Etichetta;

    /**
     * Value labels, paired by number with the captions above. eseguiCalcoloFinale writes a string
     * such as "55.0 %" into each field that is shown.
     */
    private TextView lblCampo1;
    private TextView lblCampo2;
    private TextView lblCampo3;
    private TextView lblCampo4;
    private TextView lblCampo5;
    private TextView lblCampo6;
    private TextView lblCampo7;
    private TextView lblCampo8;
    private TextView lblCampo9;
    private TextView lblCampo10;
    private TextView lblCampo11;
    private TextView lblCampo12;

    /**
     * Bound in onCreate but set GONE by inizializzaGrafica, so it stays hidden once the screen is
     * built.
     */
    Button bttnEsci;
    Spinner comboSegni;
    public static DateTime data;

    /**
     * Every getString call in this class goes through this field, so it must hold the activity
     * before inizializzaGrafica runs.
     */
    Context context;

    /**
     * Last spinner position, from 0 to 11. It chooses the switch case in eseguiCalcoloFinale and
     * is passed as segno1 to every lookup.
     */
    int indiceSegno=0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_ratings);

        // Assigned before anything below reads it, because valorizzaComboSegni and
        // inizializzaGrafica resolve all their strings through context.
        context = this;

        ActionBar actionBar = getSupportActionBar();
        // The light colour fills the bar itself and the dark colour fills its stacked area.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));

        // The title depends on the same mode flag that inizializzaGrafica reads. The resource
        // string is wrapped in an HTML font tag so that Html.fromHtml renders it in the colour
        // that coloreTitolo returns.
        if(MyApplication.rispFinale.tipRispIniziale== tipologiaRispostaIniziale.starratings)
            actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">"+ context.getString(R.string.M_comando_80027) + "</font>"));
        else
            actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">"+ context.getString(R.string.M_comando_80028) + "</font>"));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_barra);

        lbl_TestoElenco=(TextView) findViewById(R.id.lbl_TestoElenco);
        comboSegni=(Spinner) findViewById(R.id.comboSegni);
        // The listener only records the position. Nothing is recomputed until calcolaEta runs, so
        // the values already shown stay as they are when the spinner changes.
        comboSegni.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                indiceSegno=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bttnEsci=(Button) findViewById(R.id.bttnEsci);

        lblSegnoZodiacaleEtichetta=(TextView) findViewById(R.id.lblSegnoZodiacaleEtichetta);
        lblSegnoZodiacaleDescrizione=(TextView) findViewById(R.id.lblSegnoZodiacaleDescrizione);

        lblCampo1Etichetta=(TextView) findViewById(R.id.lblCampo1Etichetta);
        lblCampo2Etichetta=(TextView) findViewById(R.id.lblCampo2Etichetta);
        lblCampo3Etichetta=(TextView) findViewById(R.id.lblCampo3Etichetta);
        lblCampo4Etichetta=(TextView) findViewById(R.id.lblCampo4Etichetta);
        lblCampo5Etichetta=(TextView) findViewById(R.id.lblCampo5Etichetta);
        lblCampo6Etichetta=(TextView) findViewById(R.id.lblCampo6Etichetta);
        lblCampo7Etichetta=(TextView) findViewById(R.id.lblCampo7Etichetta);
        lblCampo8Etichetta=(TextView) findViewById(R.id.lblCampo8Etichetta);
        lblCampo9Etichetta=(TextView) findViewById(R.id.lblCampo9Etichetta);
        lblCampo10Etichetta=(TextView) findViewById(R.id.lblCampo10Etichetta);
        lblCampo11Etichetta=(TextView) findViewById(R.id.lblCampo11Etichetta);
        lblCampo12Etichetta=(TextView) findViewById(R.id.lblCampo12Etichetta);

        lblCampo1=(TextView) findViewById(R.id.lblCampo1);
        lblCampo2=(TextView) findViewById(R.id.lblCampo2);
        lblCampo3=(TextView) findViewById(R.id.lblCampo3);
        lblCampo4=(TextView) findViewById(R.id.lblCampo4);
        lblCampo5=(TextView) findViewById(R.id.lblCampo5);
        lblCampo6=(TextView) findViewById(R.id.lblCampo6);
        lblCampo7=(TextView) findViewById(R.id.lblCampo7);
        lblCampo8=(TextView) findViewById(R.id.lblCampo8);
        lblCampo9=(TextView) findViewById(R.id.lblCampo9);
        lblCampo10=(TextView) findViewById(R.id.lblCampo10);
        lblCampo11=(TextView) findViewById(R.id.lblCampo11);
        lblCampo12=(TextView) findViewById(R.id.lblCampo12);

        // Runs last because it sets text or visibility on comboSegni, bttnEsci and every caption
        // and value label bound above.
        inizializzaGrafica();
    }

    /**
     * Returns true so the options menu is shown, but adds no items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Passes every selection to the superclass unchanged.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the spinner, hides bttnEsci and writes the captions for the active mode; onCreate
     * calls it once.
     */
    public void inizializzaGrafica(){
        valorizzaComboSegni();

        bttnEsci.setVisibility(View.GONE);
        // Any mode other than starratings shows all twelve fields, captioned in upper case with
        // the same twelve strings the spinner lists, in the same order.
        if (MyApplication.rispFinale.tipRispIniziale!= tipologiaRispostaIniziale.starratings){
            lblSegnoZodiacaleEtichetta.setText(context.getString(R.string.M_comando_80028).toUpperCase());
            lbl_TestoElenco.setText(context.getString(R.string.M_comando_80028_desc).toUpperCase());

            lblCampo1Etichetta.setText(context.getString(R.string.M_comando_80003).toUpperCase());
            lblCampo2Etichetta.setText(context.getString(R.string.M_comando_80005).toUpperCase());
            lblCampo3Etichetta.setText(context.getString(R.string.M_comando_80007).toUpperCase());
            lblCampo4Etichetta.setText(context.getString(R.string.M_comando_80009).toUpperCase());
            lblCampo5Etichetta.setText(context.getString(R.string.M_comando_80011).toUpperCase());
            lblCampo6Etichetta.setText(context.getString(R.string.M_comando_80013).toUpperCase());
            lblCampo7Etichetta.setText(context.getString(R.string.M_comando_80015).toUpperCase());
            lblCampo8Etichetta.setText(context.getString(R.string.M_comando_80017).toUpperCase());
            lblCampo9Etichetta.setText(context.getString(R.string.M_comando_80019).toUpperCase());
            lblCampo10Etichetta.setText(context.getString(R.string.M_comando_80021).toUpperCase());
            lblCampo11Etichetta.setText(context.getString(R.string.M_comando_80023).toUpperCase());
            lblCampo12Etichetta.setText(context.getString(R.string.M_comando_80025).toUpperCase());
        }
        else{
            // This heading keeps its resource casing, unlike the upper-cased strings in the other
            // branch.
            lblSegnoZodiacaleEtichetta.setText(context.getString(R.string.M_comando_80027));
            lbl_TestoElenco.setText(context.getString(R.string.M_comando_80027_desc).toUpperCase());

            // Six captions, each with its own string, for the only six fields that
            // eseguiCalcoloFinale fills in this mode.
            lblCampo1Etichetta.setText(context.getString(R.string.M_comando_80027_umore).toUpperCase());
            lblCampo2Etichetta.setText(context.getString(R.string.M_comando_80027_fascino).toUpperCase());
            lblCampo3Etichetta.setText(context.getString(R.string.M_comando_80027_sensibilità).toUpperCase());
            lblCampo4Etichetta.setText(context.getString(R.string.M_comando_80027_intelletto).toUpperCase());
            lblCampo5Etichetta.setText(context.getString(R.string.M_comando_80027_desiderio).toUpperCase());
            lblCampo6Etichetta.setText(context.getString(R.string.M_comando_80027_creatività).toUpperCase());

            // Both the caption and the value of fields 7 to 12 are set GONE, so they take no space
            // in the layout.
            lblCampo7Etichetta.setVisibility(View.GONE);
            lblCampo8Etichetta.setVisibility(View.GONE);
            lblCampo9Etichetta.setVisibility(View.GONE);
            lblCampo10Etichetta.setVisibility(View.GONE);
            lblCampo11Etichetta.setVisibility(View.GONE);
            lblCampo12Etichetta.setVisibility(View.GONE);

            lblCampo7.setVisibility(View.GONE);
            lblCampo8.setVisibility(View.GONE);
            lblCampo9.setVisibility(View.GONE);
            lblCampo10.setVisibility(View.GONE);
            lblCampo11.setVisibility(View.GONE);
            lblCampo12.setVisibility(View.GONE);
        }

    }

    /**
     * Starts MainActivity with a plain Intent. This activity is not finished here, so it stays on
     * the back stack.
     */
    public void bttnEsci_Click(View v){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Fills comboSegni with twelve entries. Spinner position k becomes indiceSegno k, which is the
     * row index passed to getMatriceSegno.
     */
    public void valorizzaComboSegni(){
        String etichetteCombo[]={
                context.getString(R.string.M_comando_80003),
                context.getString(R.string.M_comando_80005),
                context.getString(R.string.M_comando_80007),
                context.getString(R.string.M_comando_80009),
                context.getString(R.string.M_comando_80011),
                context.getString(R.string.M_comando_80013),
                context.getString(R.string.M_comando_80015),
                context.getString(R.string.M_comando_80017),
                context.getString(R.string.M_comando_80019),
                context.getString(R.string.M_comando_80021),
                context.getString(R.string.M_comando_80023),
                context.getString(R.string.M_comando_80025)
        };

        // The one platform layout serves both the closed spinner and its drop-down rows, since no
        // separate drop-down resource is set.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,etichetteCombo);
        comboSegni.setAdapter(spinnerArrayAdapter);
        // Selecting 0 keeps the spinner in step with the starting value of indiceSegno, so
        // calcolaEta before any pick computes for index 0.
        comboSegni.setSelection(0);
    }

    /**
     * The computation waits for the interstitial. Both callbacks run eseguiCalcoloFinale, so the
     * values appear whether the ad was closed or could not be shown. The View parameter is not
     * read.
     */
    public void calcolaEta(View view) {
        ((MyApplication)getApplication()).interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener() {
            @Override
            public void closedInterstitial() {
                eseguiCalcoloFinale();
            }
            @Override
            public void failedToShow() {
                eseguiCalcoloFinale();
            }
        });
    }

    /**
     * Fills the value labels for indiceSegno. Today's day of month picks the per-day table entry
     * and, in starratings mode, also sets an extra term.
     */
    private void eseguiCalcoloFinale(){
        // All twelve values are computed in every mode, although starratings shows only the first
        // six.
        double valoreAffinita1=0;
        double valoreAffinita2=0;
        double valoreAffinita3=0;
        double valoreAffinita4=0;
        double valoreAffinita5=0;
        double valoreAffinita6=0;
        double valoreAffinita7=0;
        double valoreAffinita8=0;
        double valoreAffinita9=0;
        double valoreAffinita10=0;
        double valoreAffinita11=0;
        double valoreAffinita12=0;

        // The date is read once, so every field uses the same day. getDayOfMonth returns 1 to 31,
        // which keeps giorno-1 inside the 31-entry list of getValoriAffinita.
        DateTime corrente = DateTime.now();
        int giorno = corrente.getDayOfMonth();

        // Every case passes its own number as segno1 and 0 to 11 as segno2, so valoreAffinitaN
        // pairs the picked index with index N-1. An indiceSegno outside 0 to 11 matches no case,
        // and all twelve values stay 0.
        switch (indiceSegno){
            case 0: //Ariete
                valoreAffinita1=getValoriAffinita(giorno,0,0);
                valoreAffinita2=getValoriAffinita(giorno,0,1);
                valoreAffinita3=getValoriAffinita(giorno,0,2);
                valoreAffinita4=getValoriAffinita(giorno,0,3);
                valoreAffinita5=getValoriAffinita(giorno,0,4);
                valoreAffinita6=getValoriAffinita(giorno,0,5);
                valoreAffinita7=getValoriAffinita(giorno,0,6);
                valoreAffinita8=getValoriAffinita(giorno,0,7);
                valoreAffinita9=getValoriAffinita(giorno,0,8);
                valoreAffinita10=getValoriAffinita(giorno,0,9);
                valoreAffinita11=getValoriAffinita(giorno,0,10);
                valoreAffinita12=getValoriAffinita(giorno,0,11);
                break;
            case 1: //Toro
                valoreAffinita1=getValoriAffinita(giorno,1,0);
                valoreAffinita2=getValoriAffinita(giorno,1,1);
                valoreAffinita3=getValoriAffinita(giorno,1,2);
                valoreAffinita4=getValoriAffinita(giorno,1,3);
                valoreAffinita5=getValoriAffinita(giorno,1,4);
                valoreAffinita6=getValoriAffinita(giorno,1,5);
                valoreAffinita7=getValoriAffinita(giorno,1,6);
                valoreAffinita8=getValoriAffinita(giorno,1,7);
                valoreAffinita9=getValoriAffinita(giorno,1,8);
                valoreAffinita10=getValoriAffinita(giorno,1,9);
                valoreAffinita11=getValoriAffinita(giorno,1,10);
                valoreAffinita12=getValoriAffinita(giorno,1,11);
                break;
            case 2: //Gemelli
                valoreAffinita1=getValoriAffinita(giorno,2,0);
                valoreAffinita2=getValoriAffinita(giorno,2,1);
                valoreAffinita3=getValoriAffinita(giorno,2,2);
                valoreAffinita4=getValoriAffinita(giorno,2,3);
                valoreAffinita5=getValoriAffinita(giorno,2,4);
                valoreAffinita6=getValoriAffinita(giorno,2,5);
                valoreAffinita7=getValoriAffinita(giorno,2,6);
                valoreAffinita8=getValoriAffinita(giorno,2,7);
                valoreAffinita9=getValoriAffinita(giorno,2,8);
                valoreAffinita10=getValoriAffinita(giorno,2,9);
                valoreAffinita11=getValoriAffinita(giorno,2,10);
                valoreAffinita12=getValoriAffinita(giorno,2,11);
                break;
            case 3: //Cancro
                valoreAffinita1=getValoriAffinita(giorno,3,0);
                valoreAffinita2=getValoriAffinita(giorno,3,1);
                valoreAffinita3=getValoriAffinita(giorno,3,2);
                valoreAffinita4=getValoriAffinita(giorno,3,3);
                valoreAffinita5=getValoriAffinita(giorno,3,4);
                valoreAffinita6=getValoriAffinita(giorno,3,5);
                valoreAffinita7=getValoriAffinita(giorno,3,6);
                valoreAffinita8=getValoriAffinita(giorno,3,7);
                valoreAffinita9=getValoriAffinita(giorno,3,8);
                valoreAffinita10=getValoriAffinita(giorno,3,9);
                valoreAffinita11=getValoriAffinita(giorno,3,10);
                valoreAffinita12=getValoriAffinita(giorno,3,11);
                break;
            case 4: //Leone
                valoreAffinita1=getValoriAffinita(giorno,4,0);
                valoreAffinita2=getValoriAffinita(giorno,4,1);
                valoreAffinita3=getValoriAffinita(giorno,4,2);
                valoreAffinita4=getValoriAffinita(giorno,4,3);
                valoreAffinita5=getValoriAffinita(giorno,4,4);
                valoreAffinita6=getValoriAffinita(giorno,4,5);
                valoreAffinita7=getValoriAffinita(giorno,4,6);
                valoreAffinita8=getValoriAffinita(giorno,4,7);
                valoreAffinita9=getValoriAffinita(giorno,4,8);
                valoreAffinita10=getValoriAffinita(giorno,4,9);
                valoreAffinita11=getValoriAffinita(giorno,4,10);
                valoreAffinita12=getValoriAffinita(giorno,4,11);
                break;
            case 5: //Vergine
                valoreAffinita1=getValoriAffinita(giorno,5,0);
                valoreAffinita2=getValoriAffinita(giorno,5,1);
                valoreAffinita3=getValoriAffinita(giorno,5,2);
                valoreAffinita4=getValoriAffinita(giorno,5,3);
                valoreAffinita5=getValoriAffinita(giorno,5,4);
                valoreAffinita6=getValoriAffinita(giorno,5,5);
                valoreAffinita7=getValoriAffinita(giorno,5,6);
                valoreAffinita8=getValoriAffinita(giorno,5,7);
                valoreAffinita9=getValoriAffinita(giorno,5,8);
                valoreAffinita10=getValoriAffinita(giorno,5,9);
                valoreAffinita11=getValoriAffinita(giorno,5,10);
                valoreAffinita12=getValoriAffinita(giorno,5,11);
                break;
            case 6: //Bilancia
                valoreAffinita1=getValoriAffinita(giorno,6,0);
                valoreAffinita2=getValoriAffinita(giorno,6,1);
                valoreAffinita3=getValoriAffinita(giorno,6,2);
                valoreAffinita4=getValoriAffinita(giorno,6,3);
                valoreAffinita5=getValoriAffinita(giorno,6,4);
                valoreAffinita6=getValoriAffinita(giorno,6,5);
                valoreAffinita7=getValoriAffinita(giorno,6,6);
                valoreAffinita8=getValoriAffinita(giorno,6,7);
                valoreAffinita9=getValoriAffinita(giorno,6,8);
                valoreAffinita10=getValoriAffinita(giorno,6,9);
                valoreAffinita11=getValoriAffinita(giorno,6,10);
                valoreAffinita12=getValoriAffinita(giorno,6,11);
                break;
            case 7: //Scorpione
                valoreAffinita1=getValoriAffinita(giorno,7,0);
                valoreAffinita2=getValoriAffinita(giorno,7,1);
                valoreAffinita3=getValoriAffinita(giorno,7,2);
                valoreAffinita4=getValoriAffinita(giorno,7,3);
                valoreAffinita5=getValoriAffinita(giorno,7,4);
                valoreAffinita6=getValoriAffinita(giorno,7,5);
                valoreAffinita7=getValoriAffinita(giorno,7,6);
                valoreAffinita8=getValoriAffinita(giorno,7,7);
                valoreAffinita9=getValoriAffinita(giorno,7,8);
                valoreAffinita10=getValoriAffinita(giorno,7,9);
                valoreAffinita11=getValoriAffinita(giorno,7,10);
                valoreAffinita12=getValoriAffinita(giorno,7,11);
                break;
            case 8: //Sagittario
                valoreAffinita1=getValoriAffinita(giorno,8,0);
                valoreAffinita2=getValoriAffinita(giorno,8,1);
                valoreAffinita3=getValoriAffinita(giorno,8,2);
                valoreAffinita4=getValoriAffinita(giorno,8,3);
                valoreAffinita5=getValoriAffinita(giorno,8,4);
                valoreAffinita6=getValoriAffinita(giorno,8,5);
                valoreAffinita7=getValoriAffinita(giorno,8,6);
                valoreAffinita8=getValoriAffinita(giorno,8,7);
                valoreAffinita9=getValoriAffinita(giorno,8,8);
                valoreAffinita10=getValoriAffinita(giorno,8,9);
                valoreAffinita11=getValoriAffinita(giorno,8,10);
                valoreAffinita12=getValoriAffinita(giorno,8,11);
                break;
            case 9: //Capricorno
                valoreAffinita1=getValoriAffinita(giorno,9,0);
                valoreAffinita2=getValoriAffinita(giorno,9,1);
                valoreAffinita3=getValoriAffinita(giorno,9,2);
                valoreAffinita4=getValoriAffinita(giorno,9,3);
                valoreAffinita5=getValoriAffinita(giorno,9,4);
                valoreAffinita6=getValoriAffinita(giorno,9,5);
                valoreAffinita7=getValoriAffinita(giorno,9,6);
                valoreAffinita8=getValoriAffinita(giorno,9,7);
                valoreAffinita9=getValoriAffinita(giorno,9,8);
                valoreAffinita10=getValoriAffinita(giorno,9,9);
                valoreAffinita11=getValoriAffinita(giorno,9,10);
                valoreAffinita12=getValoriAffinita(giorno,9,11);
                break;
            case 10: //Acquario
                valoreAffinita1=getValoriAffinita(giorno,10,0);
                valoreAffinita2=getValoriAffinita(giorno,10,1);
                valoreAffinita3=getValoriAffinita(giorno,10,2);
                valoreAffinita4=getValoriAffinita(giorno,10,3);
                valoreAffinita5=getValoriAffinita(giorno,10,4);
                valoreAffinita6=getValoriAffinita(giorno,10,5);
                valoreAffinita7=getValoriAffinita(giorno,10,6);
                valoreAffinita8=getValoriAffinita(giorno,10,7);
                valoreAffinita9=getValoriAffinita(giorno,10,8);
                valoreAffinita10=getValoriAffinita(giorno,10,9);
                valoreAffinita11=getValoriAffinita(giorno,10,10);
                valoreAffinita12=getValoriAffinita(giorno,10,11);
                break;
            case 11: //Pesci
                valoreAffinita1=getValoriAffinita(giorno,11,0);
                valoreAffinita2=getValoriAffinita(giorno,11,1);
                valoreAffinita3=getValoriAffinita(giorno,11,2);
                valoreAffinita4=getValoriAffinita(giorno,11,3);
                valoreAffinita5=getValoriAffinita(giorno,11,4);
                valoreAffinita6=getValoriAffinita(giorno,11,5);
                valoreAffinita7=getValoriAffinita(giorno,11,6);
                valoreAffinita8=getValoriAffinita(giorno,11,7);
                valoreAffinita9=getValoriAffinita(giorno,11,8);
                valoreAffinita10=getValoriAffinita(giorno,11,9);
                valoreAffinita11=getValoriAffinita(giorno,11,10);
                valoreAffinita12=getValoriAffinita(giorno,11,11);
                break;
        }

        if (MyApplication.rispFinale.tipRispIniziale== tipologiaRispostaIniziale.starratings) {
            // corrente.getDayOfMonth() / 31 is integer division: 0 for days 1 to 30 and 1 on day
            // 31, so the added term is 0 or 1.5. Example: day 31 with indices 0 and 0 gives (100 +
            // 60) / 2 = 80, shown as "81.5 %".
            lblCampo1.setText(String.valueOf(valoreAffinita1 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
            lblCampo2.setText(String.valueOf(valoreAffinita2 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
            lblCampo3.setText(String.valueOf(valoreAffinita3 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
            lblCampo4.setText(String.valueOf(valoreAffinita4 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
            lblCampo5.setText(String.valueOf(valoreAffinita5 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
            lblCampo6.setText(String.valueOf(valoreAffinita6 + (1.5 * (corrente.getDayOfMonth() / 31))) + " %");
        }
        else {
            // String.valueOf on a double always prints a decimal part, so a value of 55 is shown
            // as "55.0 %".
            lblCampo1.setText(String.valueOf(valoreAffinita1) + " %");
            lblCampo2.setText(String.valueOf(valoreAffinita2) + " %");
            lblCampo3.setText(String.valueOf(valoreAffinita3) + " %");
            lblCampo4.setText(String.valueOf(valoreAffinita4) + " %");
            lblCampo5.setText(String.valueOf(valoreAffinita5) + " %");
            lblCampo6.setText(String.valueOf(valoreAffinita6) + " %");
            lblCampo7.setText(String.valueOf(valoreAffinita7) + " %");
            lblCampo8.setText(String.valueOf(valoreAffinita8) + " %");
            lblCampo9.setText(String.valueOf(valoreAffinita9) + " %");
            lblCampo10.setText(String.valueOf(valoreAffinita10) + " %");
            lblCampo11.setText(String.valueOf(valoreAffinita11) + " %");
            lblCampo12.setText(String.valueOf(valoreAffinita12) + " %");
        }
    }

    /**
     * Averages the day's entry from a 31-item list with the pair's score scaled to a percentage.
     * Example: giorno 5 reads 30, and indices 0 and 1 score 4, so 4*100/5.0 = 80 and (30 + 80) / 2
     * = 55.0. Results run from 15 (entry 10, score 1) to 100 (entry 100, score 5).
     */
    public double getValoriAffinita(int giorno, int segno1, int segno2){
        //un valore per ogni giorno del mese (1-31)
        ArrayList<Integer> matriceAffinitàsegnoA=new ArrayList<Integer>();
        // The list is rebuilt on every call, and index giorno-1 selects the entry, so day 1 reads
        // 10.
        matriceAffinitàsegnoA.add(10);
        matriceAffinitàsegnoA.add(15);
        matriceAffinitàsegnoA.add(20);
        matriceAffinitàsegnoA.add(25);
        matriceAffinitàsegnoA.add(30);
        matriceAffinitàsegnoA.add(35);
        matriceAffinitàsegnoA.add(40);
        matriceAffinitàsegnoA.add(45);
        matriceAffinitàsegnoA.add(50);
        matriceAffinitàsegnoA.add(55);
        matriceAffinitàsegnoA.add(60);
        matriceAffinitàsegnoA.add(65);
        matriceAffinitàsegnoA.add(70);
        matriceAffinitàsegnoA.add(75);
        matriceAffinitàsegnoA.add(80);
        matriceAffinitàsegnoA.add(85);
        matriceAffinitàsegnoA.add(90);
        matriceAffinitàsegnoA.add(95);
        matriceAffinitàsegnoA.add(100);
        // Entries 0 to 18 rise in steps of 5 from 10 to 100, and from here on they are irregular,
        // so day 19 reads 100 while day 20 reads 13.
        matriceAffinitàsegnoA.add(13);
        matriceAffinitàsegnoA.add(27);
        matriceAffinitàsegnoA.add(33);
        matriceAffinitàsegnoA.add(47);
        matriceAffinitàsegnoA.add(53);
        matriceAffinitàsegnoA.add(69);
        matriceAffinitàsegnoA.add(71);
        matriceAffinitàsegnoA.add(88);
        matriceAffinitàsegnoA.add(91);
        matriceAffinitàsegnoA.add(56);
        matriceAffinitàsegnoA.add(67);
        matriceAffinitàsegnoA.add(100);

        double valGiornoSegnoA;

        // giorno must be 1 to 31; 0 or 32 would make get throw IndexOutOfBoundsException.
        valGiornoSegnoA=matriceAffinitàsegnoA.get(giorno-1);
        //media tra il valore del giorno e l'affinità (punteggio massimo 5) in percentuale
        double valoreAffinitaFinale = (valGiornoSegnoA + (affinitàSegniZodiacali(segno1,segno2) *100 / 5.0))/2;
        return valoreAffinitaFinale;
    }

    /**
     * Averages two one-way scores: row segno1 at column segno2, and row segno2 at column segno1.
     * The result is therefore the same for either argument order. Example: indices 4 and 6 read 2
     * and 3, giving 2.5, which getValoriAffinita turns into 50.
     */
    public double affinitàSegniZodiacali(int segno1,int segno2){
        int vettore1[]={};
        int vettore2[]={};
        int coeffAff1=0;
        int coeffAff2=0;
        vettore1=getMatriceSegno(segno1);
        // Both indices must be 0 to 11. An index outside that range gets a row of twelve zeros
        // from getMatriceSegno, and using it as a column throws ArrayIndexOutOfBoundsException.
        coeffAff1=vettore1[segno2];

        vettore2=getMatriceSegno(segno2);
        coeffAff2=vettore2[segno1];

        // Converting to Double keeps the half, so scores of 2 and 3 average to 2.5 rather than 2.
        double coeffAffFinale=(Double.valueOf(coeffAff1)+Double.valueOf(coeffAff2))/2;

        return coeffAffFinale;
    }

    /**
     * Returns the twelve-entry score row for one index; every score in these rows is between 1 and
     * 5. Rows are not symmetric (row 4 column 6 is 2, but row 6 column 4 is 3), which is why
     * affinitàSegniZodiacali reads both directions.
     */
    public int[] getMatriceSegno(int segno){
        // These twelve zeros are what comes back for an index that has no case.
        int vettre[]=new int[12];
        switch (segno){
            case 0: //Ariete
                vettre=new int[]{3,4,4,1,5,1,5,3,5,2,2,1};
                break;
            case 1: //Toro
                vettre=new int[]{4,5,1,5,4,5,4,4,2,3,2,3};
                break;
            case 2: //Gemelli
                vettre=new int[]{4,1,2,1,5,5,3,1,4,1,4,1};
                break;
            case 3: //Cancro
                vettre=new int[]{1,5,1,5,1,2,4,5,1,4,1,4};
                break;
            case 4: //Leone
                vettre=new int[]{5,5,5,1,4,4,2,2,3,2,5,2};
                break;
            case 5: //Vergine
                vettre=new int[]{2,5,5,3,4,5,2,4,1,4,5,4};
                break;
            case 6: //Bilancia
                vettre=new int[]{4,4,3,4,3,2,2,4,4,5,5,2};
                break;
            case 7: //Scorpione
                vettre=new int[]{3,5,1,5,4,4,3,3,1,1,1,5};
                break;
            case 8: //Sagittario
                vettre=new int[]{5,2,5,1,4,1,3,1,3,1,2,1};
                break;
            case 9: //Capricorno
                vettre=new int[]{2,3,1,4,2,4,5,2,1,4,4,3};
                break;
            case 10: //Acquario
                vettre=new int[]{2,2,4,1,5,5,5,1,2,3,4,5};
                break;
            case 11: //Pesci
                vettre=new int[]{1,3,1,4,2,4,2,5,1,3,5,2};
                break;
        }
        // Each call returns a newly created array, so a caller that changes it does not affect
        // later lookups.
        return vettre;
    }

    // ============================== Lifecycle =========================================

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // The ad view teardown is called before the superclass's own onDestroy runs.
        destroyAdView();
        super.onDestroy();
    }

    /** Called before the activity is destroyed. */
    private void destroyAdView() {
    }

}
