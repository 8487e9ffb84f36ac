/*
 * Builds the daily digest as a list of text lines, all inside the constructor. The list starts
 * with an opening line, then has one line for each enabled service (horoscope, energy levels,
 * message, advice, in that order), and ends with a line naming the user and, when due, the XP
 * reward. The service flags and the language id come from appSettings. The horoscope, message and
 * advice lines come from phrase modules keyed by fixed command codes. The energy line is computed
 * here: the user's sign from ModuloOroscopo.segnoUtente and today's day of the month feed an
 * affinity table, which gives six scores split at 50 into a high group and a low group.
 */
package com.talbeto.lovebot.model.droid;

import android.content.Context;

import com.talbeto.lovebot.R;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class ServiziGiornalieri {
    /**
     * Language id, read once in the constructor with default "en" and passed to every phrase
     * module built here.
     */
    String id_cultura;
    Context context;
    /**
     * Set once in the constructor. It is non-zero only when the saved last-launch date differs
     * from the saved daily-services date.
     */
    public int xpReward;
    /**
     * Lines in output order: the opening line always comes first and the reward line always comes
     * last.
     */
    public ArrayList<String> listaFrasiContenuto;
    /**
     * The stored "dtUltimoAvvio" value. It is compared as a plain string and never parsed, so any
     * format works as long as both saved dates use the same one.
     */
    public String dataUso;

    /**
     * All the work happens here: constructing the object reads every setting and builds every
     * enabled line at once.
     */
    public ServiziGiornalieri(Context tmp_ctx){

        context = tmp_ctx;
        id_cultura = appSettings.getset_stringa(context, "IDCultura", "en", false, "");
        listaFrasiContenuto = new ArrayList<>();

        Date dateOggi = new Date();
        Calendar calendarOggi = Calendar.getInstance();
        calendarOggi.setTime(dateOggi);
        // Calendar.MONTH is zero-based, hence the +1. With "%02d", 5 March becomes "03" and "05".
        int Mese = calendarOggi.get(Calendar.MONTH) + 1;
        int Giorno = calendarOggi.get(Calendar.DAY_OF_MONTH);
        String Anno = Integer.toString(calendarOggi.get(Calendar.YEAR));
        String MeseForm = String.format("%02d", Mese);
        String GiornoForm = String.format("%02d", Giorno);

        dataUso = appSettings.getset_stringa(context, "dtUltimoAvvio", "", false, "");
        String dtServiziGiornalieriSalvata = appSettings.getset_stringa(context, "dtServiziGiornalieri", "", false, "");

        //assegno XP in base alla data di utilizzo dell'applicazione e la data di salvataggio dei servizi giornalieri
        xpReward = 0;
        // This is a plain string comparison, so if both settings hold the same text, including
        // both being "", no XP is given.
        if(!dataUso.equals(dtServiziGiornalieriSalvata))
            xpReward = Parametri.REWARD_SERVIZI_GIORNALIERI();

        // Added before any service line, so it always leads the list.
        listaFrasiContenuto.add(context.getString(R.string.serviziogiornalieri_apertura_inizio));

        //elenco di servizi
        Boolean tmp_ServizioAttivo;
        // Each flag is read with its appSettings default as the fallback argument. The four checks
        // run in a fixed order, and that order sets the order of the lines.
        tmp_ServizioAttivo = appSettings.getset_boolean(context, "ServizioOroscopo", appSettings.ServizioOroscopo_Default, false, false);
        if(tmp_ServizioAttivo)
            listaFrasiContenuto.add(getOroscopoPersonale());

        tmp_ServizioAttivo = appSettings.getset_boolean(context, "ServizioLivelli", appSettings.ServizioLivelli_Default, false, false);
        if(tmp_ServizioAttivo)
            listaFrasiContenuto.add(getLivelliEnergia());

        tmp_ServizioAttivo = appSettings.getset_boolean(context, "ServizioMessaggio", appSettings.ServizioMessaggio_Default, false, false);
        if(tmp_ServizioAttivo)
            listaFrasiContenuto.add(getMessaggio());

        tmp_ServizioAttivo = appSettings.getset_boolean(context, "ServizioConsiglio", appSettings.ServizioConsiglio_Default, false, false);
        if(tmp_ServizioAttivo)
            listaFrasiContenuto.add(getConsiglio());

        //aggiungo eventuale ricompensa
        String strUtente = appSettings.getset_stringa(context, "Utente_Nome", "", false, "");
        // _NOME_ in the resource text is replaced by the saved user name, which is read with "" as
        // its default argument.
        String tmp_strFrase1 = context.getString(R.string.serviziogiornalieri_apertura_ricompensa_1).replace("_NOME_", strUtente);
        String strFrase = "";
        // Tests xpReward, so the middle sentence appears exactly when the two saved dates differ.
        if(xpReward != 0) {
            // The amount shown comes from a fresh call to Parametri.REWARD_SERVIZI_GIORNALIERI(),
            // not from xpReward, so the two match only if that call returns the same value each
            // time.
            String tmp_strFrase2 = context.getString(R.string.serviziogiornalieri_apertura_ricompensa_2).replace("_NUM_", String.valueOf(Parametri.REWARD_SERVIZI_GIORNALIERI()));
            strFrase =  tmp_strFrase1 + " " + tmp_strFrase2 + context.getString(R.string.serviziogiornalieri_apertura_ricompensa_3);
        }
        else {
            // Without a reward, the middle sentence is dropped together with its leading space.
            // Both variants end with the same third resource string.
            strFrase =  tmp_strFrase1 + context.getString(R.string.serviziogiornalieri_apertura_ricompensa_3);
        }
        // Added last, so the reward line always closes the list.
        listaFrasiContenuto.add(strFrase);
    }

    /**
     * Configures a phrase module for command "20007", calls configuraSoggetto before getRisposta
     * with the same code, and prefixes the quick-reply text with the servizio_messaggio label and
     * ": ".
     */
    private String getMessaggio() {
        ModuloFrasi Frase = new ModuloFrasi("", id_cultura, "20007");
        Frase.configuraSoggetto();
        risposta Risposta = Frase.getRisposta("20007");

        String TestoCompleto = context.getString(R.string.servizio_messaggio) + ": " + Risposta.rispRapida_Testo;
        return TestoCompleto;
    }

    /**
     * Same steps as getMessaggio, using command "20008" and the servizio_consiglio label.
     */
    private String getConsiglio() {
        ModuloFrasi Frase = new ModuloFrasi("", id_cultura, "20008");
        Frase.configuraSoggetto();
        risposta Risposta = Frase.getRisposta("20008");

        String TestoCompleto = context.getString(R.string.servizio_consiglio) + ": " + Risposta.rispRapida_Testo;
        return TestoCompleto;
    }

    /**
     * Same pattern with ModuloOroscopo and command "80001", except the label and the phrase are
     * joined by a newline instead of ": ".
     */
    private String getOroscopoPersonale() {
        ModuloOroscopo Oroscopo = new ModuloOroscopo("", id_cultura, "80001");
        Oroscopo.configuraSoggetto();
        risposta Risposta = Oroscopo.getRisposta("80001");

        String TestoCompleto = context.getString(R.string.serviziogiornalieri_apertura_oroscopo) + "\n" + Risposta.rispRapida_Testo;
        return TestoCompleto;
    }

    /**
     * Sorts the six scores into a high group (50 or more) and a low group (below 50). Each item is
     * added as a space, its uppercased label and "; ".
     */
    private String getLivelliEnergia() {
        String livelliEnergia = context.getString(R.string.servizio_livelli_energia_intro);
        String livelloAlto = context.getString(R.string.servizio_livelli_energia_alta);
        int energiaAlta= 0;
        String livelloBasso = context.getString(R.string.servizio_livelli_energia_bassa);
        int energiaBassa= 0;

        // The returned array always has six entries, so indexes 0 to 5 below are in range.
        double[] puntiEnergia = eseguiCalcoloFinale();

        // Example: scores [35, 60, 50, 20, 80, 49] put fascino, sensibilità and desiderio in the
        // high group (50 counts as high) and umore, intelletto and creatività in the low group,
        // always in this fixed item order.
        if (puntiEnergia[0] < 50)
        {
            livelloBasso += " " + context.getString(R.string.M_comando_80027_umore).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_umore).toUpperCase() + "; ";
            energiaAlta +=1;
        }
        if (puntiEnergia[1] < 50)
        {
            livelloBasso += " " + context.getString(R.string.M_comando_80027_fascino).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_fascino).toUpperCase() + "; ";
            energiaAlta +=1;
        }
        if (puntiEnergia[2] < 50)
        {
            livelloBasso +=" " + context.getString(R.string.M_comando_80027_sensibilità).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_sensibilità).toUpperCase() + "; ";
            energiaAlta +=1;
        }
        if (puntiEnergia[3] < 50)
        {
            livelloBasso +=" " + context.getString(R.string.M_comando_80027_intelletto).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_intelletto).toUpperCase() + "; ";
            energiaAlta +=1;
        }
        if (puntiEnergia[4] < 50)
        {
            livelloBasso +=" " + context.getString(R.string.M_comando_80027_desiderio).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_desiderio).toUpperCase() + "; ";
            energiaAlta +=1;
        }
        if (puntiEnergia[5] < 50)
        {
            livelloBasso +=" " + context.getString(R.string.M_comando_80027_creatività).toUpperCase() + "; ";
            energiaBassa +=1;
        }
        else
        {
            livelloAlto += " " + context.getString(R.string.M_comando_80027_creatività).toUpperCase() + "; ";
            energiaAlta +=1;
        }

        // The high group comes before the low group. A group with no items is dropped along with
        // its heading, so six high scores give the intro plus the high heading and items only.
        if (energiaAlta > 0)
        {
            livelliEnergia += livelloAlto;
        }

        if (energiaBassa > 0)
        {
            livelliEnergia += livelloBasso;
        }

        return livelliEnergia;
    }

    //restituisce i punti energia sulla base della matrice di affinità tra segni zodiacali
    private double[] eseguiCalcoloFinale() {

        // Configures and queries the horoscope module with command "80001" before the static
        // ModuloOroscopo.segnoUtente is read below.
        ModuloOroscopo oroscopoPersonale = new ModuloOroscopo("", id_cultura, "80001");
        oroscopoPersonale.configuraSoggetto();
        risposta Risposta = oroscopoPersonale.getRisposta("80001");

        double[] PuntiEnergiaGrezza;
        double[] OutputEnergia = new double[6];

        double Umore1 = 0;
        double Fascino1 = 0;
        double Sensibilità1 = 0;
        double Intelletto1 = 0;
        double Desiderio1 = 0;
        double Creatività1 = 0;

        //recupera la data corente
        DateTime now = DateTime.now();
        // Joda-Time day of the month, 1 to 31, which indexes the 31-entry day table in
        // getValoriAffinita.
        int DayOfMonth = now.getDayOfMonth();

        // Static field read through ModuloOroscopo and handled as a sign index from 0 to 11; any
        // other value goes to the default branch.
        int tmp_segno = ModuloOroscopo.segnoUtente;

        // Each case passes its own case number as the sign, so each branch behaves exactly like
        // calling with tmp_segno for signs 0 to 11.
        switch (tmp_segno)
        {
            case 0: // Ariete
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 0, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 0, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 0, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 0, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 0, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 0, 5);
                }
                break;
            case 1: // Toro
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 1, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 1, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 1, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 1, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 1, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 1, 5);
                }
                break;
            case 2: // Gemelli
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 2, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 2, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 2, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 2, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 2, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 2, 5);
                }
                break;
            case 3: // Cancro
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 3, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 3, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 3, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 3, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 3, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 3, 5);
                }
                break;
            case 4: // Leone
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 4, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 4, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 4, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 4, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 4, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 4, 5);
                }
                break;
            case 5: // Vergine
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 5, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 5, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 5, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 5, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 5, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 5, 5);
                }
                break;
            case 6: // Bilancia
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 6, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 6, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 6, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 6, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 6, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 6, 5);
                }
                break;
            case 7: // Scorpione
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 7, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 7, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 7, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 7, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 7, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 7, 5);
                }
                break;
            case 8: // Sagittario
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 8, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 8, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 8, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 8, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 8, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 8, 5);
                }
                break;
            case 9: // Capricorno
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 9, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 9, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 9, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 9, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 9, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 9, 5);
                }
                break;
            case 10: // Acquario
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 10, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 10, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 10, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 10, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 10, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 10, 5);
                }
                break;
            case 11: // Pesci
                {
                    Umore1 = getValoriAffinita(DayOfMonth, 11, 0);
                    Fascino1 = getValoriAffinita(DayOfMonth, 11, 1);
                    Sensibilità1 = getValoriAffinita(DayOfMonth, 11, 2);
                    Intelletto1 = getValoriAffinita(DayOfMonth, 11, 3);
                    Desiderio1 = getValoriAffinita(DayOfMonth, 11, 4);
                    Creatività1 = getValoriAffinita(DayOfMonth, 11, 5);
                }
                break;
            // An unknown sign leaves all six scores at 0, so getLivelliEnergia places every item
            // in the low group.
            default:
        }

        // Scores follow the fixed order umore, fascino, sensibilità, intelletto, desiderio,
        // creatività, which getLivelliEnergia relies on when it reads indexes 0 to 5.
        PuntiEnergiaGrezza = new double[6];
        PuntiEnergiaGrezza[0] = Umore1;
        PuntiEnergiaGrezza[1] = Fascino1;
        PuntiEnergiaGrezza[2] = Sensibilità1;
        PuntiEnergiaGrezza[3] = Intelletto1;
        PuntiEnergiaGrezza[4] = Desiderio1;
        PuntiEnergiaGrezza[5] = Creatività1;

        // The six-slot array allocated earlier is replaced, so the caller receives
        // PuntiEnergiaGrezza itself.
        OutputEnergia = PuntiEnergiaGrezza;

        return OutputEnergia;
    }

    //Calcolo % di affinità tra segno passato come parametro (da 0 a 11 -> con Ariete segno 0) e
    // i dodici segni zodiacali
    // giorno -> da 1 a 31
    // idxSegno -> indice da 0 a 11 del segno zodiacale (0 = Ariete, 1 = Toro, etc.)
    // IdxVoceEnergia -> indice della voce energia (0 = Umore, 1 = Fascino, 2 = Sensibilità, 3 = Intelletto, 4 = Desiderio, 5 = Creatività)
    public  double getValoriAffinita(int giorno, int idxSegno, int idxVoceEnergia)
    {
        // Averages a day-dependent value with the scaled sign affinity. For day 1, sign 0 and item
        // 0, the day value is 10 and the affinity is 3, so the result is (3 * 100 / 5 + 10) / 2 =
        // 35.
        double output = 0;

        // Holds 31 values, one for each day of the month, each between 10 and 100. The list is
        // rebuilt on every call.
        ArrayList<Integer> diviloMagico = new ArrayList<Integer>();

        diviloMagico.add(10); diviloMagico.add(15); diviloMagico.add(20); diviloMagico.add(25); diviloMagico.add(30);
        diviloMagico.add(35); diviloMagico.add(40); diviloMagico.add(45); diviloMagico.add(50); diviloMagico.add(55);
        diviloMagico.add(60); diviloMagico.add(65); diviloMagico.add(70); diviloMagico.add(75); diviloMagico.add(80);
        diviloMagico.add(85); diviloMagico.add(90); diviloMagico.add(95); diviloMagico.add(100); diviloMagico.add(13);
        diviloMagico.add(27); diviloMagico.add(33); diviloMagico.add(47); diviloMagico.add(53); diviloMagico.add(69);
        diviloMagico.add(71); diviloMagico.add(88); diviloMagico.add(91); diviloMagico.add(56); diviloMagico.add(67);
        diviloMagico.add(100);

        // giorno must be 1 to 31; 0 or 32 throws IndexOutOfBoundsException.
        int divMagico = diviloMagico.get(giorno - 1);

        // idxVoceEnergia is passed as the second sign index, so item k compares the given sign
        // with sign k, for k from 0 to 5.
        double affinità = affinitàSegniZodiacali(idxSegno, idxVoceEnergia);

        // An affinity of 1 to 5 scales to 20 to 100. Adding the day value (10 to 100) and halving
        // keeps the result between 15 and 100, so the split at 50 in getLivelliEnergia can go
        // either way.
        double uno = (affinità * 100.00 / 5.00) + divMagico;

        output = uno / 2.00;

        return output;
    }

    //media dell'affinità reciproca tra due segni
    //segno (da 0 a 11 -> con Ariete segno 0)
    public  double affinitàSegniZodiacali(int segno1, int segno2)
    {
        //recupera la matrice di affinità appropriata
        int [] matriceAffinità = getMatriceSegno(segno1);
        // Rows are not symmetric, so both directions are read: for signs 0 and 5, row 0 gives 1
        // and row 5 gives 2, which averages to 1.5. Both arguments must be 0 to 11, because each
        // one indexes a 12-entry row.
        int Affinità1 = matriceAffinità[segno2];

        matriceAffinità = getMatriceSegno(segno2);
        int Affinità2 = matriceAffinità[segno1];

        //calcola la media
        double Avg = (Double.valueOf(Affinità1) + Double.valueOf(Affinità2)) / 2.00;

        // The result is always a multiple of 0.5 between 1 and 5, since every table value is from
        // 1 to 5.
        return Avg;
    }

    //segno (da 0 a 11 -> con Ariete segno 0)
    //restituisce la matrice di affinità del segno con i dodici segni
    public  int[] getMatriceSegno(int segno)
    {
        // For a sign outside 0 to 11, these twelve zeros are returned, so getMatriceSegno itself
        // does not throw.
        int [] matriceAffinità = new int[12];

        switch (segno)
        {
            case 0: // Ariete
                // Each row is indexed by the other sign, from 0 to 11 in the same order as the
                // case labels, and holds values from 1 to 5; for example, row 0 at index 0 is 3.
                matriceAffinità = new int[] { 3, 4, 4, 1, 5, 1, 5, 3, 5, 2, 2, 1 }; // Ariete
                break;

            case 1: // Toro
                matriceAffinità = new int[] { 4, 5, 1, 5, 4, 5, 4, 4, 2, 3, 2, 3 }; // Toro
                break;

            case 2: // Gemelli
                matriceAffinità = new int[] { 4, 1, 2, 1, 5, 5, 3, 1, 4, 1, 4, 1 }; // Gemelli
                break;

            case 3: // Cancro
                matriceAffinità = new int[] { 1, 5, 1, 5, 1, 2, 4, 5, 1, 4, 1, 4 }; // Cancro
                break;

            case 4: // Leone
                matriceAffinità = new int[] { 5, 5, 5, 1, 4, 4, 2, 2, 3, 2, 5, 2 }; // Leone
                break;

            case 5: // Vergine
                matriceAffinità = new int[] { 2, 5, 5, 3, 4, 5, 2, 4, 1, 4, 5, 4 }; // Vergine
                break;

            case 6: // Bilancia
                matriceAffinità = new int[] { 4, 4, 3, 4, 3, 2, 2, 4, 4, 5, 5, 2 }; // Bilancia
                break;

            case 7: // Scorpione
                matriceAffinità = new int[] { 3, 5, 1, 5, 4, 4, 3, 3, 1, 1, 1, 5 }; // Scorpione
                break;

            case 8: // Sagittario
                matriceAffinità = new int[] { 5, 2, 5, 1, 4, 1, 3, 1, 3, 1, 2, 1 }; // Sagittario
                break;

            case 9: // Capricorno
                matriceAffinità = new int[] { 2, 3, 1, 4, 2, 4, 5, 2, 1, 4, 4, 3 }; // Capricorno
                break;

            case 10: // Acquario
                matriceAffinità = new int[] { 2, 2, 4, 1, 5, 5, 5, 1, 2, 3, 4, 5 }; // Acquario
                break;

            case 11: // Pesci
                matriceAffinità = new int[] { 1, 3, 1, 4, 2, 4, 2, 5, 1, 3, 5, 2 }; // Pesci
                break;
            default:
                break;
        }

        return matriceAffinità;
    }

}
