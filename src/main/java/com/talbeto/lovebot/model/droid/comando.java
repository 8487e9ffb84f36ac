/*
 * Holds a command's id, module id and culture id and turns them into a risposta. The risposta
 * method first bumps a command counter stored through appSettings. It then maps the string
 * strIDCmd to an internal case number and builds the matching Modulo object, calling
 * configuraSoggetto before getRisposta with the stored id_comando. Search data on SplashScreen is
 * reset afterwards, whichever branch ran.
 */
package com.talbeto.lovebot.model.droid;

import android.content.Context;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.SplashScreen;
import com.talbeto.lovebot.appSettings;

public class comando {
	
	//classe che descrive il comando, viene tradotto direttamente in un oggetto risposta
	
	public String id_comando;
	public String id_modulo; 
	public String id_cultura;
	
	public comando(String id_comando, String id_modulo, String id_cultura){
		
		this.id_comando = id_comando;
		this.id_modulo = id_modulo;
		this.id_cultura = id_cultura;
		
	}
	
	/**
	 * Returns null when strIDCmd is outside "0".."8", or when it maps to 5 or 8, because those
	 * branches never set oRisp; for example "6" becomes 5 and yields null, while "1" keeps 0 and
	 * runs ModuloBase.
	 */
	public risposta risposta(String genere, String strIDCmd, String ricerca, Context cOrigine){
		
		
		//incremento anche il numero di comandi richiesti dal presente dispositivo
		
		int cont = appSettings.getset_integer(MainActivity.context, "numeroContatoreComandi", 0, false, 0);
		// The counter is read, incremented and written back under the same key, so each call adds
		// 1 before any module runs, even when no module matches.
		cont++;
		appSettings.getset_integer(MainActivity.context, "numeroContatoreComandi", 0, true, cont);
		
		
		int idCmd = 0;
		
		//questa è la risposta generata
		risposta oRisp = null;
		
		// Translates the external string id into the internal case number with a shift, so "2"
		// becomes 1 (ModuloFrasi), "5" becomes 4 (ModuloAffinita) and "0" becomes 8.
		switch (strIDCmd){
		
			case "0":
				idCmd = 8;
			break;
			
			case "1":
				//resta 0: modulo base
			break;
			
			case "2":
				idCmd = 1;
			break;
			
			case "3":
				idCmd = 2;
			break;
			
			case "4":
				idCmd = 3;
			break;
			
			case "5":
				idCmd = 4;
			break;
			
			case "6":
				idCmd = 5;
			break;
			
			case "7":
				idCmd = 6;
			break;
			
			case "8":
				idCmd = 7;
			break;
			
			default:
				idCmd = -1;
			break;
				
		}

		// Each enabled case builds its module, calls configuraSoggetto and then getRisposta; -1
		// has no case, so it falls through with oRisp still null.
		switch (idCmd){
			
			//switch dei comandi abilitati
			case 0:
				ModuloBase mB = new ModuloBase(this.id_modulo, this.id_cultura, this.id_comando);
				mB.configuraSoggetto();
				oRisp = mB.getRisposta(this.id_comando);
			break;
			
			case 1:
				ModuloFrasi mF = new ModuloFrasi(this.id_modulo, this.id_cultura, this.id_comando);
				mF.configuraSoggetto();
				oRisp = mF.getRisposta(this.id_comando);
			break;
			
			case 2:
				ModuloConsulenza mC = new ModuloConsulenza(this.id_modulo, this.id_cultura, this.id_comando);
				mC.configuraSoggetto();
				oRisp = mC.getRisposta(this.id_comando);
			break;
			
			case 3:
				ModuloQuiz mQUI = new ModuloQuiz(this.id_modulo, this.id_cultura, this.id_comando);
				mQUI.configuraSoggetto(); 
				oRisp = mQUI.getRisposta(this.id_comando);
			break;
		
			case 4:
				ModuloAffinita mA = new ModuloAffinita(this.id_modulo, this.id_cultura, this.id_comando);
				mA.configuraSoggetto(); 
				oRisp = mA.getRisposta(this.id_comando);
			break;
			
			case 5:
				//non attivo
			break;
			
			case 6:
				ModuloRegali mR = new ModuloRegali(this.id_modulo, this.id_cultura, this.id_comando);
				mR.configuraSoggetto(); 
				oRisp = mR.getRisposta(this.id_comando);
			break;
			
			case 7:
				ModuloOroscopo mO = new ModuloOroscopo(this.id_modulo, this.id_cultura, this.id_comando);
				mO.configuraSoggetto(); 
				oRisp = mO.getRisposta(this.id_comando);
			break;
			
			case 8:
				//non attivo
			break;
				
		}

		// Runs on every path, including null results, so search state is cleared after each
		// command request.
		SplashScreen.azzeraDatiRicerca();
		return oRisp;
		
		
	}
}
