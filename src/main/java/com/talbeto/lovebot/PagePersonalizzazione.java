/*
 * Settings screen that fills its widgets from values stored through appSettings, lets the user
 * edit them, and writes them back when Save is pressed. onCreate binds every widget and the mode
 * spinner, then calls predisponePagina, which reads each stored value into its widget. Save runs
 * effettuaSalvataggio, which stores each field, then applies the chosen language, notification
 * state and speech engine. It then recreates this screen and any live MainActivity, and starts
 * MainActivity. The mode choice passes from the spinner listener to the save step through the
 * shared field indiceModalita.
 */
package com.talbeto.lovebot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.msg.OkDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class PagePersonalizzazione extends CulturaAppCompatActivity {

    private EditText txtNomeDroide;
    private EditText txtTuoNome;
    Spinner spinnerModalita;
    DatePicker dtDataNascita;
    CheckBox chkbx_SG_Oroscopo;
    CheckBox chkbx_SG_Livelli;
    CheckBox chkbx_SG_Messaggio;
    CheckBox chkbx_SG_Consiglio;

    Button bttnSalva;

    public Context context;

    public int widthDisplay;
    public int heightDisplay;

    /**
     * Position in the two-entry mode list (0 or 1). The spinner listener updates it, loading sets
     * it from "DroideModalita", and saving writes it back under that key.
     */
    int indiceModalita = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_personalizzazione);

        context = this;

        ActionBar actionBar = getSupportActionBar();
        String titoloPulsante =  context.getString(R.string.pulsante_personalizzazione);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // The title text is wrapped in an HTML font tag so that it takes the colour string
        // returned by coloreTitolo.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + titoloPulsante + "</font>"));
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setIcon(R.drawable.ic_barra);


        // The screen size is stored here so that adattaLinerLayout can size layouts later; before
        // this runs, both fields are 0.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        custom_nomedroide_titolo = findViewById(R.id.custom_nomedroide_titolo);
        txtNomeDroide = findViewById(R.id.txtNomeDroide);
        custom_tuonome_titolo = findViewById(R.id.custom_tuonome_titolo);
        txtTuoNome = findViewById(R.id.txtTuoNome);
        personalizzazione_modalita_titolo = findViewById(R.id.personalizzazione_modalita_titolo);
        spinnerModalita = findViewById(R.id.spinnerModalita);
        dtDataNascita = findViewById(R.id.dtDataNascita);
        chkbx_SG_Oroscopo = findViewById(R.id.chkbx_SG_Oroscopo);
        chkbx_SG_Livelli = findViewById(R.id.chkbx_SG_Livelli);
        chkbx_SG_Messaggio = findViewById(R.id.chkbx_SG_Messaggio);
        chkbx_SG_Consiglio = findViewById(R.id.chkbx_SG_Consiglio);

        bttnSalva = findViewById(R.id.bttnSalva);


                // The entry order must match the stored mode index, because the spinner position
                // is saved as is under "DroideModalita".
                String[] listaModalita = new String[]{
                        context.getString(R.string.modalita_0),
                        context.getString(R.string.modalita_1)};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item , listaModalita);

        spinnerModalita.setAdapter(spinnerArrayAdapter);
        // indiceModalita is still 0 at this point; caricaPersonalizzazioneCorrente later moves the
        // spinner to the stored mode.
        spinnerModalita.setSelection(indiceModalita);
        spinnerModalita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView< ?> parent, View view, int position, long id) {
                indiceModalita = position;
            }
            @Override
            public void onNothingSelected(AdapterView< ?> parent) {

            }
        });


        // This has to run after every findViewById above and after the mode adapter is set,
        // because loading writes into these widgets and selects spinner positions.
        predisponePagina();


        bttnSalva = findViewById(R.id.bttnSalva);
        bttnSalva.setOnClickListener(new View.OnClickListener(){
                                          @Override
                                          public void onClick(View v){
                                              effettuaSalvataggio();
                                          }
                                      }
        );


        Button bttnInstallTTS = findViewById(R.id.bttnInstallTTS);
        bttnInstallTTS.setOnClickListener(new View.OnClickListener(){
                                              @Override
                                              public void onClick(View v){
                                                  // Opens the app store listing of the text-to-speech
                                                  // engine package through a market URI.
                                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                                  intent.setData(Uri.parse("market://details?id=com.google.android.tts"));
                                                  startActivity(intent);
                                              }
                                          }
        );

        Button bttnSettingsTTS = findViewById(R.id.bttnSettingsTTS);
        bttnSettingsTTS.setOnClickListener(new View.OnClickListener(){
                                               @Override
                                               public void onClick(View v){
                                                   // Opens the system text-to-speech settings through
                                                   // an action string. NEW_TASK starts it in a task of
                                                   // its own.
                                                   Intent intent = new Intent();
                                                   intent.setAction("com.android.settings.TTS_SETTINGS");
                                                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                   startActivity(intent);
                                               }
                                           }
        );

    }


    /**
     * Sizes the layout as a square whose side is the smaller screen dimension divided by rapporto,
     * cut to an int. For example, on 1080x1920 with rapporto 3 the side is 360. If onCreate has
     * not stored the screen size yet, the side is 0.
     */
    public void adattaLinerLayout(LinearLayout layout, double rapporto)
    {
        //lato quadrato calcolato sulla dimensione minore dello schermo
        double dimOttimale = widthDisplay>heightDisplay?heightDisplay:widthDisplay;
        int dimensioneBottone = (int) (dimOttimale / rapporto);

        layout.getLayoutParams().width = dimensioneBottone;
        layout.getLayoutParams().height = dimensioneBottone;
        layout.requestLayout();
    }



    /**
     * Page setup is only the load of saved values.
     */
    private void predisponePagina(){
        caricaPersonalizzazioneCorrente();
            }



    /**
     * Shows an interstitial ad through the application object. The save runs both when the ad
     * fails to show and when it is closed, so the user's changes are stored either way.
     */
    private void gestisciAds()
    {
        MyApplication myApplication = ((MyApplication) this.getApplication());

        //Visualizzo l'interstitial (poi sul listener è gestito il resto)
        myApplication.interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener(){

            @Override
            public void failedToShow(){
                effettuaSalvataggio();
            }

            @Override
            public void closedInterstitial(){
                effettuaSalvataggio();
            }


        });

    }


    /**
     * Each setting is read with the write flag set to false, and the result is copied into its
     * widget. Where a key was never stored, the given default is used.
     */
    private void caricaPersonalizzazioneCorrente(){

        //nome droide
        String valDefault = "LoveBot";
        String nomeDroide = appSettings.getset_stringa(context, "Droide_Nome", valDefault, false, "");
        txtNomeDroide.setText(nomeDroide);

        //nome utente
        valDefault = "";
        String nomeUtente = appSettings.getset_stringa(context, "Utente_Nome", valDefault, false, "");
        txtTuoNome.setText(nomeUtente);


        //data di nascita
        valDefault = "";
        // The birth date is kept as an eight-digit string in year, month, day order (aaaammgg),
        // the same format effettuaSalvataggio writes.
        String dataNascitaStringa = appSettings.getset_stringa(context, "Utente_DataNascita", valDefault, false, "");
        int intYear;
        int intMonth;
        int intDay;
        try {
            // Example: "19900315" gives year 1990, month 3 - 1 = 2 (zero-based March) and day 15.
            // An empty or short string makes substring throw, so the catch runs.
            intYear = Integer.parseInt(dataNascitaStringa.substring(0,4));
            intMonth = Integer.parseInt(dataNascitaStringa.substring(4,6)) - 1;
            intDay = Integer.parseInt(dataNascitaStringa.substring(6,8));

            // Calendar.set is lenient, so values outside their range roll over before they reach
            // the picker. For example, a stored day 31 with month 04 becomes May 1.
            Calendar calendar = Calendar.getInstance();
            calendar.set(intYear, intMonth, intDay);//Anno, mese (base 0), giorno
            intYear = calendar.get(Calendar.YEAR);
            intMonth = calendar.get(Calendar.MONTH);
            intDay = calendar.get(Calendar.DAY_OF_MONTH);

            dtDataNascita.updateDate(intYear, intMonth, intDay);
        }
        catch(Exception ex)
        {
            // If the stored date cannot be parsed, the key is reset to an empty string and the
            // picker keeps the date it already shows.
            appSettings.getset_stringa(context, "Utente_DataNascita", "", true, "");
        }


        //modalita
        indiceModalita = appSettings.getset_integer(context, "DroideModalita", 0, false, 0);
        spinnerModalita.setSelection(indiceModalita);

        //Servizi giornalieri
        chkbx_SG_Oroscopo.setChecked(appSettings.getset_boolean(context, "ServizioOroscopo", appSettings.ServizioOroscopo_Default, false, false));
        chkbx_SG_Livelli.setChecked(appSettings.getset_boolean(context, "ServizioLivelli", appSettings.ServizioLivelli_Default, false, false));
        chkbx_SG_Messaggio.setChecked(appSettings.getset_boolean(context, "ServizioMessaggio", appSettings.ServizioMessaggio_Default, false, false));
        chkbx_SG_Consiglio.setChecked(appSettings.getset_boolean(context, "ServizioConsiglio", appSettings.ServizioConsiglio_Default, false, false));

        //gestisco le lingue
        Spinner comboLingua = (Spinner) findViewById(R.id.comboLingua);
        // The language names are the values of languagesMap, listed in its iteration order.
        // Arrays.copyOf turns the Object[] into the String[] that the adapter needs.
        Object[] objInputArray = CulturaManager.languagesMap.values().toArray();
        String[] inputArray =  Arrays.copyOf(objInputArray, objInputArray.length, String[].class);

        final String[] listaNomiLingue =  inputArray;
        ArrayAdapter<String> comboLinguaAdapter = new ArrayAdapter<String>(
                this.context, android.R.layout.simple_spinner_dropdown_item , listaNomiLingue);
        comboLingua.setAdapter(comboLinguaAdapter);

        String currentLanguageName = CulturaManager.getCurrentLanguageName(context);
        // Selects the entry whose name matches the current language name, ignoring case. If
        // nothing matches, the spinner stays at position 0.
        for (int i = 0; i < comboLinguaAdapter.getCount(); i++) {
            if(comboLinguaAdapter.getItem(i) != null){
                if ((comboLinguaAdapter.getItem(i)).equalsIgnoreCase(currentLanguageName)) {
                    comboLingua.setSelection(i);
                    break;
                }
            }
        }


        //Gestisco le notifiche
        CheckBox chkbxNotifiche = (CheckBox) findViewById(R.id.chkbxNotifiche);
        int resPrivacy = appSettings.getset_integer(context, "privacyConsensoDati", 0, false, 0);
        // The notification checkbox can be edited, and shows the stored choice (default true),
        // only while "privacyConsensoDati" is 0. For any other value, it is forced off and
        // disabled.
        if(resPrivacy == 0){
            boolean isNotificationActive = appSettings.getset_boolean(context, "receiveNotifications", true, false, true);
            chkbxNotifiche.setChecked(isNotificationActive);
            chkbxNotifiche.setEnabled(true);
        }else{
            chkbxNotifiche.setChecked(false);
            chkbxNotifiche.setEnabled(false);
        }

        Spinner comboTTS = (Spinner) findViewById(R.id.comboTTS);
        String[] listaMotoriNomi = new String[] {"Google TTS", "Default"};

        ArrayAdapter<String> comboTTSAdapter = new ArrayAdapter<String>(
                this.context, android.R.layout.simple_spinner_dropdown_item, listaMotoriNomi);
        comboTTS.setAdapter(comboTTSAdapter);

        // The stored engine label is matched against the two entries, ignoring case. The default
        // "Google TTS" and any unknown label both leave position 0 selected.
        String currentTTSEngineName = appSettings.getset_stringa(context, "engineTTS", "Google TTS", false, "");
        for (int i = 0; i < comboTTSAdapter.getCount(); i++) {
            if(comboTTSAdapter.getItem(i) != null){
                if ((comboTTSAdapter.getItem(i)).equalsIgnoreCase(currentTTSEngineName)) {
                    comboTTS.setSelection(i);
                    break;
                }
            }
        }


    }


    /**
     * Stores the settings in a fixed order. It then switches the language and recreates the
     * screens, updates push-notification registration, stores the speech engine, and finally
     * starts MainActivity.
     */
    public void effettuaSalvataggio(){

        String valTextPref;

        //Nome Droide
        valTextPref =  txtNomeDroide.getText().toString();
        // A name shorter than two characters (empty or a single letter, such as "A") is not saved,
        // so the previously stored name stays.
        if (valTextPref.length() > 1) {
            appSettings.getset_stringa(context, "Droide_Nome", "LoveBot", true, valTextPref);
        }

        //Nome utente
        valTextPref =  txtTuoNome.getText().toString();
        if (valTextPref.length() > 1) {
            appSettings.getset_stringa(context, "Utente_Nome", "", true, valTextPref);
        }

        //Data di nascita
        DatePicker dataNascita = (DatePicker) findViewById(R.id.dtDataNascita);
        // The picker month is zero-based and DateTime's is one-based, hence the + 1. The Calendar
        // step converts it back, so the month is formatted as MONTH + 1.
        Date dataSelPrima =
                new DateTime(dataNascita.getYear(), dataNascita.getMonth() + 1, dataNascita.getDayOfMonth(), 0,0,0)
                        .toDate();
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(dataSelPrima);
        String strAnnoPrima = Integer.toString(calendario.get(Calendar.YEAR));
        //formato aaaammgg
        String dataNascitaStringa = strAnnoPrima + String.format("%02d",(calendario.get(Calendar.MONTH) + 1)) + String.format("%02d",calendario.get(Calendar.DAY_OF_MONTH));
        appSettings.getset_stringa(context, "Utente_DataNascita", "", true, dataNascitaStringa);


        //modalita
        appSettings.getset_integer(context, "DroideModalita", 0, true, indiceModalita);

        //check box Servizi giornalieri

        appSettings.getset_boolean(context, "ServizioOroscopo", appSettings.ServizioOroscopo_Default, true, chkbx_SG_Oroscopo.isChecked());
        appSettings.getset_boolean(context, "ServizioLivelli", appSettings.ServizioLivelli_Default, true, chkbx_SG_Livelli.isChecked());
        appSettings.getset_boolean(context, "ServizioMessaggio", appSettings.ServizioMessaggio_Default, true, chkbx_SG_Messaggio.isChecked());
        appSettings.getset_boolean(context, "ServizioConsiglio", appSettings.ServizioConsiglio_Default, true, chkbx_SG_Consiglio.isChecked());

        //Gestisco la lingua

        Spinner comboLingua = (Spinner) findViewById(R.id.comboLingua);
        // The language is saved by its displayed name, not by its position in the spinner.
        final String selectedLangName =  comboLingua.getSelectedItem().toString();

        CulturaManager.setNewLanguageByName(context, selectedLangName);

        // recreate does not stop this method. The remaining steps still read the widgets of the
        // current instance.
        recreate();

        // MainActivity is recreated only when it has a live instance, so that its layout picks up
        // the new language.
        MainActivity mainActivity= MainActivity.getInstance();
        if(mainActivity!=null){
            MainActivity.getInstance().recreate();// force recreate layout
        }

        //Gestisco lo stato delle notifiche
        CheckBox chkbxNotifiche = (CheckBox) findViewById(R.id.chkbxNotifiche);
        // The checkbox state is saved even when it is disabled, in which case it is stored as
        // false.
        appSettings.getset_boolean(context, "receiveNotifications", true, true, chkbxNotifiche.isChecked());

        int resPrivacy = appSettings.getset_integer(context, "privacyConsensoDati", 0, false, 0);

        // Registration is started with the stored consent value when notifications are checked,
        // and stopped otherwise. Both steps are skipped if no GMessaging instance exists.
        GMessaging gMessaging = GMessaging.getInstance();
        if(gMessaging!=null){
            if(chkbxNotifiche.isChecked()){
                gMessaging.initFCM(context, resPrivacy);
            }else {
                gMessaging.stopFCM(context);
            }
        }

        //Gestisco le impostazioni del TTS
        Spinner comboTTS = (Spinner) findViewById(R.id.comboTTS);
        // The engine is stored as its display label, which the loader matches back by text.
        String engineSelectetTTS = comboTTS.getSelectedItem().toString();
        appSettings.getset_stringa(context, "engineTTS", "Google TTS", true, engineSelectetTTS);



        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

    }



    /**
     * Keeps at least one daily service selected. If the last checked box is cleared, leaving all
     * four unchecked, the horoscope box is checked again and a dialog explains the minimum.
     */
    public void controllaSelezioneServizi(View view) {

        int nSelezioni =
                        (chkbx_SG_Oroscopo.isChecked() ? 1 : 0)
                        + (chkbx_SG_Messaggio.isChecked() ? 1 : 0)
                        + (chkbx_SG_Livelli.isChecked() ? 1 : 0)
                        + (chkbx_SG_Consiglio.isChecked() ? 1 : 0);
        if(nSelezioni==0){
            chkbx_SG_Oroscopo.setChecked(true);
            Dialog dlg = OkDialog.getMessaggioPulsanteOK(this, "", context.getString(R.string.personalizzazione_servizigiornalieri_min));
            dlg.show();
        }
    }


    /**
     * These title labels are bound in onCreate next to their input fields.
     */
    private TextView custom_nomedroide_titolo;
    private TextView custom_tuonome_titolo;
    private TextView personalizzazione_modalita_titolo;
}
