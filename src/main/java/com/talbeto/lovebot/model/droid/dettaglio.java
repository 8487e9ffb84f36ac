/*
 * Title and description pair, both set by the constructor and publicly writable.
 */
package com.talbeto.lovebot.model.droid;

public class dettaglio {
	
	public String titolo;
	public String descrizione;
	
	public dettaglio(String titolo, String descrizione){
		
		this.titolo = titolo;
		this.descrizione = descrizione;
		
	}

}
