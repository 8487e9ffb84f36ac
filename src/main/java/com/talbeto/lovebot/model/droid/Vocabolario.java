/*
 * Picks a random reply for a dialogue key from numbered string resources key_1, key_2 and so on.
 * It then fills the user-name and bot-name placeholders from stored settings. All lookups go
 * through Utility.getValoreDaChiaveRisorsaFile on the static MainActivity.context, so that context
 * must be set first.
 */
package com.talbeto.lovebot.model.droid;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.appSettings;

import java.util.ArrayList;
import java.util.Random;

public class Vocabolario {

		
		public static  String getRispostaDialogo(String dialogo)
		{	int contatore=0;
			ArrayList<String> lstRisposta = new ArrayList<String>();
			// conta le risposte presenti nelle risorse (chiave_1 ... chiave_999)
			for (int i=1; i<1000; i++)
				{
				// A missing key makes the lookup throw, which is swallowed, so the loop runs
				// through all 999 keys and counts only those found.
				try{
				String strRisposta = Utility.getValoreDaChiaveRisorsaFile(dialogo+"_"+Integer.toString(i), MainActivity.context);
				if (strRisposta == null) {
					break;
				}
				lstRisposta.add(strRisposta);
				contatore++;
				}catch(Exception e){
				}	
				}
			int int_val_random=contatore;//quante risposte presenti
			Random rnd = new Random();
			// Draws from 1 to contatore inclusive, which assumes keys are numbered without gaps
			// from 1. With three replies, result is 1, 2 or 3.
			int result = rnd.nextInt(int_val_random - 1 + 1) + 1;
			
			String strRispostaVar =Utility.getValoreDaChiaveRisorsaFile(dialogo+"_"+String.valueOf(result), MainActivity.context);
			
			if (strRispostaVar.contains("{NOME_UTENTE}")){
				String str_nomeUtente;
				str_nomeUtente= appSettings.getset_stringa(MainActivity.context, "Utente_Nome", "", false, "");
				
				// With no stored name, the placeholder is filled by a recursive call that picks a
				// random entry from the NomiAlternativiUtente resources.
				if (str_nomeUtente.equals(""))
				{	strRispostaVar=strRispostaVar.replace("{NOME_UTENTE}",getRispostaDialogo("NomiAlternativiUtente") );}				
				else
				{	strRispostaVar=strRispostaVar.replace("{NOME_UTENTE}",str_nomeUtente );}
			}

			if (strRispostaVar.contains("{NOME_DROIDE}")){
				String str_nomeDroide;
				str_nomeDroide= appSettings.getset_stringa(MainActivity.context, "Droide_Nome", "LoveBot", false, "");
				strRispostaVar=strRispostaVar.replace("{NOME_DROIDE}",str_nomeDroide );
				
			}			
			
			return strRispostaVar;
			}
	}
