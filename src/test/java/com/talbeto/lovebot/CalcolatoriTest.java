/*
 * Robolectric tests that drive the calculator pages the way a user does and check the scores they
 * display. Some pages are reached from the home screen through the services list, one module and
 * one command at a time. Others are built directly. Each test then fills names, dates or the sign
 * spinner, presses the calculate button and reads the result. Before each test the home screen is
 * opened and mode 1 and 100 XP are stored, so a service's charge shows as a drop to 90. After each
 * test the Joda clock is restored, because several tests pin it to a fixed day.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talbeto.lovebot.model.droid.selezioneComando;
import com.talbeto.lovebot.model.droid.selezioneModulo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Love calculator, zodiac ratings, age calculator and summary card. */
@RunWith(RobolectricTestRunner.class)
public class CalcolatoriTest {

    /**
     * Home activity opened in setup; servizio always starts its navigation from it.
     */
    private MainActivity home;

    @Before
    public void avvio() throws Exception {
        // The host is prepared before the home screen is opened, so the settings written next go
        // to the same application the pages read.
        AppHost.prepare();
        home = AppHost.home();
        // With the write flag true, getset_integer stores the last argument; with false, as in the
        // assertions, it only reads.
        appSettings.getset_integer(home, "DroideModalita", 0, true, 1);
        appSettings.getset_integer(home, "puntiXP", 0, true, 100);
    }

    @After
    public void orologio() {
        // Without this, a clock fixed by one test would leak into the next test's age and rating
        // results.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Presses the visible button showing the given text. */
    private static void premi(Activity a, int testo) {
        clic(a, testo);
        // Idling runs work posted to the main looper. clic skips it when a test must see the state
        // before an interstitial closes.
        AppHost.idle();
    }

    private static void clic(Activity a, int testo) {
        View b = cerca(a.getWindow().getDecorView(), a.getString(testo));
        // The button text is the failure message, so a missing button is named in the report.
        assertNotNull(a.getString(testo), b);
        b.performClick();
    }

    /**
     * Depth-first search in child order. It returns the first Button whose text is exactly the
     * given string and which is itself VISIBLE, so hidden buttons with the same text are skipped;
     * it returns null when nothing matches.
     */
    private static View cerca(View v, String testo) {
        if (v instanceof Button && testo.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE)
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = cerca(((ViewGroup) v).getChildAt(i), testo);
                if (t != null) return t;
            }
        return null;
    }

    /** Home → Services → module → command, as the user taps them; returns the page it opens. */
    private Activity servizio(String modulo, String comando) throws Exception {
        premi(home, R.string.lay_services);
        // The services page is opened from the intent the home screen started.
        Activity servizi = AppHost.apri(AppHost.prossima(home));
        ListView lista = servizi.findViewById(R.id.lstModuli);
        int i = 0;
        while (!((selezioneModulo) lista.getItemAtPosition(i)).id.equals(modulo)) i++;
        // After a module is clicked, the same ListView holds command entries, so the second scan
        // casts its items to selezioneComando.
        lista.performItemClick(null, i, i);
        i = 0;
        while (!((selezioneComando) lista.getItemAtPosition(i)).id.equals(comando)) i++;
        lista.performItemClick(null, i, i);
        // The page for a command is opened after a delay, so the looper is advanced before the
        // started intent is read.
        AppHost.idleFor(5);
        Intent pagina = AppHost.prossima(servizi);
        assertNotNull("no page opened by " + comando, pagina);
        return AppHost.apri(pagina);
    }

    private static String testo(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Callers pass a 1-based month; DatePicker months are 0-based, hence mese - 1.
     */
    private static void data(Activity a, int id, int anno, int mese, int giorno) {
        ((DatePicker) a.findViewById(id)).updateDate(anno, mese - 1, giorno);
    }

    private static void nomi(Activity a, String tuo, String suo) {
        ((EditText) a.findViewById(R.id.txtTuoNome)).setText(tuo);
        ((EditText) a.findViewById(R.id.txtSuoNome)).setText(suo);
    }

    private static void banner(Activity a) {
        LinearLayout grid = a.findViewById(R.id.GridAD);
        // The first child of the ad grid must be the banner view.
        assertTrue(grid.getChildAt(0) instanceof AdView);
    }

    @Test
    public void calcolatoreDellAmoreDaServizi() throws Exception {
        Activity calc = servizio("5", "50003");
        assertTrue(calc instanceof PageLoveCalculator);
        // 100 stored XP minus a 10-point charge for opening the command.
        assertEquals(90, appSettings.getset_integer(home, "puntiXP", 0, false, 0));
        banner(calc);
        // names "a"/"b": 11 each way → 22/1.9; Aries and Leo: (5+5)/2 → 100; same year ×1.2
        nomi(calc, "a", "b");
        // 1 April is Aries and 1 August is Leo, both in 1990, which gives the same-year factor.
        data(calc, R.id.dtTuaNascita, 1990, 4, 1);
        data(calc, R.id.dtSuaNascita, 1990, 8, 1);
        clic(calc, R.string.lay_calc);
        // clic does not idle, so the score is still empty at this point.
        assertEquals("", testo(calc, R.id.txtPunteggio)); // the interstitial is showing
        AppHost.idle();
        // The result is consistent with averaging the name score of about 11.6 with 100 (about
        // 55.8), multiplying by 1.2 (about 66.9) and dropping the fraction.
        assertEquals("66%", testo(calc, R.id.txtPunteggio));
    }

    @Test
    public void campiEPunteggioSecondoLaModalita() throws Exception {
        Activity perNome = servizio("5", "50001");
        // Name-only mode: the name fields are shown and the dates with their labels are gone.
        assertEquals(View.VISIBLE, perNome.findViewById(R.id.txtTuoNome).getVisibility());
        assertEquals(View.GONE, perNome.findViewById(R.id.dtTuaNascita).getVisibility());
        assertEquals(View.GONE, perNome.findViewById(R.id.lblEtichettaSuaNascita).getVisibility());
        // "ab"/"ab": [2,2] = 22 each way → 44/1.9 = 23.2, halved for the same name
        nomi(perNome, "ab", "ab");
        premi(perNome, R.string.lay_calc);
        // 23.2 halved is about 11.6, shown as 11%, so the fraction is dropped, not rounded.
        assertEquals("11%", testo(perNome, R.id.txtPunteggio));
        nomi(perNome, " ", "  "); // only spaces: no names
        premi(perNome, R.string.lay_calc);
        // Blank names give zero rather than an error.
        assertEquals("0%", testo(perNome, R.id.txtPunteggio));
        nomi(perNome, "Anna", "LOVEBOT");
        premi(perNome, R.string.lay_calc);
        assertEquals("100%", testo(perNome, R.id.txtPunteggio));

        Activity perData = servizio("5", "50002");
        // Date-only mode hides the name fields and their labels and shows both date pickers.
        assertEquals(View.GONE, perData.findViewById(R.id.txtSuoNome).getVisibility());
        assertEquals(View.GONE, perData.findViewById(R.id.lblEtichettaTuoNome).getVisibility());
        assertEquals(View.VISIBLE, perData.findViewById(R.id.dtSuaNascita).getVisibility());
        // Aries / Libra: (5+4)/2 = 4.5 → 90; ten years apart ×0.8
        data(perData, R.id.dtTuaNascita, 1990, 4, 1);
        data(perData, R.id.dtSuaNascita, 2000, 10, 1);
        premi(perData, R.string.lay_calc);
        // 90 × 0.8 = 72.
        assertEquals("72%", testo(perData, R.id.txtPunteggio));
    }

    private static void segno(Activity a, int indice) {
        ((Spinner) a.findViewById(R.id.comboSegni)).setSelection(indice);
        // Idling lets the spinner's selection reach the page before calculating.
        AppHost.idle();
        premi(a, R.string.lay_calc);
    }

    @Test
    public void affinitaDeiSegniDallaScheda() throws Exception {
        // Fixed to the 1st of the month, which the expected values below rely on.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 1, 12, 0).getMillis());
        premi(home, R.string.lay_ratings);
        Activity r = AppHost.apri(AppHost.prossima(home));
        assertEquals(View.VISIBLE, r.findViewById(R.id.lblCampo12).getVisibility());
        // All twelve sign rows are visible; the twelfth is labelled PISCES.
        assertEquals("PISCES", testo(r, R.id.lblCampo12Etichetta));
        // day 1 → 10; Aries with Libra: Aries rates 5, Libra rates 4 → 4.5 → 90; (10+90)/2
        segno(r, 0);
        // Campo7 is Libra against the chosen Aries.
        assertEquals("50.0 %", testo(r, R.id.lblCampo7));
        // Aries with Aries rates 3, which is 60 on the ×20 scale, and (10 + 60) / 2 = 35.
        assertEquals("35.0 %", testo(r, R.id.lblCampo1));
        segno(r, 6);
        // With Libra chosen, the Aries row becomes the 90 pair, so (10 + 90) / 2 = 50.
        assertEquals("50.0 %", testo(r, R.id.lblCampo1));
    }

    @Test
    public void livelliDiEnergiaDaOroscopo() throws Exception {
        // The 15th maps to 80 for the energy levels.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 15, 12, 0).getMillis());
        Activity r = servizio("8", "80027");
        assertTrue(r instanceof PageRatings);
        // The same ratings page relabels its rows in this mode and hides Campo7.
        assertEquals("MOOD", testo(r, R.id.lblCampo1Etichetta));
        assertEquals(View.GONE, r.findViewById(R.id.lblCampo7).getVisibility());
        // day 15 → 80; Aries with Aries..Virgo: 3, 4, 4, 1, 5, (1+2)/2
        segno(r, 0);
        // Each rating is ×20 and averaged with 80. For example, 3 → 60 → 70, 1 → 20 → 50, and 1.5
        // → 30 → 55.
        String[] attesi = {"70.0 %", "80.0 %", "80.0 %", "50.0 %", "90.0 %", "55.0 %"};
        int[] campi = {R.id.lblCampo1, R.id.lblCampo2, R.id.lblCampo3, R.id.lblCampo4, R.id.lblCampo5, R.id.lblCampo6};
        for (int i = 0; i < 6; i++)
            assertEquals(attesi[i], testo(r, campi[i]));
    }

    @Test
    public void matriceSimmetricaEUgualeNeiDueCalcolatori() throws Exception {
        PageLoveCalculator calc = (PageLoveCalculator) servizio("5", "50002");
        premi(home, R.string.lay_ratings);
        PageRatings r = (PageRatings) AppHost.apri(AppHost.prossima(home));
        for (int a = 0; a < 12; a++)
            for (int b = 0; b < 12; b++) {
                // A delta of 0 demands exact equality: the matrix is symmetric for all 144 pairs,
                // and both pages return the same value.
                assertEquals(calc.affinitaSegniZodiacali(b, a), calc.affinitaSegniZodiacali(a, b), 0);
                assertEquals(calc.affinitaSegniZodiacali(a, b), r.affinitàSegniZodiacali(a, b), 0);
            }
    }

    @Test
    public void calcolatoreDellEta() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 15, 12, 0).getMillis());
        // Built directly instead of through the services list, so no XP is charged.
        Activity eta = Robolectric.buildActivity(PageAgeCalculator.class).setup().get();
        banner(eta);
        assertEquals(View.GONE, eta.findViewById(R.id.bttnEsci).getVisibility());
        data(eta, R.id.date_picker, 2000, 1, 1);
        premi(eta, R.string.lay_calc);
        // From 1 Jan 2000 to 15 Jun 2024 there are 24 full years, 24 × 12 + 5 = 293 months, and
        // 8766 + 166 = 8932 days, counting six leap days.
        assertEquals("You were born on a Saturday: 24 years, 293 months and 8932 days ago.", testo(eta, R.id.lbl_TestoElenco));
        assertEquals("24", testo(eta, R.id.lblAnni));
        assertEquals("293", testo(eta, R.id.lblMesi));
        assertEquals("8932", testo(eta, R.id.lblGiorni));
        // Hours, minutes and seconds are whole days multiplied by 24, then 60, then 60; the 12:00
        // time of day adds nothing.
        assertEquals("214368", testo(eta, R.id.lblOre));
        assertEquals("12862080", testo(eta, R.id.lblMinuti));
        assertEquals("771724800", testo(eta, R.id.lblSecondi));
    }

    @Test
    public void schedaDiSintesi() throws Exception {
        // The stored birth date is in yyyyMMdd form.
        appSettings.getset_stringa(home, "Utente_DataNascita", "", true, "19900415");
        Activity s = Robolectric.buildActivity(PageSchedaSintesi.class).setup().get();
        DatePicker dp = s.findViewById(R.id.dtDataNascita);
        assertEquals(1990, dp.getYear());
        // April, as a 0-based month.
        assertEquals(3, dp.getMonth());
        assertEquals(15, dp.getDayOfMonth());
        s.findViewById(R.id.bttnCalcola).performClick();
        AppHost.idle();
        s.findViewById(R.id.bttnEsci).performClick();
        // Exit returns to the home screen.
        assertEquals(MainActivity.class.getName(), AppHost.prossima(s).getComponent().getClassName());

        appSettings.getset_stringa(home, "Utente_DataNascita", "", true, "abc");
        Robolectric.buildActivity(PageSchedaSintesi.class).setup();
        // The unreadable date is cleared when the card opens. Reading with default "x" separates
        // an empty stored value from an unset key.
        assertEquals("", appSettings.getset_stringa(home, "Utente_DataNascita", "x", false, ""));
    }
}
