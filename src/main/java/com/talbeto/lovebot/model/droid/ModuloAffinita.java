/*
 * Implements the affinity and horoscope module on top of Modulo. Static configuraModulo and
 * configuraComandi describe the module and its fifteen commands, and an instance answers a command
 * through getRisposta. The subject is accepted unconditionally, the detail and source lists stay
 * empty, and the word limit comes from app settings. Commands 50001–50003 return an affinity
 * response type, while 50004–50015 build a twelve-section horoscope Presentazione through
 * creaPresentazione and generaImmagini and publish it in MyApplication.slideP. Call
 * configuraSoggetto before getRisposta, because listaInformazioni stays null until then.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.MyApplication;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;

//Modulo per l'affinità e gli oroscopi
public class ModuloAffinita extends Modulo {


    //costruttore
    public ModuloAffinita(String soggetto, String id_cultura, String id_comando) {
        // Modulo's constructor stores the three strings and sets numeroParole_MAX_Presentazione by
        // calling this class's configuraNumeroMassimoParoleUsabiliPresentazione, so the settings
        // read happens during construction; listaInformazioni is left null.
        super(soggetto, id_cultura, id_comando);
    }


    //metodo per creare l'oggetto contenente la configurazione standard di un modulo
    public static selezioneModulo configuraModulo(){
        // nomeModulo and both page descriptions are static fields of Modulo, so these assignments
        // are shared by every Modulo subclass, and getRisposta reports whatever nomeModulo holds
        // when it runs.
        nomeModulo=  MainActivity.context.getString(R.string.Modulo_Affinita_nome);
        descrizionePaginaDettaglio=  MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        descrizionePaginaSource=  MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);


        String descrizione = MainActivity.context.getString(R.string.Modulo_Affinita_descrizione);
        String descrizioneESTESA = MainActivity.context.getString(R.string.Modulo_Affinita_descrizioneEstesa);
        // Builds the module entry with id 5, the localized name and descriptions, and the small
        // and large image names; each call rereads the strings from the current context.
        return  new selezioneModulo( "5", nomeModulo,descrizione,"m_affinita_small",descrizioneESTESA,"m_affinita_large");

    }


    //metodo per configurare la lista dei comandi del modulo
    public static ArrayList<selezioneComando> configuraComandi(){
        ArrayList<selezioneComando> comandi = new ArrayList<selezioneComando>();

        // Each bint = false inside the argument lists is an assignment expression that simply
        // passes false.
        Boolean bint = false;

        // Commands 50001 to 50003 share the affinity image; the first two pass 0 as the last
        // argument, the third the value of Parametri.COSTO_FASCIA_2().
        comandi.add(new selezioneComando("50001", MainActivity.context.getString(R.string.M_comando_50001), MainActivity.context.getString(R.string.M_comando_50001_desc), "m_affinita_large", "", bint = false,30,bint = false,0));
        comandi.add(new selezioneComando("50002", MainActivity.context.getString(R.string.M_comando_50002), MainActivity.context.getString(R.string.M_comando_50002_desc), "m_affinita_large", "", bint = false,30,bint = false,0));
        comandi.add(new selezioneComando("50003", MainActivity.context.getString(R.string.M_comando_50003), MainActivity.context.getString(R.string.M_comando_50003_desc), "m_affinita_large", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));

        // Commands 50004 to 50015 are the twelve signs, each with its own small image; their ids
        // must match the cases in getRisposta and creaPresentazione.
        comandi.add(new selezioneComando("50004", MainActivity.context.getString(R.string.M_comando_50004), MainActivity.context.getString(R.string.M_comando_50004_desc), "m_oroscopo_ariete_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50005", MainActivity.context.getString(R.string.M_comando_50005), MainActivity.context.getString(R.string.M_comando_50005_desc), "m_oroscopo_toro_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50006", MainActivity.context.getString(R.string.M_comando_50006), MainActivity.context.getString(R.string.M_comando_50006_desc), "m_oroscopo_gemelli_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50007", MainActivity.context.getString(R.string.M_comando_50007), MainActivity.context.getString(R.string.M_comando_50007_desc), "m_oroscopo_cancro_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50008", MainActivity.context.getString(R.string.M_comando_50008), MainActivity.context.getString(R.string.M_comando_50008_desc), "m_oroscopo_leone_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50009", MainActivity.context.getString(R.string.M_comando_50009), MainActivity.context.getString(R.string.M_comando_50009_desc), "m_oroscopo_vergine_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50010", MainActivity.context.getString(R.string.M_comando_50010), MainActivity.context.getString(R.string.M_comando_50010_desc), "m_oroscopo_bilancia_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50011", MainActivity.context.getString(R.string.M_comando_50011), MainActivity.context.getString(R.string.M_comando_50011_desc), "m_oroscopo_scorpione_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50012", MainActivity.context.getString(R.string.M_comando_50012), MainActivity.context.getString(R.string.M_comando_50012_desc), "m_oroscopo_sagittario_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50013", MainActivity.context.getString(R.string.M_comando_50013), MainActivity.context.getString(R.string.M_comando_50013_desc), "m_oroscopo_capricorno_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50014", MainActivity.context.getString(R.string.M_comando_50014), MainActivity.context.getString(R.string.M_comando_50014_desc), "m_oroscopo_aquario_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));
        comandi.add(new selezioneComando("50015", MainActivity.context.getString(R.string.M_comando_50015), MainActivity.context.getString(R.string.M_comando_50015_desc), "m_oroscopo_pesci_small", "", bint = false,30,bint = false,Parametri.COSTO_FASCIA_2()));

        return  comandi;

    }

    //se il soggetto è valido acquisisce la lista delle informazioni del soggetto
    @Override
    public Boolean configuraSoggetto() {
        Boolean result = false;

        // validaSoggetto always returns true here, so each call replaces listaInformazioni with a
        // new empty list and the method returns true.
        if (validaSoggetto()) {
            listaInformazioni =  configuraListaDettaglio();//acquisizione delle informazioni del soggetto
        }

        return  true;
    }

    //metodo per la configurazione delle fonti, in questo caso non utilizzata
    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> listaChiaviX){

        // listaChiaviX is ignored; each call returns a new empty list, which getRisposta passes on
        // as the sources.
        ArrayList<fonte> vinkMO = new ArrayList<>();


        return vinkMO;


    }

    //numero massimo di parole usabili nella presentazione, letto dalle impostazioni
    @Override
    public int configuraNumeroMassimoParoleUsabiliPresentazione() {

        //valore standard nel caso il parametro non sia leggibile
        int MAXParole = 800;

        try {
            // Reads the NumeroParolePresentazione setting with 800 as its default; any exception
            // keeps 800.
            MAXParole = appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800, false, 0);
        }catch (Exception ex){

        }

        return  MAXParole;

    }

    //in questo modulo il dettaglio del soggetto è sempre vuoto
    @Override
    public ArrayList<dettaglio> configuraListaDettaglio() {

        // A fresh empty list on each call, so after configuraSoggetto the conoscenza flag in
        // getRisposta is false.
        ArrayList<dettaglio> res = new ArrayList<dettaglio>();

        return res;

    }


    //metoto per la validazione della variabili per il modulo
    @Override
    public  Boolean validaSoggetto(){
        return  true;
    }


    @Override
    public risposta getRisposta(String id_comando) {

       // Defaults kept for an unknown id_comando: tipologia stays home and singleResult stays
       // empty. A null id_comando throws NullPointerException at the string switch.
       tipologiaRispostaIniziale tipologia = tipologiaRispostaIniziale.home;

        Boolean bint = false;

        // Throws NullPointerException if configuraSoggetto has not run, because listaInformazioni
        // is only assigned there.
        Boolean conoscenza =  listaInformazioni.size()>0;//determinazione se in base alle informaizioni acquisite la lista dei risultati risulta valica

        //chiavi per la creazione delle fonti
        ArrayList<String> listaChiavi = new ArrayList<String>();


        String singleResult = "";

        if (validaSoggetto()) {


            // 50001 to 50003 set both singleResult and soggetto to the command label, replacing
            // the constructor's subject, with tipologia affinitaNome, affinitaData or
            // affinitaCalcolatore. 50004 to 50015 set the label and presentazione, and store a new
            // creaPresentazione result in the global MyApplication.slideP as a side effect.
            switch (id_comando) {

                //affinita
                case "50001":singleResult = MainActivity.context.getString(R.string.M_comando_50001); soggetto=  MainActivity.context.getString(R.string.M_comando_50001); tipologia = tipologiaRispostaIniziale.affinitaNome;  break;
                case "50002":singleResult = MainActivity.context.getString(R.string.M_comando_50002); soggetto=  MainActivity.context.getString(R.string.M_comando_50002);  tipologia = tipologiaRispostaIniziale.affinitaData;   break;
                case "50003":singleResult = MainActivity.context.getString(R.string.M_comando_50003); soggetto=  MainActivity.context.getString(R.string.M_comando_50003);   tipologia = tipologiaRispostaIniziale.affinitaCalcolatore; break;

                //segni zodiacali
                case "50004":singleResult = MainActivity.context.getString(R.string.M_comando_50004); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50004") ;break;
                case "50005":singleResult = MainActivity.context.getString(R.string.M_comando_50005); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50005") ;break;
                case "50006":singleResult = MainActivity.context.getString(R.string.M_comando_50006); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50006") ;break;
                case "50007":singleResult = MainActivity.context.getString(R.string.M_comando_50007); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50007") ;break;
                case "50008":singleResult = MainActivity.context.getString(R.string.M_comando_50008); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50008") ;break;
                case "50009":singleResult = MainActivity.context.getString(R.string.M_comando_50009); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50009") ;break;
                case "50010":singleResult = MainActivity.context.getString(R.string.M_comando_50010); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50010") ;break;
                case "50011":singleResult = MainActivity.context.getString(R.string.M_comando_50011); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50011") ;break;
                case "50012":singleResult = MainActivity.context.getString(R.string.M_comando_50012); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50012") ;break;
                case "50013":singleResult = MainActivity.context.getString(R.string.M_comando_50013); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50013") ;break;
                case "50014":singleResult = MainActivity.context.getString(R.string.M_comando_50014); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50014") ;break;
                case "50015":singleResult = MainActivity.context.getString(R.string.M_comando_50015); tipologia = tipologiaRispostaIniziale.presentazione; MyApplication.slideP =creaPresentazione("50015") ;break;
            }

        }
        //valorizzo la stringa relativa all'etichetta del comando
        String valoreComando =  Utility.getValoreDaChiaveRisorsaFile("M_comando_".concat(id_comando),MainActivity.context);

        // Passes false, conoscenza and false through the bint assignments, along with the static
        // nomeModulo, an empty source list, the settings word limit and the fixed tag Affinita.
        risposta rispostaFinale = new risposta(soggetto,nomeModulo,valoreComando,"",id_cultura,ricerca_contenuto,bint = false,singleResult , null, bint = conoscenza,listaInformazioni,bint = false,configuraFonti(listaChiavi),tipologia,numeroParole_MAX_Presentazione,"","Affinita");


        return rispostaFinale;
    }

    //metodo per la creazione della presentazione del segno zodiacale richiesto
    public Presentazione creaPresentazione(String id_comando){

        ArrayList<Sezione> listaSEZIONI = new ArrayList<>();

        String segnoZodiacale = "";

        // Maps the command id to the sign name used in resource keys; any other id leaves it
        // empty, which gives keys such as Oroscopo_Affinita__1.
        switch (id_comando){
            case "50004": segnoZodiacale =  "Ariete";break;
            case "50005": segnoZodiacale =  "Toro";break;
            case "50006": segnoZodiacale =  "Gemelli";break;
            case "50007": segnoZodiacale =  "Cancro";break;
            case "50008": segnoZodiacale  =  "Leone";break;
            case "50009": segnoZodiacale =   "Vergine";break;
            case "50010": segnoZodiacale  =  "Bilancia";break;
            case "50011": segnoZodiacale =   "Scorpione";break;
            case "50012": segnoZodiacale =  "Sagittario";break;
            case "50013": segnoZodiacale =  "Capricorno";break;
            case "50014": segnoZodiacale =  "Aquario";break;
            case "50015": segnoZodiacale =  "Pesci";break;
        }

        //la struttura è semplificata perchè viene creata una sezione per ogni singoo aspeto dell'oroscopo
        for (int i =1; i<13; i++) {

            Sezione sezione = new Sezione();
            // Each of the twelve sections reads a key such as Oroscopo_Affinita_Toro_3 for command
            // 50005 and i 3. Element 0 becomes the section and slide title, and element 1 becomes
            // the slide text, so the array needs at least two entries.
            String[] contentutoDescrizioneSegno = Utility.getContenutoPresentazione("Oroscopo_Affinita_" +  segnoZodiacale  +"_"+Integer.toString(i), MainActivity.context);

            sezione.titoloSezione = contentutoDescrizioneSegno[0];
            sezione.listaSlide = new ArrayList<Slide>();

            Slide slide = new Slide();

            slide.sottoTitoloSlide = "" ;
            slide.titoloSlide = sezione.titoloSezione;
            slide.testo = contentutoDescrizioneSegno[1];

            sezione.listaSlide.add(slide);

            listaSEZIONI.add(sezione);

        }

        // Runs after all sections exist and yields one image per slide, which makes twelve here.
        ArrayList<Immagine> immagini = generaImmagini(listaSEZIONI);

        Boolean bint = true;
        Presentazione presentazioneOrdinato =  new Presentazione(listaSEZIONI,immagini,MyApplication.id_cultura, "",bint = true);


        return  presentazioneOrdinato;


    }

    //creo un arraylist di immagini, una per ogni slide della presentazione
    public ArrayList<Immagine> generaImmagini(ArrayList<Sezione> sezioni) {

        ArrayList<Immagine> listaImmagini = new ArrayList<Immagine>();

        // cont counts slides across all sections from 1 and picks the image by overall position,
        // not by the requested sign. With twelve one-slide sections it runs from 1 to 12, so every
        // presentation gets the same image order.
        int cont = 1;

        //per iniziare faccio scorrere la lista sezioni
        for (int i = 0; i < sezioni.size(); i++) {

            //scorro le slide della sezione
            for (int x = 0; x < sezioni.get(i).listaSlide.size(); x++) {

                Immagine immagine = new Immagine();

                //assegno l'immagine in base al contatore
                immagine.url = getNomeImmagineOroscopo(cont);
                // Stores the section index i and slide index x as strings in Utilizzabile and
                // LinkCopyrigth.
                immagine.Utilizzabile = Integer.toString(i);
                immagine.LinkCopyrigth = Integer.toString(x);

                // Looked up by the zero-based section index; only element 2 is used, as the
                // licence.
                String[] datiImmagine = Utility.getDatiImmagine(i);

                //autore
                immagine.autore = "Horoscopefree.com";

                //didascalia
                immagine.didascalia = sezioni.get(i).titoloSezione;

                // Author and source are fixed for every image, and the caption repeats the section
                // title.
                immagine.fonte = "Text by Horoscopefree";
                immagine.licenza = datiImmagine[2];
                //aggiungo alla lista immagini
                listaImmagini.add(immagine);
                cont++;

            }
        }
            //ritorno la lista generata
            return listaImmagini;

        }

    /**
     * Maps a 1-based position to a large sign image name; 12 and every value outside 1 to 11,
     * including 0 and negatives, fall through to the pesci image.
     */
    public String getNomeImmagineOroscopo(int indice){

        String nomeImmagine = "";

        switch (indice){
            case 1: nomeImmagine = "m_oroscopo_ariete_large";break;
            case 2: nomeImmagine = "m_oroscopo_toro_large";break;
            case 3: nomeImmagine = "m_oroscopo_gemelli_large";break;
            case 4: nomeImmagine = "m_oroscopo_cancro_large";break;
            case 5: nomeImmagine = "m_oroscopo_leone_large";break;
            case 6: nomeImmagine = "m_oroscopo_vergine_large";break;
            case 7: nomeImmagine = "m_oroscopo_bilancia_large";break;
            case 8: nomeImmagine = "m_oroscopo_scorpione_large";break;
            case 9: nomeImmagine = "m_oroscopo_sagittario_large";break;
            case 10: nomeImmagine = "m_oroscopo_aquario_large";break;
            case 11: nomeImmagine = "m_oroscopo_capricorno_large";break;
            default: nomeImmagine = "m_oroscopo_pesci_large";break;
        }

        return  nomeImmagine;

    }

}
