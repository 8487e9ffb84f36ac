/*
 * Holds a module entry's id and texts and turns the two image strings into lowercase names without
 * .jpg, using default names for empty ones.
 */
package com.talbeto.lovebot.model.droid;

public class selezioneModulo {

	public String id;
	public String titolo;
	public String descrizioneBreve;
	public String url_immagine_piccola; 
	public String url_immagine_grande;
	public String descrizioneEstesa;
	
	public selezioneModulo(String id, String titolo, String descrizioneBreve, String url_immagine_piccola, String descrizioneEstesa, String url_immagine_grande){

		//le immagini diventano nomi in minuscolo senza estensione, se vuote si usa quella standard
		String nomeImmagine;
		
		this.id = id;
		this.titolo = titolo; 
		this.descrizioneBreve = descrizioneBreve;
		// Unlike selezioneEspansione, no /Images/ prefix is stripped, so "/Images/X.jpg" becomes
		// "/images/x" while "Mod.JPG" becomes "mod"; a null argument throws.
		nomeImmagine = url_immagine_piccola.toLowerCase().replace(".jpg","");
		if (nomeImmagine.isEmpty()){
			// Empty input yields m_standard here and m_standard_large for the large image.
			nomeImmagine = "M_Standard.jpg".toLowerCase().replace(".jpg","");
		}
		this.url_immagine_piccola = nomeImmagine;
		nomeImmagine = url_immagine_grande.toLowerCase().replace(".jpg","");
		if (nomeImmagine.isEmpty()){
			nomeImmagine = "M_Standard_Large.jpg".toLowerCase().replace(".jpg","");
		}
		this.url_immagine_grande = nomeImmagine;
		this.descrizioneEstesa = descrizioneEstesa;
		
		
	}
	
	
}
