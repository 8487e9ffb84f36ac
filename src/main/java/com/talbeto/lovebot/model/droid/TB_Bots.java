/*
 * Gson maps each JSON key named in @SerializedName onto its field. Every value, including the XP
 * counts and the sync date, is kept as a String, so any numeric or date use requires parsing it
 * first.
 */
package com.talbeto.lovebot.model.droid;

import com.google.gson.annotations.SerializedName;

public class TB_Bots {

    @SerializedName("id")
    public String id;

    @SerializedName("app")
    public String app;

    @SerializedName("password")
    public String password;

    @SerializedName("xp_attuale")
    public String xp_attuale;

    @SerializedName("xp_comprata")
    public String xp_comprata;

    @SerializedName("xp_utilizzata")
    public String xp_utilizzata;

    @SerializedName("potenziamenti")
    public String potenziamenti;

    @SerializedName("data_sincronizzazione")
    public String data_sincronizzazione;

}
