/*
 * Reads and writes single app preferences by key in one private SharedPreferences file named by
 * Parametri.APPSETTINGS(). Each getset_ method does both jobs: with scrivi true it stores valore
 * and returns it at once; with scrivi false it ignores valore and returns the stored value or
 * valoreDefault.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbeto.lovebot.model.droid.Parametri;

/**
 * Impostazioni dell'app in un unico file SharedPreferences (Parametri.APPSETTINGS()). Each
 * getset_* call writes the value and returns it when scrivi is true, otherwise it returns the
 * stored value or the default.
 */
public class appSettings {

    //valori predefiniti
    public static final boolean primoAvvioDataBot_Default = false;
    public static final boolean stopRichiesteVoto_Default = false;
    public static final boolean AccettazionePrivacy_Default = false;
    public static final boolean ServizioOroscopo_Default = true;
    public static final boolean ServizioLivelli_Default = true;
    public static final boolean ServizioMessaggio_Default = true;
    public static final boolean ServizioConsiglio_Default = true;
    public static final String Lista_PotenziamentiDefault = "";
    public static final String dtUltimaFrase_Default = "";
    public static final String dtUltimaTip_Default = "";
    public static final int dailyFraseCombinazione_Default = 0;
    public static final int dailyTipCombinazione_Default = 0;

    /**
     * The file is fetched again on every call, and MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences(Parametri.APPSETTINGS(), Context.MODE_PRIVATE);
    }

    public static int getset_integer(Context context, String chiave, int valoreDefault, boolean scrivi, int valore) {
        if (scrivi) {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after already returns valore (AvvioTest writes 9 and reads 9 back).
            getSettings(context).edit().putInt(chiave, valore).apply();
            return valore;
        }
        // A key that was never written returns valoreDefault, for example 3 for an unset "chiave".
        return getSettings(context).getInt(chiave, valoreDefault);
    }

    public static String getset_stringa(Context context, String chiave, String valoreDefault, boolean scrivi, String valore) {
        if (scrivi) {
            getSettings(context).edit().putString(chiave, valore).apply();
            return valore;
        }
        return getSettings(context).getString(chiave, valoreDefault);
    }

    /**
     * valore is a Boolean. It may be null when scrivi is false, since it is not read, but with
     * scrivi true it is unboxed, so null there throws.
     */
    public static boolean getset_boolean(Context context, String chiave, boolean valoreDefault, boolean scrivi, Boolean valore) {
        if (scrivi) {
            getSettings(context).edit().putBoolean(chiave, valore).apply();
            return valore;
        }
        return getSettings(context).getBoolean(chiave, valoreDefault);
    }
}
