package com.talbeto.lovebot;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.model.droid.affLettera;
import com.talbeto.lovebot.model.droid.tipologiaRispostaIniziale;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class PageLoveCalculator extends CulturaAppCompatActivity {

	/**
	 * Shared by every instance and holds letter counts in first-seen order. Each affinitaNome call
	 * clears it first, so each direction counts its own two names.
	 */
	public static ArrayList<affLettera> listaAffLettere = new ArrayList<affLettera>();
	EditText txtTuoNome;
	EditText txtSuoNome;
	Context context;
	public String nome1;
	public String nome2;
	public Date dt1;
	public Date dt2;
	TextView txtPunteggio;
	DatePicker dtSuaNascita;
	DatePicker dtTuaNascita;
	TextView lblEtichettaSuaNascita;
	TextView lblEtichettaTuaNascita;
	TextView lblEtichettaSuoNome;
	TextView lblEtichettaTuoNome;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_love_calculator);
		context = this;
		//Imposto il layout dell'action bar generale
		ActionBar ab = getSupportActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
		ab.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
		ab.setTitle( Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + MainActivity.context.getString(R.string.M_comando_50003) +  "</font>" ));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		applicaPersonalizzazione();
		TextView lblSpazioNoAd = (TextView)findViewById(R.id.lblEtichettaSpazioNoAD);
		LinearLayout myLayout = (LinearLayout)findViewById(R.id.GridAD);
		((MyApplication)getApplication()).bannerGoogleAd_Show(myLayout); //Richiede l'AD
		// The placeholder label is hidden once the banner has been requested.
		lblSpazioNoAd.setVisibility(View.GONE);
        
		txtTuoNome  = (EditText)findViewById(R.id.txtTuoNome);
		txtSuoNome  = (EditText)findViewById(R.id.txtSuoNome);
		dtSuaNascita  = (DatePicker)findViewById(R.id.dtSuaNascita);
		dtTuaNascita = (DatePicker)findViewById(R.id.dtTuaNascita);
		txtPunteggio  = (TextView)findViewById(R.id.txtPunteggio);
		lblEtichettaSuaNascita  = (TextView)findViewById(R.id.lblEtichettaSuaNascita);
		lblEtichettaTuaNascita  = (TextView)findViewById(R.id.lblEtichettaTuaNascita);
		lblEtichettaSuoNome  = (TextView)findViewById(R.id.lblEtichettaSuoNome);
		lblEtichettaTuoNome  = (TextView)findViewById(R.id.lblEtichettaTuoNome);
		inizializzaGrafica(); //Gestisce la grafica
	}
	
	//Maschera la grafica dei nomi o delle date in base all'AR selezionata
	public void inizializzaGrafica(){
		// For any other type, the visibility of these fields is left as the layout defines it.
		if (MyApplication.rispFinale.tipRispIniziale == tipologiaRispostaIniziale.affinitaNome){
			txtSuoNome.setVisibility(View.VISIBLE);
			txtTuoNome.setVisibility(View.VISIBLE);
			lblEtichettaSuoNome.setVisibility(View.VISIBLE);
			lblEtichettaTuoNome.setVisibility(View.VISIBLE);
			//Disabilito parte della grafica
			dtTuaNascita.setVisibility(View.GONE);
			dtSuaNascita.setVisibility(View.GONE);
			lblEtichettaSuaNascita.setVisibility(View.GONE);
			lblEtichettaTuaNascita.setVisibility(View.GONE);
		} else if (MyApplication.rispFinale.tipRispIniziale == tipologiaRispostaIniziale.affinitaData){
			txtSuoNome.setVisibility(View.GONE);
			txtTuoNome.setVisibility(View.GONE);
			lblEtichettaSuoNome.setVisibility(View.GONE);
			lblEtichettaTuoNome.setVisibility(View.GONE);
			//Abilito parte della grafica
			dtTuaNascita.setVisibility(View.VISIBLE);
			dtSuaNascita.setVisibility(View.VISIBLE);
			lblEtichettaSuaNascita.setVisibility(View.VISIBLE);
			lblEtichettaTuaNascita.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_page_love_calculator, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    item.getItemId();
		return super.onOptionsItemSelected(item);
	}
		
	public void onStart(){
		super.onStart();
	}

	public void onStop(){
		super.onStop();
	}
	
	
	public  void applicaPersonalizzazione(){
	}


	/*Gestisce il pulsante calcola*/
	public void bttnCalcola_Click(View view){
		((MyApplication)getApplication()).interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener() { //Richiede interstitial
			public void closedInterstitial() {
				// The score is computed only after the interstitial closes or fails, so it appears
				// only once the ad flow has ended in either case.
				effettuaCalcolo();
			}

			@Override
			public void failedToShow() {
				effettuaCalcolo();
			}
		});
	}

	/*Effettua il calcolo*/
	private void effettuaCalcolo(){
		int affinita = calcolaAffinita();
		txtPunteggio.setText(Integer.toString(affinita) + "%");
	}

	//Esegue il calcolo dell'affinità
	private int calcolaAffinita(){
		double puntNome = 0;
		double coef = 1;
		// Neutral value used if the zodiac branch does not assign one.
		double puntZodiacale = 50;
		//Calcolo affinità per nomi
		if ((!txtTuoNome.getText().toString().trim().equals(""))&(!txtSuoNome.getText().toString().trim().equals(""))){ //Se effettivamente ho i nomi (non solo spazi)
			nome1 = txtTuoNome.getText().toString();
			nome2 = txtSuoNome.getText().toString();
			// Each direction is capped at 100, so the total can reach about 105.3. For example "a"
			// with "b" gives [1,1] = 11 both ways, and (11 + 11) / 1.9 ≈ 11.6.
			puntNome = (affinitaNome(nome1, nome2) + affinitaNome(nome2, nome1)) / 1.9;
		}
		//Calcolo affinità zodiacale
		//Ottengo le date dai DatePicker
		dt1 = new DateTime(dtTuaNascita.getYear(), dtTuaNascita.getMonth()+1, dtTuaNascita.getDayOfMonth(), 0, 0,0).toDate();
		dt2 = new DateTime(dtSuaNascita.getYear(), dtSuaNascita.getMonth()+1, dtSuaNascita.getDayOfMonth(), 0, 0,0).toDate();
		if ((dt1 != null)&(dt2 != null)){
			//Nomi localizzati dei segni zodiacali
			ArrayList<String> valoriZodiacali = Utility.getValoriDaRisorsaFile("Segno_Zodiacali", context);
			//Id del segno della tua data di nascita
			int segno1 = getIdSegno(Utility.ZodiacSign(dt1, valoriZodiacali)[0]);
			//Id del segno della sua data di nascita
			int segno2 = getIdSegno(Utility.ZodiacSign(dt2, valoriZodiacali)[0]);
			coef = coefficienteEta(dt1, dt2);
			// Zodiac affinity (1 to 5) is scaled by 20 to give 20 to 100. For example, 2.5 becomes
			// 50.
			puntZodiacale = (affinitaSegniZodiacali(segno1, segno2) * 100) / 5;
		}
		//Calcolo la risposta
		double risposta = 0;
		// If the type matches none of the three branches, risposta stays 0 unless the droid-name
		// rule below applies.
		if (MyApplication.rispFinale.tipRispIniziale == tipologiaRispostaIniziale.affinitaCalcolatore){ //Se AR = Calcolatore dell'amore
			// For example, puntNome 60, puntZodiacale 80 and coef 1.2 give 84. With coef above 1,
			// the result can exceed 100.
			risposta = ((puntNome + puntZodiacale) / 2) * coef; //Media di nomi e segni, corretta dall'età
			if ( txtSuoNome.getText().toString().equals(txtTuoNome.getText().toString())){
				risposta = risposta / 2; //Se avete lo stesso nome, la probabilità di andare d'accordo è dimezzata
			}
		} else if(MyApplication.rispFinale.tipRispIniziale == tipologiaRispostaIniziale.affinitaNome){ //Se AR = Calcolatore del nome
		    if ( txtSuoNome.getText().toString().equals(txtTuoNome.getText().toString())){
		    	risposta = puntNome / 2;//Se avete lo stesso nome, la probabilità di andare d'accordo è la metà della singola compatibilità tra i 2 nomi
		    } else {
		    	risposta = puntNome;
		    }		
		} else if(MyApplication.rispFinale.tipRispIniziale == tipologiaRispostaIniziale.affinitaData){ //Se AR = Segni zodiacali e inserimento della data di nascita
		    	risposta = puntZodiacale * coef;//Affinità zodiacale corretta dalla differenza di età
		}
		
		//Se uno dei due nomi corrisponde al nome del droide, affinità = 100%
		String nomeDroidStr = appSettings.getset_stringa(context, "Droide_Nome", "LoveBot", false, "").toLowerCase();
		String nomeDroidStr2 = "lovebot"; //Nome predefinito del droide
		// This check runs last, so it overrides every mode. The non-short-circuit | evaluates all
		// four comparisons, and both names match in any letter case.
		if ((txtSuoNome.getText().toString().toLowerCase().equals(nomeDroidStr2))
		  | (txtTuoNome.getText().toString().toLowerCase().equals(nomeDroidStr2))
		  | (txtSuoNome.getText().toString().toLowerCase().equals(nomeDroidStr))
		  | (txtTuoNome.getText().toString().toLowerCase().equals(nomeDroidStr))){
		    risposta = 100;
		}
		
		/*Restituisco*/
		return (int) risposta;
	}
	
	//Coefficiente in base alla differenza di età (in anni)
	public static double coefficienteEta(Date dt1, Date dt2)
	{
		double coef = 1.0;
		int tua_eta, sua_eta;
		int differenza_eta = 0;
		
		// getYear() returns the year minus 1900, and the offset cancels in the difference. Only
		// calendar years count, so someone born in December 1990 and someone born in January 1991
		// differ by 1.
		tua_eta  = dt1.getYear();
		sua_eta = dt2.getYear();
		differenza_eta = Math.abs(tua_eta - sua_eta);
		
		// Bands are 0 to 3 years = 1.2, 4 to 5 = 1.1, 6 to 8 = 0.9, 9 to 15 = 0.8, 16 to 25 = 0.6,
		// and over 25 = 0.4.
		if (differenza_eta <= 3)
			coef = 1.2;
		else if ((differenza_eta > 3) & (differenza_eta <= 5))
			coef = 1.1;
		else if ((differenza_eta > 5) & (differenza_eta <= 8))
			coef = 0.9;
		else if ((differenza_eta > 8) & (differenza_eta <= 15))
			coef = 0.8;
		else if ((differenza_eta > 15) & (differenza_eta <= 25))
			coef = 0.6;
		else
			coef = 0.4;
		
		return coef;
	}
	
	//Metodo per il calcolo dell'affinità fra 2 nomi
	public int affinitaNome(String nome1, String nome2){
	  listaAffLettere.clear(); //Conteggio nuovo per questo ordine dei nomi
	  nome1 = nome1.replace(" ", ""); //Cancello gli spazi
	  nome2 = nome2.replace(" ", "");
	  nome1 = nome1.trim(); //Faccio il trim
	  nome2 = nome2.trim();
	  // The reduction pairs the first and last counts, so the order in which letters are first
	  // seen changes the score, not just how often they appear.
	  for(int i = 0; i < nome1.length(); i++) //Aggiungo o incremento le lettere del primo nome
	  {
		// Splits into single UTF-16 units, and counting is case-insensitive because each unit is
		// lowercased.
		inserisciLettera(nome1.substring(i, i + 1).toLowerCase());
	  }
		  
	  for(int i = 0; i < nome2.length(); i++) //Aggiungo o incremento le lettere del secondo nome
	  {
		inserisciLettera(nome2.substring(i, i + 1).toLowerCase());
	  }
	  ArrayList <Integer> listaNumeri = new ArrayList<Integer>();
	  for(int i = 0; i < listaAffLettere.size(); i++) //Compilo lista semplice interi per il calcolo
	  {
		listaNumeri.add(listaAffLettere.get(i).conteggio);
	  }
		  
	  //Chiamo la funzione di calcolo della compatibilità
	  return calcolaPunteggioNome(listaNumeri);
	}
	
	//Riduce la lista dei conteggi sommando gli estremi finché restano al massimo 2 valori
	public int calcolaPunteggioNome(ArrayList <Integer> listaLettere){
	     if(listaLettere.size() <= 1) //Se ho un solo valore
	     {
	    	// Callers must pass at least one count, since get(0) on an empty list throws
	    	// IndexOutOfBoundsException.
	    	return listaLettere.get(0); //Restituisco quel valore
	     } else if(listaLettere.size() == 2) //Se ho solo 2 valori rimasti
	     {
	    	int sommaPunteggi;
	    	//lo 0 rappresenta il primo e l'1 il secondo
	        if((listaLettere.get(0) <= 9) & (listaLettere.get(1) <= 9)) //Se sono entrambi di una cifra, la compatibilità è data dall'unione dei numeri
	        {
	            // Two single digits are joined, not added: 3 and 7 give 37, so this branch never
	            // exceeds 99.
	            sommaPunteggi = Integer.parseInt(listaLettere.get(0).toString() + listaLettere.get(1).toString());
	        } else { //Altrimenti faccio la semplice somma
	            sommaPunteggi = listaLettere.get(0) + listaLettere.get(1);
	        }
	        return sommaPunteggi > 100?100:sommaPunteggi;
	     } else { //Se ho più di due valori
	    	int indiceA;
	    	ArrayList <Integer> listaSubstring = new ArrayList<Integer>();
	        indiceA = listaLettere.size(); //Indice che scorre dalla fine della lista
	        // Folds the list from both ends, and the middle element of an odd-length list passes
	        // through unchanged. For example, [1,2,3,4,5] becomes [6,6,3], then [9,6], and
	        // calcolaPunteggioNome then returns 96.
	        for(int indiceC = 0; (indiceC < listaLettere.size()) && (indiceC < indiceA); indiceC++) //finché i due indici non si incrociano
	        {
	            indiceA--; //A diminuisce, C aumenta
	            if(indiceC == indiceA) //Elemento centrale: lo riporto così com'è
	               listaSubstring.add(listaLettere.get(indiceC));
	            else
	               listaSubstring.add(listaLettere.get(indiceC) + listaLettere.get(indiceA)); //altrimenti sommo gli elementi alle due estremità
	        } 
	         
	        //Mando alla stessa funzione la lista ridotta
	        return calcolaPunteggioNome(listaSubstring);
	       }
	}
	
	//Verifica la presenza di una lettera nella lista di affinità
	public boolean verificaPresenzaLettera(String lettera)
	{
	   boolean controllo = false; //Lo setto di default a falso
	   for(int i = 0; i < listaAffLettere.size(); i++) //Scorro la lista
	   {
	      if(listaAffLettere.get(i).lettera.equals(lettera)) //Se la lettera in quel punto del ciclo corrisponde alla lettera passata
	      {
	       affLettera oggAffinita = new affLettera();
	        
	       //aumento il conteggio
	       oggAffinita = listaAffLettere.get(i);
	       // oggAffinita is the list element itself, so this increment already updates the stored
	       // count.
	       oggAffinita.conteggio++;
	        
	       //Riaggiungo la lettera
	       listaAffLettere.get(i).conteggio = oggAffinita.conteggio;
	       listaAffLettere.get(i).lettera = oggAffinita.lettera;
	        
	       controllo = true;
	       break;   
	      }
	   }
	    
	   return controllo; //Restituisco il valore di controllo
	}
	
	//Inserisce o incrementa il conteggio delle lettere presenti in ciascun nome
	public void inserisciLettera(String lettera)
	{
	   if(!verificaPresenzaLettera(lettera)) //Se non ho trovato la lettera
	   {
	      //metto la lettera con conteggio uno
	      affLettera oggAffinita = new affLettera();
	      oggAffinita.conteggio = 1;
	      oggAffinita.lettera = lettera;
	      listaAffLettere.add(oggAffinita);
	   }
	}
	
	//Restituisce la riga della matrice di affinità del segno zodiacale indicato
	public int[] getMatriceSegno(int segnoZod){
		// Each row is indexed by the other sign's id from getIdSegno (0 to 11). Any id outside
		// that range gets an all-zero row.
		switch (segnoZod) {
		case 0: // Ariete
			return new int[] { 3, 4, 4, 1, 5, 1, 5, 3, 5, 2, 2, 1 };
		case 1: // Toro
			return new int[] { 4, 5, 1, 5, 4, 5, 4, 4, 2, 3, 2, 3 };
		case 2: // Gemelli
			return new int[] { 4, 1, 2, 1, 5, 5, 3, 1, 4, 1, 4, 1 };
		case 3: // Cancro
			return new int[] { 1, 5, 1, 5, 1, 2, 4, 5, 1, 4, 1, 4 };
		case 4: // Leone
			return new int[] { 5, 5, 5, 1, 4, 4, 2, 2, 3, 2, 5, 2 };
		case 5: // Vergine
			return new int[] { 2, 5, 5, 3, 4, 5, 2, 4, 1, 4, 5, 4 };
		case 6: // Bilancia
			return new int[] { 4, 4, 3, 4, 3, 2, 2, 4, 4, 5, 5, 2 };
		case 7: // Scorpione
			return new int[] { 3, 5, 1, 5, 4, 4, 3, 3, 1, 1, 1, 5 };
		case 8: // Sagittario
			return new int[] { 5, 2, 5, 1, 4, 1, 3, 1, 3, 1, 2, 1 };
		case 9: // Capricorno
			return new int[] { 2, 3, 1, 4, 2, 4, 5, 2, 1, 4, 4, 3 };
		case 10: // Acquario
			return new int[] { 2, 2, 4, 1, 5, 5, 5, 1, 2, 3, 4, 5 };
		case 11: // Pesci
			return new int[] { 1, 3, 1, 4, 2, 4, 2, 5, 1, 3, 5, 2 };
		default: // Non dovrebbe mai succedere
			return new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		}
	}
	
	/*Affinità fra segno zodiacale 1 e segno zodiacale 2*/
	//Scala numerica da 1 a 5: media dei due valori incrociati della matrice
    public double affinitaSegniZodiacali(int segno1, int segno2) {
		int[] matriceSegno1, matriceSegno2;
		// Prendo le matrici dei due segni
		matriceSegno1 = getMatriceSegno(segno1);
		matriceSegno2 = getMatriceSegno(segno2);
		// Restituisco la media
		return (matriceSegno1[segno2] + matriceSegno2[segno1]) / 2.0;
	}

    //Restituisce l'id del segno zodiacale per calcolare la matrice delle interazioni
    public int getIdSegno(String nomeSegno){
        // Matching is exact and case-sensitive against the localized names from ZodiacSign. A null
        // name throws NullPointerException, and any unlisted name maps to 0, the same as Ariete.
        switch(nomeSegno){ //La funzione ZodiacSign restituisce stringhe localizzate, quindi sono in diverse lingue
            case "\u0440\u0430\u043a":
            case "Krebs":
            case "Nowotw\u00f3r":
            case "C?ncer":
            case "Cancer":
            case "Cancro":
            	return 3;

            case "Leo":
            case "Lew":
            case "\u041b\u0435\u043e":
            case "Lion":
            case "Le\u00f3n":
            case "L\u00f6we":
            case "Leone":
            	return 4;

            case "Vierge":
            case "Virgem":
            case "Jungfrau":
            case "\u0414\u0435\u0432\u0430":
            case "Panna":
            case "Virgo":
            case "Vergine":
            	return 5;

            case "\u0412\u0435\u0441\u044b":
            case "Libra":
            case "Waage":
            case "Bilancia":
            case "Balance":
            	return 6;

            case "Skorpion":
            case "Scorpio":
            case "Escorpi\u00f3n":
            case "Scorpion":
            case "Scorpione":
            case "\u0421\u043a\u043e\u0440\u043f\u0438\u043e\u043d":
            case "Escorpio":
            	return 7;

            case "Sagittaire":
            case "Sagittario":
            case "Sch?tze":
            case "Sagittarius":
            case "\u0421\u0442\u0440\u0435\u043b\u0435\u0446":
            case "Strzelec":
            case "Sagit?rio":
            case "Sagitario":
            	return 8;

            case "Steinbock":
            case "Kozioro\u017cec":
            case "Capricorne":
            case "Capricorno":
            case "Capric?rnio":
            case "Capricornio":
            case "Capricorn":
            case "\u041a\u043e\u0437\u0435\u0440\u043e\u0433":
            	return 9;

            case "Aquarius":
            case "Wodnik":
            case "\u0412\u043e\u0434\u043e\u043b\u0435\u0439":
            case "Acuario":
            case "Aqu?rio":
            case "Aquario":
            case "Wassermann":
            case "Verseau":
            	return 10;

            case "Peixes":
            case "Pisces":
            case "Piscis":
            case "Ryby":
            case "\u0420\u044b\u0431\u044b":
            case "Pesci":
            case "Poissons":
            case "Fische":
            	return 11;

            case "G\u00eameos":
            case "\u0411\u043b\u0438\u0437\u043d\u0435\u0446\u044b":
            case "Zwillinge":
            case "G\u00e9meaux":
            case "Bli\u017ani\u0119ta":
            case "Gemelli":
            case "Geminis":
            case "Gemini":
            	return 2;

            case "Taurus":
            case "Byk":
            case "Toro":
            case "Stier":
            case "Tauro":
            case "Touro":
            case "Taureau":
            case "\u0422\u0435\u043b\u0435\u0446":
            	return 1;

            // Ariete e nomi non riconosciuti
            default:
                return 0;
        }
    }

    @Override
    public void onResume()  {
        super.onResume();
        ((MyApplication)getApplication()).bannerGoogleAd_Resume();
   }


    @Override
    protected void onPause() {
        super.onPause();
        ((MyApplication)getApplication()).bannerGoogleAd_Pause();
   }

    @Override
    public void onDestroy()  {
        super.onDestroy();
   }
	
}
