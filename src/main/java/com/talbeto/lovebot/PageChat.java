/*
 * Runs a scripted chat between the user and a bot character, in one of two flows chosen by the
 * "indiceStrumento" intent extra. In the daily-services flow (value 2), the bot steps through the
 * phrases of a ServiziGiornalieri object, driven by two answer buttons. In the classic flow, the
 * user types a question and gets a random yes/no reply from string resources. Every bot line goes
 * through getRisposta, which waits, may read the line aloud, and then appends it through
 * aggiornaChat. The shared state is faseDialogo, usaServiziGiornalieri and modalita. Interstitial
 * ads come before the daily flow starts, before it exits, and on every N-th typed message.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.adapter.ChatArrayAdapter;
import com.talbeto.lovebot.model.droid.ChatMessage;
import com.talbeto.lovebot.model.droid.Parametri;
import com.talbeto.lovebot.model.droid.ServiziGiornalieri;
import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.msg.OkDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import pl.droidsonroids.gif.GifTextView;

public class PageChat extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Created in onCreate and used to read replies aloud in voice mode. Speech is stopped in
     * onPause and onStop, and the engine is released in onDestroy.
     */
    private TTSpeech mTtsSpeech = null;
    /**
     * Set by sendChatMessage to the isServer flag of the last message added, so it is true when
     * the bot spoke last.
     */
    private boolean side = false;

    Button buttonSend;
    Button bttnRisposta1;
    Button bttnRisposta2;
    Button bttnFermaParlato;
    private EditText chatText;

    TextView lblStatus;
    TextView lblTitoloPagina;
    TextView lblXPPuntiAttuali;
    MenuItem icoImpostaOracolo;

    GifTextView imgChat;

    /**
     * The quick-reply dialog opened by tapping a chat message. The activity is its dismiss
     * listener, so closing it runs onDismiss.
     */
    public Dialog dialog;
    public Context context;
    /**
     * Filled from the default display size in onCreate. The layout-sizing helpers need both
     * values, so they must be set before any of those helpers is called.
     */
    public int widthDisplay;
    public int heightDisplay;

    private ChatArrayAdapter chatArrayAdapter;
    private ListView listView;

    LinearLayout gridTastiera;
    LinearLayout gridPulsanti;
    LinearLayout layoutImmagineChat;

    Menu menuPage;

    /**
     * Runs the delayed "thinking" and "talking" steps. onDestroy drops every pending step.
     */
    Handler handlerDroideParla = new Handler();
    Runnable runnableDroideParla;

    String nomeUtente;
    String nomeAstroBot;

    /**
     * Speech mode read from the "DroideModalita" setting: 0 reads non-empty replies aloud before
     * showing them, and any other value shows them as text only.
     */
    int modalita = 0;

    public String id_cultura;
    /**
     * In the daily flow this is the index into sg.listaFrasiContenuto, starting at 0. In the
     * classic flow, phases 1 and 2 wait for a button answer and 3 waits for a typed question;
     * inizializzaOracolo starts the classic flow at 3.
     */
    int faseDialogo = 0;

    /**
     * Read from the intent in onCreate; the value 2 selects the daily-services flow and its
     * opening ad.
     */
    int indiceStrumento = 0;
    int indiceTipoDomanda = 0;

    /**
     * True only after inizializzaOracolo has taken the daily branch; it then routes every button,
     * reply and ad decision to the daily flow.
     */
    boolean usaServiziGiornalieri = false;
    ServiziGiornalieri sg;
    /**
     * Acts only as a flag: if it holds any element when the quick-reply dialog is dismissed,
     * onDismiss clears it and restarts the whole conversation.
     */
    ArrayList<Boolean> richiestaModificaModalitaOracolo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_chat);

        // The engine is created before anything can call getRisposta, because a reply in voice
        // mode calls speak on it.
        mTtsSpeech = new TTSpeech(this);
        mTtsSpeech.initTtsEngine(this, false);

        context = this;
        // Falls back to "en" when no culture is stored.
        id_cultura = appSettings.getset_stringa(PageChat.this, "IDCultura", "en", false, "");

        richiestaModificaModalitaOracolo = new ArrayList<Boolean>();
        // The screen size must be read here, before adattaLinerLayout and
        // adattaLinerLayoutAnimazione run further down, since both divide the smaller of these two
        // values.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));

        String nomeEmoticon = appSettings.getset_stringa(PageChat.this, "Droide_Nome", "LoveBot", false, "");
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + nomeEmoticon + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutImmagineChat = (LinearLayout) findViewById(R.id.layoutImmagineChat);

        // Both extras are cast to Integer and unboxed, so the calling page must always supply
        // them; a missing extra fails on unboxing.
        indiceStrumento = (Integer) getIntent().getSerializableExtra("indiceStrumento");
        indiceTipoDomanda = (Integer) getIntent().getSerializableExtra("indiceTipoDomanda");

        lblTitoloPagina = (TextView) findViewById(R.id.lblTitoloPagina);
        gridTastiera = (LinearLayout) findViewById(R.id.gridTastiera);
        gridPulsanti = (LinearLayout) findViewById(R.id.gridPulsanti);

        bttnRisposta2 = (Button) findViewById(R.id.bttnRisposta2);
        bttnRisposta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bttnRisposta2_Click();
            }
        });
        bttnRisposta1 = (Button) findViewById(R.id.bttnRisposta1);
        bttnRisposta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bttnRisposta1_Click();
            }
        });
        bttnFermaParlato = (Button) findViewById(R.id.bttnFermaParlato);
        bttnFermaParlato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bttnFermaParlato_Click();
            }
        });
        buttonSend = (Button) findViewById(R.id.buttonSend);

        // lblXPPuntiAttuali must be found before caricaParametri runs, because it writes the
        // stored XP into this label.
        lblXPPuntiAttuali = (TextView) findViewById(R.id.lblXPPuntiAttuali);
        imgChat = (GifTextView) findViewById(R.id.imgChat);
        listView = (ListView) findViewById(R.id.listView1);
        lblStatus = (TextView) findViewById(R.id.lblStatus);

        LinearLayout layoutImmagineChat = (LinearLayout) findViewById(R.id.layoutImmagineChat);
        adattaLinerLayout(layoutImmagineChat, 1.4);

        // Loads the user name and speech mode, which the first impostaInterazione and getRisposta
        // calls depend on.
        caricaParametri();

        chatArrayAdapter = new ChatArrayAdapter(context, R.layout.activity_chat_singlemessage);

        listView.setAdapter(chatArrayAdapter);

        chatText = (EditText) findViewById(R.id.chatText);
        // Enter on key-down takes the same path as the send button. Returning false lets the
        // EditText still handle the key itself.
        chatText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    gestisciAds();
                }
                return false;
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gestisciAds();
            }
        });

        // Keeps the list scrolled to the newest message; the same adapter is simply set again on
        // the next line.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(chatArrayAdapter);

        //to scroll the list view to bottom on data change
        chatArrayAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Selecting the last position keeps the newest message in view after every add.
                // The observer belongs to this adapter instance only.
                listView.setSelection(chatArrayAdapter.getCount() - 1);
            }
        });

        // Tapping any message, whether from the bot or the user, opens the quick-reply dialog with
        // that text and the current page title.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMessage messaggioCliccato = (ChatMessage) listView.getItemAtPosition(position);
                String testoCondivisione = messaggioCliccato.message;
                ContentDialogRispostaVeloce_Visualizza(testoCondivisione, lblTitoloPagina.getText().toString());
            }
        });

        // Keeps the screen on for the whole life of the page, including while waiting for a reply
        // or listening to speech.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adattaLinerLayoutAnimazione(layoutImmagineChat, 1.5);
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_idle", context));

        // For daily services, the conversation starts only after the interstitial closes or fails
        // to show, so it starts in both outcomes. Every other value starts it at once.
        switch (indiceStrumento) {
            case 2:
                ((MyApplication) getApplication()).interstitialGoogleAd_Show(PageChat.this, new AMob.AdMobInterstitialListener() {
                    @Override
                    public void closedInterstitial() {
                        inizializzaOracolo();
                    }

                    @Override
                    public void failedToShow() {
                        inizializzaOracolo();
                    }
                });
                break;
            default:
                inizializzaOracolo();
                break;
        }
    }

    /**
     * Shows a dialog with the given title and text, sized by adattaLinerLayoutContent at ratio
     * 1.2. It has an exit button and a share button that sends the text as plain text and then
     * closes the dialog. Closing it by either button reaches onDismiss.
     */
    public void ContentDialogRispostaVeloce_Visualizza(String testoCondivisione, String titolo) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_rispostaveloce);
        dialog.setTitle(titolo);
        dialog.setOnDismissListener(this);

        LinearLayout layoutContent = (LinearLayout) dialog.findViewById(R.id.contenitoreRispostaVeloce);
        adattaLinerLayoutContent(layoutContent, 1.2);

        //I pulsanti
        Button bttnCondividi = (Button) dialog.findViewById(R.id.bttnCondividi);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnEsci2 = (Button) dialog.findViewById(R.id.bttnEsci2);

        //I testi
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);

        //Immagine
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        lblTitolo.setText(titolo);
        lblDescrizione.setText(testoCondivisione);
        // Only one exit button is used in this dialog; the second one is hidden.
        bttnEsci2.setVisibility(View.GONE);

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bttnCondividi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Funzione per Condividere
                String testoCondivisioneCompleto = titolo.toString() + ":\n" + testoCondivisione + "\n ("+ Parametri.titoloPromozionale() +")";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, testoCondivisioneCompleto);
                sendIntent.setType("text/plain");

                startActivity(sendIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Gestiscono la fase di dialogo
    private void inoltraRispostaTestualeUtente() {
        if (chatText.getText().toString().length() > 3) {
            gridTastiera.setVisibility(View.GONE);
            rispondi(chatText.getText().toString());
        } else {
            chatText.setText("");
        }
    }

    /**
     * Sets the starting phase and page title for the chosen flow, then builds the intro line with
     * impostaInterazione and delivers it through getRisposta. onCreate calls it, and onDismiss
     * calls it again after resetting the chat.
     */
    private void inizializzaOracolo() {
        if (indiceStrumento == 2) {
            DateTime today = DateTime.now();
            // Setting today's own day of the week on today's date gives today, so "EEEE" prints
            // the full name of the current weekday in the default locale.
            LocalDate thisMonday = new LocalDate().withDayOfWeek(today.getDayOfWeek());
            String giornoServizi = DateTimeFormat.forPattern("EEEE").print(thisMonday);

            lblTitoloPagina.setText(context.getString(R.string.servizigiornalieri_titolo).toUpperCase() + ": " + giornoServizi);
            usaServiziGiornalieri = true;
            indiceStrumento = 2;
            indiceTipoDomanda = 2;
            faseDialogo = 0;
            // A fresh ServiziGiornalieri supplies listaFrasiContenuto, xpReward and dataUso for
            // the whole daily run.
            sg = new ServiziGiornalieri(context);
        } else {
            lblTitoloPagina.setText(context.getString(R.string.pulsante_domanda).toUpperCase());
            // The classic flow skips the button phases 1 and 2 and goes straight to the typed
            // question.
            faseDialogo = 3; //Passa al prossimo passaggio del dialogo
            indiceTipoDomanda = 1;
        }

        String stringaIntro = impostaInterazione(faseDialogo);
        getRisposta(stringaIntro);
    }

    //Funzioni di Rendering
    private String impostaInterazione(int faseDialogo) {
        String messaggioTestoFaseDialogo = "";
        bttnFermaParlato.setVisibility(View.GONE);
        gridTastiera.setVisibility(View.GONE);
        gridPulsanti.setVisibility(View.GONE);

        if (usaServiziGiornalieri == true) {
            bttnRisposta1.setText(context.getString(R.string.pulsante_esci));
            bttnRisposta2.setText(context.getString(R.string.servizi_giornalieri_continua));

            // The phase is used directly as the list index, so callers must keep it below the list
            // size; bttnRisposta2_Click checks this before calling.
            messaggioTestoFaseDialogo = sg.listaFrasiContenuto.get(faseDialogo);

            //Assegna i punti Quando siamo alla fine
            if (faseDialogo == sg.listaFrasiContenuto.size() - 1) {
                if (sg.xpReward > 0) {
                    //Controlla se il premio di oggi è già stato assegnato
                    String dataUltimoUtilizzo = appSettings.getset_stringa(context, "dtServiziGiornalieri", "", false, "");
                    if (sg.dataUso.equals(dataUltimoUtilizzo) == false) {
                        appSettings.getset_stringa(context, "dtServiziGiornalieri", "", true, sg.dataUso);
                        int puntiAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
                        puntiAttuali += Parametri.REWARD_SERVIZI_GIORNALIERI();
                        appSettings.getset_integer(context, "puntiXP", 0, true, puntiAttuali);
                        lblXPPuntiAttuali.setText(String.valueOf(puntiAttuali));
                    }
                }
            }
        } else {
            //Tipologia di Oracolo Classica
            messaggioTestoFaseDialogo = context.getString(R.string.oracolo_fase_3);
            lblTitoloPagina.setText(context.getString(R.string.pulsante_domanda).toUpperCase());
        }

        messaggioTestoFaseDialogo = messaggioTestoFaseDialogo.replace("_NOME_", nomeUtente);
        return messaggioTestoFaseDialogo;
    }

    /**
     * Shows the thinking animation, then after 3000 ms either hands a non-empty line to speech
     * (voice mode) or appends it straight away. For example, with modalita 1 the text appears
     * after 3 s without being spoken.
     */
    public void  getRisposta(final String fraseRisposta) {
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_thinking", context));
        lblStatus.setText(context.getString(R.string.Status_Pensando));

        handlerDroideParla.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The single & evaluates both sides, which makes no difference here because
                // neither side has side effects.
                if (fraseRisposta.equals("") == false & modalita == 0) {
                    bttnFermaParlato.setVisibility(View.VISIBLE);
                    droide_parla_LeggiRispostaComando(fraseRisposta);
                } else {
                    aggiornaChat(fraseRisposta, true);
                }
            }
        }, 3000);
    }

    //Lettura del Testo
    public Boolean droide_parla_LeggiRispostaComando(final String testo) {
        Boolean risultatoSintesi = false;
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_talking", context));
        lblStatus.setText(context.getString(R.string.Status_Parlando));

        handlerDroideParla.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTtsSpeech.speak(testo, new TTSpeech.TTSCallback() {
                    @Override
                    public void endSpeech() {
                        aggiornaChat(testo, true);
                    }
                });
                handlerDroideParla.postDelayed(runnableDroideParla, 200);
            }
        }, 250);
        return true;
    }

    /**
     * Chooses which answer controls to show, appends the message and returns the bot to idle. The
     * daily flow always shows the two buttons. The classic flow shows them in phases 1 and 2;
     * otherwise it shows the keyboard only after a bot message, so echoing a user message keeps
     * input hidden until the reply arrives.
     */
    public void aggiornaChat(String fraseRisposta, boolean isServer) {
        bttnFermaParlato.setVisibility(View.GONE);

        if (usaServiziGiornalieri) {
            gridPulsanti.setVisibility(View.VISIBLE);
        } else {
            switch (faseDialogo) {
                case 1:
                    gridPulsanti.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    gridPulsanti.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (isServer) {
                        gridTastiera.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        sendChatMessage(isServer, fraseRisposta);
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_idle", context));
        lblStatus.setText(context.getString(R.string.Status_Aspettando));
    }

    /**
     * Sizes the animation area from the smaller screen side: the height is that side divided by
     * rapportoAltezza, and the width is 0.663 of the height.
     */
    public void adattaLinerLayoutAnimazione(LinearLayout layoutLinear, double rapportoAltezza) {
        double newWidth = 0;
        double newHeight = 0;

        newWidth = widthDisplay;
        if (widthDisplay > heightDisplay) {
            newWidth = heightDisplay;
        }
        newHeight = newWidth;
        newHeight = newHeight / rapportoAltezza;
        newWidth = newHeight * 0.663;

        layoutLinear.getLayoutParams().width = (int) newWidth;
        layoutLinear.getLayoutParams().height = (int) newHeight;
        layoutLinear.requestLayout();
    }

    /**
     * Reads the shown XP, the user name, the bot name and the speech mode from settings.
     * nomeUtente must be set before any impostaInterazione call.
     */
    private void caricaParametri() {
        aggiornaXPVisualizzati();
        nomeUtente = appSettings.getset_stringa(PageChat.this, "Utente_Nome", "", false, "");
        nomeAstroBot = appSettings.getset_stringa(PageChat.this, "Droide_Nome", "LoveBot", false, "");
        modalita = appSettings.getset_integer(PageChat.this, "DroideModalita", 0, false, 0);
    }

    /**
     * Shows the XP explanation, with _NUM1_, _NUM2_ and _NUM3_ replaced by the daily reward, the
     * XP per question and the video reward.
     */
    public void clickXP(View v) {
        String titolo = context.getString(R.string.BottomBar_VoceEsperienza);
        String testo = context.getString(R.string.esperienza_spiegazione);
        testo = testo.replace("_NUM1_", String.valueOf(Parametri.REWARD_SERVIZI_GIORNALIERI()));
        testo = testo.replace("_NUM2_", String.valueOf(Parametri.XP_PER_DOMANDA()));
        testo = testo.replace("_NUM3_", String.valueOf(Parametri.REWARD_VIDEO()));
        AlertDialog dialog = OkDialog.getMessaggioPulsanteOK(PageChat.this, titolo, testo);
        dialog.show();
    }

    /**
     * Asks the user to confirm stopping speech. The positive button stops the engine and runs
     * impostaInterazione only to hide the controls again, ignoring the returned text; the negative
     * button leaves speech running.
     */
    private void bloccaParlato() {
        String titoloMessaggio = getString(R.string.Messaggio_StopParlato_Titolo);
        String testoMessaggio = getString(R.string.Messaggio_StopParlato_Domanda);
        new AlertDialog.Builder(this)
                .setTitle(titoloMessaggio)
                .setMessage(testoMessaggio)
                .setPositiveButton(context.getString(R.string.modalita_0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mTtsSpeech.stopSpeaking(true);
                        String stringaRisposta = impostaInterazione(faseDialogo);
                    }
                })
                .setNegativeButton(context.getString(R.string.modalita_1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //Non fare niente
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Makes a square whose side is the smaller screen side divided by rapportoLarghezza, truncated
     * to int.
     */
    public void adattaLinerLayout(LinearLayout layoutLinear, double rapportoLarghezza) {
        int larghezza = 0;

        larghezza = widthDisplay;
        if (widthDisplay > heightDisplay) {
            larghezza = heightDisplay;
        }

        larghezza = (int) (larghezza / rapportoLarghezza);

        layoutLinear.getLayoutParams().width = larghezza;
        layoutLinear.getLayoutParams().height = larghezza;
        layoutLinear.requestLayout();
    }

    /**
     * Returns every control and the animation to the waiting state and empties the input field.
     */
    public void resetStatoDroide() {
        bttnFermaParlato.setVisibility(View.GONE);
        gridPulsanti.setVisibility(View.GONE);
        gridTastiera.setVisibility(View.GONE);
        chatText.setText("");
        lblStatus.setText(context.getString(R.string.Status_Aspettando));
        imgChat.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("animazione_idle", context));
    }

    /**
     * Replaces the adapter with an empty one, which clears the visible chat. The scroll observer
     * registered in onCreate stays on the old adapter, so the list then relies on its transcript
     * mode to keep scrolling.
     */
    private void resetChat() {
        chatArrayAdapter = null;
        chatArrayAdapter = new ChatArrayAdapter(context, R.layout.activity_chat_singlemessage);
        listView.setAdapter(chatArrayAdapter);
    }

    //Azioni che riguardano il menu soprastante
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuPage = menu;
        getMenuInflater().inflate(R.menu.menu_page_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.voceFreeXP) {
            Intent i = new Intent(this, PageFreeXP.class);
            startActivity(i);
        }

        if (id == R.id.vocePotenziamenti) {
            Intent i = new Intent(this, PagePotenziamenti.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        //Riavvia l'oracolo se è stata richiesta una modifica della modalità
        if (richiestaModificaModalitaOracolo.size() > 0) {
            richiestaModificaModalitaOracolo.clear();
            mTtsSpeech.stopSpeaking(false);
            resetChat();
            resetStatoDroide();
            inizializzaOracolo();
        }
    }

    //Funzione dell'Activity
    private boolean sendChatMessage(boolean isServer, String testo) {
        // The message is stored on its own side (droid or user), and side keeps the last one.
        chatArrayAdapter.add(new ChatMessage(isServer, testo));
        // The input is cleared for bot messages as well, so any unsent text is lost when a reply
        // arrives.
        chatText.setText("");
        side = isServer;
        return true;
    }

    public void aggiornaXPVisualizzati() {
        int puntiXP = 0;

        puntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        lblXPPuntiAttuali.setText(String.valueOf(puntiXP));
    }

    /**
     * Only when the stored mode is 0 (voice) does this switch the mode to 1 and show a message
     * saying the language is not supported. modalita takes the value returned by that call, which
     * is the write form used elsewhere in this file with the value 1. When the mode is already
     * non-zero it does nothing.
     */
    public void disattivaModalitaVoce() {
        int modalit = appSettings.getset_integer(context, "DroideModalita", 0, false, 0);

        if (modalit == 0) {
            modalita = appSettings.getset_integer(context, "DroideModalita", 0, true, 1);
            String titoloMessaggio = context.getString(R.string.BottomBar_VoceConfigurazione);
            String testoMessaggio = context.getString(R.string.Messaggio_Problema_LanguageNotSupported);
            AlertDialog dialog = OkDialog.getMessaggioPulsanteOK(context, titoloMessaggio, testoMessaggio);
            dialog.show();
        }
    }

    //Bottoni di Risposta
    public void bttnRisposta1_Click() {
        if (usaServiziGiornalieri) {
            //Esce dall'activity
            resetChat();
            resetStatoDroide();
            gestisciAds();
        } else {
            if (faseDialogo == 1) {
                faseDialogo += 1;
                indiceStrumento = 0;
            } else if (faseDialogo == 2) {
                faseDialogo += 1;
                indiceTipoDomanda = 0;
            }
            aggiornaChat(bttnRisposta1.getText().toString(), false);
            String stringaRisposta = impostaInterazione(faseDialogo);
            getRisposta(stringaRisposta);
        }
    }

    /**
     * In the daily flow this advances one phrase and exits through gestisciAds once past the end.
     * With 3 phrases, pressing it in phase 2 gives 3, which is not below the size, so the page
     * exits. The classic branch mirrors button 1 but records choice 1.
     */
    public void bttnRisposta2_Click() {
        if (usaServiziGiornalieri) {
            //Indica alla pagina successiva e alla fine esce
            faseDialogo++;
            if (faseDialogo >= sg.listaFrasiContenuto.size()) {
                gestisciAds();
            } else {
                aggiornaChat(bttnRisposta2.getText().toString(), false);
                String stringaRisposta = impostaInterazione(faseDialogo);
                getRisposta(stringaRisposta);
            }
        } else {
            if (faseDialogo == 1) {
                faseDialogo += 1;
                indiceStrumento = 1;
            } else if (faseDialogo == 2) {
                faseDialogo += 1;
                indiceTipoDomanda = 1;
            }
            aggiornaChat(bttnRisposta2.getText().toString(), false);
            String stringaRisposta = impostaInterazione(faseDialogo);
            getRisposta(stringaRisposta);
        }
    }

    //Conferma la risposta dell'utente
    private void rispondi(String testo) {
        int puntiAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        puntiAttuali += Parametri.XP_PER_DOMANDA();
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiAttuali);
        lblXPPuntiAttuali.setText(String.valueOf(puntiAttuali));

        hideSoftKeyboard(PageChat.this);
        aggiornaChat(testo, false);
        String stringaRisposta = generaRispostaSiNo();
        getRisposta(stringaRisposta);

        // Called for its side effect of hiding all controls while the answer is pending;
        // aggiornaChat shows the keyboard again once the bot reply is appended.
        String stringaFaseDialogo = impostaInterazione(faseDialogo);
        chatText.setText("");
    }

    /**
     * Picks a random number from Utility.generaNumero and loads the string resource named
     * "oracolo_risposta_si_no_" plus that number; for example, 3 loads "oracolo_risposta_si_no_3".
     */
    private String generaRispostaSiNo() {
        String stringaRispostaGenerata = "";
        stringaRispostaGenerata = Utility.getValoreDaChiaveRisorsaFile("oracolo_risposta_si_no_" + String.valueOf(Utility.generaNumero(1, Parametri.numRisposteOracoloSiNo())), context);

        return stringaRispostaGenerata;
    }

    //Bottoni di Stop dialoghi
    public void bttnFermaParlato_Click() {
        bloccaParlato();
    }

    /**
     * requireNonNull throws when no view has focus, and the empty catch then turns the call into a
     * no-op instead of a crash.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception ignored){
        }
    }

    /**
     * Sizes the dialog content from the full screen rather than the smaller side: on a 1080x1920
     * screen with ratio 1.2, the height is 1920 / 1.2 = 1600 and the width 1080 * 0.75 = 810 px.
     */
    public void adattaLinerLayoutContent(LinearLayout layoutContent, double rapportoAltezza) {
        double altezza = heightDisplay;
        double larghezza = widthDisplay;

        altezza = (double) heightDisplay / rapportoAltezza;
        larghezza = (double) widthDisplay * 0.75;

        layoutContent.getLayoutParams().height = (int) altezza;
        layoutContent.getLayoutParams().width = (int) larghezza;
        layoutContent.requestLayout();
    }

    // Fine del Dialogo.

    //Restano le Classiche Funzioni Android
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops speech when the page is no longer visible; onPause does the same earlier.
        mTtsSpeech.stopSpeaking(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handlerDroideParla.removeCallbacksAndMessages(null); // no reply after the page is gone
        // Releases the speech engine after the pending handler steps are removed, so no queued
        // step can call speak on it.
        mTtsSpeech.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTtsSpeech.stopSpeaking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label so it shows the stored XP again after coming back from other pages.
        aggiornaXPVisualizzati();
        // The conversation is kept when the page comes back; the intro arrives through the
        // delayed post in getRisposta.
    }

    /**
     * Opens the main page and finishes this one, so Back does not return to the finished chat.
     */
    public void tornaAllaHome() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    //Funzioni Gestiscono gli Ads Interstiziali a Comparsa
    public void gestisciAds() {
        if (usaServiziGiornalieri) {
            ((MyApplication) getApplication()).interstitialGoogleAd_Show(PageChat.this, new AMob.AdMobInterstitialListener() {
                @Override
                public void closedInterstitial() {
                    tornaAllaHome();
                }

                @Override
                public void failedToShow() {
                    tornaAllaHome();
                }
            });
        } else {
            //Aumenta il contatore
            int contatoreComandi = appSettings.getset_integer(context, "numeroContatoreComandi", 0, false, 0);
            contatoreComandi++;
            appSettings.getset_integer(context, "numeroContatoreComandi", 0, true, contatoreComandi);
            if (contatoreComandi % Parametri.numComandiPerVideoAds() == 0) {
                //Devo mandare un ads
                ((MyApplication) getApplication()).interstitialGoogleAd_Show(PageChat.this, new AMob.AdMobInterstitialListener() {
                    @Override
                    public void closedInterstitial() {
                        inoltraRispostaTestualeUtente();
                    }

                    @Override
                    public void failedToShow() {
                        inoltraRispostaTestualeUtente();
                    }
                });
            } else {
                inoltraRispostaTestualeUtente();
            }
        }
    }
}
