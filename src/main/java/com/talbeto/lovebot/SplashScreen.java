/*
 * Runs the launch screen. It keeps the display on, records the device locale, syncs account data
 * when a network is up, and starts ads and a Play Store billing client. It then picks and stores
 * the app language, shows a random tip and the version, and loads the database in a background
 * task. When DataBaseTask reports back through onTaskFinished, the launch counter is bumped and
 * either the main page or the privacy page opens before this activity finishes. Store item details
 * and the user's boosts live in static lists that outlive this activity. onResume connects the
 * store client built in onCreate, and onDestroy disconnects it.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.elementoPotenziamento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Registers itself as the DataBaseTask listener; onTaskFinished is the only path in this class
 * that moves on from the splash screen.
 */
public class SplashScreen extends CulturaAppCompatActivity implements DataBaseTask.LoadingTaskFinishedListener  {

    /**
     * Set by inizializzaCultura to the Locale it chose, for example Locale("fr") for a device
     * string "fr_CA".
     */
    public Locale locCultura;
    public String id_cultura;
    /**
     * Holds the raw device locale string as read in onCreate, before it is mapped to a supported
     * language.
     */
    public String culturaOriginale = "";
    /**
     * Static, so it outlives this activity; it is reloaded from CaricaModuli on every onCreate.
     */
    public static ArrayList<elementoPotenziamento> listaPotenziamenti;
    public ArrayList<String> listaIdEspansioniAcquistate;
    public static SharedPreferences settings;
    public Context context;
    /**
     * Static store catalogue, replaced by a new empty list on every onCreate and filled by
     * gotItemsFromStore once the store answers.
     */
    public static ArrayList<SkuDetails> listaOggettiStore;
    /**
     * Stays null until onCreate builds it, which is why onResume checks for null before
     * connecting.
     */
    private GPlayStore mPlayStore = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        // The list is reset before the store client exists, so items from this launch are never
        // appended to a list left over from an earlier launch.
        listaOggettiStore = new ArrayList<SkuDetails>();

        // Keeps the display awake while the splash loads data.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //shared perferences
        settings = getSharedPreferences(Parametri.APPSETTINGS(), 0);
        // For example "it_IT"; the full string is kept in culturaOriginale and also fed to
        // inizializzaCultura further down.
        String culturaDevice = Locale.getDefault().toString();

        //memorizza la cultura rilevata dal device
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.culturaOriginale = culturaDevice;


        //pull del database per aggiornare i dati se necessario
        if (isNetworkAvailable()) {
            // The sync is attempted only with an active connection; otherwise the app runs on the
            // data already stored.
            PageAccount.sincronizzaDati(true, this.context);
        }

        // The completion callback is empty, so nothing here waits for the ads SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        listaIdEspansioniAcquistate = new ArrayList<String>();
        listaPotenziamenti = CaricaModuli.getPotenziamentiUtente(this.context);

        /**
         * PlayStore pre-load
         */
        HashMap<String, Boolean> consumablesList = new HashMap<String, Boolean>();
        // These four product ids are flagged true in the map handed to GPlayStore as its
        // consumables list.
        consumablesList.put("xp_500", true);
        consumablesList.put("xp_1000", true);
        consumablesList.put("xp_2000", true);
        consumablesList.put("xp_5000", true);
        mPlayStore = new GPlayStore(getApplicationContext(), this, consumablesList, "YOUR_PLAY_STORE_PUBLIC_KEY", "com.talbeto.astrobot.inappbilling", new GPlayStore.GPlaystoreListener() {
            @Override
            public void grantPurchase(String id_pacchetto) {
                // The package id is upper-cased before the lookup, so "xp_500" is looked up as
                // "XP_500".
                int puntiXPEspansioneAcquistata = CaricaModuli.getPuntiEspansioneAcquistata(id_pacchetto.toUpperCase());
                //assegna automaticamente i punti XP comprati con lo store_type passato come parametro
                CaricaModuli.assegnaPuntiXPComprati(puntiXPEspansioneAcquistata, PagePotenziamenti.context);
                //memorizza numero xp comprati
                int xpComprati = appSettings.getset_integer(MainActivity.context, "puntiXP_Comprati", 0, false, 0);
                // Adds to a running total read with default 0; for example, 1000 already stored
                // plus a 500-point purchase writes back 1500.
                xpComprati += puntiXPEspansioneAcquistata;
                appSettings.getset_integer(MainActivity.context, "puntiXP_Comprati", 0, true, xpComprati);
            }

            @Override
            public void okConnection() {
            }

            @Override
            public void errorConnection() {
                // Shown only when the store connection fails; the app keeps going without store
                // items.
                Toast.makeText(getApplicationContext(), context.getString(R.string.connessione_store_non_riuscita), Toast.LENGTH_LONG).show();
            }

            @Override
            public void gotItemsFromStore(List<SkuDetails> listaSkuDetailsItems) {
                // An empty answer only raises a toast; the loop below then adds nothing.
                if (listaSkuDetailsItems.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Failed to query inventory", Toast.LENGTH_LONG).show();
                }

                // Items are appended to the static list rather than replacing it.
                for (SkuDetails details : listaSkuDetailsItems) {
                    listaOggettiStore.add(details);
                }
            }

            @Override
            public void errorInFlow(int response, String msg) {
                String toSay;

                // Code 400 gets a fixed English message. Every other code gets the localized
                // message, or a bare code when context is null.
                switch (response) {
                    case 400:
                        toSay = "Payment processing by Google is taking longer than usual, please check again your XP balance at next app restart code: " + response;
                        break;
                    default:
                        if (context != null )
                            toSay = context.getString(R.string.Messaggio_Store_Acquisto_Problema) + " code: " + response;
                        else
                            toSay = "Error code: " + response;
                        break;
                }

                Toast.makeText(context, toSay, Toast.LENGTH_LONG).show();
            }

            @Override
            public void grantPurchaseHistory(SkuDetails oggettoStore, boolean consumed) {

            }

        });

        //esegui la parte di inizializzazione
        MyApplication.id_cultura = inizializzaCultura(culturaDevice, this).getLanguage();

        inizializzaTipEVersione();

        /**
         * Lancio il caricamento dei dati dal DB in modo separato
         */
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);
        // The task drives the progress bar and calls onTaskFinished when done. It is started last,
        // so culture, tip and store setup are already in place.
        DataBaseTask task = new DataBaseTask(progressBar,this);
        task.execute();

    }

    //verifica la presenza della connesione internet
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Task concluso
     */
    @Override
    public void onTaskFinished() {
        // Reached when DataBaseTask has finished loading.
        completeSplash();
    }

    /**
     * Avvia l'app vera e propria
     */
    private void completeSplash(){
        //intanto aggiorno numero avvi
        int numeroAvvi = appSettings.getset_integer(this.context, "numeroAvviiDataBot", 0, false, 0);
        // The stored counter defaults to 0, so the first completed launch writes 1.
        numeroAvvi++;
        appSettings.getset_integer(this.context, "numeroAvviiDataBot", 0, true, numeroAvvi);

        startApp();
        // Finishing after startActivity takes the splash off the back stack, so Back does not
        // return to it.
        finish();
    }

    /**
     * Decide se far partire il main page o la pagina della privacy
     */
    private void startApp(){
        final int ultimaVersioneInfo = appSettings.getset_integer(this.context, "VersionePrivacy", 0, false, 0);
        final int consensoPrivacy_raccolto = appSettings.getset_integer(this, "privacyConsensoRaccolto", 0, false, 0);

        // On a first run both reads fall back to 0, so the consent check fails and PagePrivacy
        // opens. MainActivity opens only when the stored privacy version equals the current one
        // and consent was recorded.
        if ((ultimaVersioneInfo == Parametri.versione_privacy()) && consensoPrivacy_raccolto!= 0)
            startActivity(new Intent(this, MainActivity.class));
        else
            startActivity(new Intent(this, PagePrivacy.class));

    }


    //carica il Tip e la versione
     private void inizializzaTipEVersione(){
         //TIP
         int numTotali = Parametri.numTIPS();
         //Scegli il numero a caso
         Random randomGenerator = new Random();
         // nextInt(numTotali) yields 0 to numTotali-1, and adding 1 gives 1 to numTotali; for
         // example, 10 tips give Tip_1 to Tip_10. numTotali must be positive, or nextInt throws
         // IllegalArgumentException.
         int tip = randomGenerator.nextInt(numTotali - 1 + 1) + 1;

         String tip_campo = "Tip_" + Integer.toString(tip);
         // getIdentifier returns 0 when no string resource has this name, and getString(0) then
         // throws, so every Tip_1 to Tip_N resource must exist.
         int id_strip = context.getResources().getIdentifier(tip_campo, "string", context.getPackageName());
         String tip_scelta = context.getString(id_strip);

         TextView txtv = (TextView) findViewById(R.id.txtTip);
         txtv.setText(tip_scelta);

         //VERSIONE
         txtv = (TextView) findViewById(R.id.txtVersione);
         txtv.setText("Version: 4.0.9");

     }

    /**
     * Inizializzazione delle culture usate
     */
    public Locale inizializzaCultura(String id_culturaDevice, Context contx) {
        Locale locCultura;
        String id_cultura = "en";

        // Tests run in this order and the first substring match wins; "fr_CA" fails the "it" and
        // "es" tests and matches "fr". Any string matching none of them falls to English.
        if(id_culturaDevice.contains("it")) {
            locCultura = new Locale("it");
            id_cultura = "it";
        }
        else if(id_culturaDevice.contains("es")) {
            locCultura = new Locale("es");
            id_cultura = "es";
        }
        else if(id_culturaDevice.contains("fr")) {
            locCultura = new Locale("fr");
            id_cultura = "fr";
        }
        else if(id_culturaDevice.contains("de")) {
            locCultura = new Locale("de");
            id_cultura = "de";
        }
        else if(id_culturaDevice.contains("pt")) {
            locCultura = new Locale("pt");
            id_cultura = "pt";
        }
        else if(id_culturaDevice.contains("ru")) {
            locCultura = new Locale("ru");
            id_cultura = "ru";
        }
        else if(id_culturaDevice.contains("pl")) {
            locCultura = new Locale("pl");
            id_cultura = "pl";
        }
        else if(id_culturaDevice.contains("ja")) {
            locCultura = new Locale("ja");
            id_cultura = "ja";
        }
        else if(id_culturaDevice.contains("ko")) {
            locCultura = new Locale("ko");
            id_cultura = "ko";
        }
        else if(id_culturaDevice.contains("nl")) {
            locCultura = new Locale("nl");
            id_cultura = "nl";
        }
        else if(id_culturaDevice.contains("sv")) {
            locCultura = new Locale("sv");
            id_cultura = "sv";
        }
        else if(id_culturaDevice.contains("tr")) {
            locCultura = new Locale("tr");
            id_cultura = "tr";
        }
        else if(id_culturaDevice.contains("zh")) {
            locCultura = new Locale("zh");
            id_cultura = "zh";
        }
        //Inglese default
        else {
            locCultura = new Locale("en");
            id_cultura = "en";
        }

        //memorizza la cultura selezionata
        appSettings.getset_stringa(contx, "IDCultura", "en",  true, id_cultura);

        // The chosen code was already saved under the "IDCultura" setting just above, and the
        // Locale is also kept in the field.
        this.locCultura = locCultura;
        return locCultura;
    }


    public void restartInLocale(Locale mLocale, Context contx){
        // Changes the process-wide default locale as well as the given context's resources.
        Locale.setDefault(mLocale);
        Configuration config = new Configuration();
        // Only the locale is set on this fresh Configuration, so the resources receive default
        // values for every other field.
        config.locale = mLocale;

        Resources res = contx.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }



    /**
     * Azzera i dati memorizzati
     */
    public static void azzeraDatiMemorizzati() {
        //libera la bitmap di sfondo
        if (MyApplication.bitmapBck != null) {
            // recycle frees the pixel memory, and clearing the reference stops later code from
            // drawing a recycled bitmap.
            MyApplication.bitmapBck.recycle();
            MyApplication.bitmapBck = null;
        }

        //dati possibile ricerca
        azzeraDatiRicerca();
    }

    /**
     * Azzera dati ricerca
     */
    public static void azzeraDatiRicerca() {

    }

    /**
     * Azzera i dati del sistema
     */
    public static void azzeraTuttiIDati() {
        //elimina i dati memorizzati per la rcerca utente
        azzeraDatiRicerca();

        // azzeraDatiMemorizzati calls azzeraDatiRicerca again, so the search reset runs twice on
        // this path.
        azzeraDatiMemorizzati();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //sgancia il play store
        mPlayStore.Disconnect();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate has built the store client, and it reconnects on every
        // return to the foreground.
        if (mPlayStore != null)
            mPlayStore.Connect();
    }

}
