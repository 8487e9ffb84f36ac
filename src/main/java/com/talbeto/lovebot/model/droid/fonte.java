package com.talbeto.lovebot.model.droid;

/**
 * Source shown with an answer. Titolo and descrizione come with a source page, a subject page for
 * that source, and an optional logo.
 */
public class fonte {

	public String titolo;
	public String descrizione;
	public String url_fonte; //pagina della fonte
	public String url_soggetto_fonte; //pagina relativa al soggetto per quella fonte specifica
	public String url_immagine; //eventuale logo 
	
	public fonte (String titolo, String descrizione, String url_fonte, String url_soggetto_fonte, String url_immagine){
		
		this.titolo = titolo;
		this.descrizione = descrizione;
		this.url_fonte = url_fonte;
		this.url_soggetto_fonte = url_soggetto_fonte;
		this.url_immagine = url_immagine;
		
	}
}
