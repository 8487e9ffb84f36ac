/*
 * Computes how long ago a date picked in a DatePicker was, using Joda-Time, and shows the result
 * as years, months, days, hours, minutes and seconds. It also fills a localized template string
 * with these values. calcolaEta takes a View, matching the signature of a layout click handler,
 * and does all of the work. The banner is shown in onCreate and is paused and resumed with the
 * activity through MyApplication.
 */
package com.talbeto.lovebot;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;

public class PageAgeCalculator extends CulturaAppCompatActivity {

    private TextView lblAnni;
    private TextView lblMesi;
    private TextView lblGiorni;

    private TextView lblOre;
    private TextView lblMinuti;
    private TextView lblSecondi;

    private TextView lbl_TestoElenco;

    DatePicker datePicker;

    Button bttnEsci;

    //variabile per memorizzare la data scelta
    public static DateTime data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_age_calculator);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // The title is wrapped in a font tag so it is drawn in the colour returned by
        // coloreTitolo().
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + getApplicationContext().getString(R.string.M_comando_10011) + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // If ads were never created, this container stays empty.
        LinearLayout lnlAD = findViewById(R.id.GridAD);
        ((MyApplication) this.getApplication()).bannerGoogleAd_Show(lnlAD);

        lbl_TestoElenco = findViewById(R.id.lbl_TestoElenco);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        bttnEsci = (Button) findViewById(R.id.bttnEsci);

        lblAnni = findViewById(R.id.lblAnni);
        lblMesi = findViewById(R.id.lblMesi);
        lblGiorni = findViewById(R.id.lblGiorni);

        lblOre = findViewById(R.id.lblOre);
        lblMinuti = findViewById(R.id.lblMinuti);
        lblSecondi = findViewById(R.id.lblSecondi);

        inizializzaGrafica();

        applicaPersonalizzazione();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void inizializzaGrafica() {
        // The exit button starts hidden.
        bttnEsci.setVisibility(View.GONE);
    }

    public void bttnEsci_Click(View view) {
        // Opens MainActivity without finishing this activity.
        Intent it = new Intent(PageAgeCalculator.this, MainActivity.class);
        startActivity(it);
    }

    public void calcolaEta(View view) {

        // DatePicker months are zero-based and Joda months are one-based, so choosing March gives
        // getMonth() of 2, which becomes 3; the time is fixed at midnight.
        data = new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), 0, 0, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The date has already been captured, so resetting the picker to today does not change
        // this calculation; later picker changes update data through the listener.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        Log.d("Date", "Year=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth);

                        data = new DateTime(view.getYear(), view.getMonth() + 1, view.getDayOfMonth(), 0, 0, 0);
                    }
                });

        DateTime birthdate = data;

        DateTime now = new DateTime();

        // Calcolo giorni, mesi e anni trascorsi tra la data di nascita e la data attuale.
        int giorni = Days.daysBetween(new LocalDate(birthdate), new LocalDate(now)).getDays();
        int mesi = Months.monthsBetween(new LocalDate(birthdate), new LocalDate(now)).getMonths();
        int anni = Years.yearsBetween(new LocalDate(birthdate), new LocalDate(now)).getYears();

        // Hours come from whole days only, so the time of day is ignored and ore is always a
        // multiple of 24.
        int ore = giorni * 24;
        int minuti = ore * 60;
        // The cast to long comes before multiplying by 60 because days × 86400 passes the int
        // maximum after about 24855 days, or roughly 68 years.
        long secondi = (long) minuti * 60;

        String giornoSettimana = "";
        try{
            // The day name follows the default locale; if it fails, the exception is swallowed and
            // the placeholder is replaced with an empty string.
            giornoSettimana = data.dayOfWeek().getAsText();
        }catch (Exception ex){
        }
        String testo = getApplicationContext().getString(R.string.agecalculator_risposta);
        // String.replace changes every occurrence of each placeholder in the localized template.
        testo = testo.replace("GIORNO_SETTIMANA", giornoSettimana);
        testo = testo.replace("YEAR_VALORE", Integer.toString(anni));
        testo = testo.replace("MONTH_VALORE", Integer.toString(mesi));
        testo = testo.replace("DAY_VALORE", Integer.toString(giorni));

        lbl_TestoElenco.setText(testo);
        lblAnni.setText(Integer.toString(anni));
        lblMesi.setText(Integer.toString(mesi));
        lblGiorni.setText(Integer.toString(giorni));

        lblOre.setText(Integer.toString(ore));
        lblMinuti.setText(Integer.toString(minuti));
        lblSecondi.setText(Long.toString(secondi));

    }

    public void applicaPersonalizzazione() {

    }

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
        // The banner pauses with the activity and resumes in onResume.
        super.onPause();

        ((MyApplication) this.getApplication()).bannerGoogleAd_Pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) this.getApplication()).bannerGoogleAd_Resume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
