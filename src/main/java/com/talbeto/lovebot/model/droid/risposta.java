/*
 * Carries the result of a command: quick text and image, an optional detail list, a slideshow
 * slot, sources and the initial view type. It also holds descriptive strings about the subject,
 * module, culture and search. Three constructors fill different subsets of these fields. The
 * availability flags are Boolean objects, so a flag left unassigned is null rather than false.
 */
package com.talbeto.lovebot.model.droid;

import java.util.ArrayList;

public class risposta {
	
 	//contiene la risposta al comando
	
	public Boolean rispRapida_isDisponibile; 
	public String rispRapida_Testo;
	public Immagine rispRapida_IMG;
	
	public Boolean rispDett_isDisponibile;
	public ArrayList<dettaglio> rispDett_listaDettagli;
	
	public Boolean rispSlideShow_isDisponibile;
	public Presentazione rispSlideShow_presentazione;
	
	public ArrayList<fonte> rispFonti_listaFonti;
	
	public tipologiaRispostaIniziale tipRispIniziale;
	public int numParolePresentazioneMAX;
	public String soggetto;
	public String modulo;
	public String des_comando;
	public String des_titolo;
	public String id_cultura;
	public String ricerca_contenuto;
	public String urlWebBrowser;
	/**
	 * No constructor here assigns this flag, so it stays null until set from outside; unboxing it
	 * directly would throw a NullPointerException.
	 */
	public Boolean rispWebBrowser_isDisponibile;
	public String modulo_ID_Nome;
	
	/**
	 * Quick-answer constructor with full context: detail and slideshow are forced off with null
	 * data, and rispFonti_listaFonti is left null.
	 */
	public risposta(String soggetto, String modulo, String des_comando, String des_titolo, String id_cultura, String ricerca_contenuto,
			Boolean rispRapida_isDisponibile, String rispRapida_Testo, Immagine rispRapida_IMG, tipologiaRispostaIniziale tipRispIniziale, int numParolePresentazioneMAX, String urlWebBrowser,String modulo_ID_Nome ){
		
		this.soggetto=soggetto;
		this.modulo=modulo;
		this.des_comando=des_comando;
		this.des_titolo=des_titolo;
		this.id_cultura=id_cultura;
		this.ricerca_contenuto=ricerca_contenuto;
		
		this.rispRapida_isDisponibile = rispRapida_isDisponibile;
		this.rispRapida_Testo = rispRapida_Testo;
		this.rispRapida_IMG = rispRapida_IMG;
		
		//dettaglio e slideshow non disponibili
		this.rispDett_isDisponibile = false;
		this.rispDett_listaDettagli = null;
		
		this.rispSlideShow_isDisponibile = false;
		this.rispSlideShow_presentazione = null;
		
		this.tipRispIniziale = tipRispIniziale;
		this.numParolePresentazioneMAX = numParolePresentazioneMAX;
		this.urlWebBrowser = urlWebBrowser;
		this.modulo_ID_Nome = modulo_ID_Nome;
		
	}
	
	/**
	 * Minimal constructor for a text-only reply. The quick answer is always marked available, and
	 * the context strings become empty. rispRapida_IMG and rispFonti_listaFonti stay null, and
	 * numParolePresentazioneMAX stays 0.
	 */
	public risposta(String rispRapida_Testo, String des_comando, String des_titolo, tipologiaRispostaIniziale tipRispIniziale ){
	
		//soggetto, modulo, cultura e ricerca restano vuoti
		this.soggetto="";
		this.modulo="";
		this.des_comando=des_comando;
		this.des_titolo=des_titolo;
		this.id_cultura="";
		this.ricerca_contenuto="";
		
		this.rispRapida_isDisponibile = true;
		this.rispRapida_Testo = rispRapida_Testo;
		
		//dettaglio e slideshow non disponibili
		this.rispDett_isDisponibile = false;
		this.rispDett_listaDettagli = null;
		
		this.rispSlideShow_isDisponibile = false;
		this.rispSlideShow_presentazione = null;
		
		this.tipRispIniziale = tipRispIniziale;
		
		this.urlWebBrowser = "";
		this.modulo_ID_Nome = "";
		
	}
	
	/**
	 * Full constructor that takes the detail and sources lists as given. The slideshow flag is
	 * copied, but rispSlideShow_presentazione is not assigned, so it remains null.
	 */
	public risposta(String soggetto, String modulo, String des_comando, String des_titolo, String id_cultura, String ricerca_contenuto,
			Boolean rispRapida_isDisponibile, String rispRapida_Testo, Immagine rispRapida_IMG, Boolean rispDett_isDisponibile,
			ArrayList<dettaglio> rispDett_listaDettagli, Boolean rispSlideShow_isDisponibile, ArrayList<fonte> rispFonti_listaFonti, tipologiaRispostaIniziale tipRispIniziale,
			int numParolePresentazioneMAX,String urlWebBrowser,String modulo_ID_Nome){
		
		this.soggetto=soggetto;
		this.modulo=modulo;
		this.des_comando=des_comando;
		this.des_titolo=des_titolo;
		this.id_cultura=id_cultura;
		this.ricerca_contenuto=ricerca_contenuto;
		
		this.rispRapida_isDisponibile = rispRapida_isDisponibile;
		this.rispRapida_Testo = rispRapida_Testo;
		this.rispRapida_IMG = rispRapida_IMG;
		
		this.rispDett_isDisponibile = rispDett_isDisponibile;
		this.rispDett_listaDettagli = rispDett_listaDettagli;
		
		this.rispFonti_listaFonti = rispFonti_listaFonti;
		
		this.rispSlideShow_isDisponibile = rispSlideShow_isDisponibile;
		
		this.tipRispIniziale = tipRispIniziale;
		this.numParolePresentazioneMAX = numParolePresentazioneMAX;
		this.urlWebBrowser = urlWebBrowser;
		this.modulo_ID_Nome = modulo_ID_Nome;

	}
	
}
