/*
 * Robolectric tests of the app's start: the splash screen, the first-start privacy consent and
 * what it switches on, the home screen, a later start and the settings helper. Each test first
 * calls AppHost.prepare, which points the app at the local sync server. Activities are then driven
 * through AppHost: open an intent, let the main looper run, and follow the next activity of this
 * app that was started. Stored consent uses 0 for allowed and 1 for refused, as the checks after
 * each answer show.
 */
package com.talbeto.lovebot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbeto.lovebot.model.droid.ChatMessage;
import com.talbeto.lovebot.model.droid.Parametri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Splash, privacy consent, home screen, second start, settings. */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    /**
     * Cast to MyApplication to reach its ad and analytics helpers.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private int intero(String chiave) {
        // A default of -1 tells an unset key apart from a stored 0.
        return appSettings.getset_integer(app, chiave, -1, false, 0);
    }

    private SplashScreen avvia() throws Exception {
        // The package's launch intent, as a launcher would fire it, opens the SplashScreen.
        Intent avvio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = (SplashScreen) AppHost.apri(avvio);
        // The splash works on a background task, so the test waits in real time until the splash
        // finishes.
        AppHost.attendiSplash(splash);
        return splash;
    }

    private PagePrivacy privacyDelPrimoAvvio() throws Exception {
        // With no consent stored yet, the splash's next activity is the privacy page.
        return (PagePrivacy) AppHost.apri(AppHost.prossima(avvia()));
    }

    /** Answers the consent form that the privacy page's continue button opens. */
    private Activity rispondi(PagePrivacy privacy, int pulsante) {
        ((Button) privacy.findViewById(R.id.bttnTrattDatiSalva)).performClick();
        // Runs the queued main-looper work so that the form dialog exists before it is fetched.
        AppHost.idle();
        AlertDialog modulo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Consent", shadowOf(modulo).getTitle().toString());
        // pulsante is a dialog button id such as AlertDialog.BUTTON_POSITIVE. Idling afterwards
        // lets the answer be stored and the page finish.
        modulo.getButton(pulsante).performClick();
        AppHost.idle();
        return privacy;
    }

    @Test
    public void splashShowsTipAndVersionStoresCultureCountsLaunchAndAsksForConsent() throws Exception {
        SplashScreen splash = avvia();

        List<String> tips = new ArrayList<>();
        // Collects every tip the splash can draw, from Tip_1 to Tip_10 (numTIPS() is 10), because
        // the one shown is picked among them.
        for (int i = 1; i <= Parametri.numTIPS(); i++)
            tips.add(app.getString(app.getResources().getIdentifier("Tip_" + i, "string", app.getPackageName())));
        assertTrue(tips.contains(((TextView) splash.findViewById(R.id.txtTip)).getText().toString()));
        assertEquals("Version: 4.0.9", ((TextView) splash.findViewById(R.id.txtVersione)).getText().toString());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A fresh start in the test environment stores culture "en" and counts one launch.
        assertEquals("en", appSettings.getset_stringa(app, "IDCultura", "", false, ""));
        assertEquals(1, intero("numeroAvviiDataBot"));
        // With no consent stored, the splash goes on to PagePrivacy instead of home.
        assertEquals(PagePrivacy.class.getName(), AppHost.prossima(splash).getComponent().getClassName());
    }

    @Test
    public void consentIsStoredAdsAndAnalyticsStartAndTheSplashOpensHome() throws Exception {
        PagePrivacy privacy = privacyDelPrimoAvvio();
        // REQUIRED consent: the data-processing question shows, the button only continues
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.stackDomande).getVisibility());
        assertEquals(app.getString(R.string.config_account_pulsante_continua), ((Button) privacy.findViewById(R.id.bttnTrattDatiSalva)).getText().toString());

        rispondi(privacy, AlertDialog.BUTTON_POSITIVE);

        // Accepting marks the form as answered, stores 0 (allowed) for both ads and data, and
        // stores the current privacy version.
        assertEquals(1, intero("privacyConsensoRaccolto"));
        assertEquals(0, intero("privacyConsensoAds"));
        assertEquals(0, intero("privacyConsensoDati"));
        assertEquals(Parametri.versione_privacy(), intero("VersionePrivacy"));
        assertTrue(privacy.isFinishing());
        LinearLayout banner = new LinearLayout(app);
        app.bannerGoogleAd_Show(banner);
        // Ads were set up, so showing a banner adds one ad view to the container.
        assertEquals(1, banner.getChildCount());
        int eventi = FirebaseAnalytics.getInstance(app).getLoggedEvents().size();
        app.logEvent_levelAchievement(2);
        // Analytics is on, so a level event adds exactly one logged event.
        assertEquals(eventi + 1, FirebaseAnalytics.getInstance(app).getLoggedEvents().size());

        SplashScreen splash = (SplashScreen) AppHost.apri(AppHost.prossima(privacy));
        AppHost.attendiSplash(splash);
        assertEquals(MainActivity.class.getName(), AppHost.prossima(splash).getComponent().getClassName());
    }

    @Test
    public void refusedAdConsentStillSetsUpAdsDisagreementStopsAnalyticsAndInterstitialStepsGoOn() throws Exception {
        appSettings.getset_stringa(app, "Utente_DataNascita", "", true, "19900801");
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1); // text mode
        PagePrivacy privacy = privacyDelPrimoAvvio();
        ((Spinner) privacy.findViewById(R.id.comboTrattDatiAnalisi)).setSelection(1);
        AppHost.idle();

        rispondi(privacy, AlertDialog.BUTTON_NEGATIVE);

        // the form was answered, so ads may be requested (not personalised); data processing refused
        assertEquals(0, intero("privacyConsensoAds"));
        assertEquals(1, intero("privacyConsensoDati"));
        LinearLayout banner = new LinearLayout(app);
        app.bannerGoogleAd_Show(banner);
        // Refusing personalised ads does not block the banner; one ad view is still added.
        assertEquals(1, banner.getChildCount());
        int eventi = FirebaseAnalytics.getInstance(app).getLoggedEvents().size();
        app.logEvent_levelAchievement(2);
        // With data processing refused, the level event is not logged and the count stays the
        // same.
        assertEquals(eventi, FirebaseAnalytics.getInstance(app).getLoggedEvents().size());

        SplashScreen splash = (SplashScreen) AppHost.apri(AppHost.prossima(privacy));
        AppHost.attendiSplash(splash);
        MainActivity home = (MainActivity) AppHost.apri(AppHost.prossima(splash));
        home.bttnServiziGiornalieri_Click(null);
        PageChat chat = (PageChat) AppHost.apri(AppHost.prossima(home));
        // Moves the main looper's clock forward three seconds so that the chat's delayed work runs
        // before the list is checked.
        AppHost.idleFor(3);
        // The expected title is the upper-cased services title, then ": ", then today's full
        // weekday name in the default locale, for example "...: Monday".
        String oggi = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        assertEquals(app.getString(R.string.servizigiornalieri_titolo).toUpperCase() + ": " + oggi,
                ((TextView) chat.findViewById(R.id.lblTitoloPagina)).getText().toString());
        ListView frasi = chat.findViewById(R.id.listView1);
        // At this point only the opening message is in the list.
        assertEquals(1, frasi.getAdapter().getCount());
        assertTrue(((ChatMessage) frasi.getAdapter().getItem(0)).message.startsWith(app.getString(R.string.serviziogiornalieri_apertura_inizio)));
    }

    @Test
    public void conditionsLinkAndPrivacyMenuReopenThePageWithStoredChoices() throws Exception {
        MainActivity home = AppHost.home();
        // Stores a refusal after home has started, to check that the page opened from the menu
        // reads it back.
        appSettings.getset_integer(app, "privacyConsensoDati", 0, true, 1);
        shadowOf(home).clickMenuItem(R.id.vocePolicy);
        PagePrivacy privacy = (PagePrivacy) AppHost.apri(AppHost.prossima(home));

        // The spinner position equals the stored value, so 1 selects the refusal.
        assertEquals(1, ((Spinner) privacy.findViewById(R.id.comboTrattDatiAnalisi)).getSelectedItemPosition());
        // When opened from the menu, the button offers save instead of the continue shown on a
        // first start.
        assertEquals(app.getString(R.string.gdpr_pulsante_salva), ((Button) privacy.findViewById(R.id.bttnTrattDatiSalva)).getText().toString());

        privacy.bttnVisualizzaCondizioni_Click(null);
        // The conditions link hands the privacy address from Parametri to an outside viewer
        // through ACTION_VIEW.
        Intent condizioni = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, condizioni.getAction());
        assertEquals(Parametri.url_privacy(), condizioni.getDataString());
    }

    @Test
    public void homeShowsNameModeXpAndSizedImageAndCountsEachResume() throws Exception {
        appSettings.getset_stringa(app, "Droide_Nome", "", true, "Cupido");
        appSettings.getset_integer(app, "DroideModalita", 0, true, 1);
        appSettings.getset_integer(app, "puntiXP", 0, true, 75);
        ActivityController<MainActivity> controller = AppHost.homeController();
        MainActivity home = controller.get();

        // The stored bot name becomes the action bar title, mode 1 shows its label, and 75 XP
        // shows as plain "75".
        assertEquals("Cupido", home.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.modalita_1), ((TextView) home.findViewById(R.id.lblModalitaValore)).getText().toString());
        assertEquals("75", ((TextView) home.findViewById(R.id.lblXPValore)).getText().toString());
        View immagine = home.findViewById(R.id.layoutImgHackBot);
        // The image is a square half the shorter screen side wide; on a 480 by 800 screen it would
        // be 240 by 240.
        int lato = Math.min(home.widthDisplay, home.heightDisplay) / 2;
        assertEquals(lato, immagine.getLayoutParams().width);
        assertEquals(lato, immagine.getLayoutParams().height);

        int avvii = intero("numeroAvviiDataBot");
        // Each pause followed by resume counts as one more launch.
        controller.pause().resume();
        assertEquals(avvii + 1, intero("numeroAvviiDataBot"));
    }

    @Test
    public void secondStartWithConsentGoesStraightHome() throws Exception {
        // Stores the consent and opens home once, so the next launch skips the privacy page.
        AppHost.home();
        SplashScreen splash = avvia();
        assertEquals(MainActivity.class.getName(), AppHost.prossima(splash).getComponent().getClassName());
    }

    @Test
    public void settingsWriteReturnReadBackAndDefault() {
        // For an unset key the default 3 comes back, and 3 + 4 = 7.
        assertEquals(7, appSettings.getset_integer(app, "chiave", 3, false, 0) + 4);
        assertEquals(9, appSettings.getset_integer(app, "chiave", 3, true, 9));
        assertEquals(9, appSettings.getset_integer(app, "chiave", 3, false, 0));
        assertEquals("def", appSettings.getset_stringa(app, "testo", "def", false, "x"));
        assertEquals("x", appSettings.getset_stringa(app, "testo", "def", true, "x"));
        assertEquals("x", appSettings.getset_stringa(app, "testo", "def", false, ""));
        // valore may be null when the call only reads.
        assertTrue(appSettings.getset_boolean(app, "flag", true, false, null));
        assertFalse(appSettings.getset_boolean(app, "flag", true, true, false));
        assertFalse(appSettings.getset_boolean(app, "flag", true, false, null));
        // The writes above reached the app's settings file, so it is not empty.
        assertNotEquals(0, app.getSharedPreferences(Parametri.APPSETTINGS(), 0).getAll().size());
    }
}
