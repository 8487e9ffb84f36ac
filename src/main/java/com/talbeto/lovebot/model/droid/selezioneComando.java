/*
 * Describes a selectable command entry: ids, texts, image, search text and XP requirement. The
 * constructor adds the XP requirement to the title and always starts with disponibile true and an
 * empty soggettoRichiesto. getUrlComando is independent of the fields and only picks an image name
 * from the user level it is given.
 */
package com.talbeto.lovebot.model.droid;

public class selezioneComando {

	public String id;
	public String titolo;
	public String descrizione;
	public String url_immagine;
	public String ricerca;
	public Boolean soggettoRandom;
	public int ordine;
	public Boolean manutenzione;
	public int requisitoXP;
	public Boolean disponibile;
	public String soggettoRichiesto;
	
	public selezioneComando(String id, String titolo, String descrizione, String url_immagine,
				  String ricerca, Boolean soggettoRandom, int ordine, Boolean manutenzione, int requisitoXP){
		
		this.id = id;
		this.titolo = titolo;
		this.descrizione = descrizione;
		this.url_immagine = url_immagine; 
		this.requisitoXP = requisitoXP;
		this.disponibile = true;
		
		//se serve esperienza la indico nel titolo
		if (this.requisitoXP>0){
			
			// With requisitoXP 50, a title "Quiz" becomes "Quiz [50 XP]"; a zero or negative
			// requirement leaves the title unchanged.
			this.titolo = this.titolo + " [" + String.valueOf(this.requisitoXP) + " XP]";
			
		}
		
		if (this.disponibile){
			// url_immagine must be non-null here, since equals is called on it.
			if (url_immagine.equals("")==false){
				this.url_immagine = url_immagine;
			}
		}
		
		this.soggettoRichiesto = "";
		
		this.ricerca = ricerca;
		this.soggettoRandom = soggettoRandom;
		this.manutenzione = manutenzione;
		this.requisitoXP = requisitoXP;
		
	}
	
	/**
	 * Level 1 gives the presentation image and 2 the identify image. Levels 3 to 10 give level 1
	 * and 11 to 20 give level 2. Anything else, including 0 or negatives, gives level 3; for
	 * example, 15 returns comando_livello_2_small.
	 */
	public String getUrlComando(int livelloUtente){
		
		//immagine del comando in base al livello utente
		String tmp="";
		
		if (livelloUtente==1){
			tmp = "comando_presentazione_small";
		} else {
		
			if (livelloUtente==2){
				tmp = "comando_identifica_small";
			} else {
			
				// On booleans, & evaluates both sides without short-circuiting, giving the same
				// result as && here.
				if (livelloUtente>2 & livelloUtente<=10){
					tmp = "comando_livello_1_small";
				} else {
					
					if (livelloUtente>10 & livelloUtente<=20){
						tmp = "comando_livello_2_small";
					} else {
					
						tmp = "comando_livello_3_small"; 
						
					}
						
				}
					
			}
			
		}
		
		return tmp;
		
		
	}
	
	
}
