/*
 * Holds one question's text and its answer choices in load order.
 */
package com.talbeto.lovebot.model.droid;

import java.util.ArrayList;

public class QuizDomanda {

    public String testoDomanda;
    public ArrayList<QuizRisposta> listaRisposte;

}
