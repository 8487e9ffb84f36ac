/*
 * Serves daily horoscope texts for twelve signs as one chat module. The static configuraModulo and
 * configuraComandi describe the module and its commands; an instance fills its state through
 * configuraSoggetto and answers commands through getRisposta. configuraSoggetto must run before
 * getRisposta, because only it assigns listaOroscopi, which the sign commands index. Each text
 * comes from a resource key "oroscopo_<n>", where n is derived from the day of the year and the
 * sign, so it moves by one text each day. The user's own sign comes from a stored birth date,
 * turned into a sign name by Utility.ZodiacSign and then into a list index by getIdSegno.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.MyApplication;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * nomeModulo, descrizionePaginaSource and descrizionePaginaDettaglio are not declared here, yet
 * configuraModulo assigns them from a static context, so they are static fields of a supertype
 * shared by everything that reads them there.
 */
public class ModuloOroscopo extends Modulo {


    /**
     * Shared by all instances and set only by command 80001: a list index from 0 to 11, or 999
     * when no birth date could be read.
     */
    public static int segnoUtente;
    /**
     * Twelve entries, index k holding sign k+1, in the same order as command ids 80002 to 80024;
     * null until configuraSoggetto runs.
     */
    public ArrayList<oroscopo> listaOroscopi;
    public static String esito;
    public ArrayList<Integer> numGeneratiImmagini;

    public ModuloOroscopo(String nomeModulo, String descrizionePaginaSource, String descrizionePaginaDettaglio) {
        super(nomeModulo, descrizionePaginaSource, descrizionePaginaDettaglio);
    }


    /**
     * Writes the three static page names before building the entry, and every string comes from
     * MainActivity.context resources, so that context must already be set; the module gets the
     * fixed id "8" and the small and large drawable names.
     */
    public static selezioneModulo configuraModulo() {
        nomeModulo = MainActivity.context.getString(R.string.Modulo_Oroscopo_nome);
        descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizioneModulo = MainActivity.context.getString(R.string.Modulo_Oroscopo_descrizione);
        String descrizioneEstesaModulo = MainActivity.context.getString(R.string.Modulo_Oroscopo_descrizioneEstesa);
        return new selezioneModulo("8", nomeModulo, descrizioneModulo, "m_oroscopo_small", descrizioneEstesaModulo, "m_oroscopo_large");
    }

    /**
     * Builds thirteen commands: 80027 first, priced with Parametri.COSTO_FASCIA_2(), then one per
     * sign with ids 80002 to 80024 in steps of two, each tagged "DAILYOROSCOPO" with a last
     * argument of 0.
     */
    public static ArrayList<selezioneComando> configuraComandi() {
        ArrayList<selezioneComando> selezioneComando = new ArrayList<>();

        selezioneComando.add(new selezioneComando("80027", MainActivity.context.getString(R.string.M_comando_80027),
                MainActivity.context.getString(R.string.M_comando_80027_desc), "m_cuore_small", "", false, 10, false, Parametri.COSTO_FASCIA_2()));

        // The order of these sign commands matches the index each id reads in getRisposta, e.g.
        // 80008 reads listaOroscopi.get(3).
        selezioneComando.add(new selezioneComando("80002", MainActivity.context.getString(R.string.M_comando_80002),
                MainActivity.context.getString(R.string.M_comando_80002_desc), "m_oroscopo_ariete_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80004", MainActivity.context.getString(R.string.M_comando_80004),
                MainActivity.context.getString(R.string.M_comando_80004_desc), "m_oroscopo_toro_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80006", MainActivity.context.getString(R.string.M_comando_80006),
                MainActivity.context.getString(R.string.M_comando_80006_desc), "m_oroscopo_gemelli_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80008", MainActivity.context.getString(R.string.M_comando_80008),
                MainActivity.context.getString(R.string.M_comando_80008_desc), "m_oroscopo_cancro_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80010", MainActivity.context.getString(R.string.M_comando_80010),
                MainActivity.context.getString(R.string.M_comando_80010_desc), "m_oroscopo_leone_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80012", MainActivity.context.getString(R.string.M_comando_80012),
                MainActivity.context.getString(R.string.M_comando_80012_desc), "m_oroscopo_vergine_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80014", MainActivity.context.getString(R.string.M_comando_80014),
                MainActivity.context.getString(R.string.M_comando_80014_desc), "m_oroscopo_bilancia_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80016", MainActivity.context.getString(R.string.M_comando_80016),
                MainActivity.context.getString(R.string.M_comando_80016_desc), "m_oroscopo_scorpione_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80018", MainActivity.context.getString(R.string.M_comando_80018),
                MainActivity.context.getString(R.string.M_comando_80018_desc), "m_oroscopo_sagittario_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80020", MainActivity.context.getString(R.string.M_comando_80020),
                MainActivity.context.getString(R.string.M_comando_80020_desc), "m_oroscopo_capricorno_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80022", MainActivity.context.getString(R.string.M_comando_80022),
                MainActivity.context.getString(R.string.M_comando_80022_desc), "m_oroscopo_aquario_small", "DAILYOROSCOPO", false, 10, false, 0));
        selezioneComando.add(new selezioneComando("80024", MainActivity.context.getString(R.string.M_comando_80024),
                MainActivity.context.getString(R.string.M_comando_80024_desc), "m_oroscopo_pesci_small", "DAILYOROSCOPO", false, 10, false, 0));

        return selezioneComando;
    }

    /**
     * Builds a fresh list instead of changing the field; configuraSoggetto is what stores it.
     */
    public ArrayList<oroscopo> getOroscopoLocale() {

        ArrayList<oroscopo> listaOroscopi = new ArrayList<>();

        DateTime now = new DateTime();
        // The no-argument DateTime uses the default time zone, so getDayOfYear gives 1 to 366 for
        // the local date and the texts change at local midnight.
        int giornoAnno = now.getDayOfYear();

        // i runs from 1 to 12, so list index i-1 holds sign i, while segno keeps the 1-based
        // number as a string.
        for (int i = 1; i < 13; i++) {

            // 144 is the count of texts scanned; e.g. on day 40, sign 1 gives index 42 and sign 2
            // gives 45, so neighbouring signs sit three texts apart.
            int numGenerato = getGiorniScansione(giornoAnno, 144, i);


            oroscopo oro = new oroscopo();
            oro.id = String.valueOf(numGenerato);
            // The key is built from the index, e.g. 42 gives "oroscopo_42", and id keeps the same
            // number.
            oro.testo = Utility.getValoreDaChiaveRisorsaFile("oroscopo_" + String.valueOf(numGenerato), MainActivity.context);
            oro.url = "";
            oro.segno = String.valueOf(i);
            listaOroscopi.add(oro);
        }

        return listaOroscopi;
    }

    /**
     * Maps a 1-based sign number to a large drawable name; any number outside 1 to 11, including
     * 12, 0 and 999, falls to the default branch.
     */
    public String getNomeImmagineOroscopo(int segno) {
        String nomeImmagine = "";
        switch (segno) {
            case 1:
                nomeImmagine = "m_oroscopo_ariete_large";
                break;
            case 2:
                nomeImmagine = "m_oroscopo_toro_large";
                break;
            case 3:
                nomeImmagine = "m_oroscopo_gemelli_large";
                break;
            case 4:
                nomeImmagine = "m_oroscopo_cancro_large";
                break;
            case 5:
                nomeImmagine = "m_oroscopo_leone_largeg";
                break;
            case 6:
                nomeImmagine = "m_oroscopo_vergine_large";
                break;
            case 7:
                nomeImmagine = "m_oroscopo_bilancia_large";
                break;
            case 8:
                nomeImmagine = "m_oroscopo_scorpione_large";
                break;
            case 9:
                nomeImmagine = "m_oroscopo_sagittario_large";
                break;
            case 10:
                nomeImmagine = "m_oroscopo_aquario_large";
                break;
            case 11:
                nomeImmagine = "m_oroscopo_capricorno_large";
                break;
            default:
                nomeImmagine = "m_oroscopo_pesci_large";
        }

        return nomeImmagine;
    }

    /**
     * Always returns true. Since validaSoggetto always returns true here, listaInformazioni
     * becomes the empty list from configuraListaDettaglio. listaOroscopi is rebuilt on every call,
     * so a call after local midnight picks up the new day's texts.
     */
    @Override
    public Boolean configuraSoggetto() {

        Boolean esito = false;

        if (validaSoggetto()) {
            listaInformazioni = configuraListaDettaglio();
        }

        listaOroscopi = getOroscopoLocale();



        return true;
    }

    /**
     * Turns a sign name into a 0-based index into listaOroscopi; each case group lists spellings
     * of one sign, e.g. "Sagittario" gives 8, the entry command 80018 reads. Matching is exact and
     * case-sensitive, and a null name makes the String switch throw NullPointerException.
     */
    public static int getIdSegno(String nomeSegno) {

        // Any name that matches no label keeps 0, the same index as the first entry.
        int idSegno = 0;

        switch (nomeSegno) {
            case "Sagittaire":
            case "Sagittario":
            case "Sch\u00fctze":
            case "Sagittarius":
            case "Skytten":
            case "\u0421\u0442\u0440\u0435\u043b\u0435\u0446":
            case "\uc0ac\uc218 \uc790\ub9ac":
            case "Boogschutter":
            case "Yay":
            case "\u5c04\u624b\u5ea7":
            case "Strzelec":
            case "Sagitario":
            case "Sagit\u00e1rio":
                idSegno = 8;
                break;
            case "\ucc98\ub140 \uc790\ub9ac":
            case "Vierge":
            case "Virgem":
            case "Jungfrau":
            case "Jungfrun":
            case "\u4e59\u5973\u5ea7":
            case "\u5904\u5973\u5ea7":
            case "\u0414\u0435\u0432\u0430":
            case "Ba\u015fak":
            case "Maagd":
            case "Panna":
            case "Virgo":
            case "Vergine":
                idSegno = 5;
                break;
            case "\uc0ac\uc790 \uc790\ub9ac":
            case "Leo":
            case "Lew":
            case "\u041b\u0435\u0432":
            case "Le\u00e3o":
            case "Lion":
            case "L\u00f6we":
            case "\u72ee\u5b50\u5ea7":
            case "\u7345\u5b50\u5ea7":
            case "Aslan":
            case "Leeuw":
            case "Leone":
            case "Lejonet":
                idSegno = 4;
                break;
            case "Kreeft":
            case "Yenge\u00e7":
            case "Rak":
            case "\u0420\u0430\u043a":
            case "\u87f9\u5ea7":
            case "\u5de8\u87f9\u5ea7":
            case "Krebs":
            case "\uac8c \uc790\ub9ac":
            case "Kr\u00e4ftan":
            case "Cancer":
            case "Cancro":
            case "C\u00e1ncer":
            case "C\u00e2ncer":
                idSegno = 3;
                break;
            case "Steinbock":
            case "Stenbocken":
            case "Kozioro\u017cec":
            case "Capricorne":
            case "Capricorno":
            case "\u5c71\u7f8a\u5ea7":
            case "\u6469\u7faf\u5ea7":
            case "O\u011flak":
            case "Capricornio":
            case "Capric\u00f3rnio":
            case "Capricorn":
            case "\uc5fc\uc18c \uc790\ub9ac":
            case "\u041a\u043e\u0437\u0435\u0440\u043e\u0433":
            case "Steenbok":
                idSegno = 9;
                break;
            case "Skorpionen":
            case "Skorpion":
            case "Scorpio":
            case "Escorpi\u00e3o":
            case "Scorpion":
            case "Scorpione":
            case "\u0421\u043a\u043e\u0440\u043f\u0438\u043e\u043d":
            case "\u880d\u5ea7":
            case "\u5929\u874e\u5ea7":
            case "Akrep":
            case "\uc804\uac08 \uc790\ub9ac":
            case "Escorpio":
            case "Schorpioen":
                idSegno = 7;
                break;
            case "Weegschaal":
            case "Terazi":
            case "\ucc9c\uce6d \uc790\ub9ac":
            case "Waga":
            case "\u5929\u79e4\u5ea7":
            case "\u0412\u0435\u0441\u044b":
            case "Libra":
            case "Waage":
            case "V\u00e5gen":
            case "Bilancia":
            case "Balance":
                idSegno = 6;
                break;
            case "Aquarius":
            case "Wodnik":
            case "\ubb3c\ubcd1 \uc790\ub9ac":
            case "Vattumannen":
            case "\u0412\u043e\u0434\u043e\u043b\u0435\u0439":
            case "Kova":
            case "\u6c34\u74f6\u5ea7":
            case "Acuario":
            case "Waterman":
            case "Aquario":
            case "Aqu\u00e1rio":
            case "Wassermann":
            case "Verseau":
                idSegno = 10;
                break;
            case "Peixes":
            case "Pisces":
            case "Piscis":
            case "Vissen":
            case "Fiskarna":
            case "\u9b5a\u5ea7":
            case "Ryby":
            case "\u53cc\u9c7c\u5ea7":
            case "\u0420\u044b\u0431\u044b":
            case "Bal\u0131k":
            case "Pesci":
            case "Poissons":
            case "\ubb3c\uace0\uae30 \uc790\ub9ac":
            case "Fische":
                idSegno = 11;
                break;
            case "G\u00eameos":
            case "\u0130kizler":
            case "\u0411\u043b\u0438\u0437\u043d\u0435\u0446\u044b":
            case "Tweelingen":
            case "Zwillinge":
            case "\u53cc\u5b50\u5ea7":
            case "\uc30d\ub465\uc774 \uc790\ub9ac":
            case "Tvillingar":
            case "G\u00e9meaux":
            case "G\u00e9minis":
            case "Bli\u017ani\u0119ta":
            case "Tvillingarnaarna":
            case "Gemelli":
            case "Gemini":
                idSegno = 2;
                break;
            case "Taurus":
            case "Byk":
            case "Bo\u011fa":
            case "Oxen":
            case "Tjur":
            case "Toro":
            case "\u7261\u725b\u5ea7":
            case "\u91d1\u725b\u5ea7":
            case "Stier":
            case "Tauro":
            case "Touro":
            case "Taureau":
            case "\u0422\u0435\u043b\u0435\u0446":
            case "\ud669\uc18c \uc790\ub9ac":
                idSegno = 1;
                break;


        }


        return idSegno;

    }

    public static int getSegnoUtente() {
        // The stored birth date is read as yyyyMMdd, e.g. "19900815" gives 15 August 1990 at
        // midnight.
        String DataPredizione = appSettings.getset_stringa(MainActivity.context, "Utente_DataNascita", "", false, "");

        // 999 survives whenever the try fails: an empty or short setting makes substring throw,
        // non-digits make parseInt throw, and an impossible date such as month 13 makes the
        // DateTime constructor throw.
        int idSegno = 999;

        try {
            String anno;
            String mese;
            String giorno;

            anno = DataPredizione.substring(0, 4);
            mese = DataPredizione.substring(4, 6);
            giorno = DataPredizione.substring(6, 8);

            DateTime dataNa = new DateTime(Integer.parseInt(anno), Integer.parseInt(mese), Integer.parseInt(giorno), 0, 0, 0);


            // Only the first element of the ZodiacSign result, a sign name, is used; getIdSegno
            // gives 0 rather than 999 when that name is not among its labels.
            String[] zodiacaInfo = Utility.ZodiacSign(dataNa.toDate(), Utility.getValoriDaRisorsaFile("Segno_Zodiacali", MainActivity.context));

            String segno = zodiacaInfo[0];
            idSegno = getIdSegno(segno);
        } catch (Exception ignored) {
        }

        return idSegno;

    }

    // Walks through the available texts in a cycle until the day-and-sign offset is reached
    public int getGiorniScansione(int giornoAnno, int numeroTesti, int segno) {
        // The counter runs 1, 2, 3 across repeated passes of j over 0 to numeroTesti-1 and stops
        // at obiettivo, so the result equals (obiettivo - 1) % numeroTesti. E.g. day 300 and sign
        // 12 give obiettivo 336, reached in the third pass at j 47. The loop ends only when
        // obiettivo and numeroTesti are positive; here the day is at least 1 and the sign at least
        // 1.
        int obiettivo = giornoAnno + segno * 3;
        int contatore = 0;
        int indiceTesto = 0;
        while (contatore != obiettivo) {
            for (int j = 0; j < numeroTesti; j++) {
                if (++contatore == obiettivo) {
                    indiceTesto = j;
                    break;
                }
            }
        }
        return indiceTesto;
    }

    /**
     * Returns a new empty list, so this module has no detail entries.
     */
    @Override
    public ArrayList<dettaglio> configuraListaDettaglio() {
        return new ArrayList<>();
    }

    /**
     * Always true, so the checks in configuraSoggetto and getRisposta always pass.
     */
    @Override
    public Boolean validaSoggetto() {
        return true;
    }

    /**
     * Picks the answer text by command id; each branch sets rispostaFinale and the answer kind
     * tipoR, and every path ends in a new risposta. The sign commands read listaOroscopi, so
     * configuraSoggetto must have run first or they throw NullPointerException.
     */
    @Override
    public risposta getRisposta(String inputString) {

        tipologiaRispostaIniziale tipoR = tipologiaRispostaIniziale.home;
        // After configuraSoggetto this is false, since listaInformazioni is then empty.
        Boolean esitoDaMostrare = (listaInformazioni != null && listaInformazioni.size() > 0);

        // The title defaults to the stored droid name, or "LoveBot" if none is stored; only 80027
        // and 80028 replace it.
        String titoloRisposta = appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "LoveBot", false, "");
        String nomeUtente = appSettings.getset_stringa(MainActivity.context, "Utente_Nome", "", false, "");
        if (nomeUtente == null || nomeUtente.equals("")) {
            nomeUtente = Vocabolario.getRispostaDialogo("NomiAlternativiUtente");
        }
        String rispostaFinale = "";

        ArrayList<String> tempMediaRichiesti = new ArrayList<>();


        if (validaSoggetto()) {
            switch (inputString) {
                case "80001":
                    // Kept in the static field, so the value stays visible to other instances.
                    segnoUtente = getSegnoUtente();
                    // This check chooses between the entry for the sign and the first entry, which
                    // a segnoUtente of 999 (no readable birth date) gets.
                    if (segnoUtente < listaOroscopi.size())
                        rispostaFinale = listaOroscopi.get(segnoUtente).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;


                    break;
                case "80002":

                    // After configuraSoggetto the list holds twelve entries, so the size test
                    // passes and each sign command reads a fixed index equal to (id - 80002) / 2:
                    // 80002 reads 0, 80010 reads 4, 80024 reads 11.
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(0).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    // Sign commands answer with kind veloce, while 80001 keeps home.
                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80004":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(1).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80006":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(2).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80008":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(3).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80010":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(4).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80012":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(5).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80014":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(6).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80016":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(7).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80018":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(8).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80020":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(9).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80022":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(10).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                case "80024":
                    if (listaOroscopi.size() > 1)
                        rispostaFinale = listaOroscopi.get(11).testo;
                    else rispostaFinale = listaOroscopi.get(0).testo;

                    tipoR = tipologiaRispostaIniziale.veloce;
                    break;
                // Title and text are the same command label, and the answer kind becomes
                // starratings instead of a horoscope text.
                case "80027":
                    titoloRisposta = MainActivity.context.getString(R.string.M_comando_80027);
                    rispostaFinale = MainActivity.context.getString(R.string.M_comando_80027);
                    tipoR = tipologiaRispostaIniziale.starratings;
                    break;
                // 80028 is answered here even though configuraComandi does not register it; it
                // sets the kind lovematches.
                case "80028":
                    titoloRisposta = MainActivity.context.getString(R.string.M_comando_80028);
                    rispostaFinale = MainActivity.context.getString(R.string.M_comando_80028);
                    tipoR = tipologiaRispostaIniziale.lovematches;
                    break;
                // Unknown ids still get a risposta, with empty text and kind home.
                default:
                    rispostaFinale = "";
            }

        }

        // The third argument is the command label found under "M_comando_" plus the input, e.g.
        // "M_comando_80010"; the sources come from configuraFonti with an empty media list.
        return new risposta(titoloRisposta, nomeModulo, Utility.getValoreDaChiaveRisorsaFile("M_comando_" + inputString, MainActivity.context), "", id_cultura, ricerca_contenuto, true
                , rispostaFinale, null, esitoDaMostrare, listaInformazioni, false,
                configuraFonti(tempMediaRichiesti), tipoR, numeroParole_MAX_Presentazione, "", "Oroscopo");
    }

    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> listaMedia) {

        ArrayList<fonte> listaFonti = new ArrayList<>();

        String idFonte = "Horoscopofree";

        String descrizioneFonte = "Author: horoscopofree.com";
        String urlFonte = "http://" + MyApplication.id_cultura + ".horoscopofree.com";
        String urlImmagineFonte = urlFonte;

        listaFonti.add(new fonte(idFonte, descrizioneFonte, urlFonte, urlImmagineFonte, "link"));


        return listaFonti;
    }

    /**
     * Reads the setting NumeroParolePresentazione with default 800; if reading it throws, 800 is
     * kept.
     */
    @Override
    public int configuraNumeroMassimoParoleUsabiliPresentazione() {

        int numParole = 800;
        try {
            numParole = appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800, false, 0);
        } catch (Exception e) {
        }

        return numParole;

    }
}
