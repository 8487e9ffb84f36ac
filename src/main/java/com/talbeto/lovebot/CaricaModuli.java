/*
 * Static helpers for the module menus, the XP point wallet and the list of owned enhancements.
 * Points and enhancements live in settings accessed through appSettings, which these calls use
 * with false to read (with a default) and true to store the last argument. Enhancements are stored
 * as one string of "id;type;xp|" records: registraPotenziamento appends to it, and three methods
 * parse it back the same way. Sincronizza_XP_POTENZIAMENTI merges counts and enhancements from an
 * outside source into these settings, and also adds any new enhancements to
 * SplashScreen.listaPotenziamenti. Store prices come from SplashScreen.listaOggettiStore, so they
 * are empty until that list is filled.
 */
package com.talbeto.lovebot;

import android.content.Context;

import com.talbeto.lovebot.model.droid.ModuloAffinita;
import com.talbeto.lovebot.model.droid.ModuloBase;
import com.talbeto.lovebot.model.droid.ModuloConsulenza;
import com.talbeto.lovebot.model.droid.ModuloFrasi;
import com.talbeto.lovebot.model.droid.ModuloOroscopo;
import com.talbeto.lovebot.model.droid.ModuloQuiz;
import com.talbeto.lovebot.model.droid.ModuloRegali;
import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.model.droid.elementoPotenziamento;
import com.talbeto.lovebot.model.droid.selezioneComando;
import com.talbeto.lovebot.model.droid.selezioneEspansione;
import com.talbeto.lovebot.model.droid.selezioneModulo;
import com.talbeto.lovebot.model.droid.tipologia;

import java.util.ArrayList;
import java.util.Random;

public class CaricaModuli {

    /**
     * Matches case-insensitively, so both "XP_500" and "xp_500" return 500. Any other sku,
     * including the empty string, returns 0.
     */
    public static int getPuntiEspansioneAcquistata(String sku) {
        int xp=0;
        if(sku.toLowerCase().equals("xp_500")) return 500;
        if(sku.toLowerCase().equals("xp_1000")) return 1000;
        if(sku.toLowerCase().equals("xp_2000")) return 2000;
        if(sku.toLowerCase().equals("xp_5000")) return 5000;
        return xp;
    }

    /**
     * The list always starts with a "back" entry coded "0", followed by the six modules in a fixed
     * order. Callers that work by position depend on that order.
     */
    public static ArrayList<selezioneModulo> inizializzaModuli(Context context){
        ArrayList<selezioneModulo> listaModuli=new ArrayList<>();

        String nomeModulo= context.getString(R.string.comando_indietro_titolo);
        String descrizioneModulo=context.getString(R.string.modulo_indietro_descrizione);
        String icona="back_button";
        String iconaDerivata="";
        String iconaSostituta="";
        listaModuli.add(new selezioneModulo("0", nomeModulo, descrizioneModulo,icona,iconaDerivata,iconaSostituta));

        listaModuli.add(ModuloOroscopo.configuraModulo());
        listaModuli.add(ModuloFrasi.configuraModulo());
        listaModuli.add(ModuloConsulenza.configuraModulo());
        listaModuli.add(ModuloQuiz.configuraModulo());
        listaModuli.add(ModuloAffinita.configuraModulo());
        listaModuli.add(ModuloRegali.configuraModulo());

        return listaModuli;
    }

    /**
     * Converts the module code to a selector and then appends that module's commands, between two
     * identical "back" entries at the start and the end. Note the mapping: "1" gives ModuloBase
     * and "8" gives ModuloOroscopo. Codes "6", "0" and any unlisted code leave the selector at -1,
     * so the list holds only the two back entries.
     */
    public static ArrayList<selezioneComando> inizializzaComandiModulo(String codiceModulo, Context context){

        ArrayList<selezioneComando> listaComandiModulo=new ArrayList<>();

        listaComandiModulo.add(new selezioneComando("0", context.getString(R.string.comando_indietro_titolo), context.getString(R.string.comando_indietro_descrizione),"back_button","",false,0,false,0));

        int selettore=-1;
        switch (codiceModulo){
            case "1": {
                selettore=0;
                break;
            }
            case "2": {
                selettore=1;
                break;
            }
            case "3": {
                selettore=2;
                break;
            }
            case "4": {
                selettore=3;
                break;
            }
            case "5": {
                selettore=4;
                break;
            }
            case "7": {
                selettore=5;
                break;
            }
            case "8": {
                selettore=6;
                break;
            }
            default:{
                break;
            }
        }
        switch (selettore){
            case 0: {
                listaComandiModulo.addAll(ModuloBase.configuraComandi());
                break;
            }
            case 1: {
                listaComandiModulo.addAll(ModuloFrasi.configuraComandi());
                break;
            }
            case 2: {
                listaComandiModulo.addAll(ModuloConsulenza.configuraComandi());
                break;
            }
            case 3: {
                listaComandiModulo.addAll(ModuloQuiz.configuraComandi());
                break;
            }
            case 4: {
                listaComandiModulo.addAll(ModuloAffinita.configuraComandi());//Modulo affinità
                break;
            }
            case 5: {
                listaComandiModulo.addAll(ModuloRegali.configuraComandi());
                break;
            }
            case 6: {
                listaComandiModulo.addAll(ModuloOroscopo.configuraComandi());
                break;
            }
            default:
                break;
        }

        listaComandiModulo.add(new selezioneComando("0", context.getString(R.string.comando_indietro_titolo), context.getString(R.string.comando_indietro_descrizione),"back_button","",false,0,false,0));
        return listaComandiModulo;
    }

    /**
     * Parses the stored enhancement string into objects. Records are split on '|' and their fields
     * on ';'. A type field other than "grafica" or "comando" counts as codice. A record with fewer
     * than three fields, or with a non-numeric xp, throws.
     */
    public static ArrayList<elementoPotenziamento> getPotenziamentiUtente(Context context){

        ArrayList<elementoPotenziamento> listaPotenziamentiUtente=new ArrayList<>();

        String listaPotenziamenti = appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, false,"");
        String[] ArrayPotenziamenti = listaPotenziamenti.split("\\|");

        // The loop runs only when splitting gives more than one piece. String.split drops trailing
        // empty pieces, so the final '|' written by registraPotenziamento adds no piece.
        if (ArrayPotenziamenti.length>1){
            for (int i=0; i< ArrayPotenziamenti.length; i++){
                String[] testaLista=ArrayPotenziamenti[i].split("\\;");
                String idPotenziamento=testaLista[0];
                tipologia tipoPotenziamento=tipologia.codice;
                if (testaLista[1].equals("grafica"))
                    tipoPotenziamento=tipologia.grafica;
                else {
                    if (testaLista[1].equals("comando"))
                        tipoPotenziamento=tipologia.comando;
                }
                int xpRealizzati=Integer.parseInt(testaLista[2]);

                elementoPotenziamento el= new elementoPotenziamento(idPotenziamento,tipoPotenziamento,xpRealizzati);
                listaPotenziamentiUtente.add(el);
            }
        }
        return listaPotenziamentiUtente;
    }

    /**
     * Builds the four fixed XP packs. Each title appends the store price, so it reads "500 XP - "
     * with nothing after it when no price is known. The XP_PRICE placeholder in the shared
     * description is replaced by the pack size, and the same text fills both the short and the
     * long description.
     */
    public static ArrayList<selezioneEspansione> inizializzaPotenziamenti(Context context){

        ArrayList<selezioneEspansione> listaPotenziamenti=new ArrayList<>();

        String descrizioneXP=context.getString(R.string.Espansione_XP_descrizione);

        listaPotenziamenti.add(new selezioneEspansione("XP_500", "500 XP - "+getPrezzo("XP_500"),
                                                        descrizioneXP.replace("XP_PRICE","500"),"store_xp500_small",
                                                                descrizioneXP.replace("XP_PRICE","500"),"store_xp500_large", 500, ""));
        listaPotenziamenti.add(new selezioneEspansione("XP_1000", "1000 XP - "+getPrezzo("XP_1000"),
                descrizioneXP.replace("XP_PRICE","1000"),"store_xp1000_small",
                descrizioneXP.replace("XP_PRICE","1000"),"store_xp1000_large", 1000, ""));
        listaPotenziamenti.add(new selezioneEspansione("XP_2000", "2000 XP - "+getPrezzo("XP_2000"),
                descrizioneXP.replace("XP_PRICE","2000"),"store_xp2000_small",
                descrizioneXP.replace("XP_PRICE","2000"),"store_xp2000_large",2000, ""));
        listaPotenziamenti.add(new selezioneEspansione("XP_5000", "5000 XP - "+getPrezzo("XP_5000"),
                descrizioneXP.replace("XP_PRICE","5000"),"store_xp5000_small",
                descrizioneXP.replace("XP_PRICE","5000"),"store_xp5000_large", 5000, ""));

        return listaPotenziamenti;
    }

    /**
     * Scans the cached store items for a case-insensitive sku match and returns the first price
     * found. If the cache is null or empty, nothing matches, or an exception occurs during the
     * scan, the result is "".
     */
    public static String getPrezzo(String sku){
        String prezzo="";

        try {
            if (SplashScreen.listaOggettiStore != null && SplashScreen.listaOggettiStore.size()>0) {
                for (int i = 0; i < SplashScreen.listaOggettiStore.size(); i++) {
                    if (sku.toLowerCase().equals(SplashScreen.listaOggettiStore.get(i).getSku().toLowerCase())) {
                        prezzo=SplashScreen.listaOggettiStore.get(i).getPrice();
                        break;
                    }
                }
            }
        }catch (Exception e){
            prezzo="";
        }
        return prezzo;
    }

    /**
     * Looks up the key "Espansione_<code>_nome". If the value contains an underscore, it is
     * treated as another resource key and looked up once more, which lets one entry point to
     * another. There is no further follow-up after that second lookup.
     */
    public static String getNomePotenziamento(String codicePotenziamento,Context context){
        String nomePotenziamento= Utility.getValoreDaChiaveRisorsaFile("Espansione_" + codicePotenziamento + "_nome", context);
        if (nomePotenziamento.contains("_"))
            nomePotenziamento=Utility.getValoreDaChiaveRisorsaFile(nomePotenziamento, context);


        return nomePotenziamento;
    }

    /**
     * Uses the same two-step lookup as the name, with the "_descrizione" suffix.
     */
    public static String getDescrizionePotenziamento(String codicePotenziamento,Context context){
        String descrizione=Utility.getValoreDaChiaveRisorsaFile("Espansione_"+codicePotenziamento+"_descrizione", context);
        if (descrizione.contains("_"))
            descrizione=Utility.getValoreDaChiaveRisorsaFile(descrizione, context);

        return descrizione;
    }

    /**
     * Uses the same two-step lookup, with the "_descrizioneEstesa" suffix.
     */
    public static String getDescrizioneEstesaPotenziamento(String codicePotenziamento,Context context){
        String descrizioneEstesa=Utility.getValoreDaChiaveRisorsaFile("Espansione_"+codicePotenziamento+"_descrizioneEstesa", context);
        if (descrizioneEstesa.contains("_"))
            descrizioneEstesa=Utility.getValoreDaChiaveRisorsaFile(descrizioneEstesa, context);

        return descrizioneEstesa;
    }

    public static int contaComandiNonAcquistati(String idPotenziamento, ArrayList<String> listaCodiciPromozionaliUsati){
        int nr_comandi=0;

        ArrayList<String> listaCodiciPromozionali =new ArrayList<>();

        return nr_comandi;
    }

    /**
     * Parses the stored enhancement string in the same way as getPotenziamentiUtente, but keeps
     * only records whose type resolves to codice. Because that is also the fallback, records with
     * unknown type text are kept as well.
     */
    public static ArrayList<elementoPotenziamento> ottiniListaCodiciPromozionaliUsati(Context context){

        ArrayList<elementoPotenziamento> listaPotenziamentiUtente=new ArrayList<>();

        String listaPotenziamenti = appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, false,"");
        String[] ArrayPotenziamenti = listaPotenziamenti.split("\\|");

        if (ArrayPotenziamenti.length>1){
            for (int i=0; i< ArrayPotenziamenti.length; i++){
                String[] testaLista=ArrayPotenziamenti[i].split("\\;");
                String idPotenziamento=testaLista[0];
                tipologia tipoPotenziamento=tipologia.codice;
                if (testaLista[1].equals("grafica"))
                    tipoPotenziamento=tipologia.grafica;
                else {
                    if (testaLista[1].equals("comando"))
                        tipoPotenziamento=tipologia.comando;
                }
                int xpRealizzati=Integer.parseInt(testaLista[2]);

                if (tipoPotenziamento==tipologia.codice) {
                    elementoPotenziamento el = new elementoPotenziamento(idPotenziamento, tipoPotenziamento, xpRealizzati);
                    listaPotenziamentiUtente.add(el);
                }
            }
        }
        return listaPotenziamentiUtente;
    }

    public static ArrayList<String> verificaPromozioniDispositivo(){

        ArrayList<String> listaCodiciDispositivo =new ArrayList<>();

        return listaCodiciDispositivo;
    }

    /**
     * Builds four random groups in the range 1000 to 9999, so each group always has four digits,
     * for example "4821-1093-7755-2310".
     */
    public static String generaChiaveCasuale (){
        Random rand = new Random();

        Integer parte1=rand.nextInt(9000) + 1000;
        Integer parte2=rand.nextInt(9000) + 1000;
        Integer parte3=rand.nextInt(9000) + 1000;
        Integer parte4=rand.nextInt(9000) + 1000;

        return Integer.toString(parte1)+"-"+Integer.toString(parte2)+"-"+Integer.toString(parte3)+"-"+Integer.toString(parte4);
    }

    // Punti XP casuali tra 10 e 30 per ogni comando
    public static int getXPComando(String azione) {
        // nextInt(21) gives 0 to 20; adding 10 shifts the range to 10 to 30 inclusive.
        int xpComando;

        Random rand = new Random();

        xpComando=rand.nextInt(21) + 10;

        return xpComando;
    }

    /**
     * Adds one random command reward to both the daily counter and the overall total, with one
     * read and one write for each setting. For example, a roll of 17 with stored values of 40
     * daily and 500 total leaves 57 and 517.
     */
    public static void aggiornaPuntiXP (String azione, Context context){
        Integer xpComando=getXPComando(azione);

        Integer xpDaily=appSettings.getset_integer(context,"puntiXP_Daily",0,false,0);
        xpDaily+=xpComando;
        appSettings.getset_integer(context, "puntiXP_Daily", 0,true, xpDaily);

        Integer xp=appSettings.getset_integer(context,"puntiXP",0,false,0);
        xp+=xpComando;
        appSettings.getset_integer(context, "puntiXP", 0,true, xp);
    }
    /**
     * Credits purchased points to the total only, so a purchase does not raise the daily counter.
     * The separate puntiXP_Comprati counter is not changed here.
     */
    public static void assegnaPuntiXPComprati (int xpComandi, Context context){
        Integer xp=appSettings.getset_integer(context,"puntiXP",0,false,0);
        xp+=xpComandi;
        appSettings.getset_integer(context, "puntiXP", 0,true, xp);
    }
    /**
     * Does the same as the String overload, but adds a fixed amount to the daily counter and the
     * total instead of a random roll.
     */
    public static void aggiornaPuntiXP (int xpComandi, Context context){

        Integer xpDaily=appSettings.getset_integer(context,"puntiXP_Daily",0,false,0);
        xpDaily+=xpComandi;
        appSettings.getset_integer(context, "puntiXP_Daily", 0,true, xpDaily);

        Integer xp=appSettings.getset_integer(context,"puntiXP",0,false,0);
        xp+=xpComandi;
        appSettings.getset_integer(context, "puntiXP", 0,true, xp);
    }


    //Toglie i punti XP usati dal portafoglio e li registra come usati.
    public static void rimuoviPuntiXP (int xpUsati, Context context){
        // Read and written before the used counter, so the total drops first and the used counter
        // then grows by the same amount. The sum of the two stays unchanged.
        Integer xp=appSettings.getset_integer(context,"puntiXP",0,false,0);
        xp-=xpUsati;
        appSettings.getset_integer(context, "puntiXP", 0,true, xp);
        xp=appSettings.getset_integer(context, "puntiXP_Usati", 0,false,0);
        xp+=xpUsati;
        appSettings.getset_integer(context, "puntiXP_Usati", 0,true, xp);
    }

    /**
     * The incoming strings must be integers, or parseInt throws before any setting changes. Total
     * and used are replaced together, and only when their sum from the incoming data is larger.
     * For example, a device at 100 total and 50 used (sum 150) receiving 120 and 40 (sum 160)
     * takes 120 and 40, while incoming 90 and 40 (sum 130) is ignored. The purchased count is
     * replaced only when the incoming value is larger.
     */
    public  static  void Sincronizza_XP_POTENZIAMENTI(String xpTotali, String xpComprati, String xpUsati, String potenziamenti, Context context){
        int xpT=Integer.parseInt(xpTotali);
        int xpU=Integer.parseInt(xpUsati);
        int xpC=Integer.parseInt(xpComprati);

        int xpTotaliDispositivo=appSettings.getset_integer(context, "puntiXP", 0,false,0);
        int xpUsatiDispositivo=appSettings.getset_integer(context, "puntiXP_Usati", 0,false,0);
        int xpCompratiDispositivo=appSettings.getset_integer(context, "puntiXP_Comprati", 0,false,0);

        if (xpT+xpU>xpTotaliDispositivo+xpUsatiDispositivo){
            appSettings.getset_integer(context,"puntiXP", 0,true,xpT);
            appSettings.getset_integer(context,"puntiXP_Usati", 0,true, xpU);
        }

        if (xpC>xpCompratiDispositivo){
            appSettings.getset_integer(context,"puntiXP_Comprati", 0,true, xpC);
        }

        // The stored string is read once, before the loop, so records added during the loop aren't
        // seen by later checks. The presence check is a substring search for the id in the whole
        // stored string.
        String stringaPotenziamentiDispositivo=appSettings.getset_stringa(context,"Lista_Potenziamenti",appSettings.Lista_PotenziamentiDefault,false, "");
        ArrayList<elementoPotenziamento> listaPotenziamentiRicevuti=verificaPotenziamenti(potenziamenti);
        for (int i=0; i<listaPotenziamentiRicevuti.size(); i++){
            if (!stringaPotenziamentiDispositivo.contains(listaPotenziamentiRicevuti.get(i).id)) {
                registraPotenziamento(listaPotenziamentiRicevuti.get(i),context);
                SplashScreen.listaPotenziamenti.add(listaPotenziamentiRicevuti.get(i));
            }
        }
    }

    /**
     * Parses an enhancement string passed in by the caller, using the same format and rules as the
     * stored one.
     */
    public static ArrayList<elementoPotenziamento> verificaPotenziamenti (String potenziamenti){
        ArrayList<elementoPotenziamento> listaPotenziamentiUtente=new ArrayList<>();
        String[] ArrayPotenziamenti = potenziamenti.split("\\|");

        if (ArrayPotenziamenti.length>1){
            for (int i=0; i< ArrayPotenziamenti.length; i++){
                String[] testaLista=ArrayPotenziamenti[i].split("\\;");
                String idPotenziamento=testaLista[0];
                tipologia tipoPotenziamento=tipologia.codice;
                if (testaLista[1].equals("grafica"))
                    tipoPotenziamento=tipologia.grafica;
                else {
                    if (testaLista[1].equals("comando"))
                        tipoPotenziamento=tipologia.comando;
                }
                int xpRealizzati=Integer.parseInt(testaLista[2]);

                elementoPotenziamento el= new elementoPotenziamento(idPotenziamento,tipoPotenziamento,xpRealizzati);
                listaPotenziamentiUtente.add(el);
            }
        }
        return listaPotenziamentiUtente;
    }

    /**
     * Appends one record, for example "42;grafica;100|", so the stored string always ends with
     * '|'. The type is written with the enum's toString(), and the parsers compare it against
     * "grafica" and "comando".
     */
    public static void registraPotenziamento (elementoPotenziamento potenziamento, Context context){
        String listaPotenziamenti = appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, false,"");
        listaPotenziamenti+=potenziamento.id+";"+potenziamento.tipoPotenziamento.toString()+";"+potenziamento.xp+"|";
        appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, true, listaPotenziamenti);
    }

}
