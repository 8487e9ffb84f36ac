package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.talbeto.lovebot.model.droid.Parametri;

/**
 * Privacy and consent screen: it works out through UMP whether the user is European, then saves ad
 * and data-processing consent in appSettings before moving on.
 */
public class PagePrivacy extends CulturaAppCompatActivity {
    Context context;
    Button bttnAccettazione, bttnTrattDatiSalva;
    LinearLayout stackCondizioni, stackDomande, stackAccettazione, stackTrattamentoDati, stackAds, stackAccount;
    TextView lblSpiegazioneCondizioni, lblSpiegazioneCondizioniConferma, lblEtiCondizioni, lblEtiTrattDati, lblLoading;
    Spinner comboTrattDatiAnalisi;
    Boolean condizioniAccettate, privacyAggiornata;
    int indiceTrattDati, indiceTrattAds;
    // User Messaging Platform
    private ConsentInformation consentInformation = null;
    private boolean umpMessageCollected = false; // check if form is loaded
    private boolean umpMessageWantGoOn = false;  // check if button is pressed
    private boolean utenteEuropeo = false;

    public PagePrivacy() {
        // Both Boolean fields start as false rather than null, so reading or unboxing them before
        // onCreate sets them does not fail.
        privacyAggiornata = condizioniAccettate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_privacy);
        this.context = this;

        // PRIVACY
        int VersioneUltimaPrivacyAccettata = appSettings.getset_integer(this, "VersionePrivacy", 0, false, 0); // Recupero la versione accettata in precedenza
        condizioniAccettate = appSettings.getset_boolean(context, "AccettazionePrivacy", appSettings.AccettazionePrivacy_Default, false, false);

        // 0 means no version has been accepted yet, so a first install is not treated as a privacy
        // update.
        if (VersioneUltimaPrivacyAccettata != 0 && VersioneUltimaPrivacyAccettata != Parametri.versione_privacy()) {
            // con questo controllo non evito che avvenga un aggiornamento durante i primi due avvii
            privacyAggiornata = true;
            condizioniAccettate = false; // Se è cambiata resetto l'accettazione
        }

        // TITOLO
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + context.getString(R.string.gdpr_accettazione_titolo) + "</font>")); // set the top title
        // The Home icon is shown only once the conditions have been accepted.
        getSupportActionBar().setDisplayShowHomeEnabled(condizioniAccettate);
        getSupportActionBar().setIcon(R.drawable.ic_barra);

        // Builds the UI only after the consent info update has returned, because the layout
        // depends on utenteEuropeo.
        determinaAppartenenzaUtenteEdAvviaPannello();
    }

    private void determinaAppartenenzaUtenteEdAvviaPannello() {
        // Determina l'appartenenza dell'utente all'Europa in base allo stato del consenso UMP
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                .setForceTesting(true)
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)// Impostare su true se la destinazione dei contenuti è costituita dai minori per segnalare che l'utente è minorenne.
                .build();
        // Imposta il ConsentRequestParameters da utilizzare nella richiesta di informazioni sul consenso.
        consentInformation = UserMessagingPlatform.getConsentInformation(getApplicationContext());
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // REQUIRED and UNKNOWN are both treated as European, so an unresolved
                        // status falls back to the stricter path.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ||
                                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                            utenteEuropeo = true;
                            inizializzaControlloPrivacy();
                        } else {
                            // si stringe quindi solo agli UTENTI EUROPEI
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
                                utenteEuropeo = true;
                            else
                                utenteEuropeo = false;

                            inizializzaControlloPrivacy();
                        }

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.e("com.talbeto.agebot.fund", "FUND errore: " + formError.getMessage());
                        // On failure utenteEuropeo stays false, so the data-processing panel stays
                        // hidden and the default indices apply.
                        inizializzaControlloPrivacy();
                    }
                });

    }

    private void inizializzaControlloPrivacy() {
        // LINEE DI TESTO INTESTAZIONE
        lblEtiCondizioni = (TextView) findViewById(R.id.lblEtiCondizioni);
        lblEtiCondizioni.setText(context.getString(R.string.gdpr_accettazione_titolo).toUpperCase());
        lblEtiTrattDati = (TextView) findViewById(R.id.lblEtiTrattDati);
        lblEtiTrattDati.setText(context.getString(R.string.gdpr_trattamentodati_titolo).toUpperCase());
        lblLoading = (TextView) findViewById(R.id.lblLoading);
        lblLoading.setVisibility(View.GONE);

        // LINEE DI TESTO CONDIZIONI
        lblSpiegazioneCondizioni = (TextView) findViewById(R.id.lblSpiegazioneCondizioni);
        lblSpiegazioneCondizioniConferma = (TextView) findViewById(R.id.lblSpiegazioneCondizioniConferma);

        // BOTTONI CONDIZIONI
        bttnAccettazione = (Button) findViewById(R.id.bttnAccettazione);

        // STACK PAGINA
        stackAccettazione = (LinearLayout) findViewById(R.id.stackAccettazione);
        stackAds = (LinearLayout) findViewById(R.id.stackAds);
        stackAccount = (LinearLayout) findViewById(R.id.stackAccount);
        stackTrattamentoDati = (LinearLayout) findViewById(R.id.stackTrattamentoDati);
        stackCondizioni = (LinearLayout) findViewById(R.id.stackCondizioni);
        stackCondizioni.setVisibility(View.VISIBLE);
        stackDomande = (LinearLayout) findViewById(R.id.stackDomande);

        // COMBO CONFIGURAZIONE TRATTAMENTO DATI
        comboTrattDatiAnalisi = (Spinner) findViewById(R.id.comboTrattDatiAnalisi);
        bttnTrattDatiSalva = (Button) findViewById(R.id.bttnTrattDatiSalva);

        //Recupero i dati salvati
        int RecuperoConsensoAds = appSettings.getset_integer(context, "privacyConsensoAds", 0, false, 0);
        int RecuperoConsensoDati = appSettings.getset_integer(context, "privacyConsensoDati", 0, false, 0);

        // Imposto il valore della combo relativa alla ricerca di risorse online
        String[] items = {context.getString(R.string.config_account_pulsante_si), context.getString(R.string.config_account_pulsante_no)};
        // This first adapter is never attached to anything; it is replaced before setAdapter.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);

        // Imposto il valore della combo relativa al consenso al trattamento dei dati
        items = new String[]{context.getString(R.string.gdpr_voce_accordo), context.getString(R.string.gdpr_voce_disaccordo)};
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        comboTrattDatiAnalisi.setAdapter(adapter2);
        // The saved index is used directly as the position: 0 is agree and 1 is disagree, matching
        // the order of items.
        comboTrattDatiAnalisi.setSelection(RecuperoConsensoDati);

        comboTrattDatiAnalisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceTrattDati = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // SETTAGGIO DEI VALORI

        stackAccettazione.setVisibility(View.VISIBLE);
        lblSpiegazioneCondizioni.setText(context.getString(R.string.gdpr_accettazione_desc_breve));
        lblSpiegazioneCondizioniConferma.setVisibility(View.GONE);

        bttnAccettazione.setVisibility(View.GONE);

        int conseguiOttenuto = appSettings.getset_integer(this, "privacyConsensoRaccolto", 0, false, 0);//Recupero il valore attuale su consenso ottenuto

        // Before any consent is collected the button just says continue; after that, Europeans get
        // Save and others get Exit.
        if (conseguiOttenuto == 0) {
            // Cambio i nomi dei bottoni con continua
            bttnTrattDatiSalva.setText(context.getString(R.string.config_account_pulsante_continua));
        } else {
            if (utenteEuropeo) {
                bttnTrattDatiSalva.setText(context.getString(R.string.gdpr_pulsante_salva));
            } else {
                bttnTrattDatiSalva.setText(context.getString(R.string.pulsante_esci));
            }
        }

        // controllo che utente europeo o no
        if (utenteEuropeo) {
            stackTrattamentoDati.setVisibility(View.VISIBLE);
            stackDomande.setVisibility(View.VISIBLE);
        } else {
            // Outside Europe consent is treated as given for both data and ads, and no question is
            // shown.
            indiceTrattDati = 0;
            indiceTrattAds = 0;
        }
    }

    public void bttnVisualizzaCondizioni_Click(View view) {
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(Parametri.url_privacy()));
        startActivity(viewIntent);
    }

    public void bttnAccettazioneCondizioni_Click(View view) {
        Boolean Accettato = true;
        // Besides setting AccettazionePrivacy, this stores the current privacy version, so the
        // update check in onCreate passes next time.
        appSettings.getset_boolean(context, "AccettazionePrivacy", appSettings.AccettazionePrivacy_Default, Accettato, Accettato);
        appSettings.getset_integer(context, "VersionePrivacy", 0, Accettato, Parametri.versione_privacy());

        stackAccettazione.setVisibility(View.GONE);
        stackTrattamentoDati.setVisibility(View.VISIBLE);
    }

    public void bttnUMP_Click(View view) {
        ShowUMPForm();
    }

    public void bttnTrattDatiSalva_Click(View view) {
        GoOn();
    }

    private void ShowUMPForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The listener is created inside the load callback, so consentInformation
                        // has already been set by then.
                        consentForm.show(
                                PagePrivacy.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        // When the form closes with an error, nothing is recorded,
                                        // so GoOn will open the form again next time.
                                        if (formError == null) {
                                            umpMessageCollected = true;

                                            if (consentInformation.canRequestAds()) {
                                                // permetto Ads
                                                indiceTrattAds = 0;
                                            } else {
                                                // ti becchi i generici
                                                indiceTrattAds = 1;
                                                // The consent form defaults to a setting disabling/limiting the
                                                // use of device identifiers, disabling targeting cookies, etc. (for EEA users).
                                                // These features can be used according to the consentInformation.getPurposeConsents field.
                                            }

                                            // A dismissal after a Save press that needed the form
                                            // finishes the flow without a second press.
                                            if (umpMessageWantGoOn)
                                                // Se è stato premuto il pulsante prosegue
                                                GoOn();
                                        }
                                    }
                                });
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // A load failure is silent, and umpMessageWantGoOn stays set, so the screen
                    // stays open until the user presses again.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    private void GoOn() {
        // This is read before line 710 overwrites it, so the check at line 725 still sees the
        // earlier value.
        int ConsensoRaccolto = appSettings.getset_integer(this, "privacyConsensoRaccolto", 0, false, 0);

        // Europeans need either the form in this session or consent recorded earlier; everyone
        // else goes straight through.
        if (umpMessageCollected || ConsensoRaccolto == 1 || !utenteEuropeo) {
            // modifico se utente ha già accettato oppure fornito i dati
            appSettings.getset_integer(context, "privacyConsensoRaccolto", 0, true, 1);

            MyApplication MyApp = ((MyApplication) this.getApplication());
            // Firebase is started or stopped before the preferences are saved, using the current
            // value of indiceTrattDati.
            MyApp.startandstopFirebase(indiceTrattDati); // controllo se fare partire o meno in base al consenso

            appSettings.getset_integer(context, "privacyConsensoAds", 0, true, indiceTrattAds);
            appSettings.getset_integer(context, "privacyConsensoDati", 0, true, indiceTrattDati);
            appSettings.getset_integer(context, "VersionePrivacy", 0, true, Parametri.versione_privacy());

            // Solo se utente ha acconsentito all'utilizzo dei dati preferenziali comunico a Google altrimenti no
            if (indiceTrattAds == 0) {
                // Ads start only with consent (index 0); with index 1 they are not initialised
                // here.
                MyApp.AdmobDelayed();
            }

            // Se il consenso non è ancora raccolto apro la pagina successiva
            if (ConsensoRaccolto == 0) {
                Intent iInserimento = new Intent(context, SplashScreen.class);
                startActivity(iInserimento);
            }

            finish();
        } else {
            // Remembers that the user wanted to continue, so that closing the form completes GoOn.
            umpMessageWantGoOn = true;
            ShowUMPForm();
        }
    }
}
