/*
 * Holds a store expansion entry with its texts, XP value and promo code. The constructor
 * normalises both image URLs into lowercase names without path prefix or extension.
 */
package com.talbeto.lovebot.model.droid;

public class selezioneEspansione {

	public String id;
	public String titolo;
	public String descrizioneBreve;
	public String url_immagine_piccola; 
	public String url_immagine_grande;
	public String codPromoXP;  //cod promo
	public String descrizioneEstesa;
	public int xp;
	
	public selezioneEspansione(String id, String titolo, String descrizioneBreve, String url_immagine_piccola, String descrizioneEstesa, String url_immagine_grande, int xp, String codPromoXP){

		//le immagini diventano nomi in minuscolo senza percorso ed estensione, se vuote si usa quella standard
		String nomeImmagine;
		
		this.id = id;
		this.titolo = titolo; 
		this.descrizioneBreve = descrizioneBreve;
		// For example, "/Images/Pack_A.jpg" becomes "pack_a". The prefix is removed before
		// lowercasing, so only the exact "/Images/" casing is stripped. Any casing of .jpg is
		// removed because that replace runs after lowercasing. A null argument throws.
		nomeImmagine = url_immagine_piccola.replace("/Images/", "").toLowerCase().replace(".jpg","");
		if (nomeImmagine.isEmpty()){
			// An empty result falls back to the default name, which evaluates to m_standard; the
			// large image falls back to m_standard_large.
			nomeImmagine = "M_Standard.jpg".toLowerCase().replace(".jpg","");
		}
		this.url_immagine_piccola = nomeImmagine;
		nomeImmagine = url_immagine_grande.replace("/Images/", "").toLowerCase().replace(".jpg","");
		if (nomeImmagine.isEmpty()){
			nomeImmagine = "M_Standard_Large.jpg".toLowerCase().replace(".jpg","");
		}
		this.url_immagine_grande = nomeImmagine;
		this.descrizioneEstesa = descrizioneEstesa;
		this.xp = xp;
		this.codPromoXP = codPromoXP;
		
		
		
	}
	
	
}
