package com.talbeto.lovebot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import com.talbeto.lovebot.model.droid.Parametri;

import java.time.Duration;

import syncserver.SyncServer;

/**
 * The host's part for the start and the tests: the sync server stand-in on localhost with the
 * setting that points the app at it, the media the host knows, and following the activities the
 * app starts.
 */
public class AppHost {

    private static SyncServer server;

    public static SyncServer prepare() throws Exception {
        if (server == null)
            server = SyncServer.start(0);
        appSettings.getset_stringa(RuntimeEnvironment.getApplication(), "urlSincronizzazione", "", true, server.url());
        int suono = R.raw.bt_giusto;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + suono),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        return server;
    }

    /**
     * A returning user: consent stored as PagePrivacy stores it (ads and data allowed), ads set up
     * as MyApplication does at start with that consent, and the home screen that the splash opens.
     */
    public static MainActivity home() {
        return homeController().get();
    }

    public static ActivityController<MainActivity> homeController() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        appSettings.getset_integer(app, "privacyConsensoRaccolto", 0, true, 1);
        appSettings.getset_integer(app, "privacyConsensoAds", 0, true, 0);
        appSettings.getset_integer(app, "privacyConsensoDati", 0, true, 0);
        appSettings.getset_integer(app, "VersionePrivacy", 0, true, Parametri.versione_privacy());
        app.AdmobDelayed();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int secondi) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondi));
    }

    /** Waits (real time) for the splash's background task, until the splash has finished. */
    public static void attendiSplash(SplashScreen splash) throws InterruptedException {
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** The next activity of this app that the given one started, or null. */
    public static Intent prossima(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName()))
                return intent;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity apri(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
        idle();
        return activity;
    }

    /** Tells the TextToSpeech engine made last that it is ready, as the device's engine would. */
    public static ShadowTextToSpeech motoreVoce() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech ombra = Shadow.extract(tts);
        ombra.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return ombra;
    }
}
