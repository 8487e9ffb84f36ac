/*
 * Robolectric tests of the home screen's extras: the rating request, the exit dialog, the
 * follow-us links, the help dialogs, the overflow menu and the promotion pop-ups. avvio stores a
 * launch count, opens the home screen and drains the intents it started, so each later check sees
 * only the intents its own clicks start. Dialogs are read through the latest shown dialog, and
 * their contents through the text of every TextView joined with '|'. Promotions are loaded from a
 * temporary properties file through a system property. The defaults are fetched again afterwards,
 * so later tests see no promotions.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.lovebot.model.droid.Parametri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Home screen extras: rating request, exit, follow us, help, menu tools, promotions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Settings are written through the application context, the same one the home screen reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Market URI expected from the rating dialog and the support menu item.
     */
    private static final String STORE = "market://details?id=com.talbeto.lovebot";

    private AlertDialog ultimoDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private boolean richiestaVotoAperta() {
        AlertDialog d = ultimoDialog();
        // Only a showing dialog titled "Rate the app" counts, so other dialogs such as help or
        // exit are not mistaken for it.
        return d != null && d.isShowing() && "Rate the app".contentEquals(shadowOf(d).getTitle());
    }

    /** The home screen after the given launches, with the started intents (the TTS check) consumed. */
    private MainActivity avvio(int avviiPrecedenti) {
        // The stored count is the number of earlier launches; opening home adds one.
        appSettings.getset_integer(app, "numeroAvviiDataBot", 0, true, avviiPrecedenti);
        MainActivity home = AppHost.home();
        while (shadowOf(home).getNextStartedActivity() != null);
        return home;
    }

    private static String testi(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView)
            s.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s.append(testi(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private void clicca(Activity a, int testo) {
        ArrayList<View> viste = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(viste, a.getString(testo), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the string, ignoring case, then lets posted
        // work run.
        viste.get(0).performClick();
        AppHost.idle();
    }

    private static String uriAperto(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, which the follow-us test expects for one button.
        return i == null ? null : i.getDataString();
    }

    @Test
    public void richiestaVotoDalSecondoAvvioOgniQuintoEOkApreLoStore() {
        avvio(4);                          // count 5, but the first launch only records itself
        assertFalse(richiestaVotoAperta());
        avvio(5);                          // count 6
        assertFalse(richiestaVotoAperta());
        MainActivity home = avvio(9);      // count 10
        assertTrue(richiestaVotoAperta());
        assertTrue(shadowOf(ultimoDialog()).getMessage().toString().contains("Do you like LoveBot, friend?"));
        ultimoDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // OK opens the app's store page.
        assertEquals(STORE, uriAperto(home));
    }

    @Test
    public void richiestaVotoColNomeENonChiederloPiu() {
        // With this flag already true, the launch below is not handled as the first one, so the
        // rating request is expected at once.
        appSettings.getset_boolean(app, "primoAvvioDatabot", false, true, true);
        appSettings.getset_stringa(app, "Utente_Nome", "", true, "Anna");
        // The count becomes Android_Voto(), a launch at which the request is due.
        avvio(Parametri.Android_Voto() - 1);
        assertTrue(richiestaVotoAperta());
        AlertDialog voto = ultimoDialog();
        assertTrue(shadowOf(voto).getMessage().toString().contains("Anna"));
        ((CheckBox) voto.findViewById(R.id.checkbox)).setChecked(true);
        voto.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(voto.isShowing());
        avvio(2 * Parametri.Android_Voto() - 1);
        // 2 × Android_Voto() would otherwise be another due launch.
        assertFalse(richiestaVotoAperta());
    }

    @Test
    public void indietroMostraUscitaConAnnuncioNativoENoResta() {
        MainActivity home = avvio(0);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both a key-down and a key-up are dispatched for the back key.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
        AlertDialog uscita = ultimoDialog();
        assertTrue(uscita.isShowing());
        // The exit dialog carries a native ad, shown here with the test ad's text.
        assertTrue(testi(uscita.findViewById(R.id.nativeTemplate_exit)).contains("Test ad"));
        uscita.findViewById(R.id.bttnExitNo).performClick();
        AppHost.idle();
        assertFalse(uscita.isShowing());
        // "No" closes the dialog and leaves the home screen running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void seguiciApreISocialEIlSito() {
        MainActivity home = avvio(0);
        clicca(home, R.string.lay_follow);
        Dialog seguici = ShadowDialog.getLatestDialog();
        assertTrue(seguici.isShowing());
        String t = testi(seguici.findViewById(R.id.contenitoreEsito));
        // The dialog header lists the app name, subtitle and site, in that order.
        assertTrue(t, t.startsWith("LOVEBOT|4.0 Love Oracle|www.oracle-site.example|"));
        int[] pulsanti = {R.id.bttnFacebook, R.id.bttnInstagram, R.id.bttnTwitter, R.id.bttnYouTube, R.id.lblSitoWeb, R.id.bttnTikTok};
        // The null at the end means the TikTok button is expected to start nothing.
        String[] url = {Parametri.url_facebook(), Parametri.url_instagram(), Parametri.url_twitter(), Parametri.url_youtube(), Parametri.url_sitoweb(), null};
        for (int i = 0; i < pulsanti.length; i++) {
            seguici.findViewById(pulsanti[i]).performClick();
            // Each click consumes its own intent, so the next button is checked on a clean queue.
            assertEquals(url[i], uriAperto(home));
        }
        seguici.findViewById(R.id.bttnEsci).performClick();
        assertFalse(seguici.isShowing());
    }

    @Test
    public void aiutoEsperienzaEModalita() {
        MainActivity home = avvio(0);
        ((View) home.findViewById(R.id.lblXP).getParent()).performClick();
        AppHost.idle();
        String xp = shadowOf(ultimoDialog()).getMessage().toString();
        // The explanation states the daily, per-question and per-video XP amounts.
        assertTrue(xp, xp.contains("earn 20 XP a day") && xp.contains("5 XP for each question") && xp.contains("50 XP for each video"));
        ((View) home.findViewById(R.id.lblModalita).getParent()).performClick();
        AppHost.idle();
        assertEquals(home.getString(R.string.modalita_spiegazione), shadowOf(ultimoDialog()).getMessage().toString());
    }

    @Test
    public void menuStoreSviluppatoreStrumentiAdEPrivacy() throws Exception {
        MainActivity home = avvio(0);
        shadowOf(home).clickMenuItem(R.id.voceVotoSupporto);
        assertEquals(STORE, uriAperto(home));
        shadowOf(home).clickMenuItem(R.id.voceRoboBot);
        // The developer page link.
        assertEquals("market://dev?id=DEVELOPER_ID", uriAperto(home));
        shadowOf(home).clickMenuItem(R.id.voceTestAdInspector);
        AppHost.idle();
        // The test tools open dialogs identified by their titles.
        assertEquals("Ad inspector", shadowOf(ultimoDialog()).getTitle().toString());
        shadowOf(home).clickMenuItem(R.id.voceTestAdSuite);
        AppHost.idle();
        assertEquals("Mediation test suite", shadowOf(ultimoDialog()).getTitle().toString());
        shadowOf(home).clickMenuItem(R.id.vocePolicy);
        assertTrue(AppHost.apri(AppHost.prossima(home)) instanceof PagePrivacy);

        // no store app: the market link fails and the web page opens instead
        String web = "http://play.google.com/store/apps/details?id=com.talbeto.lovebot";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves throws. Only the web
        // URL has a handler, so the market link fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.voceVotoSupporto);
        // The failure falls back to the web store page.
        assertEquals(web, uriAperto(home));
    }

    /** Runs the check with the promotions of the given properties fetched, then the default ones. */
    private void conPromozioni(String righe, Runnable verifica) throws Exception {
        File file = File.createTempFile("promo", ".properties");
        // Writes the given properties lines as the promotions source.
        Files.write(file.toPath(), righe.getBytes("UTF-8"));
        // The earlier value is kept so the finally block can put it back.
        String prima = System.getProperty("remoteconfig.file");
        try {
            System.setProperty("remoteconfig.file", file.getPath());
            AutoPromote.getInstance().fetchValues();
            AppHost.idle();
            verifica.run();
        } finally {
            if (prima == null) System.clearProperty("remoteconfig.file");
            else System.setProperty("remoteconfig.file", prima);
            // Fetching again after restoring the property brings back the default, promotion-free
            // values for later tests.
            AutoPromote.getInstance().fetchValues();
            AppHost.idle();
            file.delete();
        }
    }

    private static void verificaChat(Intent chat) {
        // Expects the oracle chat: PageChat with -1 for both extras, where 0 is the default.
        assertEquals(PageChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(-1, chat.getIntExtra("indiceStrumento", 0));
        assertEquals(-1, chat.getIntExtra("indiceTipoDomanda", 0));
    }

    @Test
    public void domandaMostraLaPromozioneT2SoloQuandoDovutaEChiudereApreLaChat() throws Exception {
        MainActivity home = avvio(0);
        clicca(home, R.string.lay_ask);            // no promotions: straight to the chat
        verificaChat(AppHost.prossima(home));
        // A T2 promotion shown every second launch, with an image from the app's resources.
        conPromozioni("autopromote_T2_en_title=Gift finder\nautopromote_T2_en_message=Find a gift\n"
                + "autopromote_T2_en_store=com.example.gift\nautopromote_T2_en_every=2\n"
                + "autopromote_T2_en_image=m_oroscopo_aquario_large\n", () -> {
            // With the launch count at 1 it is not due, so the chat opens directly.
            clicca(home, R.string.lay_ask);        // launch 1 of every 2: not due
            verificaChat(AppHost.prossima(home));
            // A count of 2 makes the promotion due on the next tap.
            appSettings.getset_integer(app, "numeroAvviiDataBot", 0, true, 2);
            clicca(home, R.string.lay_ask);
            AlertDialog popup = ultimoDialog();
            assertTrue(popup.isShowing());
            assertTrue(testi(popup.getWindow().getDecorView()).contains("Gift finder|"));
            assertTrue(testi(popup.getWindow().getDecorView()).contains("Find a gift|"));
            ImageView img = popup.findViewById(R.id.imgAdvert);
            assertTrue(img.getDrawable() != null && img.getLayoutParams().height > 0);
            // The image is square, with a positive height.
            assertEquals(img.getLayoutParams().height, img.getLayoutParams().width);
            // Nothing is started while the pop-up is open.
            assertNull(shadowOf(home).getNextStartedActivity());
            popup.findViewById(R.id.bttnNo).performClick();
            AppHost.idle();
            // Dismissing with "No" continues to the chat.
            verificaChat(AppHost.prossima(home));
            clicca(home, R.string.lay_ask);
            ultimoDialog().findViewById(R.id.bttnDownload).performClick();
            AppHost.idle();
            // Download opens the store page of the promoted package, and no chat is started after
            // it.
            assertEquals("market://details?id=com.example.gift", uriAperto(home));
            assertNull(shadowOf(home).getNextStartedActivity());
        });
    }

    @Test
    public void messaggioDalMenuMostraLaPromozioneT0() throws Exception {
        MainActivity home = avvio(0);
        // A T0 promotion due on every launch; it is opened from the menu's message item.
        conPromozioni("autopromote_T0_en_title=Quiz app\nautopromote_T0_en_message=Try it\n"
                + "autopromote_T0_en_store=com.example.quiz\nautopromote_T0_en_every=1\n", () -> {
            shadowOf(home).clickMenuItem(R.id.voceMessaggio);
            AppHost.idle();
            AlertDialog popup = ultimoDialog();
            assertTrue(testi(popup.getWindow().getDecorView()).contains("Quiz app|"));
            popup.findViewById(R.id.bttnDownload).performClick();
            AppHost.idle();
            assertEquals("market://details?id=com.example.quiz", uriAperto(home));
            // Only a T0 promotion is defined, so the ask button goes straight to the chat.
            clicca(home, R.string.lay_ask);        // no T2 promotion: straight to the chat
            verificaChat(AppHost.prossima(home));
        });
    }
}
