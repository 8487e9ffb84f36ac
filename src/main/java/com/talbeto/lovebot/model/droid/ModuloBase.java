/*
 * Describes the base module's menu and turns each of its commands into a risposta. The static
 * configuraModulo and configuraComandi build the module card and a fixed list of ten command
 * entries from string resources. The instance methods are the Modulo hooks. configuraSoggetto
 * fills listaInformazioni through configuraListaDettaglio, which here is always empty. getRisposta
 * maps a command id to a tipologiaRispostaIniziale and a description, then packs both with the
 * droid name, the inherited search fields and an empty source list into a risposta tagged "Base".
 * Settings are read through appSettings with MainActivity.context, so that context must be
 * available before any method runs.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;

public class ModuloBase extends Modulo {
    public ModuloBase(String id,String nome,String descrizione)
    {
        super(id, nome, descrizione);
    }

    // -------------------------------------------------------------------------------
    // Configura il modulo
    // -------------------------------------------------------------------------------
    public static selezioneModulo configuraModulo() {
        // id, titolo, descrizione, logoname del modulo
        String id = "1";
        // nomeModulo and the two page descriptions are static fields inherited from Modulo, not
        // declared in this class, so every Modulo subclass that assigns them writes the same
        // fields; whichever configuraModulo runs last decides the nomeModulo that getRisposta
        // below reads.
        ModuloBase.nomeModulo = MainActivity.context.getString(R.string.Modulo_Base_nome);
        ModuloBase.descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        ModuloBase.descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizioneBreve = MainActivity.context.getString(R.string.Modulo_Base_descrizione);
        String descrizioneEstesa = MainActivity.context.getString(R.string.Modulo_Base_descrizioneEstesa);
        String logoSmall = "m_base_small";
        String logoLarge = "m_base_large";
        // Argument order is id, name, short description, small logo, extended description, large
        // logo, which is not the order in which the locals above are declared, so keep it when
        // adding fields.
        return new selezioneModulo(id,ModuloBase.nomeModulo,descrizioneBreve,logoSmall,descrizioneEstesa,logoLarge);
    }
    // -------------------------------------------------------------------------------


    // -------------------------------------------------------------------------------
    // Configura i comandi
    // -------------------------------------------------------------------------------
    public static ArrayList<selezioneComando> configuraComandi() {

        // A new list is built on every call, holding ten commands in insertion order: 10011 first,
        // then 10001 and 10003 to 10010 in a non-numeric order, with no 10002. Every entry passes
        // false, 30, false and 0 for the trailing arguments; ModuloFrasi fills the last slot from
        // Parametri.COSTO_FASCIA_1 or COSTO_FASCIA_2, so all base commands carry 0 there.
        ArrayList<selezioneComando> sc=new ArrayList<>();
        selezioneComando s;

        // Possiede Pagina Ricerca ? True o False
        // Possiede Lista Dettaglio ? True o False
        // id, titolo, descrizioneBreve, logoname
        // Fascia in cui si trova il comando
        // Lista parole chiave associate al comando
        // titolo e descrizioneBreve vengono conservati nella lingua del femtoDroide
        // prima lingua prescelta del bundle all'installazione del femtoDroide
        // ---------------------------------------------
        // Comando 10011
        s=new  selezioneComando("10011"
                ,MainActivity.context.getString(R.string.M_comando_10011)
                ,MainActivity.context.getString(R.string.M_comando_10011_desc)
                ,"m_anello_small"
                ,""
                ,false
                , 30
                ,false
                ,0);
        // Each id added here needs a matching case in getRisposta. An id without one still gets a
        // risposta, but with an empty description and type home.
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10001
        s=new  selezioneComando("10001"
                ,MainActivity.context.getString(R.string.M_comando_10001)
                ,MainActivity.context.getString(R.string.M_comando_10001_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10003
        s=new  selezioneComando("10003"
                ,MainActivity.context.getString(R.string.M_comando_10003)
                ,MainActivity.context.getString(R.string.M_comando_10003_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10004
        s=new  selezioneComando("10004"
                ,MainActivity.context.getString(R.string.M_comando_10004)
                ,MainActivity.context.getString(R.string.M_comando_10004_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10005
        s=new  selezioneComando("10005"
                ,MainActivity.context.getString(R.string.M_comando_10005)
                ,MainActivity.context.getString(R.string.M_comando_10005_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10008
        s=new  selezioneComando("10008"
                ,MainActivity.context.getString(R.string.M_comando_10008)
                ,MainActivity.context.getString(R.string.M_comando_10008_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10009
        s=new  selezioneComando("10009"
                ,MainActivity.context.getString(R.string.M_comando_10009)
                ,MainActivity.context.getString(R.string.M_comando_10009_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10006
        s=new  selezioneComando("10006"
                ,MainActivity.context.getString(R.string.M_comando_10006)
                ,MainActivity.context.getString(R.string.M_comando_10006_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10007
        s=new  selezioneComando("10007"
                ,MainActivity.context.getString(R.string.M_comando_10007)
                ,MainActivity.context.getString(R.string.M_comando_10007_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 10010
        s=new  selezioneComando("10010"
                ,MainActivity.context.getString(R.string.M_comando_10010)
                ,MainActivity.context.getString(R.string.M_comando_10010_desc)
                ,""
                ,""
                ,false
                , 30
                ,false
                ,0);
        sc.add(s);
        // ---------------------------------------------


        return sc;

    }
    // -------------------------------------------------------------------------------


    // -------------------------------------------------------------------------------
    // Abstract logiche
    // -------------------------------------------------------------------------------
    @Override
    public Boolean configuraSoggetto()
    {
        // Modulo base non possiede un soggetto
        Boolean b=false;

        // Soggetto valido per il modulo base
        if (validaSoggetto()) {
            // validaSoggetto always returns true, so listaInformazioni is always replaced by the
            // fresh empty list from configuraListaDettaglio; b is set to true unconditionally, so
            // callers never see false.
            listaInformazioni = configuraListaDettaglio();
        }

        // Ok informazioni rappresentative del soggetto creato
        // correttamente
        b=true;

        return b;

    }

    @Override
    public int configuraNumeroMassimoParoleUsabiliPresentazione()
    {
        // 800 is used twice: as the default handed to getset_integer and as the value kept when
        // that call throws, since the catch swallows every exception.
        int numeroParole=800;
        try {
             // In these files, getset_integer and getset_stringa with false read the key and
             // return it or the default; with true they store the last argument, as generaFrase in
             // ModuloFrasi does.
             numeroParole = (appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800,false,0));
        }
        catch(Exception e){
        }

        return numeroParole;
    }


    @Override
    public ArrayList<dettaglio> configuraListaDettaglio()
    {
        ArrayList<dettaglio> lista;
        // A new, never-null list is returned on each call, so the size check in getRisposta works
        // even though this module never adds detail entries.
        lista=new ArrayList<dettaglio>();

        // Modulo Base non ha una lista di dettaglio

        return  lista;

    }
    // -------------------------------------------------------------------------------



    // -------------------------------------------------------------------------------
    // Validazione del soggetto
    // -------------------------------------------------------------------------------
    @Override
    public  Boolean validaSoggetto()
    {
        // Modulo base non ha un soggetto
        return true;
    }
    // -------------------------------------------------------------------------------


    // -------------------------------------------------------------------------------
    // Ricerca
    // -------------------------------------------------------------------------------
    @Override
    public risposta getRisposta(String id_comando)
    {
        // Both defaults matter: an id with no case below keeps an empty description and type home,
        // and still yields a risposta.
        String descrizione="";
        risposta r;
        Boolean presenta_pagina_termini=false;
        tipologiaRispostaIniziale tipoRisposta=tipologiaRispostaIniziale.home;

        // Ci sono informazioni ?
        int ic=(listaInformazioni.size());
        // For this module listaInformazioni is the empty list set by configuraSoggetto, so
        // bInformazioni is false in every case; the method reads the field directly and relies on
        // it having been set.
        Boolean bInformazioni=(ic>0);

        // Nome del femtoDroide impostato dall'utente
        String nomeDroide=appSettings.getset_stringa(MainActivity.context,"Droide_Nome","LoveBot",false,"");

        // Nome utente impostato dall'utente
        String nomeUtente=appSettings.getset_stringa(MainActivity.context,"Utente_Nome","",false,"");
        // A missing or empty user name falls back to the phrase Vocabolario returns for
        // "NomiAlternativiUtente", so the {NOME_UTENTE} placeholder below is never replaced with
        // nothing.
        if (nomeUtente==null || nomeUtente.equals("") )
            nomeUtente=Vocabolario.getRispostaDialogo("NomiAlternativiUtente");


        ArrayList<String> lista_fonti;
        lista_fonti=new ArrayList<String>();

        // Valida Validazione soggetto e invoca risposta
        if (validaSoggetto()) {
            // This is a switch on a String, which compares with equals; a null id_comando would
            // throw NullPointerException here.
            switch (id_comando) {
                // ---------------------------------------
                // Comando 10011
                case "10011":
                    tipoRisposta=tipologiaRispostaIniziale.counter;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10011);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10001
                case "10001":
                    tipoRisposta=tipologiaRispostaIniziale.home;
                    descrizione=Vocabolario.getRispostaDialogo("Presentati");
                    if (descrizione.contains("{NOME_UTENTE}")) {
                        // String.replace substitutes every occurrence. For example, "Ciao
                        // {NOME_UTENTE}, sono {NOME_DROIDE}" becomes "Ciao <user name>, sono
                        // <droid name>".
                        descrizione = descrizione.replace("{NOME_UTENTE}", nomeUtente);
                    }
                    if (descrizione.contains("{NOME_DROIDE}")) {
                        // This reads Droide_Nome again with the same "LoveBot" default, so it
                        // yields the same value as nomeDroide above.
                        descrizione = descrizione.replace("{NOME_DROIDE}", appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "LoveBot", false, ""));
                    }
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10003
                case "10003":
                    tipoRisposta=tipologiaRispostaIniziale.tutorialVeloce;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10003);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10004
                case "10004":
                    tipoRisposta=tipologiaRispostaIniziale.store;
                    descrizione =  MainActivity.context.getString(R.string.M_comando_10004);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10005
                case "10005":
                    tipoRisposta=tipologiaRispostaIniziale.esperienza;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10005);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10008
                case "10008":
                    tipoRisposta=tipologiaRispostaIniziale.freeXP;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10008);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10009
                case "10009":
                    tipoRisposta=tipologiaRispostaIniziale.customizzazione;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10009);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10006
                case "10006":
                    tipoRisposta=tipologiaRispostaIniziale.impostazioni;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10006);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10007
                case "10007":
                    tipoRisposta=tipologiaRispostaIniziale.informazioni;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10007);
                    break;
                // ---------------------------------------

                // ---------------------------------------
                // Comando 10010
                case "10010":
                    tipoRisposta=tipologiaRispostaIniziale.robobot;
                    descrizione = MainActivity.context.getString(R.string.M_comando_10010);
                    break;
                // ---------------------------------------
            }
        }

        // Prepara la risposta
        r=new risposta(nomeDroide
                ,nomeModulo
                ,Utility.getValoreDaChiaveRisorsaFile("M_comando_"+id_comando,MainActivity.context)
                ,"" // Da assegnare in seconda battuta tag_parola_chiave
                ,id_cultura
                ,ricerca_contenuto
                ,presenta_pagina_termini
                ,descrizione
                ,null // uri code
                ,bInformazioni
                ,listaInformazioni
                ,false // Impostato dall'utente ? True o False per risposta da ricerca contenuto
                ,configuraFonti(lista_fonti)
                ,tipoRisposta
                ,numeroParole_MAX_Presentazione
                ,""
                ,"Base");

        return r;
    }

    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> lista_fonti) {

        ArrayList<fonte> lf=new ArrayList<fonte>();

        // lista_fonti is ignored, and an empty list is always returned, so base answers carry no
        // sources.
        return lf;
    }
    // -------------------------------------------------------------------------------



}
