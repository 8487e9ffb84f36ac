/*
 * Runs the app's home screen, from the screen's first setup to the exit prompt. onCreate styles
 * the action bar, reads the screen size and sizes the central image box to match. onResume counts
 * launches, may ask for a store rating, and refreshes the mode and XP labels from appSettings.
 * Menu items and button handlers open other pages, store links or the in-app promotion popup.
 * Dialogs for the follow links and the promotion share the static dialog field. Back opens an exit
 * dialog with a native ad.
 */
package com.talbeto.lovebot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.talbeto.lovebot.model.droid.ModuloOroscopo;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.msg.OkDialog;

import java.util.Calendar;
import java.util.Date;

public class MainActivity extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener{
    /**
     * Screen size in pixels, filled in onCreate; the sizing helpers read them, so they must not
     * run before onCreate has set them.
     */
    public int heightDisplay, widthDisplay;		// dimensioni display smartphone
    /**
     * Set to this activity in onCreate; the rating and dialog code reads it through
     * MainActivity.context, so it is null until the first onCreate.
     */
    public static Context context;
    /**
     * Consent value read in onCreate from the "privacyConsensoDati" setting, 0 when the setting is
     * absent.
     */
    int privacyDati = 1;

    /**
     * One field shared by both content dialogs; their button listeners read it when clicked, so
     * they act on whichever dialog was built last.
     */
    public static Dialog dialog;
    /**
     * The last created MainActivity; getInstance returns null until onCreate has run.
     */
    private static MainActivity instance;

    /**
     * Text-to-speech helper, created in onCreate with this activity.
     */
    public TTSpeech mTtsSpeech = null;
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The steps run in order: layout, static context, TTS, static instance, action bar, screen
     * size, then sizing of the image box, which needs the screen size.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // The engine check runs right after creation, with false as its second argument.
        mTtsSpeech = new TTSpeech(this);
        mTtsSpeech.checkTtsEngineCapabilities(this, false);

        instance = this;

        ActionBar actionbar = getSupportActionBar();

        // The main bar uses VerdeChiaro; the stacked area that holds tabs uses VerdeScuro.
        actionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.VerdeChiaro)));
        actionbar.setStackedBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.VerdeScuro)));
        // The colour attribute holds the Bianco_Puro colour as #RRGGBB; the app name comes from
        // setting "Droide_Nome", with "LoveBot" as the default.
        String nomeapp = "<font color=\"" + coloreTitolo() + "\">" + appSettings.getset_stringa(context, "Droide_Nome", "LoveBot", false, "") + "</font>";
        // Html.fromHtml turns the font tag into a styled span, so the title shows in the chosen
        // colour.
        actionbar.setTitle(Html.fromHtml(nomeapp));

        actionbar.setDisplayShowHomeEnabled(true);

        // acquisisce le dimensioni dello schermo del dispositivo android
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // These are stored before adattaLinerLayout is called below, which reads them.
        widthDisplay = size.x;
        heightDisplay = size.y;

        // Read only; 0 is used when the key is missing.
        privacyDati = appSettings.getset_integer(this, "privacyConsensoDati", 0, false, 0);

        LinearLayout layoutImgHackBot = (LinearLayout) findViewById(R.id.layoutImgHackBot);
        // Makes the image box a square half the size of the shorter screen side.
        adattaLinerLayout(layoutImgHackBot);

        inizializzaPagina();
    }


    public void inizializzaPagina() { }

    /**
     * Inflates the menu_main items; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Each item id is checked by its own if; at most one matches, and the item is always passed on
     * to the superclass as well.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.voceInfo) {
            Intent myIntent = new Intent(this, PageInfo.class);
            startActivity(myIntent);
        }

        if (id == R.id.vocePotenziamenti) {
            Intent myIntent = new Intent(this, PagePotenziamenti.class);
            startActivity(myIntent);
        }

        if (id == R.id.voceConfigurazione) {
            Intent myIntent = new Intent(this, PagePersonalizzazione.class);
            startActivity(myIntent);
        }

        if (id == R.id.voceEsperienza) {
            Intent myIntent = new Intent(this, PageXP.class);
            startActivity(myIntent);
        }

        if (id == R.id.voceFreeXP) {
            Intent myIntent = new Intent(this, PageFreeXP.class);
            startActivity(myIntent);
        }

        if (id == R.id.voceVotoSupporto) {
            // Tries the market scheme first; if no app handles it, ActivityNotFoundException leads
            // to the same page opened over http.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
            myAppLinkToMarket.setFlags(myAppLinkToMarket.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                startActivity(myIntent);
            }
        }

        if (id == R.id.voceTestAdInspector) {
            // Opens the Mobile Ads inspector; the close callback does nothing.
            MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
                @Override
                public void onAdInspectorClosed(AdInspectorError error) {

                }
            });
        }

        if (id == R.id.voceTestAdSuite) {
            // Starts the mediation test suite from this activity.
            MediationTestSuite.launch(this);

        }

        if (id == R.id.voceMessaggio) {
            // The launch count, language code and tag "T0" go to showpopup, which decides what is
            // shown.
            int numeroAvvii = appSettings.getset_integer(context, "numeroAvviiDataBot", 0, false, 0);
            String linguaAttiva = CulturaManager.getCurrentLanguageCode(this);
            AutoPromote autoPromote = AutoPromote.getInstance();
            autoPromote.showpopup(this, numeroAvvii, "T0", linguaAttiva, new AutopromotePopup.PopupAutopromotionListener() {
                @Override
                public void go(String id) {
                    // id is the package picked by the popup; the same market-then-http fallback
                    // opens its store page.
                    Uri uri = Uri.parse("market://details?id=" + id);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.setFlags(myAppLinkToMarket.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
                        startActivity(myIntent);
                    }
                }

                @Override
                public void close() {

                }
            });
        }

        if (id == R.id.voceRoboBot) {
            // Opens a developer page in the store, with the same fallback to https when no market
            // handler exists.
            Uri uri = Uri.parse("market://dev?id=DEVELOPER_ID");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.setFlags(myAppLinkToMarket.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(myIntent);
            }
        }

        if (id == R.id.vocePolicy) {
            Intent myIntent = new Intent(this, PagePrivacy.class);
            startActivity(myIntent);
        }

        // The superclass result is returned even after one of the pages above has been started.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adatta le dimensioni di un linearlayout in base alla dimensione del display dello smartphone in uso
     *
     * @param contenitore
     */
    public void adattaLinerLayout(LinearLayout contenitore) {
        // Uses the shorter side: a 1080x2340 screen gives 1080, so the box becomes 540x540 after
        // halving.
        double altezza = widthDisplay;
        if (widthDisplay > heightDisplay)
            altezza = heightDisplay;

        double altezzaHackBot = (altezza / 2);
        contenitore.getLayoutParams().width = (int) altezzaHackBot;
        contenitore.getLayoutParams().height = (int) altezzaHackBot;
        contenitore.requestLayout();
    }


    /**
     * Visualizza contentdialog di promozione delle altre app
     */
    public void ContentDialogPromozioneBots_Visualizza() {
        //prepare a dialog box
        dialog = new Dialog(context);
        // Builds a new promotion dialog and stores it in the static field, replacing any earlier
        // reference.
        dialog.setContentView(R.layout.contentdialog_promo);
        dialog.setTitle("Demo Apps Lab");
        // Dismissal goes to this activity's onDismiss.
        dialog.setOnDismissListener(this);

        //initialize the views inside dialog
        final Button bttnDownload = (Button) dialog.findViewById(R.id.bttnDownload);
        Button bttnNo = (Button) dialog.findViewById(R.id.bttnNo);
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        // rispondi NO
        bttnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses through the static field, that is, the dialog built last.
                dialog.dismiss();
            }
        });

        // scarica ora
        bttnDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Without an activity for the market scheme, the same page opens in a browser.
                intent.setData(Uri.parse("market://details?id=com.talbeto.astrobot"));
                // If the market launch throws, the http store page is opened in its place.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.talbeto.astrobot")));
                }
                // Runs after either branch, so the dialog closes once a store page has been
                // launched.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void bttnServiziGiornalieri_Click(View v){

        // Empty birth date means the user has not filled in a profile; the daily services then ask
        // for it first.
        String datanascita = appSettings.getset_stringa(context, "Utente_DataNascita", "", false, "");
        // An empty string is also what comes back when the key is absent, because "" is the
        // default passed in.
        if(datanascita.equals("")){
            String stringa = context.getString(R.string.servizi_giornalieri_avviso);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(context.getString(R.string.servizigiornalieri_titolo));
            dialog.setMessage(stringa)
                    .setCancelable(false)
                    .setNegativeButton(context.getString(R.string.modalita_1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(context.getString(R.string.modalita_0), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The positive button opens the personalisation page so the birth date
                            // can be entered; the negative one just closes the dialog.
                            Intent myIntent = new Intent(context, PagePersonalizzazione.class);
                            startActivity(myIntent);
                        }
                    })
                    .show();

        }else{
            // With a birth date present, this goes through gestisciAds, which opens the daily
            // services chat.
            gestisciAds();
        }
    }


    /**
     * Goes straight on to vaiAiServiziGiornalieri.
     */
    public void gestisciAds(){
        vaiAiServiziGiornalieri();
    }

    /**
     * vai alla racchiesta servizi giornalieri
     */
    public void vaiAiServiziGiornalieri(){
        // PageChat is started with indiceStrumento 2 and indiceTipoDomanda 2; goToOracolo starts
        // it with -1 for both.
        Intent myIntent = new Intent(MainActivity.this, PageChat.class);
        myIntent.putExtra("indiceStrumento", 2);
        myIntent.putExtra("indiceTipoDomanda", 2);
        startActivity(myIntent);
    }

    public void bttnServizi_Click(View v){
        Intent myIntent = new Intent(this, PageServizi.class);
        startActivity(myIntent);
    }

    /**
     * Shows the promotion popup with tag "T2" before the oracle chat, using the stored launch
     * count.
     */
    public void BttnDomanda_Click(View v){
        int numeroAvvii = appSettings.getset_integer(context, "numeroAvviiDataBot", 0, false, 0);
        String linguaAttiva = CulturaManager.getCurrentLanguageCode(this);
        AutoPromote autoPromote = AutoPromote.getInstance();
        // When showpopup returns false the chat opens right away; otherwise the listener's close
        // callback opens it later.
        if(!autoPromote.showpopup(this, numeroAvvii, "T2", linguaAttiva, new AutopromotePopup.PopupAutopromotionListener() {
            @Override
            public void go(String id) {
                Uri uri = Uri.parse("market://details?id=" + id);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.setFlags(myAppLinkToMarket.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
                    startActivity(myIntent);
                }
            }

            @Override
            public void close() {
                // Closing the popup goes on to the oracle chat, so the user reaches it either way.
                MainActivity.this.goToOracolo();
            }
        })){
            goToOracolo();
        }
    }

    private void goToOracolo(){
        // Both extras set to -1, the values that mark this entry to PageChat.
        Intent myIntent = new Intent(MainActivity.this, PageChat.class);
        myIntent.putExtra("indiceStrumento", -1);
        myIntent.putExtra("indiceTipoDomanda", -1);
        startActivity(myIntent);
    }


    public void BttnScheda_Click(View v){
        // The answer is stored in the static MyApplication.rispFinale before PageRatings starts,
        // so it is already set when that page opens.
        MyApplication.rispFinale = new ModuloOroscopo("", MyApplication.id_cultura, "80001").getRisposta("80028");

        Intent myIntent = new Intent(this, PageRatings.class);
        startActivity(myIntent);
    }


    public void bttnCustomization_Click(View v){
        Intent myIntent = new Intent(this, PagePersonalizzazione.class);
        startActivity(myIntent);
    }


    public void BttnModalitaAiuto_Click(View v){
        String stringa = context.getString(R.string.modalita_spiegazione);
        // Shows the mode explanation in an OK dialog with an empty title.
        OkDialog.getMessaggioPulsanteOK(this,"", stringa).show();
    }


    /**
     * Adatta l'altezza di un linearlayout in base alla dimensione del display dello smartphone in uso
     *
     * @param contenitore
     */
    public void adattaLinerLayoutContent(LinearLayout contenitore, double divisore) {
        // Only the height changes: a 2340 pixel screen with divisor 1.2 gives 1950.
        double altezzaSchermo = heightDisplay;

        double altezzaContenitore = (altezzaSchermo / divisore);
        contenitore.getLayoutParams().height = (int) altezzaContenitore;
        contenitore.requestLayout();
    }

    /**
     * Visualizza contentdialog info
     */
    public void ContentDialogSeguici_Visualizza() {
        //prepare a dialog box
        dialog = new Dialog(context);
        // Builds the follow-us dialog and stores it in the shared static field.
        dialog.setContentView(R.layout.contentdialog_seguici);
        dialog.setTitle("Demo Apps Lab");
        dialog.setOnDismissListener(this);

        // adatta l'altezza della risposta
        LinearLayout contenitore = (LinearLayout) dialog.findViewById(R.id.contenitoreEsito);
        // Divisor 1.2 makes the content area about 83 percent of the screen height.
        adattaLinerLayoutContent(contenitore,1.2);

        //initialize the views inside dialog
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnFacebook = (Button) dialog.findViewById(R.id.bttnFacebook);
        Button bttnInstagram = (Button) dialog.findViewById(R.id.bttnInstagram);
        Button bttnTikTok = (Button) dialog.findViewById(R.id.bttnTikTok);
        Button bttnTwitter = (Button) dialog.findViewById(R.id.bttnTwitter);
        Button bttnYouTube = (Button) dialog.findViewById(R.id.bttnYouTube);
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblSottoTitolo = (TextView) dialog.findViewById(R.id.lblSottoTitolo);
        TextView lblSitoWeb = (TextView) dialog.findViewById(R.id.lblSitoWeb);


        // Title, subtitle and site label are fixed text here, not string resources.
        lblTitolo.setText("LOVEBOT");

        lblSottoTitolo.setText("4.0 Love Oracle");

        lblSitoWeb.setText("www.oracle-site.example");


        // esci
        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // facebook
        bttnFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each button opens the URL returned by the matching Parametri method in any app
                // that handles ACTION_VIEW.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_facebook()));
                startActivity(myIntent);
            }
        });

        // instagram
        bttnInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_instagram()));
                startActivity(myIntent);
            }
        });

        // tiktok
        bttnTikTok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // twitter
        bttnTwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_twitter()));
                startActivity(myIntent);
            }
        });

        // youtube
        bttnYouTube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_youtube()));
                startActivity(myIntent);
            }
        });


        // sito web
        lblSitoWeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_sitoweb()));
                startActivity(myIntent);
            }
        });

        // Shown only after every listener is set.
        dialog.show();
    }


    public void bttnNovita_Click(View v){
        ContentDialogSeguici_Visualizza();
    }


    public void BttnXP_Click(View v){
        String stringa = context.getString(R.string.esperienza_spiegazione);
        // Puts the Parametri reward values in place of the _NUM1_, _NUM2_ and _NUM3_ markers; a
        // marker missing from the text is left alone by replace.
        stringa  = stringa.replace("_NUM1_", String.valueOf(Parametri.REWARD_SERVIZI_GIORNALIERI()));
        stringa  = stringa.replace("_NUM2_", String.valueOf(Parametri.XP_PER_DOMANDA()));
        stringa  = stringa.replace("_NUM3_", String.valueOf(Parametri.REWARD_VIDEO()));

        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.BottomBar_VoceEsperienza), stringa).show();
    }

    public void onStart() {
        super.onStart();


    }


    public void onStop() {
        super.onStop();

    }


    /**
     *  Verifica la disponibilita' della rete
     *
     * @return
     */
    private boolean isNetworkAvailable() {
        // True only when there is an active network that is connected or connecting; a null
        // network gives false.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    public void onPause() {
        super.onPause();

        // Sync runs only with a network, so offline pauses skip it.
        if (isNetworkAvailable()) {
            // sincronizza dati account e xp su cloud
            PageAccount.sincronizzaDati(false, context);
        }

    }


    public void onResume() {
        super.onResume();

        // predisponePagina already calls caricaParametri, so the labels are refreshed twice on
        // each resume.
        predisponePagina();
        caricaParametri();


    }


    /**
     * predispone la pagina impostando il numero di avvii
     */
    public void predisponePagina() {

        // Writes today's date and fills the labels before the launch counter is updated.
        caricaParametri();

        // carica il numero di avvii
        int numeroAvvii = appSettings.getset_integer(this, "numeroAvviiDataBot", 0, false, 0);
        // Read, increment and write back; this runs on every onResume, so the count also grows
        // when the user returns from another page.
        numeroAvvii++;
        appSettings.getset_integer(this, "numeroAvviiDataBot", 0, true, numeroAvvii);


        // questo controllo serve per determinare se è il primo avvio dell'app
        // In questo caso registra che il primo avvio è avvenuto, senza messaggio di voto
        boolean primoAvvioDataBot = appSettings.getset_boolean(context, "primoAvvioDatabot", appSettings.primoAvvioDataBot_Default, false, false);
        // On the very first run the flag is set and no rating prompt is shown.
        if (!primoAvvioDataBot) {
            // registra che il primo avvio è avvenuto
            appSettings.getset_boolean(context, "primoAvvioDatabot", appSettings.primoAvvioDataBot_Default, true, true);
        }else{
            boolean stopVisMsgPerVoto = appSettings.getset_boolean(context, "stopRichiesteVoto", appSettings.stopRichiesteVoto_Default, false, null);

            // se NON è stata disattivata la visualizzazione del messaggio di voto e the raggiunto il numero di avvii corretto visualizza il messaggio
            if (!stopVisMsgPerVoto && (numeroAvvii > 1) && (numeroAvvii % Parametri.Android_Voto() == 0)) {
                // Shown when the count is above 1 and a multiple of Android_Voto(); with a value
                // of 5 that is counts 5, 10, 15 and so on.
                mostraMessaggioVoto();
            }
        }
    }


    /**
     * Builds today's date as year plus two-digit month and day; MONTH is zero-based, hence the +1,
     * and %02d turns month 3 into "03".
     */
    public void caricaParametri() {
        // carica data odierna
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int mese = (cal.get(Calendar.MONTH) + 1);
        int giorno = cal.get(Calendar.DAY_OF_MONTH);

        String dtUtente = Integer.toString(cal.get(Calendar.YEAR)) + String.format("%02d", mese) +
                String.format("%02d", giorno);

        // dtUltimoAvvio is written only when the stored date differs from today.
        String tmp = appSettings.getset_stringa(context, "dtUltimoAvvio", "", false, "");
        if (!dtUtente.equals(tmp)) {
            appSettings.getset_stringa(context, "dtUltimoAvvio", "", true, dtUtente);
        }

        TextView lblModalita = (TextView) findViewById(R.id.lblModalita);
        TextView lblModalitaValore = (TextView) findViewById(R.id.lblModalitaValore);
        TextView lblXP = (TextView) findViewById(R.id.lblXP);
        TextView lblXPValore = (TextView) findViewById(R.id.lblXPValore);



        // Labels are upper-cased; the XP label also gets the suffix " [XP]".
        lblModalita.setText(context.getString(R.string.modalita_eti).toUpperCase());

        lblXP.setText(context.getString(R.string.PivotPage_XP_EtichettaPuntiAttuali).toUpperCase() + " [XP]");
        lblXPValore.setText(String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0)));

        int indiceModalita = appSettings.getset_integer(context, "DroideModalita", 0, false, 0);

        // The mode index picks the resource key, so index 0 reads "modalita_0".
        String modalitaAttiva = Utility.getValoreDaChiaveRisorsaFile("modalita_" + String.valueOf(indiceModalita), context);
        lblModalitaValore.setText(modalitaAttiva);
    }


    public void mostraMessaggioVoto() {
        // Checked again here, so the dialog is not shown once the user has opted out.
        Boolean nondisturbare = appSettings.getset_boolean(MainActivity.context, "stopRichiesteVoto", appSettings.stopRichiesteVoto_Default, false, null);
        if (nondisturbare)
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View checkboxLayout = inflater.inflate(R.layout.checkbox, null);
        final CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.checkbox);
        // Each check change writes the new state to stopRichiesteVoto, so ticking the box stops
        // later prompts.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // stopRichiesteVoto
                appSettings.getset_boolean(MainActivity.context, "stopRichiesteVoto", appSettings.stopRichiesteVoto_Default, true, checkBox.isChecked());
            }
        });
        checkBox.setText(MainActivity.context.getString(R.string.Messaggio_Store_Votami_NonChiederloPiu));

        //Message displayed to the user
        String stringa = MainActivity.context.getString(R.string.Messaggio_Store_Votami_Testo_1);
        // The {NOME_UTENTE} marker becomes the stored name; a blank or whitespace-only name uses
        // the generic resource name.
        if (stringa.contains("{NOME_UTENTE}")) {
            String nomeutente = appSettings.getset_stringa(MainActivity.context, "Utente_Nome", "", false, "");
            if (!nomeutente.trim().equals("")) {
                stringa = stringa.replace("{NOME_UTENTE}", nomeutente);
            } else {
                stringa = stringa.replace("{NOME_UTENTE}", MainActivity.context.getString(R.string.Messaggio_Store_Votami_NomeUtente));
            }
        }


        // The second text part always follows on a new line.
        stringa = stringa + "\n" + MainActivity.context.getString(R.string.Messaggio_Store_Votami_Testo_2);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(MainActivity.context.getString(R.string.Messaggio_Store_Votami_Titolo));
        // Not cancelable, so the user must pick a button; yes opens the store page with the
        // market-then-http fallback.
        dialogBuilder.setMessage(stringa)
                .setView(checkboxLayout)
                .setCancelable(false)
                .setPositiveButton(MainActivity.context.getString(R.string.Messaggio_Store_Votami_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse("market://details?id=" + MainActivity.context.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.setFlags(myAppLinkToMarket.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.context.getPackageName()));
                            startActivity(myIntent);
                        }
                    }
                })
                .setNegativeButton(MainActivity.context.getString(R.string.Messaggio_Store_Votami_NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    public void onBackPressed(){
        // creo il contentdialog per uscire con la pubblicità nativa
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable: only the two buttons close the exit dialog.
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.contentdialog_exit, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialogExit = dialogBuilder.create();
        // Shown right away; the buttons and ad are wired to the inflated view afterwards.
        dialogExit.show();

        // si
        Button bttnExitYes = dialogView.findViewById(R.id.bttnExitYes);
        bttnExitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit.dismiss();
                MyApplication myApplication = ((MyApplication)MainActivity.this.getApplication());
                myApplication.nativeGoogleAd_onDestroy();
                // The native ad is destroyed first, then the whole process ends with status 0.
                System.exit(0);
            }
        });

        // no
        Button bttnExitNo = dialogView.findViewById(R.id.bttnExitNo);
        bttnExitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit.dismiss();
            }
        });

        // mostra la pubblicita' nativa
        TemplateView templateView = dialogView.findViewById(R.id.nativeTemplate_exit);
        MyApplication myApplication = ((MyApplication)this.getApplication());
        // Loads the application's native ad into the dialog's template view.
        myApplication.nativeGoogleAd_Show(templateView);
    }


    public void onDismiss(final DialogInterface dialog) {
    }
}
