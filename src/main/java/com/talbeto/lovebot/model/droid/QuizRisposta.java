/*
 * Pairs a text with an integer; Quiz uses it both for answers (weight) and for outcomes (score
 * bound).
 */
package com.talbeto.lovebot.model.droid;

public class QuizRisposta {
    public String testoRisposta;
    public int pesoRisposta;
}
