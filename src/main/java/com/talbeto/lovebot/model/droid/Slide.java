/*
 * Holds one slide's order, titles, word count, body text and footnotes; the constructor sets every
 * text to "" and every number to 0, so no field starts as null.
 */
package com.talbeto.lovebot.model.droid;

public class Slide {

    public Integer ordine;
    public String titoloSlide;
    public String sottoTitoloSlide;
    public Integer numParole;
    public String testo;
    public String notePiePagina;

    public Slide(){
        this.ordine = 0;
        this.titoloSlide = "";
        this.sottoTitoloSlide = "";
        this.numParole = 0;
        this.testo = "";
        this.notePiePagina = "";
    }

}
