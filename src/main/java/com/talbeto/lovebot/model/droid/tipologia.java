package com.talbeto.lovebot.model.droid;

/**
 * Kinds of boost: command, graphics, or promotional purchase code.
 */
public enum tipologia {

	comando, 
	grafica, //comandi di grafica
	codice //codice promozionale d'acquisto
	
}
