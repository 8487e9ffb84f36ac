/*
 * Four list kinds, sveglia, spesa, appuntamenti and promemoria, with no behaviour attached.
 */
package com.talbeto.lovebot.model.droid;

public enum tipologieListe {

	sveglia, 
	spesa,
	appuntamenti,
	promemoria
	
}
