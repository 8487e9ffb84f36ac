/*
 * Implements a bot module that describes itself and its nine commands for the selection screens,
 * and answers a command by building a slide presentation that it stores in the shared
 * MyApplication.slideP. getRisposta maps a code from 30001 to 30009 to a title, a spoken text and
 * a presentation. creaPresentazione assembles that presentation's sections from string resources,
 * then generaImmagini attaches one randomly numbered image to each slide. generaNumImmagine avoids
 * repeats through numGeneratiImmagini, which creaPresentazione resets first, so the image helpers
 * must run after it. The module keeps no detail data or sources of its own, and both of those
 * lists stay empty.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.MyApplication;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Modulo subclass whose static methods fill the inherited static name and description fields and
 * the command catalogue, while its instance methods build answers and presentations, all of them
 * reading strings through MainActivity.context.
 */
public class ModuloConsulenza extends Modulo {

    /**
     * Image numbers already drawn for the current presentation. The constructor does not set it,
     * so it is null until creaPresentazione assigns a fresh list. generaNumImmagine empties it
     * once it nearly covers the available range.
     */
    public ArrayList<Integer> numGeneratiImmagini;

    public ModuloConsulenza(String _descrizionePaginaSource, String _descrizionePaginaDettaglio, String _nomeModulo) {
        super(_descrizionePaginaSource, _descrizionePaginaDettaglio, _nomeModulo);
    }

    /**
     * Word limit for a presentation, read from the NumeroParolePresentazione setting with 800 as
     * the fallback value passed to the settings call.
     */
    @Override
    public int configuraNumeroMassimoParoleUsabiliPresentazione(){
        // Valore predefinito: 800 parole
        int ret = 800;
        // Any exception from the settings read is swallowed and ret keeps 800, so callers never
        // see a failure here.
        try {
            ret = appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800, false, 0);
        } catch (Exception ex) {
            // Nulla da fare
        }
        return ret;
    }

    /**
     * This module has no detail entries, so the list is always empty and answers report no extra
     * information.
     */
    @Override
    public ArrayList<dettaglio> configuraListaDettaglio() {
        ArrayList<dettaglio> dlist = new ArrayList<dettaglio>();

        return dlist;
    }

    /**
     * No subject is needed, so validation always passes and the guarded branches in
     * configuraSoggetto and getRisposta always run.
     */
    @Override
    public Boolean validaSoggetto() {
        return true;
    }

    /**
     * As a side effect, sets the inherited static module name and page descriptions from string
     * resources. It then returns the module card with id "3" and the small and large image names.
     * MainActivity.context must already be set, because every lookup goes through it.
     */
    public static selezioneModulo configuraModulo() {
        nomeModulo = MainActivity.context.getString(R.string.Modulo_Consulenza_nome);
        descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizione = MainActivity.context.getString(R.string.Modulo_Consulenza_descrizione);
        String descrizioneEstesa = MainActivity.context.getString(R.string.Modulo_Consulenza_descrizioneEstesa);

        return new selezioneModulo("3", nomeModulo, descrizione, "m_consulenza_small", descrizioneEstesa, "m_consulenza_large");
    }

    /**
     * Builds the fixed catalogue of nine commands, 30001 to 30009. Each takes its name and
     * description from the M_comando_<code> resources and shares the same large image, flags, the
     * value 30 and the cost Parametri.COSTO_FASCIA_3(). These codes must match the cases in
     * getRisposta and creaPresentazione; otherwise a listed command gets a home answer with no
     * presentation.
     */
    public static ArrayList<selezioneComando> configuraComandi() {
        ArrayList<selezioneComando> listaComandi = new ArrayList<selezioneComando>();
        listaComandi.add(new selezioneComando("30001", MainActivity.context.getString(R.string.M_comando_30001), MainActivity.context.getString(R.string.M_comando_30001_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30002", MainActivity.context.getString(R.string.M_comando_30002), MainActivity.context.getString(R.string.M_comando_30002_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30003", MainActivity.context.getString(R.string.M_comando_30003), MainActivity.context.getString(R.string.M_comando_30003_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30004", MainActivity.context.getString(R.string.M_comando_30004), MainActivity.context.getString(R.string.M_comando_30004_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30005", MainActivity.context.getString(R.string.M_comando_30005), MainActivity.context.getString(R.string.M_comando_30005_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30006", MainActivity.context.getString(R.string.M_comando_30006), MainActivity.context.getString(R.string.M_comando_30006_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30007", MainActivity.context.getString(R.string.M_comando_30007), MainActivity.context.getString(R.string.M_comando_30007_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30008", MainActivity.context.getString(R.string.M_comando_30008), MainActivity.context.getString(R.string.M_comando_30008_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        listaComandi.add(new selezioneComando("30009", MainActivity.context.getString(R.string.M_comando_30009), MainActivity.context.getString(R.string.M_comando_30009_desc), "m_consulenza_large", "", false, 30, false, Parametri.COSTO_FASCIA_3()));
        return listaComandi;
    }

    /**
     * Because validaSoggetto is always true, this always replaces listaInformazioni with a new
     * empty list before reporting success.
     */
    @Override
    public Boolean configuraSoggetto() {
        if (validaSoggetto()) {
            listaInformazioni = configuraListaDettaglio();
        }
        return true;    // il modulo risulta sempre configurato
    }

    /**
     * Turns a command code into a risposta. A known code sets both the title and the spoken text
     * to the command's localized name and marks the answer as a presentation. It also stores a
     * newly built presentation in MyApplication.slideP, replacing any earlier one. Any other code
     * keeps the home type, the droid name as title and an empty spoken text, and leaves slideP as
     * it was.
     */
    @Override
    public risposta getRisposta(String comando) {
        tipologiaRispostaIniziale TipoRisposta = tipologiaRispostaIniziale.home;
        Boolean DocumentasionePresente = false;
        String descrizione = "";
        Boolean HasInformazioni = false;

        // Reads listaInformazioni as configuraSoggetto left it. After that call it is the empty
        // list from configuraListaDettaglio, so HasInformazioni comes out false.
        HasInformazioni = listaInformazioni.size() > 0;
        // The default title is the configured droid name, or the built-in default if none is
        // stored. A matched command overwrites it.
        String titolo = appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "LoveBot", false, "");
        String NomeUtente = appSettings.getset_stringa(MainActivity.context, "Utente_Nome", "", false, "");
        NomeUtente = NomeUtente == null || NomeUtente.equals("") ? Vocabolario.getRispostaDialogo("NomiAlternativiUtente") : NomeUtente;
        String TestoVocale = "";
        if (validaSoggetto()) {
                // A switch on a String compares with equals, and a null comando makes it throw
                // NullPointerException.
                switch (comando) {
                    case "30001":
                        titolo = MainActivity.context.getString(R.string.M_comando_30001);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30001);
                        // creaPresentazione also resets numGeneratiImmagini, so image numbers do
                        // not repeat within this presentation but may repeat across calls.
                        MyApplication.slideP = creaPresentazione("30001");
                        break;
                    case "30002":
                        titolo = MainActivity.context.getString(R.string.M_comando_30002);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30002);
                        MyApplication.slideP = creaPresentazione("30002");
                        break;
                    case "30003":
                        titolo = MainActivity.context.getString(R.string.M_comando_30003);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30003);
                        MyApplication.slideP = creaPresentazione("30003");
                        break;
                    case "30004":
                        titolo = MainActivity.context.getString(R.string.M_comando_30004);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30004);
                        MyApplication.slideP = creaPresentazione("30004");
                        break;
                    case "30005":
                        titolo = MainActivity.context.getString(R.string.M_comando_30005);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30005);
                        MyApplication.slideP = creaPresentazione("30005");
                        break;
                    case "30006":
                        titolo = MainActivity.context.getString(R.string.M_comando_30006);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30006);
                        MyApplication.slideP = creaPresentazione("30006");
                        break;
                    case "30007":
                        titolo = MainActivity.context.getString(R.string.M_comando_30007);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30007);
                        MyApplication.slideP = creaPresentazione("30007");
                        break;
                    case "30008":
                        titolo = MainActivity.context.getString(R.string.M_comando_30008);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30008);
                        MyApplication.slideP = creaPresentazione("30008");
                        break;
                    case "30009":
                        titolo = MainActivity.context.getString(R.string.M_comando_30009);
                        TipoRisposta = tipologiaRispostaIniziale.presentazione;
                        TestoVocale = MainActivity.context.getString(R.string.M_comando_30009);
                        MyApplication.slideP = creaPresentazione("30009");
                        break;
                }
        }
        // The third argument is looked up by the resource key name "M_comando_" + comando, e.g.
        // M_comando_30004 for command 30004. For an unknown code the key does not match any
        // command resource. DocumentasionePresente is passed in two positions, and the sources
        // list is always empty. numeroParole_MAX_Presentazione and id_cultura are inherited
        // fields.
        risposta r = new risposta(titolo, nomeModulo, Utility.getValoreDaChiaveRisorsaFile("M_comando_" + comando, MainActivity.context), descrizione, id_cultura, ricerca_contenuto, DocumentasionePresente, TestoVocale, null, HasInformazioni, listaInformazioni, DocumentasionePresente, configuraFonti(new ArrayList<String>()), TipoRisposta,
                                  numeroParole_MAX_Presentazione,"", "Consulenza");
        return r;
    }

    /**
     * Ignores the requested ids and returns a new empty list, so answers from this module never
     * carry sources.
     */
    @Override
    public ArrayList<fonte> configuraFonti(ArrayList<String> _idFonti) {
        return new ArrayList<fonte>();
    }

    /**
     * Builds the presentation for a command code as a list of sections. The first section is
     * always the introductory slide for the topic prefix, from getSlideIntroduttiva. Each later
     * section comes from getSlidePresentazione with a key prefix, a per-section number, the
     * section's 1-based position and its title. An unknown code yields no sections and therefore
     * no images.
     */
    public  Presentazione creaPresentazione(String codicepresentazione){
         ArrayList<Sezione> listaSezioni = new ArrayList<Sezione>();
         // Reset here so the no-repeat rule in generaNumImmagine applies to one presentation at a
         // time. This also makes the list non-null before generaImmagini uses it.
         numGeneratiImmagini = new ArrayList<>();

              switch (codicepresentazione){
                  case "30001":
                      // Prima SEZIONE
                      Sezione s = new Sezione();
                      s.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_Titolo);
                      s.listaSlide = Utility.getSlideIntroduttiva("HowTo_RimorchiareRagazza", MainActivity.context);
                      listaSezioni.add(s);
                      // Seconda SEZIONE
                      Sezione si = new Sezione();
                      si.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_ElementiBase);
                      // The first number (6 here) varies from section to section. The second
                      // follows the section's position: 2 here, after the introduction at 1, then
                      // 3, 4 and so on.
                      si.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazza_ElementiBase", 6, 2, si.titoloSezione, MainActivity.context);
                      listaSezioni.add(si);
                      // Terza SEZIONE
                      Sezione sd = new Sezione();
                      sd.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_RimorchiareRagazza);
                      sd.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazza_RimorchiareRagazza", 7, 3, sd.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd);
                      // Quarta SEZIONE
                      Sezione si4 = new Sezione();
                      si4.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_RimorchiareUnAmica);
                      si4.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazza_RimorchiareUnAmica", 4, 4, si4.titoloSezione, MainActivity.context);
                      listaSezioni.add(si4);
                      // Quinta SEZIONE
                      Sezione si5 = new Sezione();
                      si5.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_RimorchiareUnaCollega);
                      si5.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazza_RimorchiareUnaCollega", 4, 5, si5.titoloSezione, MainActivity.context);
                      listaSezioni.add(si5);
                      // Sesta SEZIONE
                      Sezione si6 = new Sezione();
                      si6.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazza_RagazzaInViaggio);
                      si6.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazza_RagazzaInViaggio", 4, 6, si6.titoloSezione, MainActivity.context);
                      listaSezioni.add(si6);
                      break;
                  // Three sections: the introduction plus positions 2 and 3.
                  case "30002":
                      // Prima SEZIONE
                      Sezione s1 = new Sezione();
                      s1.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazzo_Titolo);
                      s1.listaSlide = Utility.getSlideIntroduttiva("HowTo_RimorchiareRagazzo", MainActivity.context);
                      listaSezioni.add(s1);
                      // Seconda SEZIONE
                      Sezione si1 = new Sezione();
                      si1.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazzo_Passaggi);
                      si1.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazzo_Passaggi", 6, 2, si1.titoloSezione, MainActivity.context);
                      listaSezioni.add(si1);
                      // Terza SEZIONE
                      Sezione sd1 = new Sezione();
                      sd1.titoloSezione = MainActivity.context.getString(R.string.HowTo_RimorchiareRagazzo_Consigli);
                      sd1.listaSlide = Utility.getSlidePresentazione("HowTo_RimorchiareRagazzo_Consigli", 4, 3, sd1.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd1);
                      break;

                  // Four sections. The two middle ones pass 10 as their per-section number.
                  case "30003":
                      // Prima SEZIONE
                      Sezione s2 = new Sezione();
                      s2.titoloSezione = MainActivity.context.getString(R.string.HowTo_Flirtare_Titolo);
                      s2.listaSlide = Utility.getSlideIntroduttiva("HowTo_Flirtare", MainActivity.context);
                      listaSezioni.add(s2);
                      // Seconda SEZIONE
                      Sezione si2= new Sezione();
                      si2.titoloSezione = MainActivity.context.getString(R.string.HowTo_Flirtare_SMSChat);
                      si2.listaSlide = Utility.getSlidePresentazione("HowTo_Flirtare_SMSChat", 10, 2, si2.titoloSezione, MainActivity.context);
                      listaSezioni.add(si2);
                      // Terza SEZIONE
                      Sezione sd2 = new Sezione();
                      sd2.titoloSezione = MainActivity.context.getString(R.string.HowTo_Flirtare_FlirtareDiPersona);
                      sd2.listaSlide = Utility.getSlidePresentazione("HowTo_Flirtare_FlirtareDiPersona", 10, 3, sd2.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd2);
                      // Quarta SEZIONE
                      Sezione sd3 = new Sezione();
                      sd3.titoloSezione = MainActivity.context.getString(R.string.HowTo_Flirtare_Flirtare_Consigli);
                      sd3.listaSlide = Utility.getSlidePresentazione("HowTo_Flirtare_Flirtare_Consigli", 8, 4, sd3.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd3);
                      break;

                  // Five sections, with the introduction followed by positions 2 to 5.
                  case "30004":
                      // Prima SEZIONE
                      Sezione s3 = new Sezione();
                      s3.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereAffascinante_Titolo);
                      s3.listaSlide = Utility.getSlideIntroduttiva("HowTo_EssereAffascinante", MainActivity.context);
                      listaSezioni.add(s3);
                      // Seconda SEZIONE
                      Sezione si3= new Sezione();
                      si3.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereAffascinante_AvereAtteggiamento);
                      si3.listaSlide = Utility.getSlidePresentazione("HowTo_EssereAffascinante_AvereAtteggiamento", 5, 2, si3.titoloSezione, MainActivity.context);
                      listaSezioni.add(si3);
                      // Terza SEZIONE
                      Sezione sd21 = new Sezione();
                      sd21.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereAffascinante_ConFisico);
                      sd21.listaSlide = Utility.getSlidePresentazione("HowTo_EssereAffascinante_ConFisico", 5, 3, sd21.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd21);
                      // Quarta SEZIONE
                      Sezione sd31 = new Sezione();
                      sd31.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereAffascinante_ConParole);
                      sd31.listaSlide = Utility.getSlidePresentazione("HowTo_EssereAffascinante_ConParole", 5, 4, sd31.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd31);
                      // Quinta SEZIONE
                      Sezione sd41 = new Sezione();
                      sd41.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereAffascinante_Consigli);
                      sd41.listaSlide = Utility.getSlidePresentazione("HowTo_EssereAffascinante_Consigli", 12, 5, sd41.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd41);
                      break;

                  // Five sections, with the introduction followed by positions 2 to 5.
                  case "30005":
                      // Prima SEZIONE
                      Sezione s4 = new Sezione();
                      s4.titoloSezione = MainActivity.context.getString(R.string.HowTo_ComunicareCorpo_Titolo);
                      s4.listaSlide = Utility.getSlideIntroduttiva("HowTo_ComunicareCorpo", MainActivity.context);
                      listaSezioni.add(s4);
                      // Seconda SEZIONE
                      Sezione si4r = new Sezione();
                      si4r.titoloSezione = MainActivity.context.getString(R.string.HowTo_ComunicareCorpo_Fondamenti);
                      si4r.listaSlide = Utility.getSlidePresentazione("HowTo_ComunicareCorpo_Fondamenti", 6, 2, si4r.titoloSezione, MainActivity.context);
                      listaSezioni.add(si4r);
                      // Terza SEZIONE
                      Sezione sd4r = new Sezione();
                      sd4r.titoloSezione = MainActivity.context.getString(R.string.HowTo_ComunicareCorpo_Gestualita);
                      sd4r.listaSlide = Utility.getSlidePresentazione("HowTo_ComunicareCorpo_Gestualita", 6, 3, sd4r.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd4r);
                      // Quarta SEZIONE
                      Sezione sd41r = new Sezione();
                      sd41r.titoloSezione = MainActivity.context.getString(R.string.HowTo_ComunicareCorpo_EspressioniViso);
                      sd41r.listaSlide = Utility.getSlidePresentazione("HowTo_ComunicareCorpo_EspressioniViso", 5, 4, sd41r.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd41r);
                      // Quinta SEZIONE
                      Sezione sd51r = new Sezione();
                      sd51r.titoloSezione = MainActivity.context.getString(R.string.HowTo_ComunicareCorpo_Consigli);
                      sd51r.listaSlide = Utility.getSlidePresentazione("HowTo_ComunicareCorpo_Consigli", 9, 5, sd51r.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd51r);
                      break;

                  // Four sections. The one at position 3 passes 1 as its per-section number.
                  case "30006":
                      // Prima SEZIONE
                      Sezione s5r = new Sezione();
                      s5r.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerUomimi_Titolo);
                      s5r.listaSlide = Utility.getSlideIntroduttiva("HowTo_EssereIrresistibilePerUomimi", MainActivity.context);
                      listaSezioni.add(s5r);
                      // Seconda SEZIONE
                      Sezione si5r = new Sezione();
                      si5r.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerUomimi_EvidenzaCaratteristiche);
                      si5r.listaSlide = Utility.getSlidePresentazione("HowTo_EssereIrresistibilePerUomimi_EvidenzaCaratteristiche", 8, 2, si5r.titoloSezione, MainActivity.context);
                      listaSezioni.add(si5r);
                      // Terza SEZIONE
                      Sezione sd5r = new Sezione();
                      sd5r.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerUomini_FagliComplimenti);
                      sd5r.listaSlide = Utility.getSlidePresentazione("HowTo_EssereIrresistibilePerUomini_FagliComplimenti", 1, 3, sd5r.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd5r);
                      // Quarta SEZIONE
                      Sezione sd41s = new Sezione();
                      sd41s.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerUomini_Leggi);
                      sd41s.listaSlide = Utility.getSlidePresentazione("HowTo_EssereIrresistibilePerUomini_Leggi", 4, 4, sd41s.titoloSezione, MainActivity.context);
                      listaSezioni.add(sd41s);
                      break;

                  // Two sections. The second uses the bare topic key both for its title resource
                  // and as its slide prefix, the same prefix the introduction uses.
                  case "30007":
                      // Prima SEZIONE
                      Sezione s6r = new Sezione();
                      s6r.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerDonne_Titolo);
                      s6r.listaSlide = Utility.getSlideIntroduttiva("HowTo_EssereIrresistibilePerDonne", MainActivity.context);
                      listaSezioni.add(s6r);
                      // Seconda SEZIONE
                      Sezione si6r = new Sezione();
                      si6r.titoloSezione = MainActivity.context.getString(R.string.HowTo_EssereIrresistibilePerDonne);
                      si6r.listaSlide = Utility.getSlidePresentazione("HowTo_EssereIrresistibilePerDonne", 5, 2, si6r.titoloSezione, MainActivity.context);
                      listaSezioni.add(si6r);
                      break;

                  // Five sections, with the introduction followed by positions 2 to 5.
                  case "30008":
                      // Prima SEZIONE
                      Sezione s7 = new Sezione();
                      s7.titoloSezione = MainActivity.context.getString(R.string.HowTo_FarFunzionareRelazione_Titolo);
                      s7.listaSlide = Utility.getSlideIntroduttiva("HowTo_FarFunzionareRelazione", MainActivity.context);
                      listaSezioni.add(s7);
                      // Seconda SEZIONE
                      Sezione s77= new Sezione();
                      s77.titoloSezione = MainActivity.context.getString(R.string.HowTo_FarFunzionareRelazione_MostraAffetto);
                      s77.listaSlide = Utility.getSlidePresentazione("HowTo_FarFunzionareRelazione_MostraAffetto", 6, 2, s77.titoloSezione, MainActivity.context);
                      listaSezioni.add(s77);
                      // Terza SEZIONE
                      Sezione s78 = new Sezione();
                      s78.titoloSezione = MainActivity.context.getString(R.string.HowTo_FarFunzionareRelazione_SviluppaFiducia);
                      s78.listaSlide = Utility.getSlidePresentazione("HowTo_FarFunzionareRelazione_SviluppaFiducia", 10, 3, s78.titoloSezione, MainActivity.context);
                      listaSezioni.add(s78);
                      // Quarta SEZIONE
                      Sezione s79 = new Sezione();
                      s79.titoloSezione = MainActivity.context.getString(R.string.HowTo_FarFunzionareRelazione_ComunicaEfficace);
                      s79.listaSlide = Utility.getSlidePresentazione("HowTo_FarFunzionareRelazione_ComunicaEfficace", 5, 4, s79.titoloSezione, MainActivity.context);
                      listaSezioni.add(s79);
                      // Quinta SEZIONE
                      Sezione s7x = new Sezione();
                      s7x.titoloSezione = MainActivity.context.getString(R.string.HowTo_FarFunzionareRelazione_Consigli);
                      s7x.listaSlide = Utility.getSlidePresentazione("HowTo_FarFunzionareRelazione_Consigli", 7, 5, s7x.titoloSezione, MainActivity.context);
                      listaSezioni.add(s7x);
                      break;

                  // Six sections. The sixth is created right after the fifth is added.
                  case "30009":
                      // Prima SEZIONE
                      Sezione s8 = new Sezione();
                      s8.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_Titolo);
                      s8.listaSlide = Utility.getSlideIntroduttiva("HowTo_Baciare", MainActivity.context);
                      listaSezioni.add(s8);
                      // Seconda SEZIONE
                      Sezione s81 = new Sezione();
                      s81.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_Iniziare);
                      s81.listaSlide = Utility.getSlidePresentazione("HowTo_Baciare_Iniziare", 6, 2, s81.titoloSezione, MainActivity.context);
                      listaSezioni.add(s81);
                      // Terza SEZIONE
                      Sezione s82 = new Sezione();
                      s82.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_Tecniche);
                      s82.listaSlide = Utility.getSlidePresentazione("HowTo_Baciare_Tecniche", 10, 3, s82.titoloSezione, MainActivity.context);
                      listaSezioni.add(s82);
                      // Quarta SEZIONE
                      Sezione s83 = new Sezione();
                      s83.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_PrimoBacio);
                      s83.listaSlide = Utility.getSlidePresentazione("HowTo_Baciare_PrimoBacio", 5, 4, s83.titoloSezione, MainActivity.context);
                      listaSezioni.add(s83);
                      // Quinta SEZIONE
                      Sezione s84 = new Sezione();
                      s84.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_DopoAppuntamento);
                      s84.listaSlide = Utility.getSlidePresentazione("HowTo_Baciare_DopoAppuntamento", 7, 5, s84.titoloSezione, MainActivity.context);
                      listaSezioni.add(s84);// Sesta SEZIONE
                      Sezione s85 = new Sezione();
                      s85.titoloSezione = MainActivity.context.getString(R.string.HowTo_Baciare_NonRomantico);
                      s85.listaSlide = Utility.getSlidePresentazione("HowTo_Baciare_NonRomantico", 4, 6, s85.titoloSezione, MainActivity.context);
                      listaSezioni.add(s85);
                      break;

              }

              // Images are derived from the finished sections, so this must come after all
              // sections are added. With no sections the list is empty.
              ArrayList<Immagine> listaImmagini = generaImmagini(listaSezioni);


             // Reads the application-wide MyApplication.id_cultura, while getRisposta passes the
             // inherited id_cultura field.
             return  new Presentazione(listaSezioni,listaImmagini, MyApplication.id_cultura, "", true);
     }

    /**
     * Walks every section and every slide in order and creates one Immagine per slide. The list
     * order therefore matches the slide order, and its size equals the total slide count. Numbers
     * come from generaNumImmagine, which reads numGeneratiImmagini. Calling this before
     * creaPresentazione has set that list throws NullPointerException.
     */
    public ArrayList<Immagine> generaImmagini(ArrayList<Sezione> sezioniPresentazione)
    {
        ArrayList<Immagine> listaImmagini = new ArrayList<Immagine>();

        int startIDComePrimoIndice = 1;
        // The upper bound is the shared count MyApplication.numImmaginiDisponibili, read once per
        // call.
        int maxNumIdDisponibiliDalDb = MyApplication.numImmaginiDisponibili;
        // One Random instance is shared by every draw in this call.
        Random random = new Random();
        int numImgGenerata = 0;

        for(int i=0;i<sezioniPresentazione.size();i++){
            for(int j=0;j<sezioniPresentazione.get(i).listaSlide.size();j++){
                Immagine img=new Immagine();
                // The value passed as max is the count + 1, and generaNumImmagine includes both
                // ends of its range. For example, with 50 available images the draws fall in
                // 1..51.
                numImgGenerata = generaNumImmagine(startIDComePrimoIndice,maxNumIdDisponibiliDalDb+1,random);
                // The image name is built from the drawn number, so 17 gives img_love_17.
                img.url= "img_love_"+Integer.toString(numImgGenerata);
                // The 0-based section index i and slide index j are stored as strings in
                // Utilizzabile and LinkCopyrigth. For example, the third slide of the second
                // section gets "1" and "2".
                img.Utilizzabile=Integer.toString(i);
                img.LinkCopyrigth=Integer.toString(j);
                // Leggere dati immagine...
                String[] datiImg = Utility.getDatiImmagine(numImgGenerata);
                // The author is a fixed string for every image; only the credit line and the
                // licence depend on the drawn number.
                img.autore="WikiHow";
                // Every image gets the title of its own section as its caption.
                img.didascalia=sezioniPresentazione.get(i).titoloSezione;
                // The credit line uses the first two entries of the image data and the licence
                // uses the third. getDatiImmagine must therefore return at least three elements,
                // or this throws ArrayIndexOutOfBoundsException.
                img.fonte= "Text by WikiHow - Image by "+datiImg[0]+", "+datiImg[1] ;
                img.licenza= datiImg[2];
                listaImmagini.add(img);
            }
        }

        return listaImmagini;
    }

    /**
     * Draws a random integer in [min, max], inclusive, that is not yet in numGeneratiImmagini,
     * records it and returns it. It redraws until an unused value appears. So the range never runs
     * out, the list is emptied once it holds max-1 entries, and the current draw is then accepted.
     * Example with min 1 and max 51: after 50 recorded numbers, the next draw clears the list and
     * is kept, whatever it is.
     */
    public int generaNumImmagine(int min,int max,Random r){
        int numero = 0;
        boolean presente=true;
        while(presente) {
            // nextInt(bound) returns 0..bound-1, so adding min gives min..max. The bound must be
            // positive, which means max must be at least min, or nextInt throws
            // IllegalArgumentException.
            numero = r.nextInt((max - min) + 1) + min;
            // The threshold uses max-1 whatever min is. With min 1 there are max possible values,
            // so a pass that does not clear leaves at most max-2 entries and at least two unused
            // values, which lets the loop end. With max 1 the list is cleared on every pass and 1
            // is returned.
            if (numGeneratiImmagini.size() >= max-1)
                numGeneratiImmagini.clear();
            // A repeat keeps presente true, so the loop draws again. A new value is added to the
            // list and ends the loop.
            presente =numGeneratiImmagini.contains(numero)?true:false;
            if (!presente) {
                numGeneratiImmagini.add(numero);
                presente = false;
            }
        }
        return numero;
    }




}
