package com.talbeto.lovebot.droideui;

/**
 * Radial colour radius for the face, pulsing between 5 and 15 in 0.5 steps for normal and scanning
 * display.
 */
public class Droide {

    //variabili colori per il cerchio più esterno del volto
    final public int MIN_RAGGIO_COLORE_RADIALE_DROIDE = 5;
    final public int MAX_RAGGIO_COLORE_RADIALE_DROIDE = 15;
    private double varRaggioColRadiale= 0.0 ;
    private Boolean aumentaRaggio = false;
    final public int MIN_RAGGIO_COLORE_RADIALE_DROIDE_SCANSIONE = 5;
    final public int MAX_RAGGIO_COLORE_RADIALE_DROIDE_SCANSIONE = 15;
    private double varRaggioColRadialeScansione= 0.0 ;
    private Boolean aumentaRaggioScansione = false;

    public Droide(){
        this.varRaggioColRadiale = MIN_RAGGIO_COLORE_RADIALE_DROIDE;
        this.aumentaRaggio = true;
        this.aumentaRaggioScansione = false;
        this.varRaggioColRadialeScansione =MIN_RAGGIO_COLORE_RADIALE_DROIDE_SCANSIONE;
    }



    /**
     * Viene restituito il raggio per la circonferenza contenete la il centro del cerchio che simboleggia il volto dell'androide
     *
     * @return int
     */
    public int getRaggioColRadiale() {
        // Exact double comparison works because the value starts at 5.0 and moves by 0.5, which is
        // represented exactly, so it hits 5.0 and 15.0 precisely.
        if (((varRaggioColRadiale == 15.0) |(varRaggioColRadiale == 5.0))) {
            if (varRaggioColRadiale == 15.0)aumentaRaggio=false;
            else aumentaRaggio = true;
        }
        if (aumentaRaggio)varRaggioColRadiale+=0.5;
        else varRaggioColRadiale-=0.5;
        // Truncation means each integer radius is returned for two consecutive calls, e.g. 5.0 and
        // 5.5 both give 5.
        return (int) varRaggioColRadiale;
    }

    /**
     * Viene restituito il raggio per la circonferenza contenete la il centro del cerchio che simboleggia il volto dell'androide
     * in moda aet necuperato anche per la visuelizzazione della scansione
     * @return int
     */
    public int getRaggioColRadialeScansione() {
        // Range check with >= and <= keeps the scanning radius bounded even if it starts outside 5
        // to 15.
        if ((varRaggioColRadialeScansione >= 15.0) |(varRaggioColRadialeScansione <= 5.0)) {
            if (varRaggioColRadialeScansione >= 15.0)aumentaRaggioScansione=false;
            else aumentaRaggioScansione = true;
        }
        if (aumentaRaggioScansione)varRaggioColRadialeScansione+=0.5;
        else varRaggioColRadialeScansione-=0.5;
        return (int) varRaggioColRadialeScansione;
    }

}
