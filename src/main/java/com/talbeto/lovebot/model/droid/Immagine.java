package com.talbeto.lovebot.model.droid;

//classe contenente i deti di un immagine utili ai vari moduli
public class Immagine {

    /**
     * Every field defaults to the empty string, so unset fields are never null.
     */
    public String didascalia = "";
    public String nome = "";
    public String dimensione = "";

    public String url = "";
    public String autore = "";

    public String fonte = "";
    public String data = "";
    public String  LinkCopyrigth = "";
    public String Utilizzabile= "";

    public String licenza= "";

    public Immagine () {
    }
}
