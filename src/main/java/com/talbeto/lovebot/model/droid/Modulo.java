package com.talbeto.lovebot.model.droid;

import android.net.Uri;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.R;

import java.util.ArrayList;

//Classe necessaria per tutti i moduli contenente lo standar che devone avere i singoli moduli
public abstract class Modulo {

    //variabili chiamate dai classi figlie
    public static String nomeModulo = "";//Mandatory
    /**
     * Static fields are shared by all module subclasses, so each configuraModulo call overwrites
     * the values seen by every other module.
     */
    public static Uri urlImmagineModulo;//Mandatory
    /**
     * Read at class load, so MainActivity.context must already be set before Modulo is first used.
     */
    public static String descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);//Mandatory
    public static String descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);//Mandatory
    public static String motore_ricerca  =  "";
    public String id_cultura;

    public ArrayList<dettaglio> listaInformazioni;//Mandatory

    public String soggetto;//Mandatory
    public String id_comando;
    public String ricerca_contenuto;//Mandatory
    public int numeroParole_MAX_Presentazione;//Mandatory


    /**
     * Metodo per recuperare il nome simbolico del comando dal id comando.
     * @return
     */
    public static String getEtichettaComando(String id_comando){
        // Label is looked up by resource key built from the id, e.g. id "50001" reads key
        // "M_comando_50001".
        return Utility.getValoreDaChiaveRisorsaFile("M_comando_" + id_comando, MainActivity.context);

    }

    public static String getNomeModulo(String id_modulo){
        return Utility.getValoreDaChiaveRisorsaFile("Modulo_" + id_modulo +"_nome", MainActivity.context);
    }

    public static String getDescrizioneModulo(String id_modulo){
        return Utility.getValoreDaChiaveRisorsaFile("Modulo_" + id_modulo +"_descrizione", MainActivity.context);
    }

    public static String getDescrizioneEstesaModulo(String id_modulo){
        return Utility.getValoreDaChiaveRisorsaFile("Modulo_" + id_modulo +"_descrizioneEstesa", MainActivity.context);
    }


    //medoti da sostituire da parte dei classi figlie nel ovverloading
    public abstract Boolean configuraSoggetto();
    public abstract Boolean validaSoggetto();
    public abstract ArrayList<fonte> configuraFonti(ArrayList<String> listaChiaviX);//metodo per la creazione delle fonti
    public abstract ArrayList<dettaglio> configuraListaDettaglio();
    public abstract int configuraNumeroMassimoParoleUsabiliPresentazione();
    public abstract risposta getRisposta(String id_comando);

    /**
     * configuraNumeroMassimoParoleUsabiliPresentazione is called from the constructor, so subclass
     * overrides run before subclass fields are initialized.
     */
    public Modulo(String soggetto, String id_cultura, String id_comando){
        this.soggetto = soggetto;
        this.id_cultura = id_cultura;
        this.id_comando = id_comando;
        this.numeroParole_MAX_Presentazione = configuraNumeroMassimoParoleUsabiliPresentazione();

    }

    public Modulo(String soggetto, String id_cultura, String id_comando, String contenutoRicerca){
        this.soggetto = soggetto;
        this.id_cultura = id_cultura;
        this.id_comando = id_comando;
        this.ricerca_contenuto = contenutoRicerca;
        // The first call's result is discarded; only the second assigns the field.
        this.configuraNumeroMassimoParoleUsabiliPresentazione();
        this.numeroParole_MAX_Presentazione = configuraNumeroMassimoParoleUsabiliPresentazione();

    }

    //testo di risposta per il caso in cui non si sia capito il soggetto
    public String  getRispostaSoggettoNonCapito(){
        String answer = " puoi ripeteres solo il nome del personaggio? ";
        return answer;
    }
}
