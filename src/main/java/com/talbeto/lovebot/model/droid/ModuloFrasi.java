/*
 * Serves love-phrase commands from numbered string resources. configuraModulo and configuraComandi
 * describe the module and its six purchasable commands. configuraSoggetto calls
 * configuraListaDettaglio, which reads numbered keys for the inherited id_comando into
 * listaInformazioni. getRisposta then shows a random entry of that list for commands 20001 to
 * 20006. For 20007 and 20008 it instead calls generaFrase or generaTip. Those two pick one number
 * per local day and persist it with the day stamp through appSettings, so repeated requests on the
 * same day return the same text. configuraFonti attaches one fixed source entry to every answer.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ModuloFrasi extends Modulo {

    public ModuloFrasi(String id,String nome,String descrizione)
    {
        super(id,nome,descrizione);
    }

    // -------------------------------------------------------------------------------
    // Configura il modulo
    // -------------------------------------------------------------------------------
    public static selezioneModulo configuraModulo() {
        // id, titolo, descrizione, logoname del modulo
        String id = "2";
        // These are the same static fields inherited from Modulo that ModuloBase assigns, so
        // configuring either module overwrites the values the other set.
        ModuloFrasi.nomeModulo = MainActivity.context.getString(R.string.Modulo_Frasi_nome);
        ModuloFrasi.descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        ModuloFrasi.descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizioneBreve = MainActivity.context.getString(R.string.Modulo_Frasi_descrizione);
        String descrizioneEstesa = MainActivity.context.getString(R.string.Modulo_Frasi_descrizioneEstesa);
        String logoSmall = "m_frasi_small";
        String logoLarge = "m_frasi_large";
        // Argument order matches ModuloBase: id, name, short description, small logo, extended
        // description, large logo.
        return new selezioneModulo(id, ModuloFrasi.nomeModulo, descrizioneBreve, logoSmall, descrizioneEstesa, logoLarge);
    }
    // -------------------------------------------------------------------------------

    // -------------------------------------------------------------------------------
    // Configura i comandi
    // -------------------------------------------------------------------------------
    public static ArrayList<selezioneComando> configuraComandi() {
        // Six commands are added in the order 20001, 20005, 20003, 20004, 20002, 20006. The first
        // three cost Parametri.COSTO_FASCIA_1 and the last three COSTO_FASCIA_2, and all use the
        // "m_frasi_large" logo. 20007 and 20008, which getRisposta also answers, are not listed.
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
        // Comando 20001
        s=new  selezioneComando("20001"
                ,MainActivity.context.getString(R.string.M_comando_20001)
                ,MainActivity.context.getString(R.string.M_comando_20001_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_1());
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 20005
        s=new  selezioneComando("20005"
                ,MainActivity.context.getString(R.string.M_comando_20005)
                ,MainActivity.context.getString(R.string.M_comando_20005_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_1());
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 20003
        s=new  selezioneComando("20003"
                ,MainActivity.context.getString(R.string.M_comando_20003)
                ,MainActivity.context.getString(R.string.M_comando_20003_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_1());
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 20004
        s=new  selezioneComando("20004"
                ,MainActivity.context.getString(R.string.M_comando_20004)
                ,MainActivity.context.getString(R.string.M_comando_20004_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_2());
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 20002
        s=new  selezioneComando("20002"
                ,MainActivity.context.getString(R.string.M_comando_20002)
                ,MainActivity.context.getString(R.string.M_comando_20002_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_2());
        sc.add(s);
        // ---------------------------------------------

        // ---------------------------------------------
        // Comando 20006
        s=new  selezioneComando("20006"
                ,MainActivity.context.getString(R.string.M_comando_20006)
                ,MainActivity.context.getString(R.string.M_comando_20006_desc)
                ,"m_frasi_large"
                ,""
                ,false
                , 30
                ,false
                ,Parametri.COSTO_FASCIA_2());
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
        // Il modulo non possiede un soggetto
        Boolean b=false;

        // Soggetto valido per il modulo
        if (validaSoggetto()) {
            // listaInformazioni is rebuilt from the current id_comando field on every call, so
            // call this again after changing the command to refresh the phrase list.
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
        // Same setting and 800 fallback as in ModuloBase: the default is kept both when the key is
        // unset and when the read throws.
        int numeroParole=800;
        try {
            numeroParole = (appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800,false,0));
        }
        catch(Exception e){
        }

        return numeroParole;
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // Lista Dettaglio
    @Override
    public ArrayList<dettaglio> configuraListaDettaglio()
    {
        ArrayList<dettaglio> lista;
        lista=new ArrayList<>();
        dettaglio elemento;
        int numFrase;
        int i;

        // This switches on the inherited field id_comando, not on a parameter. That field must
        // hold the command before configuraSoggetto runs, and it should match the id later passed
        // to getRisposta, whose parameter shadows it. There is no default case, so any other id,
        // 20008 included, yields an empty list.
        switch (id_comando) {
            // ---------------------------------------------
            // Frasi generiche
            case "20001":
                numFrase=100;
                // With numFrase 100, i runs from 1 to 99, so at most 99 phrases are loaded. The
                // first null or empty text ends the loop, so keys must be numbered without gaps.
                // For example, if _1 to _40 exist and _41 is missing, the list holds 40 entries
                // even when _42 exists.
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    // An exception skips only the current index and the loop goes on, unlike a
                    // null or empty text, which stops it.
                    try {
                        // The title is the command label plus the index, for example the label for
                        // 20001 followed by " 7" for the seventh phrase.
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20001", MainActivity.context) +" "+ Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frasi_Amore_Generica_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // Pick up lines
            case "20002":
                numFrase=100;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20002", MainActivity.context) + " " + Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frase_Pickuplines_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // Ti Amo
            case "20003":
                numFrase=100;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20003", MainActivity.context) + " " + Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frasi_Amore_TiAmo_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // Anniversario
            case "20004":
                numFrase=100;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20004", MainActivity.context) + " " + Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frasi_Amore_Anniversario_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // San Valentino
            case "20005":
                numFrase=100;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20005", MainActivity.context) + " " + Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frasi_Amore_SanValentino_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // Say I love you: ogni voce è "titolo-descrizione"
            case "20006":
                // With 116 as the bound, this loop tries indexes 1 to 115.
                numFrase=116;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        String e=Utility.getValoreDaChiaveRisorsaFile("Say_iloveyou_" + Integer.toString(i), MainActivity.context);
                        // split("-") cuts at every hyphen. "A-B" gives title "A" and description
                        // "B". "A-B-C" gives description "B", and "C" is dropped. Text with no
                        // hyphen, or only a trailing one, yields a single element, so s[1] throws
                        // and the entry is skipped. A null value throws in split and is skipped
                        // the same way, so a missing key does not end this loop.
                        String []s=e.split("-");
                        elemento.titolo = s[0];
                        elemento.descrizione = s[1];
                        // Because bad entries throw before reaching this check, the break fires
                        // only when the part after the first hyphen is empty but later parts
                        // exist, as in "A--B".
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

            // ---------------------------------------------
            // Frase del giorno
            case "20007":
                // Same keys and title as 20001, so the 20007 list equals the 20001 list, although
                // getRisposta answers 20007 from generaFrase rather than from this list.
                numFrase=100;
                for (i = 1; i < numFrase; i++) {
                    elemento=new dettaglio("","");
                    try {
                        elemento.titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_20001", MainActivity.context) +" "+ Integer.toString(i);
                        elemento.descrizione = Utility.getValoreDaChiaveRisorsaFile("Frasi_Amore_Generica_" + Integer.toString(i), MainActivity.context);
                        if (elemento.descrizione==null)
                            break;
                        if (elemento.descrizione.equals(""))
                            break;
                        lista.add(elemento);
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // ---------------------------------------------

        }

        return  lista;

    }
    // -------------------------------------------------------------------------------



    // -------------------------------------------------------------------------------
    // Validazione del soggetto
    // -------------------------------------------------------------------------------
    @Override
    public  Boolean validaSoggetto()
    {
        // Il modulo non ha un soggetto
        return true;
    }
    // -------------------------------------------------------------------------------


    // -------------------------------------------------------------------------------
    // Ricerca
    // -------------------------------------------------------------------------------
    @Override
    public risposta getRisposta(String id_comando)
    {
        String descrizione="";
        risposta r;
        // Unlike ModuloBase, this passes true, so every phrase answer is built with
        // presenta_pagina_termini set.
        Boolean presenta_pagina_termini=true;
        tipologiaRispostaIniziale tipoRisposta=tipologiaRispostaIniziale.home;

        int ic=(listaInformazioni.size());
        // bInformazioni reflects the list built for the id_comando field at configuraSoggetto
        // time. It is false for 20008 and for any id without a case in configuraListaDettaglio.
        Boolean bInformazioni=(ic>0);

        // Nome del femtoDroide impostato dall'utente
        String nomeDroide=appSettings.getset_stringa(MainActivity.context,"Droide_Nome","LoveBot",false,"");

        // Titolo della risposta: il nome del femtoDroide se il comando non è riconosciuto
        String titolo=nomeDroide;

        ArrayList<String> lista_fonti;
        lista_fonti=new ArrayList<>();

        // Valida Validazione soggetto e invoca risposta
        if (validaSoggetto()) {
            // nextInt needs a positive bound, so an empty list still uses a bound of 1. That gives
            // index 0, which is read only when the list has phrases; else the text stays empty.
            int nInformazioni=listaInformazioni.size();
            if (listaInformazioni.size()==0)
            {
                nInformazioni=1;
            }
            Random random = new Random();
            // nextInt returns a value from 0 up to the bound minus one. With 37 phrases, i falls
            // in 0 to 36, and each request can pick a different phrase.
            int i = random.nextInt(nInformazioni);

            switch (id_comando) {

                // -------------------------------------------
                // Generiche
                case "20001":
                    titolo = MainActivity.context.getString(R.string.M_comando_20001);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    // Each list-based case sets the title from the command's label and reads the
                    // random entry only when the list has phrases; otherwise the description stays
                    // empty.
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Pick up lines
                case "20002":
                    titolo = MainActivity.context.getString(R.string.M_comando_20002);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Ti Amo
                case "20003":
                    titolo = MainActivity.context.getString(R.string.M_comando_20003);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Anniversario
                case "20004":
                    titolo = MainActivity.context.getString(R.string.M_comando_20004);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // San Valentino
                case "20005":
                    titolo = MainActivity.context.getString(R.string.M_comando_20005);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Say I love you
                case "20006":
                    titolo = MainActivity.context.getString(R.string.M_comando_20006);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    if (bInformazioni) descrizione = listaInformazioni.get(i).descrizione;
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Frase del giorno
                case "20007":
                    titolo = MainActivity.context.getString(R.string.M_comando_20007);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    // 20007 ignores the random index and shows the day's fixed phrase from
                    // generaFrase.
                    descrizione = generaFrase();
                    break;
                // -------------------------------------------

                // -------------------------------------------
                // Oracolo dei sentimenti
                case "20008":
                    titolo = MainActivity.context.getString(R.string.M_comando_20008);
                    tipoRisposta=tipologiaRispostaIniziale.veloce;
                    // 20008 shows the day's tip from generaTip; configuraListaDettaglio has no
                    // case for this id, so the list passed along is empty.
                    descrizione = generaTip();
                    break;
                // -------------------------------------------
            }
        }

        // Prepara la risposta
        r=new risposta(titolo
                ,ModuloAffinita.nomeModulo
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
                ,"Frasi")
        ;

        return r;
    }



    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> lista_fonti) {
        // lista_fonti is ignored; every call returns a new list with exactly one source.
        ArrayList<fonte> lf=new ArrayList<fonte>();
        fonte f;
        String descrizione;

        // The resulting text is "Author: unknown - Source: Internet ", with a trailing space. The
        // entry's other fields are empty apart from the last, "link".
        descrizione="Author: unknown";
        descrizione+=" - "+"Source: "+"Internet ";
        f=new fonte(""
                ,descrizione
                ,""
                ,""
                ,"link");
        lf.add((f));

        return lf;
    }
    // -------------------------------------------------------------------------------


    public String generaFrase()
    {
        Date dtNow=new Date();

        // Calendar.getInstance uses the device's default time zone, so the day rolls over at local
        // midnight.
        Calendar c = Calendar.getInstance();
        c.setTime(dtNow);
        int mese = c.get(Calendar.MONTH);
        int giorno = c.get(Calendar.DAY_OF_MONTH);
        int anno = c.get(Calendar.YEAR);
        // The stamp is the year followed by a two-digit month and day. The month gets +1 because
        // Calendar.MONTH counts from 0, so month index 2 and day 5 give "0305" after the year.
        String sToday=Integer.toString(anno)
                +String.format("%02d", mese + 1)
                +String.format("%02d", giorno);

        String str_appoggio;

        // 0 means no pick stored yet. A stored 0 forces a new pick, so no phrase is ever chosen by
        // number 0.
        int combinazione=0;

        // Recupera la data dell'ultima frase generata
        String dtUltimaFrase=appSettings.getset_stringa(MainActivity.context, "dtUltimaFrase", appSettings.dtUltimaFrase_Default, false, "");;

        // Recupera la combinazione salvata
        combinazione=appSettings.getset_integer(MainActivity.context, "dailyFraseCombinazione", appSettings.dailyFraseCombinazione_Default, false,0);

        // Se la data salvata è diversa da oggi o non c'è ancora
        // una combinazione ne genera una nuova
        if (!dtUltimaFrase.equals(sToday) || combinazione==0) {
            // Salva la data odierna
            appSettings.getset_stringa(MainActivity.context, "dtUltimaFrase", appSettings.dtUltimaFrase_Default, true,sToday);

            // Genero una nuova frase
            combinazione=Utility.generaNumero(1,100);
        }

        // Salvataggio combinazione della frase del giorno
        appSettings.getset_integer(MainActivity.context, "dailyFraseCombinazione", appSettings.dailyFraseCombinazione_Default, true,combinazione);

        // Recupera la frase secondo il setting
        str_appoggio = "Frasi_Amore_Generica_";
        // The persisted number picks the key. A combination of 42 reads "Frasi_Amore_Generica_42",
        // the same key family as the 20001 list. Every call on the same day, and across restarts,
        // reuses the stored number.
        str_appoggio+=Integer.toString(combinazione);
        // The result is whatever Utility returns for that key; nothing here checks for a missing
        // phrase.
        return Utility.getValoreDaChiaveRisorsaFile(str_appoggio,MainActivity.context);
    }

    public String generaTip()
    {
        Date dtNow=new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(dtNow);
        int mese = c.get(Calendar.MONTH);
        int giorno = c.get(Calendar.DAY_OF_MONTH);
        int anno = c.get(Calendar.YEAR);
        String sToday=Integer.toString(anno)
                +String.format("%02d", mese + 1)
                +String.format("%02d", giorno);

        String str_appoggio;

        // The tip uses its own keys, dtUltimaTip and dailyTipCombinazione, so the phrase and the
        // tip are picked independently. A new tip number is drawn with bounds 1 and 50, and 0
        // again means none stored.
        int combinazione=0;

        // Recupera la data dell'ultimo consiglio generato
        String dtUltimaFrase=appSettings.getset_stringa(MainActivity.context, "dtUltimaTip", appSettings.dtUltimaTip_Default, false, "");;

        // Recupera la combinazione salvata
        combinazione=appSettings.getset_integer(MainActivity.context, "dailyTipCombinazione", appSettings.dailyTipCombinazione_Default, false,0);

        // Se la data salvata è diversa da oggi o non c'è ancora
        // una combinazione ne genera una nuova
        if (!dtUltimaFrase.equals(sToday) || combinazione==0) {
            // Salva la data odierna
            appSettings.getset_stringa(MainActivity.context, "dtUltimaTip", appSettings.dtUltimaTip_Default, true,sToday);

            // Genero un nuovo consiglio
            combinazione=Utility.generaNumero(1,50);
        }

        // Salvataggio combinazione del consiglio del giorno
        appSettings.getset_integer(MainActivity.context, "dailyTipCombinazione", appSettings.dailyTipCombinazione_Default, true,combinazione);

        // Recupera il consiglio secondo il setting
        str_appoggio = "oracolo_consiglio_";
        // For example, a stored combination of 7 reads the key "oracolo_consiglio_7".
        str_appoggio+=Integer.toString(combinazione);
        return Utility.getValoreDaChiaveRisorsaFile(str_appoggio,MainActivity.context);
    }
}
