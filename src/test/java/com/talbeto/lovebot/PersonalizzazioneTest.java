/*
 * Tests the personalization page, language switching, the voice engine choice, reminder alarms and
 * notifications, privacy consent and remote-config difficulty coefficients, each through the app's
 * real activities under Robolectric. Tests seed settings through appSettings before
 * AppHost.prepare() and AppHost.home() build the app, then drive the views and assert on what was
 * saved and on the next activity started. Alarms, notifications and text-to-speech are observed
 * through Robolectric shadows. Two tests clear the remote-config file property to exercise the
 * fallback values, and restore it in a finally block so later tests still see the configured
 * values.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Personalization, language, voice settings and reminder notifications. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizzazioneTest {

    /**
     * The application context from Robolectric; every setting read or written here goes through
     * it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Write mode (fourth argument true) stores the value under the key.
     */
    private void salva(String chiave, String valore) {
        appSettings.getset_stringa(app, chiave, "", true, valore);
    }

    private String letto(String chiave) {
        return appSettings.getset_stringa(app, chiave, "", false, "");
    }

    /**
     * Opens personalization through the home button and first checks that the started intent
     * really targets PagePersonalizzazione.
     */
    private Activity personalizzazione(MainActivity home) throws Exception {
        home.bttnCustomization_Click(null);
        Intent intent = AppHost.prossima(home);
        assertEquals(PagePersonalizzazione.class.getName(), intent.getComponent().getClassName());
        return AppHost.apri(intent);
    }

    private static <T extends View> T vista(Activity a, int id) {
        return a.findViewById(id);
    }

    private AlarmManager allarmi() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private ShadowAlarmManager sveglie() {
        return shadowOf(allarmi());
    }

    private static String testo(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean spuntato(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /**
     * Returns the easy, normal and hard coefficients in that order, as read from the current GRem
     * singleton.
     */
    private static int[] coefficienti() {
        GRem rem = GRem.getInstance();
        return new int[]{rem.getCoeff_diff_facile(), rem.getCoeff_diff_normale(), rem.getCoeff_diff_difficile()};
    }

    /** The engine package the last TextToSpeech was asked for (null: the device default). */
    private static String motore() {
        // Reads the engine through a reflected field of the shadow, so this only works while
        // Robolectric keeps that field name.
        return ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mRequestedEngine");
    }

    private ShadowNotificationManager notifiche() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private long giorni(ShadowAlarmManager.ScheduledAlarm sveglia) {
        // Converts an alarm's remaining time to whole days: 259,200,000 ms divided by 86,400,000
        // gives 3, and rounding absorbs small clock drift.
        return Math.round((sveglia.triggerAtTime - SystemClock.elapsedRealtime()) / 86400000.0);
    }

    @Test
    public void personalizzazioneMostraSalvaETornaAllaHome() throws Exception {
        salva("Droide_Nome", "Ada");
        salva("Utente_Nome", "Tom");
        salva("engineTTS", "Default");
        // Mode 1 and levels off are seeded so that saving after the changes below can be told
        // apart from the starting state.
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1);
        appSettings.getset_boolean(app, "ServizioLivelli", true, true, false);
        AppHost.prepare();
        MainActivity home = AppHost.home();
        shadowOf(home).clickMenuItem(R.id.voceConfigurazione);
        // The configuration menu item and the customization button both lead to the same page.
        assertEquals(PagePersonalizzazione.class.getName(), AppHost.prossima(home).getComponent().getClassName());
        Activity pagina = personalizzazione(home);

        assertEquals("Ada", testo(pagina, R.id.txtNomeDroide));
        assertEquals("Tom", testo(pagina, R.id.txtTuoNome));
        assertEquals(1, ((Spinner) vista(pagina, R.id.spinnerModalita)).getSelectedItemPosition());
        assertFalse(spuntato(pagina, R.id.chkbx_SG_Livelli));
        assertEquals("Default", ((Spinner) vista(pagina, R.id.comboTTS)).getSelectedItem());
        assertEquals("English", ((Spinner) vista(pagina, R.id.comboLingua)).getSelectedItem());
        assertTrue(spuntato(pagina, R.id.chkbxNotifiche));

        // The install button opens the Play Store page of the Google TTS engine; the settings
        // button opens the system TTS settings screen.
        vista(pagina, R.id.bttnInstallTTS).performClick();
        assertEquals("market://details?id=com.google.android.tts", shadowOf(pagina).getNextStartedActivity().getDataString());
        vista(pagina, R.id.bttnSettingsTTS).performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(pagina).getNextStartedActivity().getAction());

        // Token taken before saving, to show that turning notifications off replaces it.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        ((EditText) vista(pagina, R.id.txtNomeDroide)).setText("Jo");
        ((Spinner) vista(pagina, R.id.spinnerModalita)).setSelection(0);
        ((Spinner) vista(pagina, R.id.comboTTS)).setSelection(0);
        // These clicks toggle the seeded values: levels off becomes on, and notifications on
        // become off.
        vista(pagina, R.id.chkbx_SG_Livelli).performClick();
        vista(pagina, R.id.chkbxNotifiche).performClick();
        AppHost.idle();
        vista(pagina, R.id.bttnSalva).performClick();
        AppHost.idle();

        // Engine position 0 is saved under the name "Google TTS".
        assertEquals("Google TTS", letto("engineTTS"));
        assertTrue(appSettings.getset_boolean(app, "ServizioLivelli", false, false, false));
        assertFalse(appSettings.getset_boolean(app, "receiveNotifications", true, false, true));
        assertNotEquals(token, FirebaseMessaging.getInstance().getToken().getResult());
        // Saving starts a fresh home, which shows the new droid name as its title and the text for
        // mode 0.
        MainActivity nuovaHome = (MainActivity) AppHost.apri(AppHost.prossima(pagina));
        assertEquals("Jo", nuovaHome.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.modalita_0), testo(nuovaHome, R.id.lblModalitaValore));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void salvataggioNomiDataELingua() throws Exception {
        salva("Droide_Nome", "Ada");
        salva("Utente_Nome", "Tom");
        salva("Utente_DataNascita", "19900315");
        AppHost.prepare();
        Activity pagina = personalizzazione(AppHost.home());
        DatePicker data = vista(pagina, R.id.dtDataNascita);
        // DatePicker months count from 0, so the stored 19900315 is shown as year 1990, month 2,
        // day 15.
        assertEquals("1990-2-15", data.getYear() + "-" + data.getMonth() + "-" + data.getDayOfMonth());

        ((EditText) vista(pagina, R.id.txtNomeDroide)).setText("X");
        ((EditText) vista(pagina, R.id.txtTuoNome)).setText("");
        Spinner lingua = vista(pagina, R.id.comboLingua);
        lingua.setSelection(((ArrayAdapter<String>) lingua.getAdapter()).getPosition(CulturaManager.languagesMap.get("it")));
        vista(pagina, R.id.bttnSalva).performClick();
        AppHost.idle();

        // A one-letter droid name and an empty user name are both expected to leave the stored
        // names unchanged.
        assertEquals("Ada", letto("Droide_Nome"));
        assertEquals("Tom", letto("Utente_Nome"));
        assertEquals("19900315", letto("Utente_DataNascita"));
        // The chosen language is stored as the code "it" and is applied to the next home's
        // configuration.
        assertEquals("it", letto("forceLanguageRuntime"));
        Activity home = AppHost.apri(AppHost.prossima(pagina));
        assertEquals("it", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void lUltimoServizioTolto_riattivaLOroscopo() throws Exception {
        AppHost.prepare();
        Activity pagina = personalizzazione(AppHost.home());
        // Unticks all four daily services one after another.
        for (int id : new int[]{R.id.chkbx_SG_Oroscopo, R.id.chkbx_SG_Livelli, R.id.chkbx_SG_Messaggio, R.id.chkbx_SG_Consiglio})
            vista(pagina, id).performClick();
        AppHost.idle();
        // The horoscope box is ticked again, and a dialog shows the minimum-service message.
        assertTrue(spuntato(pagina, R.id.chkbx_SG_Oroscopo));
        assertEquals(app.getString(R.string.personalizzazione_servizigiornalieri_min),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void promemoriaAllAvvio_conIRitardiDellaConfigurazione() throws Exception {
        // The startup work only needs the looper to idle; the reminders and channel come from app
        // start alone.
        AppHost.idle();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        var lista = sveglie().getScheduledAlarms();
        assertEquals(2, lista.size());
        // With the remote config present, the two reminders are due after 3 and 6 days.
        assertEquals(3, giorni(lista.get(0)));
        assertEquals(6, giorni(lista.get(1)));

        sveglie().fireAlarm(lista.get(0));
        AppHost.idle();
        // Firing the first reminder posts notification id 500, which reopens the app through
        // SplashScreen.
        var notifica = notifiche().getNotification(500);
        assertEquals(app.getString(R.string.M_comando_80001), notifica.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashScreen.class.getName(), shadowOf(notifica.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Runs initFCM as the app does when the remote config can't be fetched. */
    private void initSenzaConfigurazione() {
        // clearProperty returns the previous value, which the finally block puts back.
        String file = System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        try {
            GMessaging.getInstance().initFCM(app, 0);
            AppHost.idle();
        } finally {
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file);
        }
    }

    @Test
    public void senzaConfigurazione_soloIlPrimoPromemoriaDopoDueGiorni() throws Exception {
        AppHost.idle();
        // Existing alarms are cancelled first, so only what initFCM schedules without the config
        // is counted.
        for (var sveglia : sveglie().getScheduledAlarms())
            allarmi().cancel(sveglia.operation);
        initSenzaConfigurazione();
        var lista = sveglie().getScheduledAlarms();
        assertEquals(1, lista.size());
        // Without the config only one reminder is scheduled, 2 days out, with request code 500,
        // the same id the first notification uses.
        assertEquals(2, giorni(lista.get(0)));
        assertEquals(500, shadowOf(lista.get(0).operation).getRequestCode());
    }

    @Test
    public void promemoriaSpentiDallaConfigurazioneEDallUtente_nonRestanoInAttesa() throws Exception {
        AppHost.prepare();
        MainActivity home = AppHost.home();
        assertEquals(2, sveglie().getScheduledAlarms().size());
        // Running without the config drops the second reminder and keeps the one with request code
        // 500.
        initSenzaConfigurazione(); // the second goes off
        var lista = sveglie().getScheduledAlarms();
        assertEquals(1, lista.size());
        assertEquals(500, shadowOf(lista.get(0).operation).getRequestCode());

        Activity pagina = personalizzazione(home);
        vista(pagina, R.id.chkbxNotifiche).performClick();
        vista(pagina, R.id.bttnSalva).performClick();
        AppHost.idle();
        // Turning notifications off in personalization and saving cancels the remaining reminder
        // too.
        assertEquals(0, sveglie().getScheduledAlarms().size());
    }

    @Test
    public void ritiroDelConsenso_cancellaEntrambeLeNotifiche() throws Exception {
        AppHost.prepare();
        MainActivity home = AppHost.home();
        for (var sveglia : sveglie().getScheduledAlarms())
            sveglie().fireAlarm(sveglia);
        AppHost.idle();
        assertEquals(2, notifiche().size());
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        shadowOf(home).clickMenuItem(R.id.vocePolicy);
        Activity privacy = AppHost.apri(AppHost.prossima(home));
        ((Spinner) vista(privacy, R.id.comboTrattDatiAnalisi)).setSelection(1);
        AppHost.idle();
        vista(privacy, R.id.bttnTrattDatiSalva).performClick();
        AppHost.idle();

        assertEquals(0, notifiche().size());
        assertNotEquals(token, FirebaseMessaging.getInstance().getToken().getResult());
    }

    @Test
    public void coefficientiDiDifficolta_remotiOppurePredefiniti() throws Exception {
        AppHost.idle();
        // Values from the remote config file.
        assertArrayEquals(new int[]{2, 4, 6}, coefficienti());
        // Clearing the singleton makes getInstance build a fresh instance that fetches without the
        // file.
        ReflectionHelpers.setStaticField(GRem.class, "instance", null);
        String file = System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        try {
            GRem.getInstance().fetchData();
            AppHost.idle();
        } finally {
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file);
        }
        // Without the file, the built-in coefficients 1, 2 and 3 are used.
        assertArrayEquals(new int[]{1, 2, 3}, coefficienti());
    }

    @Test
    public void voce_controlloMotoreInHome_parlaInChatConIlMotoreScelto() throws Exception {
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.tts";
        // Installing the Google engine's package is what makes home request the TTS data check for
        // that package.
        shadowOf(app.getPackageManager()).installPackage(google);
        salva("Utente_Nome", "Tom");
        AppHost.prepare();
        MainActivity home = AppHost.home();
        Intent controllo = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, controllo.getAction());
        assertEquals("com.google.android.tts", controllo.getPackage());

        home.BttnDomanda_Click(null);
        AppHost.apri(AppHost.prossima(home));
        ShadowTextToSpeech voce = AppHost.motoreVoce();
        AppHost.idleFor(5);
        // The chat speaks the phase-3 line with "_NOME_" replaced by the saved user name.
        assertEquals(app.getString(R.string.oracolo_fase_3).replace("_NOME_", "Tom"), voce.getLastSpokenText());
        assertEquals("com.google.android.tts", motore());

        // With "Default" saved, the services page asks for no specific engine, so the requested
        // engine reads null.
        salva("engineTTS", "Default");
        home.bttnServizi_Click(null);
        Activity servizi = AppHost.apri(AppHost.prossima(home));
        assertNull(motore());
        voce = AppHost.motoreVoce();
        ListView elenco = vista(servizi, R.id.lstModuli);
        // Item 1 opens the horoscope, then item 2 picks Aries for today, which needs no XP; the
        // spoken text is the final quick answer.
        elenco.performItemClick(null, 1, 0); // horoscope
        elenco.performItemClick(null, 2, 0); // Aries today, no XP needed
        AppHost.idleFor(5);
        assertEquals(MyApplication.rispFinale.rispRapida_Testo, voce.getLastSpokenText());
    }
}
