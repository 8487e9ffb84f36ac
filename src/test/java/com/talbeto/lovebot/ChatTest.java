/*
 * Robolectric tests of the chat page opened from the home screen, covering the oracle and the
 * daily services. Setup prepares the host and stores the user name Anna, which the expected
 * phrases contain. The oracle tests follow the page through thinking, talking and waiting. They
 * cover the stop-speaking prompt and a voice engine that fails, and check XP earned per written
 * question, the yes/no answers, the interstitial before a later send, the two message sides, the
 * quick-answer dialog with sharing, and that the list survives a stop and restart. The
 * daily-service tests cover a missing birth date, the phrases shown step by step with a reward
 * once per day, and a birth date with no sign. Helpers read the list adapter's messages, the last
 * message, the stored XP and the animation resource name.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.lovebot.model.droid.ChatMessage;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** PageChat from the home screen: the oracle ("Domanda") and the daily services. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The application is used both for string resources and as the settings context.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        appSettings.getset_stringa(app, "Utente_Nome", "", true, "Anna");
    }

    @Test
    public void domandaApreOracoloCheParla() throws Exception {
        MainActivity home = AppHost.home();
        // The button is found by its text, and clicking it starts the chat intent.
        pulsante(home, R.string.lay_ask).performClick();
        Intent intent = AppHost.prossima(home);
        // The default passed is 0, so -1 proves the extra was set.
        assertEquals(-1, intent.getIntExtra("indiceStrumento", 0));
        assertEquals(-1, intent.getIntExtra("indiceTipoDomanda", 0));
        PageChat chat = (PageChat) AppHost.apri(intent);
        // Shadow of the speech engine; the test later reads the last spoken text from it.
        ShadowTextToSpeech voce = AppHost.motoreVoce();
        assertEquals(app.getString(R.string.pulsante_domanda).toUpperCase(), testo(chat, R.id.lblTitoloPagina));
        // No XP has been stored yet in this test.
        assertEquals("0", testo(chat, R.id.lblXPPuntiAttuali));
        assertEquals(app.getString(R.string.Status_Pensando), testo(chat, R.id.lblStatus));
        assertEquals("animazione_thinking", animazione(chat));

        AppHost.idleFor(3);
        // While the phrase is being spoken, the list is still empty; it is added afterwards.
        assertTrue(messaggi(chat).isEmpty()); // spoken first
        assertEquals(app.getString(R.string.Status_Parlando), testo(chat, R.id.lblStatus));
        assertEquals("animazione_talking", animazione(chat));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bttnFermaParlato).getVisibility());
        chat.findViewById(R.id.bttnFermaParlato).performClick();
        AlertDialog conferma = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.Messaggio_StopParlato_Domanda), shadowOf(conferma).getMessage().toString());
        // The test answers the confirmation with the negative button and then expects the intro to
        // be delivered normally.
        conferma.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        AppHost.idleFor(2);
        // The intro is the phase-3 oracle phrase with _NOME_ replaced by the stored name.
        String intro = app.getString(R.string.oracolo_fase_3).replace("_NOME_", "Anna");
        assertEquals(intro, voce.getLastSpokenText());
        assertEquals(List.of(intro), messaggi(chat));
        assertEquals(app.getString(R.string.Status_Aspettando), testo(chat, R.id.lblStatus));
        assertEquals("animazione_idle", animazione(chat));
        // The input row is shown once the page waits for the user.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.gridTastiera).getVisibility());
    }

    @Test
    public void motoreVoceCheNonParla_laRispostaArrivaComunque() throws Exception {
        MainActivity home = AppHost.home();
        pulsante(home, R.string.lay_ask).performClick();
        PageChat chat = (PageChat) AppHost.apri(AppHost.prossima(home));
        // the engine fails to start; a device's engine then answers speak with ERROR, as
        // Robolectric's does once shut down
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting ERROR to the init listener and shutting the engine down makes every speak call
        // fail.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        tts.shutdown();
        AppHost.idleFor(5);
        // Even with no working voice, the intro reaches the list and the page waits for input.
        assertEquals(List.of(app.getString(R.string.oracolo_fase_3).replace("_NOME_", "Anna")), messaggi(chat));
        assertEquals(app.getString(R.string.Status_Aspettando), testo(chat, R.id.lblStatus));
    }

    @Test
    public void domandaScrittaGuadagnaXPERiceveSiNo() throws Exception {
        // Mode 1 is stored before the home screen opens.
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1);
        MainActivity home = AppHost.home();
        pulsante(home, R.string.lay_ask).performClick();
        // The controller is kept so the lifecycle can be driven through a stop and restart at the
        // end.
        ActivityController<PageChat> pagina = Robolectric.buildActivity(PageChat.class, AppHost.prossima(home)).setup();
        PageChat chat = pagina.get();
        AppHost.idleFor(3);
        EditText campo = chat.findViewById(R.id.chatText);
        Button invia = chat.findViewById(R.id.buttonSend);

        campo.setText("ok?"); // 3 characters: just cleared, no XP (send 1)
        invia.performClick();
        assertEquals("", campo.getText().toString());
        assertEquals(1, messaggi(chat).size());
        // A three-character question earns nothing, but the field is still cleared.
        assertEquals(0, xp());

        List<String> risposte = new ArrayList<>();
        // Collects answers 1 to numRisposteOracoloSiNo() - 1, the values each reply is checked
        // against.
        for (int n = 1; n < Parametri.numRisposteOracoloSiNo(); n++)
            risposte.add(Utility.getValoreDaChiaveRisorsaFile("oracolo_risposta_si_no_" + n, app));
        String[] domande = {"Love", "Will he call?", "Is it true love?", "Marry me?"};
        for (int d = 1; d <= domande.length; d++) { // sends 2..5: Send, Enter, Send, Send
            campo.setText(domande[d - 1]);
            if (d == 2)
                campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            else
                invia.performClick();
            if (d == 4) { // 5th send: the interstitial comes first
                // For d = 4 this is 7 messages: the intro plus three question/answer pairs. The
                // fourth question waits behind the interstitial until the looper runs.
                assertEquals(2 * d - 1, messaggi(chat).size());
                AppHost.idle();
            }
            // The short first send earned nothing, so after the d-th real question XP is d times
            // the per-question amount.
            assertEquals(Parametri.XP_PER_DOMANDA() * d, xp());
            assertEquals(String.valueOf(xp()), testo(chat, R.id.lblXPPuntiAttuali));
            // The intro is at index 0, so question d is at 2d - 1 and its answer at 2d.
            assertEquals(domande[d - 1], messaggi(chat).get(2 * d - 1));
            assertEquals(app.getString(R.string.Status_Pensando), testo(chat, R.id.lblStatus));
            AppHost.idleFor(3);
            // Only membership is checked, since the answer is one of several possible phrases.
            assertTrue(risposte.contains(messaggi(chat).get(2 * d)));
        }

        // both sides apart; tapping a message opens the quick answer with Share
        ListView lista = chat.findViewById(R.id.listView1);
        View droide = lista.getAdapter().getView(0, null, lista), utente = lista.getAdapter().getView(1, null, lista);
        // The droid message and the user message are laid out with different gravity.
        assertNotEquals(((LinearLayout) droide).getGravity(), ((LinearLayout) utente).getGravity());
        for (int i = 0; i < 9; i++) // each message on its own side: droid (server) or user
            assertEquals(i % 2 == 0, ((ChatMessage) lista.getAdapter().getItem(i)).side);
        // Tapping the user's "Love" opens the quick-answer dialog for that message.
        lista.performItemClick(utente, 1, 1);
        Dialog rapida = ShadowDialog.getLatestDialog();
        assertEquals("Love", ((TextView) rapida.findViewById(R.id.lblDescrizione)).getText().toString());
        rapida.findViewById(R.id.bttnCondividi).performClick();
        Intent condividi = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, condividi.getAction());
        // Sharing starts ACTION_SEND with the message in its text.
        assertTrue(condividi.getStringExtra(Intent.EXTRA_TEXT).contains("Love"));
        // back from sharing: the conversation is still there
        pagina.pause().stop().restart().start().resume();
        AppHost.idle();
        assertEquals(9, messaggi(chat).size());
        assertEquals("Love", messaggi(chat).get(1));
    }

    @Test
    public void serviziGiornalieriSenzaDataNascitaPropongonoPersonalizzazione() {
        MainActivity home = AppHost.home();
        pulsante(home, R.string.lay_daily).performClick();
        // With no stored birth date, the daily button shows a notice instead of starting the chat.
        AlertDialog avviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.servizi_giornalieri_avviso), shadowOf(avviso).getMessage().toString());
        assertNull(AppHost.prossima(home));
        // The positive button leads to the personalization page.
        avviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(PagePersonalizzazione.class.getName(), AppHost.prossima(home).getComponent().getClassName());
    }

    @Test
    public void serviziGiornalieriPassoPassoConPremioUnaVoltaAlGiorno() throws Exception {
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1);
        appSettings.getset_stringa(app, "Utente_DataNascita", "", true, "19900801"); // Leo
        MainActivity home = AppHost.home();
        PageChat chat = apriServizi(home);
        // The title ends with today's weekday name in the default locale.
        String oggi = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        assertEquals(app.getString(R.string.servizigiornalieri_titolo).toUpperCase() + ": " + oggi, testo(chat, R.id.lblTitoloPagina));
        assertEquals(app.getString(R.string.pulsante_esci), testo(chat, R.id.bttnRisposta1));
        assertEquals(app.getString(R.string.servizi_giornalieri_continua), testo(chat, R.id.bttnRisposta2));
        // The expected horoscope key comes from the day of year and wraps at 144; day 1 gives (1 +
        // 14) % 144 = 15, so oroscopo_15.
        String oroscopoLeone = "oroscopo_" + ((LocalDate.now().getDayOfYear() + 3 * 5 - 1) % 144);
        // One expected prefix for each of the six steps; the last phrase includes the name and the
        // 20 XP earned.
        String[] attese = {app.getString(R.string.serviziogiornalieri_apertura_inizio),
                app.getString(R.string.serviziogiornalieri_apertura_oroscopo) + "\n" + Utility.getValoreDaChiaveRisorsaFile(oroscopoLeone, app),
                app.getString(R.string.servizio_livelli_energia_intro),
                app.getString(R.string.servizio_messaggio) + ": ",
                app.getString(R.string.servizio_consiglio) + ": ",
                "That is all for today, Anna and you earned 20 XP. See you tomorrow!"};
        for (int fase = 0; fase < attese.length; fase++) {
            if (fase > 0)
                chat.findViewById(R.id.bttnRisposta2).performClick();
            AppHost.idleFor(3);
            String frase = ultimo(chat);
            // Steps 2 to 4 must add text after their prefix; the others only need a non-empty
            // phrase that starts with it.
            assertTrue(fase + ": " + frase, frase.startsWith(attese[fase]) && frase.length() > (fase > 1 && fase < 5 ? attese[fase].length() : 0));
            // The reward arrives only with the closing phrase; earlier steps leave XP at 0.
            assertEquals(fase == 5 ? Parametri.REWARD_SERVIZI_GIORNALIERI() : 0, xp());
        }
        assertEquals(String.valueOf(xp()), testo(chat, R.id.lblXPPuntiAttuali));
        chat.findViewById(R.id.bttnRisposta2).performClick(); // Continue after the last phrase
        // Continue after the last phrase shows the interstitial first, so no page is started yet.
        assertNull(AppHost.prossima(chat)); // the interstitial comes first
        AppHost.idle();
        home = (MainActivity) AppHost.apri(AppHost.prossima(chat));

        // same day again, only the phrase of the day enabled: the others left out, no reward
        appSettings.getset_boolean(app, "ServizioOroscopo", true, true, false);
        appSettings.getset_boolean(app, "ServizioLivelli", true, true, false);
        appSettings.getset_boolean(app, "ServizioConsiglio", true, true, false);
        chat = apriServizi(home);
        AppHost.idleFor(3);
        chat.findViewById(R.id.bttnRisposta2).performClick();
        AppHost.idleFor(3);
        assertTrue(ultimo(chat).startsWith(app.getString(R.string.servizio_messaggio) + ": "));
        chat.findViewById(R.id.bttnRisposta2).performClick();
        AppHost.idleFor(3);
        // The second closing phrase mentions no XP, and the total stays at one reward, so the
        // prize is paid once per day.
        assertEquals("That is all for today, Anna. See you tomorrow!", ultimo(chat));
        assertEquals(Parametri.REWARD_SERVIZI_GIORNALIERI(), xp());
        chat.findViewById(R.id.bttnRisposta1).performClick(); // Exit
        // Exit also waits for the interstitial before the home screen is started.
        assertNull(AppHost.prossima(chat));
        AppHost.idle();
        assertEquals(MainActivity.class.getName(), AppHost.prossima(chat).getComponent().getClassName());
    }

    @Test
    public void serviziGiornalieriConDataNascitaIlleggibile() {
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1);
        // A year with no month or day gives no sign.
        appSettings.getset_stringa(app, "Utente_DataNascita", "", true, "1990"); // no sign to be had
        PageChat chat = apriServizi(AppHost.home());
        AppHost.idleFor(3);
        chat.findViewById(R.id.bttnRisposta2).performClick();
        AppHost.idleFor(3);
        // The horoscope step still opens with its heading and a line break.
        assertTrue(ultimo(chat).startsWith(app.getString(R.string.serviziogiornalieri_apertura_oroscopo) + "\n"));
    }

    /** Presses "Servizi giornalieri" and opens the PageChat it starts, which waits for the interstitial. */
    private PageChat apriServizi(MainActivity home) {
        pulsante(home, R.string.lay_daily).performClick();
        Intent intent = AppHost.prossima(home);
        // The default passed is 0, so 2 proves both extras were set by the daily button.
        assertEquals(2, intent.getIntExtra("indiceStrumento", 0));
        assertEquals(2, intent.getIntExtra("indiceTipoDomanda", 0));
        ActivityController<PageChat> pagina = Robolectric.buildActivity(PageChat.class, intent).create();
        // After create alone, the title is still empty; it is filled later in the lifecycle.
        assertEquals("", testo(pagina.get(), R.id.lblTitoloPagina));
        pagina.start().postCreate(null).resume().visible();
        AppHost.idle();
        return pagina.get();
    }

    private static Button pulsante(Activity activity, int testo) {
        ArrayList<View> trovate = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. The first
        // match is cast to Button, so a missing or non-button match throws.
        activity.getWindow().getDecorView().findViewsWithText(trovate, activity.getString(testo), View.FIND_VIEWS_WITH_TEXT);
        return (Button) trovate.get(0);
    }

    private static String testo(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String animazione(PageChat chat) {
        // Names the drawable resource the chat image's background was created from, so animations
        // are compared by name.
        return chat.getResources().getResourceEntryName(shadowOf(chat.findViewById(R.id.imgChat).getBackground()).getCreatedFromResId());
    }

    private int xp() {
        // The read flag is false, so this only returns the stored XP.
        return appSettings.getset_integer(app, "puntiXP", 0, false, 0);
    }

    private static List<String> messaggi(PageChat chat) {
        ListView lista = chat.findViewById(R.id.listView1);
        List<String> testi = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            testi.add(((ChatMessage) lista.getAdapter().getItem(i)).message);
        return testi;
    }

    private static String ultimo(PageChat chat) {
        List<String> testi = messaggi(chat);
        // Throws if the list is empty.
        return testi.get(testi.size() - 1);
    }
}
