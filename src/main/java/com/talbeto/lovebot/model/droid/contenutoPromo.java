/*
 * Data holder for a promo: an integer price, a description and a list of boost elements.
 */
package com.talbeto.lovebot.model.droid;

import java.util.ArrayList;

public class contenutoPromo {
	
	public int prezzo;
	public String descrizione;
	public ArrayList<elementoPotenziamento> potenziamenti;

}
