package com.talbeto.lovebot.model.droid;

//Classe necessario per recupere gli anni, mesi e giorni mentali per modificare l'aspetto del Droide

public class Eta {

    //variabili per la prima linea per la data di creazione
    public int etaAnni;
    /**
     * Held as strings so they can be shown directly as text.
     */
    public String etaGiornoNascita;
    //variabili per la seconda linea per  l'età mentale
    public int etaMentale;
    public String etaGiorni;
    public String etaMesi;
    //variabili per la terza linea per l'età mentale
    public String etaOre;
    public String etaMinuti;
    public String etaSecondi;
    //variabili per la quarta linea che simulano l'età da visualizzare in base al 20° anno a 0
    public int etaFaccia;

}
