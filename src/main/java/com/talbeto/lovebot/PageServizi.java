/*
 * Runs a screen where the user picks a module, then one of its commands, pays the command's XP
 * cost from the points kept in app settings, and gets the answer. The list first shows modules;
 * tapping one swaps the same ListView to that module's commands. A chosen command is stored in
 * static fields of MyApplication together with its module and computed answer. The screen then
 * shows a thinking animation and, after a delay, either reads the quick answer aloud through
 * TTSpeech or goes straight on. It counts commands, may show an interstitial ad, and opens a
 * dialog or another page according to the answer type. Dialogs built here report their dismissal
 * back so a requested rewarded video can grant XP.
 */
package com.talbeto.lovebot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.adapter.adapterSelezioneComando;
import com.talbeto.lovebot.adapter.adapterSelezioneModulo;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.model.droid.comando;
import com.talbeto.lovebot.model.droid.risposta;
import com.talbeto.lovebot.model.droid.selezioneComando;
import com.talbeto.lovebot.model.droid.selezioneModulo;
import com.talbeto.lovebot.msg.OkDialog;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifTextView;

/**
 * Implements OnDismissListener so that both content dialogs can hand their dismissal back to
 * onDismiss, where a pending rewarded-video request is handled.
 */
public class PageServizi extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener   {

    /**
     * Set to this in onCreate; used everywhere as the Context for strings, settings, dialogs and
     * intents.
     */
    Context context;
    /**
     * One ListView serves both levels: inizializzaElencoModuli and inizializzaElencoComandi each
     * replace its adapter and its item-click listener.
     */
    ListView list;
    adapterSelezioneComando adbSC;
    adapterSelezioneModulo adbSM;
    GifTextView imgChat;
    TextView lblStatus,lblAvviso,lblEtichettaStatus,lblXPPuntiAttuali,lblDescrizioneContenuto;
    LinearLayout gridContenuto, gridAvviso;
    String id_cultura;
    Button bttnInterrompi;
    public Dialog dialog;
    /**
     * Used as a flag. It is non-empty only after the reward-video button of the no-XP dialog was
     * pressed, and onDismiss empties it before showing the ad.
     */
    ArrayList<Boolean> richiestaVideo;
    /**
     * Window size in pixels, read in onCreate before any layout sizing;
     * adattaLinerLayoutAnimazione and adattaLinerLayoutContent both depend on it.
     */
    public int widthDisplay, heightDisplay;
    /**
     * 0 means the quick answer is read aloud and PagePresentazione is used; any other value skips
     * speech and opens PagePresentazioneNoVoce.
     */
    int modalitaUso;
    /**
     * The initial 1 is overwritten in onCreate by the stored setting, whose default is 0.
     */
    int privacyDati=1;

    /**
     * Created in onCreate, stopped in onStop and onPause, released in onDestroy.
     */
    private TTSpeech mTtsSpeech = null;
    Runnable runnableDroideParla;
    /**
     * Built on the thread that constructs the activity, so the delayed runnables posted by
     * interpretaComandiUtente and droide_parla_LeggiRispostaComando run on that thread's looper.
     */
    Handler handlerDroideParla = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_servizi);

        //INIZIALIZZAZIONE DELLO SPEECH
        mTtsSpeech = new TTSpeech(this);
        // The engine is initialised once here; the speak and stopSpeaking calls made later in this
        // class all go through this instance.
        mTtsSpeech.initTtsEngine(this, false);

        this.context  = this;
        richiestaVideo = new ArrayList<>();

        //IMPOSTA STILE BARRA SUPERIORE
        ActionBar actionBar = getSupportActionBar();
        // The bar background and stacked background take the light and dark green colour
        // resources.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // The title is wrapped in an HTML font tag so that the colour returned by coloreTitolo is
        // applied to the localised page title.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">"+context.getString(R.string.pulsante_servizi)+"</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //LEGGO LE DIMENSIONI DELLO SCHERMO
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the display width and height in pixels, which become
        // widthDisplay and heightDisplay.
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        //COLLEGO GLI OGGETTI AL LAYOUT
        list = (ListView) findViewById(R.id.lstModuli);
        imgChat = (GifTextView) findViewById(R.id.imgChat);
        lblXPPuntiAttuali = (TextView) findViewById(R.id.lblXPPuntiAttuali);
        lblStatus = (TextView) findViewById(R.id.lblStatus);
        lblEtichettaStatus = (TextView) findViewById(R.id.lblEtichettaStatus);
        lblDescrizioneContenuto = (TextView) findViewById(R.id.lblDescrizioneContenuto);
        bttnInterrompi = (Button) findViewById(R.id.bttnInterrompi);
        lblAvviso = (TextView) findViewById(R.id.lblAvviso);
        LinearLayout layoutImmagineChat = (LinearLayout) findViewById(R.id.layoutImmagineChat);
        // Sizes the chat animation box from the display size. Dividing by 1.5 makes it two thirds
        // of the shorter screen side.
        adattaLinerLayoutAnimazione(layoutImmagineChat, 1.5);

        //COLLEGO LA GRIGLIA CONTENUTO E AVVISO
        gridContenuto = (LinearLayout) findViewById(R.id.gridContenuto);
        gridAvviso = (LinearLayout) findViewById(R.id.gridAvviso);

        //LEGGO LA MODALITA
        modalitaUso =  appSettings.getset_integer(context, "DroideModalita",0, false, 0);

        //LEGGO SE ABBIAMO IL CONSENSO SULLA PRIVACY DEI DATI
        privacyDati = appSettings.getset_integer(this,"privacyConsensoDati",0,false,0);

        //TRADUCO GLI ELEMENTI DELLA GRAFICA E LI VALORIZZO
        caricaLocalizzazione();

        //BLOCCO LO SCHERMO MANTENENDO LA LUCE ACCESA, COSI DROIDE PUO PARLARE SENZA PROBLEMI
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //=============================================================================================================================================================
    //=============================================================================================================================================================
    //======== FUNZIONI GENERICHE
    //=============================================================================================================================================================
    //=============================================================================================================================================================

    public void assegnapuntiVideo() {
        int premioPerVideo= Parametri.REWARD_VIDEO();
        int puntiXP= appSettings.getset_integer(context,"puntiXP",0,false,0);
        puntiXP+=premioPerVideo;
        appSettings.getset_integer(context,"puntiXP",0,true,puntiXP);
        String messaggiocorretto = context.getString(R.string.strumento_aiuto_video_successo
        );
        OkDialog.getMessaggioPulsanteOK(context, context.getString(R.string.BottomBar_VoceEsperienza), messaggiocorretto).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_servizi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu entries only start their page, and every item, handled or not, is still passed
        // on to the superclass.
        int id = item.getItemId();

        if(id==R.id.voceFreeXP){
            Intent i = new Intent(this, PageFreeXP.class);
            startActivity(i);
        }

        if(id==R.id.vocePotenziamenti){
            Intent i = new Intent(this, PagePotenziamenti.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }


        /**
         * Uppercases the status caption taken from the localised string resource.
         */
        public void caricaLocalizzazione(){
        lblEtichettaStatus.setText(context.getString(R.string.lblEtichettaStatus).toUpperCase());
    }


    /**
     * Uses the shorter display side divided by divisore as the height, and 0.663 of that as the
     * width. On a 1080x1920 portrait screen with divisore 1.5, the height is 1080/1.5 = 720 and
     * the width is (int)(720*0.663) = 477.
     */
    public void adattaLinerLayoutAnimazione(LinearLayout linearLayout, double divisore){
        double altezzaWidthDisplay=widthDisplay;
        if(widthDisplay>heightDisplay){
            altezzaWidthDisplay=heightDisplay;
        }
        double altezzaAnim= altezzaWidthDisplay / divisore;
        linearLayout.getLayoutParams().width = (int)( altezzaAnim* 0.663);
        linearLayout.getLayoutParams().height = (int)altezzaAnim;
        linearLayout.requestLayout();
    }


    /**
     * Shows the module level. It loads the modules from CaricaModuli into a new adapter and
     * replaces the list's click listener. Module id "0" leads back to MainActivity; any other
     * module is remembered and its commands are loaded into the same list.
     */
    public void inizializzaElencoModuli(){
        lblDescrizioneContenuto.setText(context.getString(R.string.servizi_descrizione_moduli));
        ArrayList<selezioneModulo> listaModuli = CaricaModuli.inizializzaModuli(context);
        adbSM = new adapterSelezioneModulo(this, 0, listaModuli);
        try {
            list.setAdapter( adbSM );
        } catch( Exception ec) {
            String amano = ec.getMessage();
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is taken from the list's current adapter, which this method has
                    // just set to the module adapter.
                    selezioneModulo moduleSelected = (selezioneModulo) list.getItemAtPosition(position);
                if(moduleSelected.id.equals("0")){
                       //Torno alla pagina principale
                       Intent i = new Intent(context, MainActivity.class);
                       startActivity(i);
                   }
                    else {
                       //Carico tutti i comandi mediante il modulo selezionato
                       MyApplication.moduloSelezionato=moduleSelected;
                       lblDescrizioneContenuto.setText(moduleSelected.descrizioneBreve);
                       inizializzaElencoComandi(String.valueOf(moduleSelected.id));
                   } //end if modulo 0
            } //end onItemClick
        });//end setOnItemClickListener
    }


    /**
     * Shows the command level of a module. Tapping a command stores it in
     * MyApplication.comandoSelezionato. Id "0" returns to the module list. Any other command is
     * charged its requisitoXP and run, or the no-XP dialog opens when the stored points are too
     * few.
     */
    public void inizializzaElencoComandi(String idModulo){

       //Selezioniamo tutti i comandi di quel modulo
       ArrayList<selezioneComando> listaComandi = CaricaModuli.inizializzaComandiModulo(idModulo,context);

       adbSC = new adapterSelezioneComando(this, 0, listaComandi);
       try {
           list.setAdapter( adbSC );
       } catch( Exception ec) {
           String amano = ec.getMessage();
       }
       list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The item comes from listaComandi, the list captured by this listener, and so
               // matches the adapter built from it.
               final selezioneComando btnSelection = (selezioneComando) listaComandi.get(position);

               //=========================================================================
               MyApplication.comandoSelezionato=btnSelection;
               if(btnSelection.id.equals("0")){

                   //Premuto tasto indietro (ritornare all'elenco dei moduli)

                   inizializzaElencoModuli();

               }

               else{

                   //LEGGO IL CREDITO ATTUALE DELL'UTENTE


                   int puntiXPattuali= appSettings.getset_integer(context,"puntiXP",0,false,0);

                   //LEGGO QUANTI PUNTI CI VOGLIONO PER EFFETTUARE IL COMANDO


                   int puntiXPrichiesti= btnSelection.requisitoXP;


                   //SE IL COMANDO RICHIEDE DEI PUNTI, MI ASSICURO CHE NE ABBIA A SUFFICIENZA

                   if(puntiXPrichiesti>0) {
                       // Points are taken before the command runs. With 120 stored and a cost of
                       // 50, 70 is saved, shown in lblXPPuntiAttuali and the command runs. With 30
                       // stored, nothing is deducted and the no-XP dialog opens.
                       if (puntiXPattuali >= puntiXPrichiesti) {
                           //Se ho a sufficienza, sottraggo i punti al budget utente
                           int nuovoBonusXP = puntiXPattuali - puntiXPrichiesti;
                           appSettings.getset_integer(context, "puntiXP", 0, true, nuovoBonusXP);
                           lblXPPuntiAttuali.setText(String.valueOf(nuovoBonusXP));
                           interpretaComandiUtente();
                       } else {
                           //Se non ho a sufficienza, un dialog speciale mi mostra una finestra
                           //con un tasto invito che devo cliccare per andare a vedere il video
                           ContentDialogNoXP_Visualizza();
                       }

                   }

                   else {
                       //Se il comando non ha prezzo di XP, allora va semplicemente eseguito
                       //=============================================================================
                       interpretaComandiUtente();
                       //=============================================================================
                   }

               } //END if modulo 0

            } //end onItemClick
        });//end setOnItemClickListener
    }


    /**
     * Fills the three placeholders of the XP explanation text with the daily services reward, the
     * XP per question and the video reward, then shows it in an OK dialog.
     */
    public void clickXP(View view){
        String spiegazione=context.getString(R.string.esperienza_spiegazione);
        spiegazione=spiegazione.replace("_NUM1_",String.valueOf(Parametri.REWARD_SERVIZI_GIORNALIERI()));
        spiegazione=spiegazione.replace("_NUM2_",String.valueOf(Parametri.XP_PER_DOMANDA()));
        spiegazione=spiegazione.replace("_NUM3_",String.valueOf(Parametri.REWARD_VIDEO()));
        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.BottomBar_VoceEsperienza), spiegazione).show();
    }


    //=============================================================================================================================================================
    //=============================================================================================================================================================
    //======== FUNZIONI DI UTILITA TIPICHE DELL'APPLICAZIONE
    //=============================================================================================================================================================
    //=============================================================================================================================================================

    @Override
    public void onResume(){
        super.onResume();

        // The culture id is read on every resume, with "en" as the default, and
        // interpretaComandiUtente passes it when it builds and answers the command.
        id_cultura = appSettings.getset_stringa(context, "IDCultura", "en", false, "");
        // Resetting here brings the screen back to the module list and refreshes the XP label each
        // time the page comes to the front.
        resetStatoDroide();

        //VERIFICO SE E AVVENUTA UNA ATTIVAZIONE DEL DROIDE
        if(MyApplication.attivazioneComando) {
            // The flag is cleared before the command runs, so a later resume does not run it
            // again; the command uses the module and command already stored in MyApplication.
            MyApplication.attivazioneComando=false;
            interpretaComandiUtente();
        }

    }

    @Override
    public void onStop(){
        super.onStop();
        // Speech is stopped whenever the page is no longer visible.
        mTtsSpeech.stopSpeaking(false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        handlerDroideParla.removeCallbacksAndMessages(null); // no command after the page is gone
        //RILASCIAMOLO LE RISORSE DEL TEXT TO SPEECH
        mTtsSpeech.onDestroy();
    }

    //RITORNA TRUE SE LA RETE E' ATTIVA
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // before isConnectedOrConnecting.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //SE SIETE ONLINE MI ASSICURO CHE I DATI VENGANO SINCRONIZZATI
        if(isNetworkAvailable()){ PageAccount.sincronizzaDati(false,context); }

        //INTERROMPO LA VOCE CHE RISPONDE
        mTtsSpeech.stopSpeaking(false);
    }

    /**
     * Switches the app to silent mode when the stored mode is 0. It stores 1, updates the field
     * and tells the user that the language is not supported. Any other stored mode is left alone.
     */
    public void disattivaModalitaVoce(){
        int modalitaUso = appSettings.getset_integer(context, "DroideModalita", 0, false, 0);
        if(modalitaUso==0){
            // The local modalitaUso shadows the field, so this. is needed to update the value that
            // interpretaComandiUtente and eseguiComandoFinale test.
            this.modalitaUso = appSettings.getset_integer(context, "DroideModalita",0, true, 1);
            String titolo=context.getString(R.string.BottomBar_VoceConfigurazione);
            String testo=context.getString(R.string.Messaggio_Problema_LanguageNotSupported);
            OkDialog.getMessaggioPulsanteOK(context, titolo, testo).show();
        }
    }


    //=============================================================================================================================================================
    //=============================================================================================================================================================
    //======== GESTIONE COMANDI
    //=============================================================================================================================================================
    //=============================================================================================================================================================


    public void resetStatoDroide(){
        gridContenuto.setVisibility(View.VISIBLE);
        gridAvviso.setVisibility(View.GONE);
        inizializzaElencoModuli();
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_idle", context));
        lblStatus.setText(context.getString(R.string.Status_Aspettando));

        //AGGIORNO IL BONUS XP ATTUALE
        int puntiXPattuali= appSettings.getset_integer(context,"puntiXP",0,false,0);
        lblXPPuntiAttuali.setText(String.valueOf(puntiXPattuali));
    }

    /**
     * Needs MyApplication.comandoSelezionato, MyApplication.moduloSelezionato and id_cultura to be
     * set. It gets or reuses the answer, saves it in MyApplication.rispFinale and switches to the
     * thinking view. After 3000 ms it either reads the quick answer aloud or moves straight to
     * eseguiComando.
     */
    public void interpretaComandiUtente(){

        //RECUPERO IL COMANDO DAL DATABASE
        comando comandoUtente = new comando(MyApplication.comandoSelezionato.id, MyApplication.moduloSelezionato.id,id_cultura);

        //VERIFICO SE STO DECIDENDO L'ESITO DI UN QUIZ. SE E' IL CASO MI RIPRENDO LA RISPOSTA ORIGINALE SALVATA IN memoria
        risposta dr;
        // When leggiEsitoQuiz is set, the answer already saved in rispFinale is reused instead of
        // being computed again, and the flag is cleared so that only this run reuses it.
        if(MyApplication.leggiEsitoQuiz){
            MyApplication.leggiEsitoQuiz=false;
            dr= MyApplication.rispFinale;
        }
        else{
            //ELABORAZIONE DEL COMANDO
            dr = comandoUtente.risposta(MyApplication.comandoSelezionato.id, MyApplication.moduloSelezionato.id, id_cultura, context);
        }

        //SALVO LA RISPOSTA IN MEMORIA
        MyApplication.rispFinale=dr;

        //AVVISO SULL'OPERAZIONE

        lblAvviso.setText(context.getString(R.string.avviso_ricerca_in_corso));

        //RIPRODUCO L'ANIMAZIONE E DEGLI SCRITTI RELATIVI AI PENSIERI
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_thinking", context));
        lblStatus.setText(context.getString(R.string.Status_Pensando));
        // Hides the module or command list and shows the notice area until eseguiComando or
        // resetStatoDroide restores them.
        gridContenuto.setVisibility(View.GONE);
        gridAvviso.setVisibility(View.VISIBLE);

        //DELAY X ESEGUIRE IL COMANDO
        bttnInterrompi.setVisibility(View.INVISIBLE);
        handlerDroideParla.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The text is read from MyApplication.rispFinale when the runnable runs, not from
                // the local dr captured earlier.
                String testo = MyApplication.rispFinale.rispRapida_Testo;
                // Speech happens only when the quick answer text is not empty and modalitaUso is
                // 0; an empty answer or silent mode goes straight to the command.
                if(!testo.equals("") & modalitaUso==0) {
                    bttnInterrompi.setVisibility(View.VISIBLE);
                    lblAvviso.setText(context.getString(R.string.avviso_lettura_in_corso));
                    droide_parla_LeggiRispostaComando(testo);
                }
                //ESEGUO IL COMANDO SENZA VOCAL
                else{ eseguiComando(); }

            } }, 3000); //3000ms di delay

    }


    /**
     * Shows the talking animation and status, then after 250 ms hands the text to the TTS engine.
     * eseguiComando runs from the endSpeech callback, so the command result follows the end of the
     * reading. It returns true in every case.
     */
    public Boolean droide_parla_LeggiRispostaComando(final String testo) {
        Boolean esito=false;
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_talking", context));
        lblStatus.setText(context.getString(R.string.Status_Parlando));
        handlerDroideParla.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTtsSpeech.speak(testo, new TTSpeech.TTSCallback() {
                    @Override
                    public void endSpeech() {
                        eseguiComando();
                    }

                });
            }
        }, 250);
        return true;
    }




    /**
     * Restores the normal view and counts the command in settings. When the count is a multiple of
     * numComandiPerVideoAds, an interstitial is shown before eseguiComandoFinale; with a value of
     * 5, commands 5, 10 and 15 show an ad.
     */
    public void eseguiComando(){

        gridContenuto.setVisibility(View.VISIBLE);
        gridAvviso.setVisibility(View.GONE);

        //REIMPOSTO LO STATO DEL DROIDE AL VALORE STANDARD
        resetStatoDroide();

        //AGGIORNO IL CONTATORE COMANDI FATTI
        int numeroComandi = appSettings.getset_integer(context, "numeroContatoreComandi", 0, false,0);
        numeroComandi+=1;
        // The count is saved before the ad check, so it goes up even if the ad or the command
        // result never appears.
        appSettings.getset_integer(context, "numeroContatoreComandi", 0, true,numeroComandi);

        //VERIFICO SE DEVO MOSTRARE UN ADD DOPO IL COMANDO
        if((numeroComandi%Parametri.numComandiPerVideoAds())==0){

            ((MyApplication) getApplication()).interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener() {

                // Both the close and the failure callback continue to eseguiComandoFinale, so the
                // command result follows whether or not the ad appeared.
                public void closedInterstitial() {
                    //OK VIDEO MOSTRATO CON SUCCESSO ACQUISISCO
                    eseguiComandoFinale();
                }

                public void failedToShow() {
                    //NON HO MOSTRATO LA PUBBLICITA
                    eseguiComandoFinale();
                }

            });
        }
        else{
            eseguiComandoFinale();
        }

    }



    /**
     * Acts on the answer type in MyApplication.rispFinale. Quick answers and quiz results open the
     * quick-answer dialog, while presentations open a voice or silent page. The three affinity
     * types open PageLoveCalculator, quiz questions open PageQuiz, and both rating types open
     * PageRatings. Any other type does nothing.
     */
    public void eseguiComandoFinale() {

        switch (MyApplication.rispFinale.tipRispIniziale){

            case veloce:
                ContentDialogRispostaVeloce_Visualizza();
                break;

            case presentazione:
                // modalitaUso is the value read in onCreate, or 1 once disattivaModalitaVoce has
                // switched to silent mode.
                if(modalitaUso==0){
                    Intent i = new Intent(this, PagePresentazione.class);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(this, PagePresentazioneNoVoce.class);
                    startActivity(i);
                }
                break;

            case affinitaNome:
                //comando
                Intent i=new Intent(this, PageLoveCalculator.class);
                startActivity(i);
                break;

            case affinitaCalcolatore:
                Intent i2=new Intent(this, PageLoveCalculator.class);
                startActivity(i2);
                break;

            case affinitaData:
                Intent i3=new Intent(this, PageLoveCalculator.class);
                startActivity(i3);
                break;

            case quizEsito:
                //RISPOSTA  AL QUIZ

                ContentDialogRispostaVeloce_Visualizza();
                break;


            case quiz:
                //DOMANDA DEL QUIZ
                //comando
                Intent i6 = new Intent(this, PageQuiz.class);
                startActivity(i6);
                break;

            case lovematches:
                //comando
                Intent i4 = new Intent(this, PageRatings.class);
                startActivity(i4);
                break;

            case starratings:
                Intent i5 = new Intent(this, PageRatings.class);
                startActivity(i5);
                break;

            default:
                break;

        }

    }



    //METODO CHIAMATO DOPO LA CHIUSURA DI UN MESSAGGIO
    @Override
    public void onDismiss(DialogInterface dialog) {
        //QUESTO METODO E' STATO ABILITATO DALL'UTILIZZO DI SETONDISMISSLISTENER CHE AUTOMATICA CHIAMA QUESTO CODICE DOPO LA CHIUSURA DEL MESSAGGIO
        if(richiestaVideo.size()>0) {
            // The flag is cleared before the ad so that a later dismissal of either dialog does
            // not show another rewarded video; a reward calls assegnapuntiVideo, while a failure
            // shows a short toast.
            richiestaVideo.clear();
            ((MyApplication) getApplication()).rewardedGoogleAd_Show(PageServizi.this, new AMob.AdMobRewardedListener() {
                public void earnedReward() {
                    assegnapuntiVideo();
                }
                public void failedToShow() {
                    Toast.makeText(context, context.getString(R.string.messaggio_video_nondisponibile), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Height is the display height divided by divisore and width is 75% of the display width. On
     * 1080x1920 with divisore 1.2, that gives a height of 1600 and a width of 810.
     */
    public void adattaLinerLayoutContent(LinearLayout linerLayout, double divisore){
        double altezzaContent= (double) heightDisplay / divisore;
        double larghezzaContent = (double) widthDisplay * 0.75;
        linerLayout.getLayoutParams().height = (int)altezzaContent;
        linerLayout.getLayoutParams().width = (int)larghezzaContent;
        linerLayout.requestLayout();
    }

    /**
     * Shows the quick answer in a dialog kept in the dialog field, whose button listeners dismiss
     * through that field. Its title comes from the selected command and its text from rispFinale.
     * Dismissing it reaches onDismiss, which does nothing unless a video request is pending.
     */
    public void ContentDialogRispostaVeloce_Visualizza(){
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_rispostaveloce);
        dialog.setTitle(MyApplication.comandoSelezionato.titolo.toUpperCase());
        dialog.setOnDismissListener(this);

        //RIDIMENSIONO IL LAYOUT IN FUNZIONE DELLE DIMENSIONI DELLO SCHERMO
        LinearLayout linerLayout = (LinearLayout) dialog.findViewById(R.id.contenitoreRispostaVeloce);
        adattaLinerLayoutContent(linerLayout, 1.2);

        //INIZIALIZZO I COMPONENTI
        Button bttnCondividi= (Button) dialog.findViewById(R.id.bttnCondividi);
        Button bttnEsci= (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnEsci2= (Button) dialog.findViewById(R.id.bttnEsci2);
        TextView lblTitolo= (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione =(TextView) dialog.findViewById(R.id.lblDescrizione);
        ImageView imgRisposta= (ImageView) dialog.findViewById(R.id.img);

        //MI ASSICURO DI NASCONDERE IL BOTTONE 2 SE LA TESTO E' CORTO
        lblTitolo.setText(MyApplication.comandoSelezionato.titolo);
        lblDescrizione.setText(MyApplication.rispFinale.rispRapida_Testo);
        // The second close button is removed when the answer has fewer than 60 characters: a
        // 45-character answer shows one button, an 80-character answer shows both.
        if(lblDescrizione.getText().toString().length()<60) bttnEsci2.setVisibility(Button.GONE);
        imgRisposta.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(MyApplication.comandoSelezionato.url_immagine, context));

        //GESTIONE DEL MENU
        bttnEsci.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bttnEsci2.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        bttnCondividi.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The shared text is the command title, a colon and newline, the answer, then the
                // promotional title in brackets on a new line, sent as plain text through
                // ACTION_SEND.
                String frase=MyApplication.comandoSelezionato.titolo + ":\n"+MyApplication.rispFinale.rispRapida_Testo+"\n ("+ Parametri.titoloPromozionale()+")";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, frase);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shown when a command costs more XP than the user holds. It offers three choices: close, open
     * PagePotenziamenti to buy XP, or watch a rewarded video. Each one dismisses the dialog, so
     * onDismiss runs after any of them.
     */
    public void ContentDialogNoXP_Visualizza(){
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_noxp);
        dialog.setTitle(MyApplication.comandoSelezionato.titolo.toUpperCase());
        dialog.setOnDismissListener(this);

        //RIDIMENSIONO IL LAYOUT IN FUNZIONE DELLE DIMENSIONI DELLO SCHERMO
        LinearLayout linerLayout = (LinearLayout) dialog.findViewById(R.id.contenitoreNoXp);
        adattaLinerLayoutContent(linerLayout, 1.2);

        //INIZIALIZZO I COMPONENTI
        Button bttnVideoReward= (Button) dialog.findViewById(R.id.bttnVideoReward);
        Button bttnAcquista= (Button) dialog.findViewById(R.id.bttnAcquista);
        Button bttnEsci= (Button) dialog.findViewById(R.id.bttnEsci);

        //CARICAMENTO DEI CONTENUTI
        bttnVideoReward.setText(context.getString(R.string.strumento_aiuto_videoxp_titolo).toUpperCase()+" +50 XP");
        bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase()+" XP");


        //GESTIONE DEI PULSANTI
        bttnEsci.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bttnAcquista.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the purchase page starts; richiestaVideo stays empty on this
                // path, so no video follows.
                dialog.dismiss();
                Intent i = new Intent(context, PagePotenziamenti.class);
                startActivity(i);
            }
        });


        bttnVideoReward.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                //Aggiungo all'array list un valore per sapere che ho fatto richiesta del video
                richiestaVideo.add(true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shown only while speech is in progress, and passes the tap to the confirmation dialog.
     */
    public void bttnInterrompi_Click(View view){
        bloccaParlato();
    }


    //PER INTERROMPERE DROIDE SE STA PARLANDO
    private void bloccaParlato(){
        String titolo=getString(R.string.Messaggio_StopParlato_Titolo);
        String testo = getString(R.string.Messaggio_StopParlato_Domanda);

        new AlertDialog.Builder(this)
                .setTitle(titolo)
                .setMessage(testo)
                .setPositiveButton(context.getString(R.string.modalita_0), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mTtsSpeech.stopSpeaking(true);
                    }})
                .setNegativeButton(context.getString(R.string.modalita_1), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }})
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }




}
