/*
 * Boost element holding an id, a tipologia kind and an xp amount, all assigned by the constructor
 * and left public.
 */
package com.talbeto.lovebot.model.droid;

public class elementoPotenziamento {
	
	public String id;
	public tipologia tipoPotenziamento;
	public int xp;
	
	public elementoPotenziamento(String id, tipologia tipoPotenziamento, int xp)  {
		
		this.id = id;
		this.xp = xp;
		this.tipoPotenziamento = tipoPotenziamento; 
		
	}

}
