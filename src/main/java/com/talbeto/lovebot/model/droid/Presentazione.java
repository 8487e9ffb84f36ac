package com.talbeto.lovebot.model.droid;

import java.util.ArrayList;

/**
 * Presentazione a sezioni con le immagini delle slide, as built by the modules and read by the
 * presentation pages through MyApplication.slideP.
 */
public class Presentazione {

    public ArrayList<Sezione> sezioni;
    public ArrayList<Immagine> immaginiPresentazione;
    public String id_cultura;
    public String titolo;
    public boolean disponibile;

    public Presentazione(ArrayList<Sezione> sezioni, ArrayList<Immagine> immaginiPresentazione, String id_cultura, String titolo, boolean disponibile) {
        this.sezioni = sezioni;
        this.immaginiPresentazione = immaginiPresentazione;
        this.id_cultura = id_cultura;
        this.titolo = titolo;
        this.disponibile = disponibile;
    }
}
