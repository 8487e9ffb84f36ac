package com.talbeto.lovebot.model.droid;

/**
 * Costanti dell'app: file delle impostazioni, costi e premi in XP, cadenze e indirizzi.
 */
public class Parametri {

    public static String APPSETTINGS() { return "LoveBotSettings"; }

    //versione della privacy accettata dall'utente
    public static int versione_privacy() { return 1; }

    //numero di Tip_N (estratti da 1 a N) e di oracolo_risposta_si_no_N (estratti da 1 a N-1) nelle risorse
    public static int numTIPS() { return 10; }
    public static int numRisposteOracoloSiNo() { return 11; }

    //costo in XP dei comandi per fascia
    public static int COSTO_FASCIA_1() { return 0; }
    public static int COSTO_FASCIA_2() { return 10; }
    public static int COSTO_FASCIA_3() { return 20; }

    //premi in XP
    public static int REWARD_VIDEO() { return 50; }
    public static int REWARD_SERVIZI_GIORNALIERI() { return 20; }
    public static int XP_PER_DOMANDA() { return 5; }

    //ogni quanti comandi un interstiziale, ogni quanti avvii la richiesta di voto
    public static int numComandiPerVideoAds() { return 5; }
    public static int Android_Voto() { return 5; }

    public static String titoloPromozionale() { return "LoveBot - Love Oracle"; }

    public static String url_privacy() { return "https://www.example.com/privacy"; }
    public static String url_sitoweb() { return "https://www.example.com/"; }
    public static String url_facebook() { return "https://www.example.com/facebook"; }
    public static String url_instagram() { return "https://www.example.com/instagram"; }
    public static String url_twitter() { return "https://www.example.com/twitter"; }
    public static String url_youtube() { return "https://www.example.com/youtube"; }
    public static String Google_SpeechRecognizer() { return "https://www.example.com/speech-recognizer"; }
}
