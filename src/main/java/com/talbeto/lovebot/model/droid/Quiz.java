/*
 * Builds one quiz from string resources whose keys start with "Quiz_<id>_". The constructor reads
 * the title, the counts and the shared-answer flag, then loads the questions, the outcomes and the
 * source credit, and starts an empty list for the user's answers. Question, answer and outcome
 * records are "text|number" strings: each is split on the pipe and its second field is read as an
 * int. getEsitoFinale maps a score onto the outcomes by walking their upper bounds in stored
 * order. Nothing here writes esitoQuiz or adds to listaRisposteUtente.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;

import java.util.ArrayList;

/**
 * Every value comes from Utility.getValoreDaChiaveRisorsaFile, and each lookup reads the static
 * MainActivity.context.
 */
public class Quiz {

    public String idQuiz;
    public  String titolo;
    public  int numDomande;
    public  int numEsiti;
    /**
     * When true, every question reads its answers from the shared keys Quiz_<id>_risp_<n>. When
     * false, each question has its own keys Quiz_<id>_domanda_<q>_risp_<n>.
     */
    public boolean risposteUguali;
    public ArrayList<QuizDomanda> listaDomande;
    /**
     * Outcomes are kept in the order they were loaded, each holding its text and the highest score
     * it covers; getEsitoFinale depends on this order.
     */
    public ArrayList<QuizRisposta> esitiFinali;
    public QuizRisposta esitoQuiz; //esito di questo specifico quiz
    public ArrayList<QuizRisposta> listaRisposteUtente;
    public String urlFonte;
    public String soggettoFonte;

    /**
     * idQuiz is set first because every key is built from it. risposteUguali must be read before
     * inizializzaDomandeQuiz, which uses it to choose the answer key scheme. A non-numeric count
     * throws NumberFormatException, and Boolean.parseBoolean turns anything other than "true" (in
     * any case) into false.
     */
    public Quiz(String tmp_idQuiz)
    {
        idQuiz = tmp_idQuiz;
        titolo = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_Titolo", MainActivity.context);
        numDomande = Integer.parseInt(Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_NumDomande", MainActivity.context));
        numEsiti = Integer.parseInt(Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_NumEsiti", MainActivity.context));
        risposteUguali = Boolean.parseBoolean(Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_RisposteUguali", MainActivity.context));
        listaDomande = inizializzaDomandeQuiz(numDomande);
        esitiFinali = configuraEsiti(numEsiti);
        inizializzaFonte();
        listaRisposteUtente = new ArrayList<>();
    }

    public void inizializzaFonte(){
        String tmp_urlFonte = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_urlFonte", MainActivity.context);
        String tmp_Fonte = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_Fonte", MainActivity.context);

        // An empty URL also replaces the stored source label, so a quiz with no link is always
        // credited with the fixed "Source: Internet" text; when a URL is present, the stored label
        // is kept.
        if(tmp_urlFonte.equals("")){
            tmp_urlFonte = "";
            tmp_Fonte = "Source: Internet";
        }

        this.urlFonte = tmp_urlFonte;
        this.soggettoFonte = tmp_Fonte;
    }

    /**
     * Questions are numbered from 1 to NumeroDomande inclusive, so a count of zero or less gives
     * an empty list. A record such as "Q|3" gives the question text Q and answers 1 to 3. A record
     * with no pipe throws ArrayIndexOutOfBoundsException at campiDomanda[1].
     */
    public ArrayList<QuizDomanda> inizializzaDomandeQuiz(int NumeroDomande){
        ArrayList<QuizDomanda> tmp_listaDomande = new ArrayList<>();
        QuizDomanda tmp_insDomanda = null;
        QuizRisposta tmp_insRisposta = null;

        for(int numeroDomanda = 1; numeroDomanda < (NumeroDomande+1); numeroDomanda++) {

            tmp_insDomanda = new QuizDomanda();
            String Dati_Domanda = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_domanda_" + Integer.toString(numeroDomanda), MainActivity.context);
            // split takes a regex, so the pipe has to be escaped. Only the first two fields are
            // read, and any further pipe-separated fields are ignored.
            String[] campiDomanda = Dati_Domanda.split("\\|");
            String TestoDomanda = campiDomanda[0];
            int NumeroRisposte = Integer.parseInt(campiDomanda[1]);

            String TestoRisposta;
            int PesoRisposta;
            tmp_insDomanda.testoDomanda = TestoDomanda;
            tmp_insDomanda.listaRisposte = new ArrayList<>();

            //inizializzo le risposte
            if(risposteUguali)
            {
                // Even with shared keys, each question gets its own new QuizRisposta objects, so
                // changing an answer on one question leaves the others unchanged.
                for (int numeroRisposta = 1; numeroRisposta < (NumeroRisposte+1); numeroRisposta++) {

                    tmp_insRisposta = new QuizRisposta();

                    String Dati_Risposta = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_risp_" + Integer.toString(numeroRisposta), MainActivity.context);
                    String[] campiRisposta = Dati_Risposta.split("\\|");
                    TestoRisposta = campiRisposta[0];
                    // Answer records are "text|weight", and a non-numeric weight throws
                    // NumberFormatException.
                    PesoRisposta = Integer.parseInt(campiRisposta[1]);

                    tmp_insRisposta.testoRisposta = TestoRisposta;
                    tmp_insRisposta.pesoRisposta = PesoRisposta;

                    tmp_insDomanda.listaRisposte.add(tmp_insRisposta);
                }
            }
            else
            {
                for (int numeroRisposta = 1; numeroRisposta < (NumeroRisposte+1); numeroRisposta++) {

                    tmp_insRisposta = new QuizRisposta();

                    // Per-question key: for example, answer 4 of question 2 reads
                    // Quiz_<id>_domanda_2_risp_4.
                    String Dati_Risposta = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_domanda_" + Integer.toString(numeroDomanda) + "_risp_" + Integer.toString(numeroRisposta), MainActivity.context);
                    String[] campiRisposta = Dati_Risposta.split("\\|");
                    TestoRisposta = campiRisposta[0];
                    PesoRisposta = Integer.parseInt(campiRisposta[1]);

                    tmp_insRisposta.testoRisposta = TestoRisposta;
                    tmp_insRisposta.pesoRisposta = PesoRisposta;

                    tmp_insDomanda.listaRisposte.add(tmp_insRisposta);
                }
            }

            tmp_listaDomande.add(tmp_insDomanda);

        }

        return tmp_listaDomande;
    }

    /**
     * Reads outcomes 1 to NumeroEsiti as "text|bound" records. The list keeps key order and
     * nothing sorts it, so getEsitoFinale's first-match scan only yields ranges when the bounds
     * rise with the outcome number.
     */
    public ArrayList<QuizRisposta> configuraEsiti(int NumeroEsiti){
        ArrayList<QuizRisposta> tmp_EsitiFinali = new ArrayList<>();

        QuizRisposta tmp_Esito = null;
        for(int numeroEsito = 1; numeroEsito < (NumeroEsiti+1); numeroEsito++) {
            tmp_Esito = new QuizRisposta();
            String Dati_Esito = Utility.getValoreDaChiaveRisorsaFile("Quiz_" + idQuiz + "_esito_" + Integer.toString(numeroEsito), MainActivity.context);
            String[] campiEsito = Dati_Esito.split("\\|");
            tmp_Esito.testoRisposta = campiEsito[0];
            tmp_Esito.pesoRisposta =  Integer.parseInt(campiEsito[1]);
            tmp_EsitiFinali.add(tmp_Esito);
        }
        return tmp_EsitiFinali;
    }

    /**
     * Returns the first outcome whose bound is at least the score. With bounds 10, 20, 30, a score
     * of 15 skips the first outcome (15 > 10) and returns the second. A score of 10 returns the
     * first, because the test is <=.
     */
    public QuizRisposta getEsitoFinale(int PuntoEstratto){
        QuizRisposta esitoFinale = new QuizRisposta();

        boolean Trovato = false;

        for(int i=0; i<this.esitiFinali.size(); i++){
            if(PuntoEstratto <= this.esitiFinali.get(i).pesoRisposta){
                // The stored outcome object itself is returned, not a copy, so writing to the
                // result changes esitiFinali.
                esitoFinale = this.esitiFinali.get(i);
                Trovato = true;
                break;
            }
        }

        //caso che, ad esempio su un range compreso tra 0 e 10, la persona abbia totalizzato un punteggio superiore
        //al massimo previsto (quindi in questo caso maggiore di 10)
        if(!Trovato){
            // The new outcome takes the last stored outcome's text, so esitiFinali keeps its
            // bounds for later calls; an empty list throws here.
            esitoFinale.testoRisposta = this.esitiFinali.get(this.esitiFinali.size() - 1).testoRisposta;
            // Here the weight holds the score itself, for example 35 when the bounds are 10, 20,
            // 30, rather than any stored bound.
            esitoFinale.pesoRisposta = PuntoEstratto;
        }

        return  esitoFinale;
    }

}
