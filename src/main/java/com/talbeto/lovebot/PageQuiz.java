/*
 * Runs the quiz held in MyApplication.quizSelezionato one question at a time, showing its title,
 * the question text and two to five answer buttons. Each answer tap goes through continuaQuiz,
 * which adds the chosen QuizRisposta to the quiz's listaRisposteUtente, plays a feedback sound and
 * advances numDomandaCorrente. After the last question the weights of the recorded answers are
 * summed and turned into esitoQuiz through getEsitoFinale. The result is packed into
 * MyApplication.rispFinale, the leggiEsitoQuiz and attivazioneComando flags are set, PageServizi
 * is opened and this page finishes. The quiz must already be selected in MyApplication when this
 * activity starts, because onCreate reads it at once.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.QuizDomanda;
import com.talbeto.lovebot.model.droid.QuizRisposta;
import com.talbeto.lovebot.model.droid.fonte;
import com.talbeto.lovebot.model.droid.risposta;
import com.talbeto.lovebot.model.droid.tipologiaRispostaIniziale;

import java.util.ArrayList;

public class PageQuiz extends CulturaAppCompatActivity {
    Context context;
    /**
     * Player for the feedback sound; a new one is created on every answer, and each one's
     * completion listener releases it when the sound ends.
     */
    MediaPlayer mp;

    Button bttnScelta1, bttnScelta2, bttnScelta3, bttnScelta4, bttnScelta5;
    TextView txtTitolo, txtDomanda;
    /**
     * Index of the question on screen, starting at 0; continuaQuiz raises it by one per recorded
     * answer, so it also counts the answers added on this page.
     */
    public int numDomandaCorrente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_quiz);

        context = this;

        ActionBar actionBar = getSupportActionBar();
        String titColore = context.getString(R.string.Modulo_Quiz_nome);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // The title is colored by wrapping it in an HTML font tag with the value from
        // coloreTitolo() and parsing the result with Html.fromHtml.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + titColore + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true); //per visualizzare icona

        //Applica personalizzazioni
        applicaPersonalizzazione();

        TextView lblEtichettaSpazioNoAD = findViewById(R.id.lblEtichettaSpazioNoAD);
        LinearLayout adContainer = findViewById(R.id.GridAD);
        MyApplication applicationContext = ((MyApplication) getApplication());

        // The banner goes into the GridAD container, and lblEtichettaSpazioNoAD is set to GONE so
        // it takes no layout space.
        applicationContext.bannerGoogleAd_Show(adContainer);
        lblEtichettaSpazioNoAD.setVisibility(View.GONE);

        //Recupera tutti i controlli dalla pagina
        bttnScelta1 = findViewById(R.id.bttnScelta1);
        bttnScelta2 = findViewById(R.id.bttnScelta2);
        bttnScelta3 = findViewById(R.id.bttnScelta3);
        bttnScelta4 = findViewById(R.id.bttnScelta4);
        bttnScelta5 = findViewById(R.id.bttnScelta5);

        txtTitolo = findViewById(R.id.txtTitolo);
        txtDomanda = findViewById(R.id.txtDomanda);

        inizializzaGrafica();

        // The buttons and text views must be looked up before this call because it writes to them;
        // index 0 shows the first question.
        inizializzaDomanda(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_quiz, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void applicaPersonalizzazione() {
    }


    /**
     * inizializzaDomanda calls this first, so buttons left visible by a question with more answers
     * are hidden again when the next question has fewer, for example 5 answers followed by 3.
     */
    public void inizializzaGrafica() {
        //Resetta tutta la grafica (visibilita')
        bttnScelta1.setVisibility(View.GONE);
        bttnScelta2.setVisibility(View.GONE);
        bttnScelta3.setVisibility(View.GONE);
        bttnScelta4.setVisibility(View.GONE);
        bttnScelta5.setVisibility(View.GONE);
    }


    /**
     * The index must be valid in listaDomande, and the question needs at least two answers,
     * because answers 0 and 1 are read unconditionally; fewer raise IndexOutOfBoundsException.
     */
    public void inizializzaDomanda(int indiceNumeroDomanda) {
        //Recupera la domanda corrente
        inizializzaGrafica();

        QuizDomanda tmpDomanda = MyApplication.quizSelezionato.listaDomande.get(indiceNumeroDomanda);

        //Massimo granularita' = 5 risposte
        txtTitolo.setText(MyApplication.quizSelezionato.titolo);
        txtDomanda.setText(tmpDomanda.testoDomanda);

        bttnScelta1.setVisibility(View.VISIBLE);
        bttnScelta2.setVisibility(View.VISIBLE);

        bttnScelta1.setText(tmpDomanda.listaRisposte.get(0).testoRisposta);
        bttnScelta2.setText(tmpDomanda.listaRisposte.get(1).testoRisposta);

        // The answer count decides how many extra buttons appear: 4 answers fall into case 4,
        // which shows buttons 3 and 4 while button 5 stays hidden. A count of 2, or any count
        // above 5, matches no case, so only the first two buttons are visible.
        switch (tmpDomanda.listaRisposte.size()) {
            case 5:
                bttnScelta3.setVisibility(View.VISIBLE);
                bttnScelta3.setText(tmpDomanda.listaRisposte.get(2).testoRisposta);
                bttnScelta4.setVisibility(View.VISIBLE);
                bttnScelta4.setText(tmpDomanda.listaRisposte.get(3).testoRisposta);
                bttnScelta5.setVisibility(View.VISIBLE);
                bttnScelta5.setText(tmpDomanda.listaRisposte.get(4).testoRisposta);
                break;

            case 4:
                bttnScelta3.setVisibility(View.VISIBLE);
                bttnScelta3.setText(tmpDomanda.listaRisposte.get(2).testoRisposta);
                bttnScelta4.setVisibility(View.VISIBLE);
                bttnScelta4.setText(tmpDomanda.listaRisposte.get(3).testoRisposta);
                break;

            case 3:
                bttnScelta3.setVisibility(View.VISIBLE);
                bttnScelta3.setText(tmpDomanda.listaRisposte.get(2).testoRisposta);
                break;
        }
    }


    /**
     * Button n passes index n-1, so button positions line up with the order of listaRisposte that
     * inizializzaDomanda used for the labels.
     */
    public void bttnScelta1_Click(View view) {
        //Prima risposta
        continuaQuiz(0);
    }

    public void bttnScelta2_Click(View view) {
        //Seconda risposta
        continuaQuiz(1);
    }


    public void bttnScelta3_Click(View view) {
        //Terza risposta
        continuaQuiz(2);
    }

    public void bttnScelta4_Click(View view) {
        //quarta risposta
        continuaQuiz(3);
    }

    public void bttnScelta5_Click(View view) {
        //quinta risposta
        continuaQuiz(4);
    }


    /**
     * Records the answer at the given index for the current question, then shows the next question
     * or, after the last one, computes the outcome and hands off to PageServizi. The index must be
     * valid in that question's listaRisposte.
     */
    private void continuaQuiz(int indiceRispostaSelezionata) {
        // A tap after the last answer (the page is closing) records nothing.
        if (numDomandaCorrente >= MyApplication.quizSelezionato.numDomande) return;
        //Carica la risposta
        QuizRisposta tmpRisposta = new QuizRisposta();
        // The stored entry is the question's own answer object, so the pesoRisposta read later
        // comes straight from the quiz data.
        tmpRisposta = MyApplication.quizSelezionato.listaDomande.get(numDomandaCorrente).listaRisposte.get(indiceRispostaSelezionata);

        //Aggiunge la risposta
        MyApplication.quizSelezionato.listaRisposteUtente.add(tmpRisposta);

        //Emette il suono di feedback
        mp = MediaPlayer.create(this, R.raw.bt_giusto);
        // Releasing on completion frees each player after its sound, since every tap creates a new
        // one.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();

        //Incrementa il contatore delle domande
        numDomandaCorrente++;

        //Termina l'operazione se terminate le domande
        if (numDomandaCorrente >= MyApplication.quizSelezionato.numDomande) {
            //Calcola il risultato finale
            int sommaPesi = 0;
            // The score is the sum of pesoRisposta over every entry in listaRisposteUtente. For
            // example, answers weighted 2, 0 and 3 give sommaPesi 5, which getEsitoFinale maps to
            // esitoQuiz.
            for (int i = 0; i < MyApplication.quizSelezionato.listaRisposteUtente.size(); i++)
                sommaPesi += MyApplication.quizSelezionato.listaRisposteUtente.get(i).pesoRisposta;

            MyApplication.quizSelezionato.esitoQuiz = MyApplication.quizSelezionato.getEsitoFinale(sommaPesi);

            //Esce dalla pagina e scatena l'operazione successiva
            //Crea la risposta finale
            MyApplication.rispFinale = new risposta(MyApplication.quizSelezionato.esitoQuiz.testoRisposta, MyApplication.quizSelezionato.titolo, MyApplication.quizSelezionato.titolo, tipologiaRispostaIniziale.quizEsito);
            // The final answer is built from the outcome's testoRisposta and the quiz title with
            // the quizEsito type; the flags that follow mark detail, slideshow and web browser as
            // unavailable.
            MyApplication.rispFinale.modulo_ID_Nome = "Quiz";
            MyApplication.rispFinale.rispDett_isDisponibile = false;
            MyApplication.rispFinale.rispSlideShow_isDisponibile = false;
            MyApplication.rispFinale.rispWebBrowser_isDisponibile = false;

            //Aggiunge la fonte del quiz
            MyApplication.rispFinale.rispFonti_listaFonti = new ArrayList<>();
            // The single source entry uses the quiz title, soggettoFonte and urlFonte (passed for
            // two arguments) with the type "link".
            fonte tmpFonte = new fonte(MyApplication.quizSelezionato.titolo, MyApplication.quizSelezionato.soggettoFonte, MyApplication.quizSelezionato.urlFonte, MyApplication.quizSelezionato.urlFonte, "link");
            MyApplication.rispFinale.rispFonti_listaFonti.add(tmpFonte);

            //Riprisitina il titolo della pagina
            MyApplication.rispFinale.soggetto = context.getString(R.string.Modulo_Quiz_nome);

            //Rilascia la risorsa audio
            mp.stop();
            // mp here is the player just started for the last answer, stopped and released before
            // the page is left.
            mp.release();

            //Imposta l'esito del quiz
            MyApplication.leggiEsitoQuiz = true;
            // Together with rispFinale, these static flags stay in MyApplication for the next
            // page, so they are set before startActivity.
            MyApplication.attivazioneComando = true;

            //Apre la pagina
            startActivity(new Intent(this, PageServizi.class));
            // finish() removes the completed quiz from the back stack, so going back from
            // PageServizi does not return to it.
            finish();

        } else
            //Visualizza successiva domanda
            inizializzaDomanda(numDomandaCorrente);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication applicationContext = ((MyApplication) getApplication());
        // The application's banner is resumed with the page here and paused in onPause.
        applicationContext.bannerGoogleAd_Resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MyApplication applicationContext = ((MyApplication) getApplication());
        applicationContext.bannerGoogleAd_Pause();
    }


}
