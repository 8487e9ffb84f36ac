/*
 * Gift-idea module of the bot. It describes itself for the module list and offers three gift
 * commands. For the command it was created with, it builds a numbered list of ideas read from
 * resources. configuraSoggetto stores that list, and getRisposta reads it to pick one idea at
 * random as a quick reply. When the list is empty, getRisposta falls back to a home-type reply
 * titled with the bot's name.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;
import java.util.Random;

//Modulo delle idee regalo: ogni comando mostra a caso una delle idee numerate del suo elenco
public class ModuloRegali extends Modulo {

    public ModuloRegali(String soggetto, String id_cultura, String id_comando) {
        super(soggetto, id_cultura, id_comando);
    }

    public static selezioneModulo configuraModulo() {
        // These are static fields inherited from Modulo; nomeModulo is passed on later by
        // getRisposta.
        nomeModulo = MainActivity.context.getString(R.string.Modulo_Regali_nome);
        descrizionePaginaDettaglio = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Dettaglio);
        descrizionePaginaSource = MainActivity.context.getString(R.string.PPA_Descrizione_Pagina_Source);
        String descrizione = MainActivity.context.getString(R.string.Modulo_Regali_descrizione);
        String descrizioneEstesa = MainActivity.context.getString(R.string.Modulo_Regali_descrizioneEstesa);
        return new selezioneModulo("7", nomeModulo, descrizione, "m_regali_small", descrizioneEstesa, "m_regali_large");
    }

    public static ArrayList<selezioneComando> configuraComandi() {
        ArrayList<selezioneComando> comandi = new ArrayList<selezioneComando>();
        // 70001 and 70002 are band 1 (0 XP); 70003 is band 2 (10 XP).
        comandi.add(new selezioneComando("70001", MainActivity.context.getString(R.string.M_comando_70001), MainActivity.context.getString(R.string.M_comando_70001_desc), "m_regali_large", "", false, 30, false, Parametri.COSTO_FASCIA_1()));
        comandi.add(new selezioneComando("70002", MainActivity.context.getString(R.string.M_comando_70002), MainActivity.context.getString(R.string.M_comando_70002_desc), "m_regali_large", "", false, 30, false, Parametri.COSTO_FASCIA_1()));
        comandi.add(new selezioneComando("70003", MainActivity.context.getString(R.string.M_comando_70003), MainActivity.context.getString(R.string.M_comando_70003_desc), "m_regali_large", "", false, 30, false, Parametri.COSTO_FASCIA_2()));
        return comandi;
    }

    @Override
    public Boolean configuraSoggetto() {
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
    public int configuraNumeroMassimoParoleUsabiliPresentazione() {
        int MAXParole = 800;
        try {
            // Reads the stored word limit without writing it. Any exception keeps the default of
            // 800.
            MAXParole = appSettings.getset_integer(MainActivity.context, "NumeroParolePresentazione", 800, false, 0);
        } catch (Exception ex) {
        }
        return MAXParole;
    }

    //prefisso delle idee del comando: Regali_Lei_1, Regali_Lui_1, Regali_Economici_1, ...
    private String getPrefissoIdee() {
        // Switches on the id_comando given to the constructor, so the ideas always belong to the
        // command the module was created for.
        switch (id_comando) {
            case "70001": return "Regali_Lei_";
            case "70002": return "Regali_Lui_";
            case "70003": return "Regali_Economici_";
            default: return "";
        }
    }

    // Reads <prefix>1, <prefix>2, ... until the first missing key, like ModuloFrasi's lists.
    @Override
    public ArrayList<dettaglio> configuraListaDettaglio() {
        ArrayList<dettaglio> lista = new ArrayList<dettaglio>();
        String prefisso = getPrefissoIdee();
        // An unknown command yields an empty list, which makes getRisposta fall back to its
        // default reply.
        if (prefisso.equals(""))
            return lista;
        // Keys go from 1 to 99 at most. The loop stops at the first key whose lookup throws, so
        // with ideas 1, 2 and 4 only 1 and 2 are read.
        for (int i = 1; i < 100; i++) {
            try {
                String idea = Utility.getValoreDaChiaveRisorsaFile(prefisso + i, MainActivity.context);
                // Each detail is titled with the command label plus its number, for example the
                // label followed by " 3" for the third idea, and holds the idea text as its
                // description.
                lista.add(new dettaglio(Utility.getValoreDaChiaveRisorsaFile("M_comando_" + id_comando, MainActivity.context) + " " + i, idea));
            } catch (Exception e) {
                break;
            }
        }
        return lista;
    }

    @Override
    public risposta getRisposta(String id_comando) {
        // The default title is the stored bot name under Droide_Nome, or "LoveBot" when none is
        // stored.
        String titolo = appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "LoveBot", false, "");
        String descrizione = "";
        tipologiaRispostaIniziale tipologia = tipologiaRispostaIniziale.home;
        if (validaSoggetto() && listaInformazioni.size() > 0) {
            titolo = Utility.getValoreDaChiaveRisorsaFile("M_comando_" + id_comando, MainActivity.context);
            // nextInt(size) returns 0 to size-1, so with 12 ideas any index from 0 to 11 is
            // equally likely, and two calls in a row can pick the same idea.
            descrizione = listaInformazioni.get(new Random().nextInt(listaInformazioni.size())).descrizione;
            tipologia = tipologiaRispostaIniziale.veloce;
        }
        // Besides the picked idea, the whole list is passed along, together with a flag that is
        // true only when the list has ideas.
        return new risposta(titolo, nomeModulo, Utility.getValoreDaChiaveRisorsaFile("M_comando_" + id_comando, MainActivity.context), "", id_cultura, ricerca_contenuto, true, descrizione, null, listaInformazioni.size() > 0, listaInformazioni, false, configuraFonti(new ArrayList<String>()), tipologia, numeroParole_MAX_Presentazione, "", "Regali");
    }
}
