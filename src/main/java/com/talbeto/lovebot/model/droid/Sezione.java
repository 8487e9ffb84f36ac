/*
 * Holds a section's title, word count, chapter reference and slides; the constructor sets "",
 * zeros and an empty list, so no field starts as null.
 */
package com.talbeto.lovebot.model.droid;

import java.util.ArrayList;

public class Sezione {

    public String titoloSezione;
    public Integer numParole;
    public Integer numRifCapitolo;
    public ArrayList<Slide> listaSlide;

    public Sezione() {
        this.titoloSezione = "";
        this.numParole = 0;
        this.numRifCapitolo = 0;
        this.listaSlide = new ArrayList<>();
    }
}
