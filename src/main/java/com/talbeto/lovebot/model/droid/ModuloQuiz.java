/*
 * Quiz module of the bot. It describes itself for the module list and offers three quiz commands.
 * When a command runs, it builds the chosen Quiz and returns a response of quiz type. getIdQuiz
 * links the command ids from configuraComandi to quiz ids. An unknown command falls back to a
 * home-type response with empty text. The detail list and the sources are always empty.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.MyApplication;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;

//Modulo dei quiz: ogni comando carica un quiz dalle risorse Quiz_<id>_*
public class ModuloQuiz extends Modulo {

    public ModuloQuiz(String soggetto, String id_cultura, String id_comando) {
        super(soggetto, id_cultura, id_comando);
    }

    public static selezioneModulo configuraModulo() {
        // nomeModulo and the two page descriptions are assigned here without a declaration, so
        // they are static fields inherited from Modulo; getRisposta later reports nomeModulo.
        nomeModulo = MainActivity.context.getString(R.string.Modulo_Quiz_nome);
        descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizione = MainActivity.context.getString(R.string.Modulo_Quiz_descrizione);
        String descrizioneEstesa = MainActivity.context.getString(R.string.Modulo_Quiz_descrizioneEstesa);
        // The caller lists this entry; adapterSelezioneModulo shows its title, short description
        // and small image.
        return new selezioneModulo("4", nomeModulo, descrizione, "m_quiz_small", descrizioneEstesa, "m_quiz_large");
    }

    // Commands 40001 to 40003 open the quizzes with ids "1" to "3" (see getIdQuiz).
    public static ArrayList<selezioneComando> configuraComandi() {
        ArrayList<selezioneComando> comandi = new ArrayList<selezioneComando>();
        // The last argument is the price band from Parametri: 40001 uses band 1 (0 XP), 40002 and
        // 40003 use band 2 (10 XP).
        comandi.add(new selezioneComando("40001", MainActivity.context.getString(R.string.M_comando_40001), MainActivity.context.getString(R.string.M_comando_40001_desc), "m_quiz_large", "", false, 30, false, Parametri.COSTO_FASCIA_1()));
        comandi.add(new selezioneComando("40002", MainActivity.context.getString(R.string.M_comando_40002), MainActivity.context.getString(R.string.M_comando_40002_desc), "m_quiz_large", "", false, 30, false, Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("40003", MainActivity.context.getString(R.string.M_comando_40003), MainActivity.context.getString(R.string.M_comando_40003_desc), "m_quiz_large", "", false, 30, false, Parametri.COSTO_FASCIA_2()));
        return comandi;
    }

    //id del quiz per il comando, "" se il comando non è un quiz
    public static String getIdQuiz(String id_comando) {
        // A switch on a String compares with equals, so a null id_comando throws here instead of
        // reaching default.
        switch (id_comando) {
            case "40001": return "1";
            case "40002": return "2";
            case "40003": return "3";
            default: return "";
        }
    }

    @Override
    public Boolean configuraSoggetto() {
        // validaSoggetto here always returns true, so the empty detail list is always stored and
        // true is returned.
        if (validaSoggetto()) {
            listaInformazioni = configuraListaDettaglio();
        }
        return true;
    }

    @Override
    public Boolean validaSoggetto() {
        return true;
    }

    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> listaChiaviX) {
        return new ArrayList<fonte>();
    }

    @Override
    public ArrayList<dettaglio> configuraListaDettaglio() {
        return new ArrayList<dettaglio>();
    }

    @Override
    public int configuraNumeroMassimoParoleUsabiliPresentazione() {
        int MAXParole = 800;
        try {
            // Reads the user's word limit for presentations without writing it. If the lookup
            // throws, the 800 set above stays.
            MAXParole = appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800, false, 0);
        } catch (Exception ex) {
        }
        return MAXParole;
    }

    /**
     * For a quiz command the chosen quiz is stored in MyApplication.quizSelezionato and the answer
     * type is quiz, so PageServizi opens PageQuiz; the quiz title is the spoken text.
     */
    @Override
    public risposta getRisposta(String id_comando) {
        tipologiaRispostaIniziale tipologia = tipologiaRispostaIniziale.home;
        String testo = "";
        // For example "40002" gives quiz id "2". Any other command gives "", which skips the block
        // and leaves a home-type response with empty text.
        String idQuiz = getIdQuiz(id_comando);
        if (validaSoggetto() && !idQuiz.equals("")) {
            // Stored in a static field of MyApplication, which replaces any quiz chosen before.
            MyApplication.quizSelezionato = new Quiz(idQuiz);
            testo = MyApplication.quizSelezionato.titolo;
            tipologia = tipologiaRispostaIniziale.quiz;
        }
        // The command label comes from the resource "M_comando_" plus the id, for example
        // M_comando_40001, and fills both the first and the third argument of the response.
        String valoreComando = Utility.getValoreDaChiaveRisorsaFile("M_comando_" + id_comando, MainActivity.context);
        return new risposta(valoreComando, nomeModulo, valoreComando, "", id_cultura, ricerca_contenuto, true, testo, null, false, listaInformazioni, false, configuraFonti(new ArrayList<String>()), tipologia, numeroParole_MAX_Presentazione, "", "Quiz");
    }
}
