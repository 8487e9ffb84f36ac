/*
 * Enumerates the kinds of view a risposta can start on, from home through lovematches; risposta
 * stores one in tipRispIniziale.
 */
package com.talbeto.lovebot.model.droid;

public enum tipologiaRispostaIniziale {
	
	home,
	veloce, 
	dettagliata,
	affinitaNome,
	affinitaData,
	affinitaCalcolatore,
	presentazione,
	browser,
	suono,
	tutorial,
	store,
	esperienza,
	impostazioni,
	customizzazione,
	informazioni,
	tutorialVeloce,
    freeXP,
    aperturaApp,
    quiz,
    quizEsito,
    robobot,
    counter,
    starratings,
    lovematches
}
