/*
 * Tests the XP store, free XP, the experience and info pages, the ad wrapper and cloud sync, each
 * against the app's real activities under Robolectric. Every test starts from the state
 * AppHost.prepare() leaves, and sync tests talk to the SyncServer it returns. Helpers open
 * activities through menu clicks, read XP counters from appSettings, and keep the main looper
 * turning while background sync threads run. Timing is controlled by hand: callbacks only land
 * when AppHost.idle() runs, so each assertion is placed either before or after an idle on purpose.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.PagamentoDiProva;
import com.android.billingclient.api.SkuDetails;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbeto.lovebot.model.droid.Parametri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syncserver.SyncServer;

/** XP store, billing, free XP, experience and info pages, ads wrapper and cloud sync. */
@RunWith(RobolectricTestRunner.class)
public class NegozioTest {

    /**
     * In-process sync server returned by AppHost.prepare(); tests seed rows with putRow and read
     * pushed rows with row.
     */
    private SyncServer server;
    private Context app;

    @Before
    public void prepara() throws Exception {
        server = AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    private int xp(String chiave) {
        // Read mode (fourth argument false): returns the stored integer for the key, with 0 as the
        // default when it is absent.
        return appSettings.getset_integer(app, chiave, 0, false, 0);
    }

    /** A returning user's start: the splash (store, catalogue, pull sync), then destroyed; home. */
    private ActivityController<MainActivity> avvio() throws Exception {
        // Stores consent together with the current privacy version, so the saved consent matches
        // what Parametri reports for this build.
        appSettings.getset_integer(app, "privacyConsensoRaccolto", 0, true, 1);
        appSettings.getset_integer(app, "VersionePrivacy", 0, true, Parametri.versione_privacy());
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        AppHost.attendiSplash(splash.get());
        Intent home = AppHost.prossima(splash.get());
        // The splash is fully destroyed before home is built; the unpaid-purchase test relies on
        // this, because destroy disconnects the store.
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        AppHost.idle();
        return main;
    }

    private static String testo(View vista) {
        return ((TextView) vista).getText().toString();
    }

    /**
     * Clicks a menu item, takes the intent the page started and opens it; the caller casts the
     * result to the page class it expects.
     */
    private Activity dalMenu(Activity pagina, int voce) throws Exception {
        shadowOf(pagina).clickMenuItem(voce);
        return AppHost.apri(AppHost.prossima(pagina));
    }

    /**
     * Joining in 20 ms slices instead of one blocking join lets results the thread posts to the
     * main looper run meanwhile; the last idle flushes posts made just before the thread ended.
     */
    private static void attendi(Thread lavoro) throws InterruptedException {
        while (lavoro.isAlive()) {
            AppHost.idle();
            lavoro.join(20);
        }
        AppHost.idle();
    }

    private JsonObject attendiRiga(String id, String xpAttuale) throws InterruptedException {
        // Up to 200 tries 25 ms apart, about 5 seconds plus idle time, before the push is declared
        // missing.
        for (int i = 0; i < 200; i++) {
            JsonObject riga = server.row(id);
            // A row only counts once it carries data_sincronizzazione and the expected xp_attuale,
            // so a seeded row that has not been pushed back yet is not accepted.
            if (riga != null && riga.has("data_sincronizzazione") && riga.get("xp_attuale").getAsString().equals(xpAttuale))
                return riga;
            Thread.sleep(25);
            AppHost.idle();
        }
        throw new AssertionError("no push of " + xpAttuale);
    }

    @Test
    public void splashCollegaLoStoreELeggeIlCatalogo() throws Exception {
        // Only create() runs here, so the static catalogue can be checked empty before start and
        // resume fill it.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).create();
        assertTrue(SplashScreen.listaOggettiStore.isEmpty());
        splash.start().resume();
        AppHost.idle();
        Set<String> ids = new HashSet<>();
        for (SkuDetails d : SplashScreen.listaOggettiStore)
            ids.add(d.getSku());
        // The catalogue is compared as a set, so order does not matter, but it must hold exactly
        // these four SKUs.
        assertEquals(Set.of("xp_500", "xp_1000", "xp_2000", "xp_5000"), ids);
        assertNotNull(GPlayStore.getInstance());
    }

    @Test
    public void negozioListaIPacchettiEAcquistoNonPagatoNonDaXP() throws Exception {
        appSettings.getset_integer(app, "puntiXP", 0, true, 40);
        PagePotenziamenti negozio = (PagePotenziamenti) dalMenu(avvio().get(), R.id.vocePotenziamenti);
        ListView lista = negozio.findViewById(R.id.lstPotenziamenti);
        // Rows follow package size: position 0 is 500 XP, position 3 is 5000 XP.
        assertEquals(4, lista.getAdapter().getCount());
        String[] pacchetti = {"500", "1000", "2000", "5000"};
        for (int i = 0; i < 4; i++) {
            View riga = lista.getAdapter().getView(i, null, lista);
            assertEquals(pacchetti[i] + " XP - ", testo(riga.findViewById(R.id.lblTitoloRiga)));
            assertEquals("Adds " + pacchetti[i] + " XP to your points.", testo(riga.findViewById(R.id.lblDescrizioneRiga)));
            assertNotNull(((ImageView) riga.findViewById(R.id.imgRiga)).getDrawable());
        }
        // the splash has disconnected the store on its destroy: the purchase connects again first
        lista.performItemClick(null, 0, 0);
        AppHost.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.Messaggio_Store_Acquisto_Problema)));
        assertEquals(40, xp("puntiXP"));
        assertEquals(0, xp("puntiXP_Comprati"));
    }

    @Test
    public void acquistoPagatoDaGliXPDelPacchettoEConsumaIlProdotto() throws Exception {
        PagePotenziamenti negozio = (PagePotenziamenti) dalMenu(avvio().get(), R.id.vocePotenziamenti);
        ListView lista = negozio.findViewById(R.id.lstPotenziamenti);
        // paga() switches purchases to paid and returns the previous mode; the finally block
        // restores it so later tests see unpaid purchases again.
        Object prima = PagamentoDiProva.paga();
        try {
            int[] pacchetti = {500, 1000, 2000, 5000};
            int totale = 0;
            for (int i = 0; i < 4; i++) {
                lista.performItemClick(null, i, i);
                AppHost.idle();
                totale += pacchetti[i];
                // Totals accumulate across taps: 500, 1500, 3500, then 8500, both in puntiXP and
                // in puntiXP_Comprati.
                assertEquals(totale, xp("puntiXP"));
                assertEquals(totale, xp("puntiXP_Comprati"));
                // Each purchase must be consumed before the next tap, or the product could not be
                // bought again.
                assertEquals(0, PagamentoDiProva.nonConsumati());
            }
        } finally {
            PagamentoDiProva.ripristina(prima);
        }
    }

    @Test
    public void xpGratuitiSoloAPremioOttenuto() throws Exception {
        PageFreeXP pagina = (PageFreeXP) dalMenu(AppHost.home(), R.id.voceFreeXP);
        TextView punti = pagina.findViewById(R.id.lblXPPuntiAttuali);
        assertEquals("0", testo(punti));
        // The first tap starts the rewarded video; its reward only arrives when the looper idles
        // below.
        pagina.findViewById(R.id.bttnVideoReward).performClick();
        // a second tap while the video plays finds none ready
        pagina.findViewById(R.id.bttnVideoReward).performClick();
        assertEquals(app.getString(R.string.messaggio_video_nondisponibile), ShadowToast.getTextOfLatestToast());
        // Still 0 here, because the reward callback has not run yet.
        assertEquals(0, xp("puntiXP"));
        AppHost.idle();
        // A finished video adds 50 XP, which matches the "50 XP for each video" text checked on
        // the experience page.
        assertEquals(50, xp("puntiXP"));
        assertEquals("50", testo(punti));
        assertEquals(app.getString(R.string.strumento_aiuto_video_successo),
                testo(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    @Test
    public void esperienzaMostraTotaleESpiegazione() throws Exception {
        appSettings.getset_integer(app, "puntiXP", 0, true, 730);
        // The stored 730 is shown with an " XP" suffix.
        PageXP pagina = (PageXP) dalMenu(AppHost.home(), R.id.voceEsperienza);
        assertEquals("730 XP", testo(pagina.findViewById(R.id.lblXPValore)));
        String spiegazione = testo(pagina.findViewById(R.id.lblSpiegazione));
        assertTrue(spiegazione, spiegazione.contains("earn 20 XP a day") && spiegazione.contains("5 XP for each question")
                && spiegazione.contains("50 XP for each video"));
    }

    @Test
    public void infoMostraNomeEVersione() throws Exception {
        PageInfo pagina = (PageInfo) dalMenu(AppHost.home(), R.id.voceInfo);
        assertEquals("LoveBot", testo(pagina.findViewById(R.id.lblNomeApp)));
        assertEquals("Version: 4.0.9 (44)", testo(pagina.findViewById(R.id.lblVersione)));
    }

    @Test
    public void pubblicitaNativaBannerEInterstiziale() throws Exception {
        MainActivity home = AppHost.home();
        // Back opens the exit dialog (never pressed here) with its native ad
        home.onBackPressed();
        TemplateView nativo = ShadowDialog.getLatestDialog().findViewById(R.id.nativeTemplate_exit);
        // The native template's first child carries the test ad's headline.
        assertEquals("Test ad", testo(nativo.getChildAt(0)));

        PageAgeCalculator eta = Robolectric.buildActivity(PageAgeCalculator.class).setup().get();
        LinearLayout contenitore = eta.findViewById(R.id.GridAD);
        // The banner is added as the first child of the GridAD container.
        assertTrue(contenitore.getChildAt(0) instanceof AdView);

        List<String> eventi = new ArrayList<>();
        // One local listener implements both callbacks and records events in arrival order, so the
        // list shows how interstitial and rewarded results interleave.
        class Ascolto implements AMob.AdMobInterstitialListener, AMob.AdMobRewardedListener {
            public void closedInterstitial() { eventi.add("closed"); }
            public void earnedReward() { eventi.add("reward"); }
            public void failedToShow() { eventi.add("failed"); }
        }
        Ascolto ascolto = new Ascolto();
        MyApplication applicazione = (MyApplication) app;
        // asked again while one shows, none is ready: failedToShow at once, and no reward
        applicazione.interstitialGoogleAd_Show(eta, ascolto);
        applicazione.interstitialGoogleAd_Show(eta, ascolto);
        applicazione.rewardedGoogleAd_Show(eta, ascolto);
        applicazione.rewardedGoogleAd_Show(eta, ascolto);
        assertEquals(List.of("failed", "failed"), eventi);
        AppHost.idle();
        // After idling, the first interstitial closes and then the first rewarded ad grants its
        // reward.
        assertEquals(List.of("failed", "failed", "closed", "reward"), eventi);
        // both are loaded again for next time
        assertTrue(applicazione.rewardedGoogleAd_IsPreloaded());
        applicazione.interstitialGoogleAd_Show(eta, ascolto);
        AppHost.idle();
        // Index 4 is the event that follows the four already recorded.
        assertEquals("closed", eventi.get(4));
    }

    @Test
    public void sincronizzazioneTieneLaStoriaPiuLunga() throws Exception {
        String id = "1111-2222-3333-4444";
        appSettings.getset_stringa(app, "account_id", "", true, id);
        appSettings.getset_stringa(app, "account_password", "", true, "pw");
        appSettings.getset_integer(app, "puntiXP", 0, true, 100);
        appSettings.getset_integer(app, "puntiXP_Usati", 0, true, 10);
        // The remote history is larger than the local one: 500 bought against 0 locally, 300
        // current against 100, 50 used against 10.
        JsonObject remoto = JsonParser.parseString("{password:'pw', xp_attuale:'300', xp_comprata:'500', xp_utilizzata:'50',"
                + " potenziamenti:'P1;grafica;20|P2;comando;30|'}").getAsJsonObject();
        server.putRow(id, remoto);

        // at start the larger remote history is pulled, then the totals pushed
        ActivityController<MainActivity> home = avvio();
        // Startup pulls the remote values and then pushes them back; the wait ends once the pushed
        // row reports 300.
        JsonObject riga = attendiRiga(id, "300");
        assertEquals(300, xp("puntiXP"));
        assertEquals(50, xp("puntiXP_Usati"));
        assertEquals(500, xp("puntiXP_Comprati"));
        // The upgrade list arrives as the same raw string the row held.
        assertEquals("P1;grafica;20|P2;comando;30|", appSettings.getset_stringa(app, "Lista_Potenziamenti", "", false, ""));
        assertEquals("500", riga.get("xp_comprata").getAsString());

        // a smaller remote history leaves the local one as it is
        remoto.addProperty("xp_attuale", "10");
        remoto.addProperty("xp_comprata", "0");
        server.putRow(id, remoto);
        // sincronizzaDati returns the thread doing the work; attendi keeps the looper running
        // until it ends.
        attendi(PageAccount.sincronizzaDati(true, home.get()));
        assertEquals(300, xp("puntiXP"));
        assertEquals(500, xp("puntiXP_Comprati"));

        // leaving home pushes the local totals
        appSettings.getset_integer(app, "puntiXP", 0, true, 320);
        // Pausing home pushes the local 320 while keeping the bought total of 500 in the row.
        home.pause();
        assertEquals("500", attendiRiga(id, "320").get("xp_comprata").getAsString());
    }

    @Test
    public void serverIrraggiungibileNonCambiaNulla() throws Exception {
        MainActivity home = AppHost.home();
        // The test expects nothing to answer at this address, so the sync fails.
        appSettings.getset_stringa(app, "urlSincronizzazione", "", true, "http://localhost:1/tb_bots/");
        appSettings.getset_integer(app, "puntiXP", 0, true, 120);
        appSettings.getset_integer(app, "puntiXP_Comprati", 0, true, 500);
        attendi(PageAccount.sincronizzaDati(true, home));
        assertEquals(120, xp("puntiXP"));
        assertEquals(500, xp("puntiXP_Comprati"));
        // Even with the server unreachable, an account id of four dash-separated groups of four
        // digits is stored.
        assertTrue(appSettings.getset_stringa(app, "account_id", "", false, "").matches("\\d{4}(-\\d{4}){3}"));
    }
}
