/*
 * Plain mutable holder pairing a letter string with an integer count.
 */
package com.talbeto.lovebot.model.droid;

public class affLettera {

	public String lettera;
	public int conteggio;
	
}
