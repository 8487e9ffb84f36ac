package com.talbeto.lovebot.model.droid;

/**
 * One sound entry with theme, text, title, author and URL.
 */
public class suono {

	//elemento suono della struttura generale
	public String id;
	public String tema;
	public String testo;
	public String titolo;
	public String autore;
	public String url;

}
