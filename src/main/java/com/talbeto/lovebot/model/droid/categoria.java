/*
 * Two-value enum, uomo and donna, with no fields or behaviour.
 */
package com.talbeto.lovebot.model.droid;

public enum categoria {
	
	uomo,
	donna

}
