/*
 * Robolectric tests of PageServizi, the list page that leads from six modules to each module's
 * commands and then to a result: a quick-answer dialog or another page such as a presentation, a
 * quiz, PageLoveCalculator or PageRatings. apri seeds mode and XP in settings, clicks the home
 * screen's services button and hands the started intent to servizi, which builds the page into the
 * fields c, s and list that every instance helper reads, so apri runs first in each test. clic
 * presses rows by position, riga renders a row back as a title|description|image string, and
 * pagina turns the next started intent into a class name. Several checks read static state left in
 * MyApplication (chosen command, final answer, last presentation), so they hold only right after
 * the run that set it.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.talbeto.lovebot.model.droid.Immagine;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.Presentazione;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

/** The services page as the home screen's "Servizi" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ServiziTest {

    /**
     * The quiz page's five answer buttons in screen order: esito presses answer k through SCELTE[k
     * - 1], and risposte counts the visible ones.
     */
    static final int[] SCELTE = {R.id.bttnScelta1, R.id.bttnScelta2, R.id.bttnScelta3, R.id.bttnScelta4, R.id.bttnScelta5};
    /**
     * Controller of the current PageServizi, replaced at each servizi call; kept so a test can
     * drive the page's lifecycle, as paginaChiusaDuranteLAttesa destroys it mid-command.
     */
    ActivityController<PageServizi> c;
    /**
     * Also the Context that s(int), id and xp resolve through; the field and the method s share a
     * name, which Java allows.
     */
    PageServizi s;
    /**
     * clic positions count from this list's first row, which is a back row in every list the tests
     * check.
     */
    ListView list;

    /** Mode (0 voice, 1 text) and XP, then the home screen's "Servizi" button. */
    void apri(int modalita, int xp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the fourth argument true the call stores the last one (xp reads the same key with
        // false); both values are written before the home screen is built.
        appSettings.getset_integer(app, "DroideModalita", 0, true, modalita);
        appSettings.getset_integer(app, "puntiXP", 0, true, xp);
        AppHost.prepare();
        MainActivity home = AppHost.home();
        // The button is found by its visible text, the lay_services string, among the decor view's
        // touchable views rather than by id.
        for (View v : home.getWindow().getDecorView().getTouchables())
            if (v instanceof Button && ((Button) v).getText().toString().equals(home.getString(R.string.lay_services))) v.performClick();
        // The intent that click started goes to servizi, so the page gets whatever extras the home
        // screen puts in it.
        servizi(AppHost.prossima(home));
    }

    void servizi(Intent i) throws Exception {
        // setup() takes the activity through create, start and resume to visible, so the list
        // exists before the tests read it.
        c = Robolectric.buildActivity(PageServizi.class, i).setup();
        s = c.get();
        // Lets work posted during creation run before the list is read.
        AppHost.idle();
        list = s.findViewById(R.id.lstModuli);
    }

    /**
     * Each press acts on the list as the previous one left it: clic(3, 1) opens module row 3
     * (Consulenza), then that module's first command row.
     */
    void clic(int... posizioni) { for (int p : posizioni) shadowOf(list).performItemClick(p); }

    /** Simple name of the next page the activity opened, or null. */
    static String pagina(Activity a) {
        Intent i = AppHost.prossima(a);
        // getShortClassName gives ".PageQuiz" for a class in the app's package; substring(1) drops
        // the dot.
        return i == null ? null : i.getComponent().getShortClassName().substring(1);
    }

    /**
     * Searches under an Activity's or Dialog's decor view, or from a plain View such as a row
     * built by riga; any other object fails the cast.
     */
    static View vista(Object o, int id) { return (o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o).findViewById(id); }
    static String testo(Object o, int id) { return ((TextView) vista(o, id)).getText().toString(); }

    static int img(Object o, int id) {
        ImageView i = (ImageView) vista(o, id); // image or background
        // The resource id Robolectric recorded when the drawable was loaded, taken from the
        // background when the view has no image drawable, so tests compare it with R.drawable ids.
        return shadowOf(i.getDrawable() != null ? i.getDrawable() : i.getBackground()).getCreatedFromResId();
    }

    String s(int id) { return s.getString(id); }
    /**
     * Lets loops build resource names such as "Modulo_Quiz_nome"; getIdentifier gives 0 for a name
     * that does not exist.
     */
    int id(String nome, String tipo) { return s.getResources().getIdentifier(nome, tipo, s.getPackageName()); }

    /**
     * The latest dialog of the run, or null if none was shown; it stays the latest after dismiss,
     * which esito relies on.
     */
    static Dialog dialogo() { return ShadowDialog.getLatestDialog(); }
    static String messaggio() { return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString(); }

    int xp() { return appSettings.getset_integer(s, "puntiXP", 0, false, 0); }

    /** Row i as the list's adapter draws it: title|description|image. */
    String riga(int i) {
        // A null convertView makes the adapter inflate a fresh row, independent of what the list
        // shows on screen.
        View r = list.getAdapter().getView(i, null, list);
        return testo(r, R.id.lblTitoloRiga) + "|" + testo(r, R.id.lblDescrizioneRiga) + "|" + img(r, R.id.imgRiga);
    }

    /**
     * Text mode, no XP: a back row and six modules; opening Quiz shows its description and
     * commands with the large image, and two back presses leave for MainActivity.
     */
    @Test
    public void elencoModuliEScelta() throws Exception {
        apri(1, 0);
        assertEquals(s(R.string.servizi_descrizione_moduli), testo(s, R.id.lblDescrizioneContenuto));
        // Rows 1 to 6 in order; "Quiz" gives Modulo_Quiz_nome, Modulo_Quiz_descrizione and
        // m_quiz_small.
        String[] moduli = {"Oroscopo", "Frasi", "Consulenza", "Quiz", "Affinita", "Regali"};
        assertEquals(7, list.getAdapter().getCount());
        // This back row uses modulo_indietro_descrizione, while command lists use
        // comando_indietro_descrizione.
        assertEquals(s(R.string.comando_indietro_titolo) + "|" + s(R.string.modulo_indietro_descrizione) + "|" + R.drawable.back_button, riga(0));
        for (int i = 0; i < 6; i++)
            assertEquals(s(id("Modulo_" + moduli[i] + "_nome", "string")) + "|" + s(id("Modulo_" + moduli[i] + "_descrizione", "string")) + "|"
                    + id("m_" + moduli[i].toLowerCase() + "_small", "drawable"), riga(i + 1));
        // Position 4 is moduli[3], Quiz, because row 0 is the back row.
        clic(4);
        assertEquals(s(R.string.Modulo_Quiz_descrizione), testo(s, R.id.lblDescrizioneContenuto));
        assertEquals(s(R.string.M_comando_40001) + "|" + s(R.string.M_comando_40001_desc) + "|" + R.drawable.m_quiz_large, riga(1));
        // The first back press returns to the module list, the second leaves the page.
        clic(0, 0);
        assertEquals("MainActivity", pagina(s));
    }

    @Test
    public void elenchiComandiTraDueIndietro() throws Exception {
        apri(1, 0);
        // Commands per module 1 to 6: Oroscopo shows 13 + 2 = 15 rows, back rows at 0 and 14.
        int[] comandi = {13, 6, 9, 3, 15, 3};
        String indietro = s(R.string.comando_indietro_titolo) + "|" + s(R.string.comando_indietro_descrizione) + "|" + R.drawable.back_button;
        for (int m = 1; m <= 6; m++) {
            clic(m);
            int n = list.getAdapter().getCount();
            assertEquals(comandi[m - 1] + 2, n);
            assertEquals(indietro, riga(0));
            assertEquals(indietro, riga(n - 1));
            for (int c = 1; c < n - 1; c++) assertFalse(riga(c).endsWith("|0"));
            // Even modules leave through the top back row, odd ones through the bottom one, so
            // both are exercised.
            clic(m % 2 == 0 ? 0 : n - 1);
            assertEquals(7, list.getAdapter().getCount());
        }
        clic(3);
        // The title carries the cost: the first Consulenza command costs 20 XP.
        assertEquals(s(R.string.M_comando_30001) + " [20 XP]|" + s(R.string.M_comando_30001_desc) + "|" + R.drawable.m_consulenza_large, riga(1));
    }

    /**
     * From 30 XP: 20 are paid, then 10 with exactly 10 left; with 0 XP a dialog offers a buy
     * button leading to PagePotenziamenti and a video button granting Parametri.REWARD_VIDEO() XP,
     * after which no page opens.
     */
    @Test
    public void costoXPEDialogoSenzaXP() throws Exception {
        apri(1, 30);
        clic(3, 1); // 20 XP
        assertEquals("10", testo(s, R.id.lblXPPuntiAttuali));
        AppHost.idleFor(4);
        assertNotNull(pagina(s));
        clic(4, 2); // 10 XP with 10 left: enough
        // 10 - 10 = 0: a cost equal to the balance is allowed.
        assertEquals(0, xp());
        AppHost.idleFor(4);
        assertNotNull(pagina(s));
        clic(3, 1);
        vista(dialogo(), R.id.bttnAcquista).performClick();
        assertEquals("PagePotenziamenti", pagina(s));
        clic(3, 1);
        assertEquals(s(R.string.strumento_aiuto_videoxp_titolo).toUpperCase() + " +50 XP", testo(dialogo(), R.id.bttnVideoReward));
        vista(dialogo(), R.id.bttnVideoReward).performClick();
        AppHost.idleFor(4);
        // From 0 XP the balance equals the reward alone.
        assertEquals(Parametri.REWARD_VIDEO(), xp());
        assertEquals(s(R.string.strumento_aiuto_video_successo), messaggio());
        assertNull(pagina(s));
        assertEquals(s(R.string.Status_Aspettando), testo(s, R.id.lblStatus));
    }

    @Test
    public void paginaChiusaDuranteLAttesa() throws Exception {
        apri(1, 30);
        clic(3, 1); // 20 XP paid, then the page is closed while thinking
        c.pause().stop().destroy();
        AppHost.idleFor(4);
        // Neither a next page nor any dialog appears for the destroyed page.
        assertNull(pagina(s));
        assertNull(dialogo());
    }

    /**
     * Voice mode: thinking, then speaking; after the stop question's negative button the spoken
     * text, MyApplication.rispFinale's quick answer and the dialog text all match.
     */
    @Test
    public void pensaPoiLeggeAVoceConStop() throws Exception {
        apri(0, 0);
        ShadowTextToSpeech voce = AppHost.motoreVoce();
        clic(2, 1);
        // Status and notice are compared joined, so both must change together.
        assertEquals(s(R.string.Status_Pensando) + s(R.string.avviso_ricerca_in_corso), testo(s, R.id.lblStatus) + testo(s, R.id.lblAvviso));
        AppHost.idleFor(3);
        assertEquals(s(R.string.Status_Parlando) + s(R.string.avviso_lettura_in_corso), testo(s, R.id.lblStatus) + testo(s, R.id.lblAvviso));
        assertNull(dialogo());
        s.findViewById(R.id.bttnInterrompi).performClick();
        assertEquals(s(R.string.Messaggio_StopParlato_Domanda), messaggio());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idleFor(1);
        assertEquals(MyApplication.rispFinale.rispRapida_Testo, voce.getLastSpokenText());
        assertEquals(voce.getLastSpokenText(), testo(dialogo(), R.id.lblDescrizione));
        assertEquals(s(R.string.Status_Aspettando), testo(s, R.id.lblStatus));
    }

    @Test
    public void interstizialePrimaDelRisultatoOgniNComandi() throws Exception {
        apri(1, 0);
        // Every run but the last shows the result dialog as soon as thinking ends; the last shows
        // an interstitial first. With 3: runs 1 and 2 expect true, run 3 false.
        for (int k = 1; k <= Parametri.numComandiPerVideoAds(); k++) {
            clic(6, 1);
            // One main-looper task at a time while the status says thinking, at most 99, so the
            // check below sees the state right after thinking ends.
            for (int t = 0; t < 99 && testo(s, R.id.lblStatus).equals(s(R.string.Status_Pensando)); t++)
                shadowOf(Looper.getMainLooper()).runOneTask(); // up to the end of "thinking"
            assertEquals(k < Parametri.numComandiPerVideoAds(), dialogo() != null && dialogo().isShowing());
            AppHost.idle(); // the ad closes
            assertTrue(dialogo().isShowing());
            dialogo().dismiss();
        }
    }

    @Test
    public void rispostaVeloceECondividi() throws Exception {
        apri(1, 0);
        clic(2, 1);
        AppHost.idleFor(4);
        Dialog d = dialogo();
        String titolo = s(R.string.M_comando_20001), frase = testo(d, R.id.lblDescrizione);
        assertEquals(titolo, testo(d, R.id.lblTitolo));
        assertEquals(R.drawable.m_frasi_large, img(d, R.id.img));
        vista(d, R.id.bttnCondividi).performClick();
        // Read from the shadow directly rather than through pagina.
        Intent invio = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invio.getAction());
        assertEquals(titolo + ":\n" + frase + "\n (" + Parametri.titoloPromozionale() + ")", invio.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(d.isShowing());
    }

    /**
     * With 100000 XP no command is refused for cost; every command of every module runs and the
     * following page is matched to its id.
     */
    @Test
    public void risultatoSecondoIlTipo() throws Exception {
        apri(1, 100000);
        for (int m = 1; m <= 6; m++) {
            clic(m);
            // n is the bottom back row's index, so c runs over command rows 1 to n - 1.
            int n = list.getAdapter().getCount() - 1;
            // Back to the module list so clic(m, c) starts from there.
            clic(0);
            for (int c = 1; c < n; c++) {
                clic(m, c);
                String id = MyApplication.comandoSelezionato.id;
                AppHost.idleFor(4);
                // Tried in order: 300xx and 50004-50019 open the text presentation, 50000-50003
                // the calculator, 80027 ratings, ids starting with 4 a quiz, the rest a quick
                // answer; "50007" matches the first pattern before "5000.".
                String attesa = id.matches("300..|500(0[4-9]|1.)") ? "PagePresentazioneNoVoce"
                        : id.matches("5000.") ? "PageLoveCalculator" : id.equals("80027") ? "PageRatings" : id.startsWith("4") ? "PageQuiz" : null;
                assertEquals(id, attesa, pagina(s));
                if (attesa == null) { // quick answer; the second exit button only for long texts
                    String t = testo(dialogo(), R.id.lblDescrizione);
                    assertTrue(id, dialogo().isShowing() && !t.isEmpty());
                    // Under 60 characters bttnEsci2 is GONE: 59 gives GONE, 60 VISIBLE.
                    assertEquals(id, t.length() < 60 ? View.GONE : View.VISIBLE, vista(dialogo(), R.id.bttnEsci2).getVisibility());
                    dialogo().dismiss();
                }
            }
        }
    }

    /** Each image of the presentation built last has its own section's title as caption. */
    static void didascalie() {
        Presentazione p = MyApplication.slideP;
        // Utilizzabile holds the section index as text, parsed to pick the section.
        for (Immagine i : p.immaginiPresentazione)
            assertEquals(p.sezioni.get(Integer.parseInt(i.Utilizzabile)).titoloSezione, i.didascalia);
    }

    /**
     * Text presentation of the second Consulenza command, driven through buttons and the options
     * menu to its end.
     */
    @Test
    public void presentazioneSenzaVoce() throws Exception {
        apri(1, 100);
        clic(3, 2);
        AppHost.idleFor(4);
        didascalie();
        PagePresentazioneNoVoce p = (PagePresentazioneNoVoce) AppHost.apri(AppHost.prossima(s));
        assertEquals(s(R.string.IntroduzionePresentazioni) + s(R.string.HowTo_RimorchiareRagazzo_DescEstesa), testo(p, R.id.txtTitoloSlide) + testo(p, R.id.txtTesto));
        assertTrue(s.getResources().getResourceEntryName(img(p, R.id.img)).startsWith("img_love_"));
        assertTrue(testo(p, R.id.txtPiePagina).startsWith("Text by WikiHow"));
        for (int k = 0; k < 7; k++) p.bttnAvanti_Click(null); // across the first two sections
        assertEquals(s(R.string.HowTo_RimorchiareRagazzo_Consigli) + "|Be yourself", testo(p, R.id.txtTitoloSlide) + "|" + testo(p, R.id.txtSottotitolo));
        // One step back from the tips section's first slide lands on the previous section's last
        // slide.
        p.bttnIndietro_Click(null);
        assertEquals("Suggest a plan", testo(p, R.id.txtSottotitolo));
        RoboMenu menu = new RoboMenu(p);
        p.onCreateOptionsMenu(menu);
        p.onPrepareOptionsMenu(menu);
        assertEquals(1 + 11, menu.size());
        // Item 100's title joins the steps section title and a slide subtitle with " - "; clicking
        // it jumps to that slide.
        assertEquals(s(R.string.HowTo_RimorchiareRagazzo_Passaggi) + " - Be where he is", menu.findItem(100).getTitle().toString());
        shadowOf(p).clickMenuItem(100);
        assertEquals("Be where he is", testo(p, R.id.txtSottotitolo));
        shadowOf(p).clickMenuItem(R.id.action_testo);
        // The first action_testo press hides the image, the second the text.
        assertEquals(View.GONE, p.findViewById(R.id.img).getVisibility());
        shadowOf(p).clickMenuItem(R.id.action_testo);
        assertEquals(View.GONE, p.findViewById(R.id.txtTesto).getVisibility());
        shadowOf(p).clickMenuItem(203);
        p.bttnAvanti_Click(null);
        assertEquals(s(R.string.Presentazione_MessaggioFine), testo(p, R.id.txtTitolo));
        assertEquals(View.GONE, p.findViewById(R.id.bloccoContenuto).getVisibility());
        // No next page yet: PageServizi opens only after the interstitial closes.
        assertNull(pagina(p));
        AppHost.idle(); // the interstitial closes
        assertEquals("PageServizi", pagina(p));
    }

    @Test
    public void presentazioneSenzaImmagini() throws Exception {
        apri(1, 100);
        clic(3, 2);
        AppHost.idleFor(4);
        // Taken before the clear, so the page built from it finds slideP without images and still
        // shows the description.
        Intent i = AppHost.prossima(s);
        MyApplication.slideP.immaginiPresentazione.clear();
        PagePresentazioneNoVoce p = (PagePresentazioneNoVoce) AppHost.apri(i);
        assertEquals(s(R.string.HowTo_RimorchiareRagazzo_DescEstesa), testo(p, R.id.txtTesto));
    }

    @Test
    public void presentazioneAVoce() throws Exception {
        apri(0, 100);
        clic(5, 8); // Leo
        AppHost.idleFor(4);
        didascalie();
        // Built with its own controller so the test can destroy it and check the speech engine
        // shuts down.
        ActivityController<PagePresentazione> c = Robolectric.buildActivity(PagePresentazione.class, AppHost.prossima(s)).setup();
        PagePresentazione p = c.get();
        ShadowTextToSpeech voce = AppHost.motoreVoce();
        assertEquals(testo(p, R.id.txtTesto), voce.getLastSpokenText());
        for (int k = 0; k < 4; k++) p.bttnAvanti_Click(null);
        assertEquals("Leo and Leo", testo(p, R.id.txtTitoloSlide));
        assertEquals(testo(p, R.id.txtTesto), voce.getLastSpokenText());
        assertEquals(R.drawable.m_oroscopo_leone_large, img(p, R.id.img));
        c.pause().stop().destroy();
        assertTrue(voce.isShutdown());
    }

    PageQuiz quiz(int comando) throws Exception {
        clic(4, comando);
        AppHost.idleFor(4);
        return (PageQuiz) AppHost.apri(AppHost.prossima(s));
    }

    static int risposte(PageQuiz q) {
        int n = 0;
        for (int id : SCELTE) n += q.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        return n;
    }

    /** Presses the given answers (1-based); returns the outcome PageServizi shows back. */
    String esito(PageQuiz q, int... scelte) throws Exception {
        for (int k : scelte) q.findViewById(SCELTE[k - 1]).performClick();
        // The quiz ends by starting PageServizi, rebuilt here through servizi, replacing c, s and
        // list.
        servizi(AppHost.prossima(q));
        AppHost.idleFor(4);
        assertTrue(dialogo().isShowing());
        dialogo().dismiss();
        // Read after dismiss, since dialogo() still returns the closed dialog.
        return testo(dialogo(), R.id.lblDescrizione);
    }

    /**
     * Each answer plays a sound and shows a next question whose answer count can differ (4, then
     * 5, then 2); after the last answer the quiz finishes and a late tap starts nothing.
     */
    @Test
    public void quizDomandeSuonoEsito() throws Exception {
        apri(1, 10);
        PageQuiz q = quiz(3);
        assertEquals(s(R.string.Quiz_3_Titolo) + "|Who plans your weekends?|4", testo(q, R.id.txtTitolo) + "|" + testo(q, R.id.txtDomanda) + "|" + risposte(q));
        q.findViewById(R.id.bttnScelta3).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(q.mp).getState());
        assertEquals(5, risposte(q));
        q.findViewById(R.id.bttnScelta1).performClick();
        assertEquals(2, risposte(q));
        assertEquals("You are a caring partner who keeps the peace.", esito(q, 2));
        assertTrue(q.isFinishing());
        q.findViewById(R.id.bttnScelta1).performClick(); // a late second tap
        assertNull(AppHost.prossima(q));
    }

    @Test
    public void esitoQuizPerSommaDeiPesi() throws Exception {
        apri(1, 10);
        // split(":")[0] keeps only the outcome's part before its colon.
        assertEquals("You are practical", esito(quiz(1), 1, 2, 1, 2).split(":")[0]); // 6: outcome up to 6
        assertEquals("You are romantic when it counts and keep your feet on the ground.", esito(quiz(1), 1, 2, 1, 3)); // 7
        assertEquals("You are ready", esito(quiz(2), 1, 1, 1, 1, 1).split(":")[0]); // shared answers, 15
    }
}
