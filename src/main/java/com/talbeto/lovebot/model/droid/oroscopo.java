package com.talbeto.lovebot.model.droid;

/**
 * One horoscope entry: a sign, its text, and an optional external link.
 */
public class oroscopo {

	//elemento oroscopo della struttura generale
	public String id;
	public String segno; 
	public String testo;
	public String url; //eventuale link esterno

}
