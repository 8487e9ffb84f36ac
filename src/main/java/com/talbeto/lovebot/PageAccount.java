/*
 * Pushes the local XP counters and the boost list to a REST endpoint as a TB_Bots JSON row,
 * optionally pulling the stored row first. sincronizzaDati reads the endpoint URL and the account
 * credentials on the caller's thread. It then starts a background thread that GETs the row, hands
 * it to CaricaModuli on the main thread, waits for that to run, and finally PUTs the local values.
 * richiesta performs each HTTP call, and getChiave creates the credentials on first use.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.talbeto.lovebot.model.droid.TB_Bots;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sincronizzazione dell'account su cloud: the account's TB_Bots row at the sync server (setting
 * "urlSincronizzazione") holds the XP totals and the boosts. Account id and password are made once
 * with CaricaModuli.generaChiaveCasuale and kept in settings.
 */
public class PageAccount {

    private static final String TAG = "com.talbeto.lovebot.sync";
    private static final String urlSincronizzazione_Default = "https://www.example.com/api/tb_bots/";

    /**
     * Runs off the main thread. With pull the stored row is read first and merged on the main
     * thread through CaricaModuli.Sincronizza_XP_POTENZIAMENTI; then the local totals are written
     * back. When the server cannot be reached the local data stay as they are.
     */
    public static Thread sincronizzaDati(final boolean pull, Context ctx) {
        // The application context is captured so the background thread does not hold on to the
        // calling activity.
        final Context context = ctx.getApplicationContext();
        final String url = appSettings.getset_stringa(context, "urlSincronizzazione", urlSincronizzazione_Default, false, "");
        // The credentials are read or created here, on the caller's thread, so both requests use
        // the same id and password.
        final String idAccount = getChiave(context, "account_id");
        final String password = getChiave(context, "account_password");

        Thread sincronizzazione = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pull) {
                        // When the row is missing, richiesta returns null and Gson maps a null
                        // string to null. The merge is then skipped, and the push below creates
                        // the row.
                        final TB_Bots remoto = new Gson().fromJson(richiesta(url + idAccount, "GET", password, null), TB_Bots.class);
                        if (remoto != null) {
                            Handler mainThread = new Handler(Looper.getMainLooper());
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    CaricaModuli.Sincronizza_XP_POTENZIAMENTI(remoto.xp_attuale, remoto.xp_comprata, remoto.xp_utilizzata, remoto.potenziamenti, context);
                                }
                            });
                            // the merge has to land before the totals are read for the push
                            attendiMainThread(mainThread);
                        }
                    }
                    // The row is rebuilt from settings after any merge, so the pushed totals
                    // include whatever was pulled.
                    TB_Bots locale = new TB_Bots();
                    locale.id = idAccount;
                    locale.app = context.getPackageName();
                    locale.password = password;
                    locale.xp_attuale = String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0));
                    locale.xp_comprata = String.valueOf(appSettings.getset_integer(context, "puntiXP_Comprati", 0, false, 0));
                    locale.xp_utilizzata = String.valueOf(appSettings.getset_integer(context, "puntiXP_Usati", 0, false, 0));
                    locale.potenziamenti = appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, false, "");
                    // The timestamp is 14 digits, year through second, in the device's time zone;
                    // Locale.US keeps the digits ASCII.
                    locale.data_sincronizzazione = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                    richiesta(url + idAccount, "PUT", password, new Gson().toJson(locale));
                } catch (Exception e) {
                    Log.e(TAG, "sincronizzazione non riuscita: " + e.getMessage());
                }
            }
        });
        // Set as a daemon so a pending sync does not keep the process alive; the thread is
        // returned so a caller can join it.
        sincronizzazione.setDaemon(true);
        sincronizzazione.start();
        return sincronizzazione;
    }

    private static String getChiave(Context context, String nome) {
        // An empty stored value means no key has been made yet: a random key is generated and
        // written, and later calls return that same value.
        String chiave = appSettings.getset_stringa(context, nome, "", false, "");
        if (chiave.equals(""))
            chiave = appSettings.getset_stringa(context, nome, "", true, CaricaModuli.generaChiaveCasuale());
        return chiave;
    }

    /**
     * The latch runnable is posted after the merge runnable on the same Looper, which runs posts
     * in order, so it is released only once the merge has run. await gives up after ten seconds,
     * and the push then goes ahead anyway.
     */
    private static void attendiMainThread(Handler mainThread) throws InterruptedException {
        final CountDownLatch fatto = new CountDownLatch(1);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                fatto.countDown();
            }
        });
        fatto.await(10, TimeUnit.SECONDS);
    }

    /**
     * Returns the answer's body, or null when the row does not exist (404); other failures throw.
     */
    private static String richiesta(String indirizzo, String metodo, String password, String corpo) throws Exception {
        HttpURLConnection connessione = (HttpURLConnection) new URL(indirizzo).openConnection();
        // Five seconds each for connecting and for reading.
        connessione.setConnectTimeout(5000);
        connessione.setReadTimeout(5000);
        connessione.setRequestMethod(metodo);
        // The account password is sent as the raw value of the Authorization header.
        connessione.setRequestProperty("Authorization", password);
        try {
            if (corpo != null) {
                connessione.setDoOutput(true);
                connessione.setRequestProperty("Content-Type", "application/json");
                // The body is written before getResponseCode, which is the call that sends the
                // request and reads the status.
                try (OutputStream out = connessione.getOutputStream()) {
                    out.write(corpo.getBytes(StandardCharsets.UTF_8));
                }
            }
            int stato = connessione.getResponseCode();
            // A 404 means the account has no row yet; any other status except 200 throws.
            if (stato == HttpURLConnection.HTTP_NOT_FOUND)
                return null;
            if (stato != HttpURLConnection.HTTP_OK)
                throw new IllegalStateException("HTTP " + stato);
            ByteArrayOutputStream risposta = new ByteArrayOutputStream();
            try (InputStream in = connessione.getInputStream()) {
                byte[] buffer = new byte[4096];
                int letti;
                // Copies the body in 4 KB chunks until the stream reports its end.
                while ((letti = in.read(buffer)) > 0)
                    risposta.write(buffer, 0, letti);
            }
            return risposta.toString("UTF-8");
        } finally {
            // The connection is released on every path, including the 404 return and exceptions.
            connessione.disconnect();
        }
    }
}
