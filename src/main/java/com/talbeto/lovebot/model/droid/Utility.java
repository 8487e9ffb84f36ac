/*
 * Static helpers for an Android app that draw random numbers, read localized strings, colors,
 * sounds and drawables by resource name, parse loosely formatted dates and pick out their day,
 * month and year, clean and unescape text, build presentation slides from resource strings, and
 * map a birth date to a zodiac entry. Most lookups resolve a key through the resource table of the
 * Context passed in; the slide builders chain getValoreDaChiaveRisorsaFile and
 * getContenutoPresentazione, and date parsing also reads the shared MyApplication.id_cultura. No
 * instance state is kept, and each call stands alone apart from the static fields it reads.
 */
package com.talbeto.lovebot.model.droid;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.talbeto.lovebot.MainActivity;
import com.talbeto.lovebot.MyApplication;
import com.talbeto.lovebot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Needed for the single-argument Html.fromHtml in decodificaUnicode, which newer Android releases
 * mark as deprecated.
 */
@SuppressWarnings("deprecation")
public class Utility {

	 /**
	  * Bounds are half-open: generaNumero(1, 4) returns 1, 2 or 3. If aEnd is not greater than
	  * aStart, nextInt receives zero or a negative value and throws IllegalArgumentException.
	  */
	 public static int generaNumero(int aStart, int aEnd){
		    Random random = new Random();
		    // numero casuale tra aStart (incluso) e aEnd (escluso)
		    int randomNumber = random.nextInt(aEnd - aStart) + aStart;
		    return randomNumber;
		  }
	 
	 /**
	  * Reads the year in the device's default calendar and time zone; a null date returns -1
	  * rather than throwing.
	  */
	 public static int getYearFromDate(Date data){
		 if (data !=null){
		 Calendar cal = Calendar.getInstance();
		 cal.setTime(data);
		        return cal.get(Calendar.YEAR);
		 
		 }
		return -1;
		 
	 }
	 
	 /**
	  * The context is not read; each call returns a new random UUID, so two calls never yield the
	  * same value.
	  */
	 public static String getIdentificativoGoogle(Context context){
		 return UUID.randomUUID().toString();
	 }
	 
	/**
	 * Falls back to the literal "Uknown" if reading the build fields throws; otherwise the result
	 * is manufacturer and model joined by one space.
	 */
	public static String getModelloTelefono() {
		String modello = "Uknown";
		try {
			modello = Build.MANUFACTURER + " " + Build.MODEL; // Modello completo
		} catch (Exception e) {

		}
		return modello;
	}

	public static String decodificaUnicode(String stringaDaCodificare) {
		String stringa_codificata = "";
		stringa_codificata = (Html.fromHtml(stringaDaCodificare))
				.toString();
		
		Pattern pn = Pattern
				.compile("\\\\u([0-9a-f]{4})");
		Matcher mc = pn.matcher(stringa_codificata);
		while (mc.find()) {
			String sa = mc.group().split(" ")[0].replace("\\", "");
			String[] ns = sa.split("u");
			String sb = "";
			for (int i = 1; i < ns.length; i++) {
				sb += (char) Integer.parseInt(ns[i], 16);
			}
			// Only the "uXXXX" text is replaced, so its backslash stays behind until the blanket
			// backslash removal below.
			stringa_codificata = stringa_codificata.replace(sa, sb);
		}
		// Every remaining backslash is removed, including ones that never belonged to an escape.
		stringa_codificata = stringa_codificata.replace("\\", "");
		return stringa_codificata;

	}

	/**
	 * getIdentifier returns 0 for an unknown key, and getString(0) then throws
	 * Resources.NotFoundException, so callers must expect an exception for a missing key.
	 */
	public static String getValoreDaChiaveRisorsaFile(String chiave,
			Context context) {
		int resID = context.getResources().getIdentifier(chiave, "string",
				context.getPackageName());
		return context.getString(resID);
	}
	
	/**
	 * Returns the resource ID, or 0 if no such name exists, not the resolved color value; callers
	 * must resolve it themselves.
	 */
	public static int getColoreDaChiaveRisorsaFile(String chiave,
			Context context) {
		int resID = context.getResources().getIdentifier(chiave, "color",
				context.getPackageName());
		return resID;
	}
	
	public static int getSuonoDaChiaveRisorsaFile(String chiave,
			Context context) {
		int resID = context.getResources().getIdentifier(chiave, "raw",
				context.getPackageName());
		return resID;
	}
	public static int getDrawableDaChiaveRisorsaFile(String chiave, // reperisce
																	// l'ID della
																	// risorsa drawable
			Context context) {
		int resID = context.getResources().getIdentifier(chiave, "drawable",
				context.getPackageName());
		return resID;
	}

	/**
	 * oroscopo must hold at least twelve names, ordered from the sign starting 21 March (index 0)
	 * to the one ending 20 March (index 11). Returns the name and a drawable key. For 15 August,
	 * mese is 8 and giorno is 15, which selects oroscopo.get(4) and "m_oroscopo_leone_large".
	 */
	public static String[] ZodiacSign(Date data_nascita, ArrayList<String> oroscopo ){
		Calendar c = Calendar.getInstance();
		c.setTime(data_nascita);
		// Calendar.MONTH counts from zero, so one is added to compare against calendar month
		// numbers.
		int mese=c.get(Calendar.MONTH)+1;
		int giorno=c.get(Calendar.DAY_OF_MONTH);
		String sign[]=new String[2];
		
		if(mese==3 && giorno >= 21 && giorno <= 31) { sign[0]=oroscopo.get(0);sign[1]="m_oroscopo_ariete_large"; }
		if(mese==4 && giorno >= 1 && giorno <= 19){ sign[0]=oroscopo.get(0);sign[1]="m_oroscopo_ariete_large"; }
		if(mese==4 && giorno >= 20 && giorno <= 30){ sign[0]=oroscopo.get(1);sign[1]="m_oroscopo_toro_large"; }
		if(mese==5 && giorno >= 1 && giorno <= 20){ sign[0]=oroscopo.get(1);sign[1]="m_oroscopo_toro_large"; }
		if(mese==5 && giorno >= 21 && giorno <= 31){ sign[0]=oroscopo.get(2);sign[1]="m_oroscopo_gemelli_large";}
		if(mese==6 && giorno >= 1 && giorno <= 21){ sign[0]=oroscopo.get(2);sign[1]="m_oroscopo_gemelli_large";}
		if(mese==6 && giorno >= 22 && giorno <= 30){ sign[0]=oroscopo.get(3);sign[1]="m_oroscopo_cancro_large"; }
		if(mese==7 && giorno >= 1 && giorno <= 22){ sign[0]=oroscopo.get(3);sign[1]="m_oroscopo_cancro_large"; }
		if(mese==7 && giorno >= 23 && giorno <= 31){ sign[0]=oroscopo.get(4); sign[1]="m_oroscopo_leone_large";}
		if(mese==8 && giorno >= 1 && giorno <= 22){ sign[0]=oroscopo.get(4); sign[1]="m_oroscopo_leone_large";}
		if(mese==8 && giorno >= 23 && giorno <= 31){ sign[0]=oroscopo.get(5);sign[1]="m_oroscopo_vergine_large";}
		if(mese==9 && giorno >= 1 && giorno <= 22){ sign[0]=oroscopo.get(5);sign[1]="m_oroscopo_vergine_large";}
		if(mese==9 && giorno >= 23 && giorno <= 30){ sign[0]=oroscopo.get(6);sign[1]="m_oroscopo_bilancia_large";}
		if(mese==10 && giorno >= 1 && giorno <= 22){ sign[0]=oroscopo.get(6);sign[1]="m_oroscopo_bilancia_large";}
		if(mese==10 && giorno >= 23 && giorno <= 31){ sign[0]=oroscopo.get(7);sign[1]="m_oroscopo_scorpione_large"; }
		if(mese==11 && giorno >= 1 && giorno <= 21){ sign[0]=oroscopo.get(7);sign[1]="m_oroscopo_scorpione_large"; }
		if(mese==11 && giorno >= 22 && giorno <= 30){ sign[0]=oroscopo.get(8);sign[1]="m_oroscopo_sagittario_large";}
		if(mese==12 && giorno >= 1 && giorno <= 21){ sign[0]=oroscopo.get(8);sign[1]="m_oroscopo_sagittario_large";}
		if(mese==12 && giorno >= 22 && giorno <= 31){ sign[0]=oroscopo.get(9);sign[1]="m_oroscopo_capricorno_large";}
		if(mese==1 && giorno >= 1 && giorno <= 19){ sign[0]=oroscopo.get(9);sign[1]="m_oroscopo_capricorno_large";}
		if(mese==1 && giorno >= 20 && giorno <= 31){ sign[0]=oroscopo.get(10);sign[1]="m_oroscopo_aquario_large";}
		if(mese==2 && giorno >= 1 && giorno <= 18){ sign[0]=oroscopo.get(10); sign[1]="m_oroscopo_aquario_large";}
		if(mese==2 && giorno >= 19 && giorno <= 29){ sign[0]=oroscopo.get(11);sign[1]="m_oroscopo_pesci_large";}
		if(mese==3 && giorno >= 1 && giorno <= 20){ sign[0]=oroscopo.get(11); sign[1]="m_oroscopo_pesci_large";}
		return sign;
	 }
	      
         

	/**
	 * Shuffles in place with a Fisher-Yates style swap and returns the same list object. A list of
	 * size 0 or 1 is returned unchanged.
	 */
	public static ArrayList<String> ShuffleList(ArrayList<String> alToShuffle) {
        int iToSwapIndex;
        String swap;
        int iLastElement = alToShuffle.size();
        Random rndGen = new Random();

        while (iLastElement > 1) {
        	// The index is drawn from 0 to iLastElement-1 before the decrement, so an element may
        	// be swapped with itself.
        	iToSwapIndex = rndGen.nextInt(iLastElement)% iLastElement;
            iLastElement--;
            //swap the values at the switched indexes
            swap = alToShuffle.get(iToSwapIndex);
            alToShuffle.set(iToSwapIndex, alToShuffle.get(iLastElement));
            alToShuffle.set(iLastElement, swap);
        }
        return alToShuffle;
    }

	/**
	 * Throws StringIndexOutOfBoundsException on an empty string, because charAt(0) has no
	 * character to read.
	 */
	public static String firstCharToUpper(String parola) {
		return Character.toString(Character.toUpperCase(parola.charAt(0)))
				+ parola.substring(1);
	}

	/**
	 * Returns the first '(' index, the first ')' index and the span length that includes both
	 * brackets. For "ab(cd)" the result is [2, 5, 4]. A missing bracket yields -1 in its slot.
	 */
	static int[] trovaIndiciParentesi(String parola) {
		int i_apertura = parola.indexOf('(');
		int i_chiusura = parola.indexOf(')');
		int[] indici = new int[3];
		indici[0] = i_apertura;
		indici[1] = i_chiusura;
		indici[2] = (i_chiusura - i_apertura + 1);
		return indici;
	}

	
	/**
	 * Tries a fixed list of SimpleDateFormat patterns in order and returns the first successful
	 * parse, or null if none succeeds. ordinal=false uses one order; ordinal=true picks an English
	 * or a non-English order from MyApplication.id_cultura.
	 */
	public static Date trasformaStringaInData(String strData, boolean ordinal)
	{

		String strData_Copia = strData.trim();
		// Spaces become hyphens so that "12 Mar 2020" becomes "12-Mar-2020" and fits the
		// dd-MMM-yyyy patterns. Double spaces are replaced first so they collapse to one hyphen.
		if (strData.contains(" ")) {
			strData_Copia = strData_Copia.replace("  ", "-");
			strData_Copia = strData_Copia.replace(" ", "-");
		}

		// prova in sequenza i formati di data supportati
		Date dt = null;
		
		if (ordinal == false) {
			
	        SimpleDateFormat df = null;
	        try {
	        	// SimpleDateFormat is lenient by default and reads month names in the default
	        	// locale, so an earlier pattern can accept text meant for a later one. This makes
	        	// the order of attempts decide the result.
	        	df = new SimpleDateFormat("dd-MMM-yyyy");
	        	dt = df.parse(strData_Copia);
	        } catch (ParseException e) {
	        	
	        }
	        if (dt == null) {
			try {
				df = new SimpleDateFormat("dd-MMM-yyyy");
				dt = df.parse(strData_Copia);
			} catch (ParseException e) {

			}
		}
		if (dt == null) {
			try {
				df = new SimpleDateFormat("dd-MMMM-yy");
				dt = df.parse(strData_Copia);
			} catch (ParseException e) {

			}
		}			
    		if (dt == null) {
    			try {
    				df = new SimpleDateFormat("dd/MM/yyyy");
    				dt = df.parse(strData_Copia);
    			} catch (ParseException e) {
    			}
    		}
    		if (dt == null) {
    			try {
    				df = new SimpleDateFormat("MM/dd/yyyy");
    				dt = df.parse(strData_Copia);
    			} catch (ParseException e) {

    			}
    		}
    		if (dt == null) {
    			// ultimo tentativo: se fallisce la data resta nulla

    			df = new SimpleDateFormat("yyyy-MM-dd");
    			try {
    				dt = df.parse(strData_Copia);
    			} catch (ParseException e1) {
    			

    			}

    		}

        }
		else
			{
			// Any culture code containing "en" takes the branch that tries month-first MM/dd/yyyy
			// before the day-first patterns.
			if (!MyApplication.id_cultura.contains("en")) {
					SimpleDateFormat df = null;

	        		
	        		
	        		try {
	        			df = new SimpleDateFormat("dd-MMM-yyyy");
	        			dt = df.parse(strData_Copia);
	        		} catch (ParseException e2) {
	        			
	        			
	        			
	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd-MMM-yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e1) {
	        				
	        				
	        				
	        			}

	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("MM-dd-yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e) {
	        			
	        				
	        			}
	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd-MMMM-yy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e) {
	        				
	        				
	        			}
	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd/MM/yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e) {
	        				
	        				
	        			}
	        		}

	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("yyyy/MM/dd");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e1) {
	        				
	        				
	        			}
	        		}
                     
	        		
			} else {
				// Converts String to Date for English Dates
	        		SimpleDateFormat df = null;

	        		try {
	        			df = new SimpleDateFormat("MM/dd/yyyy");
	        			dt = df.parse(strData_Copia);
	        		} catch (ParseException e) {
	        			
	        			
	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd-MMM-yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e2) {
	        			
	        				
	        				}
	        		}
	        		if (dt == null) {

	        			try {
	        				df = new SimpleDateFormat("dd-MMM-yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e1) {
	        				
	        				

	        			}

	        		}

	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd-MMMM-yy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e) {
	        			
	        				
	        			}
	        		}
	        		if (dt == null) {
	        			try {
	        				df = new SimpleDateFormat("dd/MM/yyyy");
	        				dt = df.parse(strData_Copia);
	        			} catch (ParseException e) {
	        				
	        				
	        			}
	        		}
	        		
			}
			
			
			
		}



		return dt;

	}

	
	
	/**
	 * Returns the first Italian or English month name or abbreviation found, matched
	 * case-sensitively at a word start. For "12 Marzo 2020" with "it" the result is "Marzo".
	 */
	public static String findMonth(String parola, String id_cultura){
		String mese="";
		// For a culture other than "it" or "en" this empty pattern stays in use; it matches the
		// empty string at position 0, so the result is "".
		Pattern patt=Pattern.compile("");
		
		if (id_cultura.equals("it")){
			patt = Pattern.compile("\\b(?:Gen(?:naio)?|Feb(?:raio)?|Mar(?:zo)?|Apr(?:ile)?|Mag(?:gio)?|Giu(?:gno)?|Lug(?:lio)?|Ago(?:sto)?|Set(?:tembre)?|Ott(?:obre)?|Nov(?:embre)?|Dic(?:embre)?)");
		}
		else if (id_cultura.equals("en"))
		{
			// Dichiarazione di mesi di lingua inglese
			patt = Pattern.compile("\\b(?:Jan(?:uary)?|Feb(?:ruary)?|Mar(?:ch)?|Apr(?:il)?|May|Jun(?:e)?|Jul(?:y)?|Aug(?:ust)?|Sep(?:tember)?|Oct(?:ober)?|Nov(?:ember)?|Dec(?:ember)?)");
		}
		
		Matcher comp = patt.matcher(parola);
		if (comp.find()) {
			mese = comp.group();
		}
		
		return mese;
	}

	/**
	 * Returns the first run of three or four digits: "12 Mar 2020" gives "2020", since "12" is too
	 * short, and "20201" gives "2020".
	 */
	public static String findYear(String parola){
		String anno="";
		Pattern patt=Pattern.compile("\\d{3,4}");
	
		Matcher comp = patt.matcher(parola);
		if (comp.find()) {
			anno = comp.group();
		}
		return anno;
	}

	
	
	/**
	 * Returns the first one or two digits found, so "2020-03-12" gives "20", not "12".
	 */
	public static String findDay(String parola){
		String giorno="";
		Pattern patt=Pattern.compile("\\d{1,2}");
		Matcher comp = patt.matcher(parola);
		if (comp.find()) {
			giorno = comp.group();
		}
		
		return giorno;
	}
	
	/**
	 * Tries four patterns from most to least specific, and bln_trovato keeps the first one that
	 * matches. Samples for each: "2020-03-12" (year first), "12 March 2020", "12/3/2020", and any
	 * three digit groups of length 1 to 4. Returns "" if nothing matches or an exception occurs.
	 */
	public static String findDate(String parola, String anno){
		String sCleanedData="";
		try{
		Pattern patt=Pattern.compile("[0123456789]?\\d{4}.[0123]?\\d.\\d{2}");
		Pattern patt2=Pattern.compile("\\d{1,2}.\\w{3,15}.\\d{4}");
		Pattern patt3=Pattern.compile("\\d{1,2}.\\d{1,2}.\\d{4}");
		Pattern patt4=Pattern.compile("\\d{1,4}.\\d{1,4}.\\d{1,4}");
				
		boolean bln_trovato=false;
			Matcher comp3 = patt.matcher(parola);
		if (comp3.find()){
			sCleanedData = comp3.group();
			bln_trovato=true;
		}
		else
		
			comp3 = patt2.matcher(parola);
		// The non-short-circuit & still runs find() when an earlier pattern already matched, but
		// the bln_trovato test stops it from overwriting the result.
		if (comp3.find() & bln_trovato==false){
			sCleanedData = comp3.group();
			bln_trovato=true;
		}
		
		else

		comp3 = patt3.matcher(parola);
		if (comp3.find() & bln_trovato==false){
			sCleanedData = comp3.group();
			bln_trovato=true;
		}
		else
			comp3 = patt4.matcher(parola);
			if (comp3.find() & bln_trovato==false){
				sCleanedData = comp3.group();
			}
	
			
			
		}catch(Exception e)
		{
		}

			return sCleanedData;
	}

	
	
	/**
	 * Replaces commas, semicolons, question marks and periods with spaces and trims the ends.
	 * Inner spaces are kept, so "Ciao, come va?" becomes "Ciao  come va".
	 */
	public static String removeUselessChars(String parola) {

		parola = parola.replace(",", " ");
		parola = parola.replace(";", " ");
		parola = parola.replace("?", " ");
		parola = parola.replace(".", " ");

		return parola.trim();

	}

	/**
	 * The regex versions remove escaped tags (&lt;...&gt;) non-greedily; the char-array version
	 * removes literal <...> tags.
	 */
	public static class HtmlRemoval{

		/**
		 * Compiled once and shared by StripTagsRegexCompiled, while StripTagsRegex compiles the
		 * same expression on every call.
		 */
		static Pattern _htmlRegex = Pattern.compile("&lt;.*?&gt;");

		public static String StripTagsRegex(String source)
		{
		    // Strip tags
			java.util.regex.Matcher regex = Pattern.compile("&lt;.*?&gt;").matcher(source);
			source = regex.replaceAll("");		    
			return source;
		}
		 
		public static String StripTagsRegexCompiled(String source)
		{
		    // Strip tags
			java.util.regex.Matcher regex = _htmlRegex.matcher(source);
			source = regex.replaceAll("");		    
			return source;
		}
		 
		/**
		 * Copies characters into a buffer sized to the input and skips everything from '<' through
		 * the next '>'; "a<b>c" gives "ac". An unclosed '<' drops the rest of the string, and a
		 * lone '>' is simply removed.
		 */
		public static String StripTagsCharArray(String source)
		{
		    char[] array = new char[source.length()];
		    int arrayIndex = 0;
		    boolean inside = false;
		    for (int i = 0; i < source.length(); i++)
		    {
		        char let = source.charAt(i);
		        if (let == '<')
		        {
		            inside = true;
		            continue;
		        }
		        if (let == '>')
		        {
		            inside = false;
		            continue;
		        }
		        if (!inside)
		        {
		            array[arrayIndex] = let;
		            arrayIndex++;
		        }
		    }
		    return new String(array, 0, arrayIndex);
		}
	}
	
	/**
	 * The resource value is expected in the form "[subtitle|text]". Brackets are removed anywhere
	 * in it, and the pipe is escaped because split takes a regex. "[A|B]" gives ["A", "B"].
	 */
	public static String[] getContenutoPresentazione(String strKeySlide,
			Context contesto) {
		String strValoreSlide = getValoreDaChiaveRisorsaFile(strKeySlide,
				contesto);
		strValoreSlide = strValoreSlide.replace("[", "");
		strValoreSlide = strValoreSlide.replace("]", "");
		String[] strSlide = strValoreSlide.split("\\|");
		return strSlide;

	}
	
	/**
	 * Builds one slide per key strPrefissoSlide_1 to strPrefissoSlide_N. Each value needs a pipe,
	 * otherwise reading index [1] throws ArrayIndexOutOfBoundsException. Each key's resource is
	 * looked up twice, and a count of zero or less returns an empty list.
	 */
	public static ArrayList<Slide> getSlidePresentazione(String strPrefissoSlide, int int_numeroSlide, int int_drawable, String str_titolo,Context contesto) {

		ArrayList<Slide> slide = new ArrayList<Slide>();
		for (int i = 1; i <= int_numeroSlide; i++) {
			Slide slide_app = new Slide();
			slide_app.sottoTitoloSlide = getContenutoPresentazione(
					strPrefissoSlide + "_" + Integer.toString(i), contesto)[0];
			
			slide_app.titoloSlide = str_titolo;
			slide_app.testo = getContenutoPresentazione(
					strPrefissoSlide + "_" + Integer.toString(i), contesto)[1];

			slide.add(slide_app);
		}
		return slide;
	}

	public static ArrayList<Slide> getSlideIntroduttiva(String strPrefissoSlide, Context contesto)
	{
		ArrayList<Slide> setSlide= new ArrayList<Slide>();
		
		Slide Slide_int = new Slide();	
		Slide_int.testo = getValoreDaChiaveRisorsaFile(strPrefissoSlide+"_DescEstesa", contesto);
		// The title comes from MainActivity.context rather than contesto, so that static must
		// already be set when this runs.
		Slide_int.titoloSlide = MainActivity.context.getString(R.string.IntroduzionePresentazioni);
		Slide_int.sottoTitoloSlide = "";
		
		setSlide.add(Slide_int);
			return setSlide;
	}
	
	/**
	 * Drops an optional "key:" prefix, then splits on semicolons and trims each part; "k:a; b"
	 * gives ["a", "b"]. Only the text between the first and second colon is kept, so "k:a:b" gives
	 * ["a"].
	 */
	public static ArrayList<String> getValoriDaRisorsaFile(String valore_id,
			Context contesto) {
		ArrayList<String> parole = new ArrayList<String>();
		String parola = getValoreDaChiaveRisorsaFile(valore_id, contesto);
		if (parola.contains(":")) {
			String[] parts = parola.split(":"); // elimina chiave, se c'è
			if (parts.length > 1)
				parola = parts[1];
		}
		if (parola.contains(";")) // caso valori multipli
		{
			String[] parole_multi = parola.split(";");

			for (int i = 0; i < parole_multi.length; i++) {
				parole.add(parole_multi[i].trim());
			}
		}
		else
		{parole.add(parola);}

		
		return parole;
	}

	/**
	 * Returns a five-slot array. Only the first four slots are filled, and for any number outside
	 * 1 to 29 every slot stays null.
	 */
	public static String[] getDatiImmagine(int drawable_immagini) {

			String[] dati=new String[5];
			switch (drawable_immagini) {
		case 1:
			dati[0]="Fotografo01";
			dati[1]="Dreamstime.com";
			dati[2]="Couple Kissing Silhouette";
			dati[3]="http://photos.example/fotografo01_info";
			break;
		case 2:
			dati[0]="Fotografo02";
			dati[1]="Dreamstime.com";
			dati[2]="Sunset couples";
			dati[3]="http://photos.example/fotografo02_info";
			break;
		case 3:
			dati[0]="Fotografo03";
			dati[1]="Dreamstime.com";
			dati[2]="Couple Kissing Silhouette";
			dati[3]="http://photos.example/fotografo03_info";
			break;
		case 4:
			dati[0]="Fotografo04 ";
			dati[1]="Dreamstime.com";
			dati[2]="Summer love";
			dati[3]="http://photos.example/fotografo04_info";
			break;
		case 5:
			dati[0]="Fotografo05";
			dati[1]="Dreamstime.com";
			dati[2]="Book of love";
			dati[3]="http://photos.example/fotografo05_info";
			break;
		case 6:
			dati[0]="Fotografo06";
			dati[1]="Dreamstime.com";
			dati[2]="Business woman man couple lovers kissing silhouette";
			dati[3]="http://photos.example/fotografo06_info";
			break;
		case 7:
			dati[0]="Fotografo07";
			dati[1]="Dreamstime.com";
			dati[2]="Tree heart on hill";
			dati[3]="http://photos.example/fotografo07_info";
			break;
		case 8:
			dati[0]="Fotografo08";
			dati[1]="Dreamstime.com";
			dati[2]="Heart tree";
			dati[3]="http://photos.example/fotografo08_info";
			break;
		case 9:
			dati[0]="Fotografo09";
			dati[1]="Dreamstime.com";
			dati[2]="Couple in love kissing laughing having fun";
			dati[3]="http://photos.example/fotografo09_info";
			break;
		case 10:
			dati[0]="Fotografo05";
			dati[1]="Dreamstime.com";
			dati[2]="Tree of love";
			dati[3]="http://photos.example/fotografo05_info";
			break;
		case 11:
			dati[0]="Fotografo10";
			dati[1]="Dreamstime.com";
			dati[2]="Silhouette kissing couple";
			dati[3]="http://photos.example/fotografo10_info";
			break;
		case 12:
			dati[0]="Fotografo11";
			dati[1]="Dreamstime.com";
			dati[2]="Couple in love";
			dati[3]="http://photos.example/fotografo11_info";
			break;
		case 13:
			dati[0]="Fotografo12";
			dati[1]="Dreamstime.com";
			dati[2]="Couple in love on a bench";
			dati[3]="http://photos.example/fotografo12_info";
			break;
		case 14:
			dati[0]="Fotografo13";
			dati[1]="Dreamstime.com";
			dati[2]="Love";
			dati[3]="http://photos.example/fotografo13_info";
			break;
		case 15:
			dati[0]="Fotografo14";
			dati[1]="Dreamstime.com";
			dati[2]="Endless Love";
			dati[3]="http://photos.example/fotografo14_info";
			break;
		case 16:
			dati[0]=" Fotografo04 ";
			dati[1]="Dreamstime.com";
			dati[2]="Love the palm";
			dati[3]="http://photos.example/fotografo04_info";
			break;
			case 17:
				dati[0]="Fotografo15 ";
				dati[1]="Dreamstime.com";
				dati[2]="In love couple about to kiss on beach.";
				dati[3]="http://photos.example/fotografo15_info";
				break;
			case 18:
				dati[0]="Fotografo16";
				dati[1]="Dreamstime.com";
				dati[2]="Romantic couple about to kiss on beach at sunset";
				dati[3]="http://photos.example/fotografo16_info";
				break;
			case 19:
				dati[0]="Fotografo17";
				dati[1]="Dreamstime.com";
				dati[2]="Cheerful happy couple flirt in a sunny summer park";
				dati[3]="http://photos.example/fotografo17_info";
				break;
			case 20:
				dati[0]="Fotografo09";
				dati[1]="Dreamstime.com";
				dati[2]="Beach couple fun on vacation dancing playful";
				dati[3]="http://photos.example/fotografo09_info";
				break;
			case 21:
				dati[0]="Fotografo18";
				dati[1]="Dreamstime.com";
				dati[2]="Couple in love at sunset";
				dati[3]="http://photos.example/fotografo18_info";
				break;
			case 22:
				dati[0]="Fotografo19";
				dati[1]="Dreamstime.com";
				dati[2]="The Big Kiss";
				dati[3]="http://photos.example/fotografo19_info";
				break;
			case 23:
				dati[0]="Fotografo20";
				dati[1]="Dreamstime.com";
				dati[2]="Young couple in love kissing tenderly on street celebrating Valentines day";
				dati[3]="http://photos.example/fotografo20_info";
				break;
			case 24:
				dati[0]="Fotografo21";
				dati[1]="Dreamstime.com";
				dati[2]="Love couple in valentines day";
				dati[3]="http://photos.example/fotografo21_info";
				break;
			case 25:
				dati[0]="Fotografo22";
				dati[1]="Dreamstime.com";
				dati[2]="True Love";
				dati[3]="http://photos.example/fotografo22_info";
				break;
			case 26:
				dati[0]="Fotografo09";
				dati[1]="Dreamstime.com";
				dati[2]="Romantic lovers couple dancing in bikini at beach";
				dati[3]="http://photos.example/fotografo09_info";
				break;
			case 27:
				dati[0]="Fotografo23";
				dati[1]="Dreamstime.com";
				dati[2]="Big love";
				dati[3]="http://photos.example/fotografo23_info";
				break;
			case 28:
				dati[0]="Fotografo13";
				dati[1]="Dreamstime.com";
				dati[2]="Love";
				dati[3]="http://photos.example/fotografo13_info";
				break;
			case 29:
				dati[0]="Fotografo24 ";
				dati[1]="Dreamstime.com";
				dati[2]="Flirt in the bar";
				dati[3]="http://photos.example/fotografo24_info";
				break;

			default:
				break;
			}
			return dati;
	}
	
	public static String getOraSolare( String str_ora_legale){

		return "";
	}

	/**
	 * Returns a fixed literal rather than reading the installed package's version.
	 */
	public static String getVersionName() {
		String strVersione="4.0.9";
		return strVersione;
	}

}
