/*
 * Wraps Android text-to-speech and speech recognition for an activity. TTS setup either first
 * launches the engine's data-check activity, whose result callback picks an engine, or builds an
 * engine at once. The Google engine is used when it is installed and chosen in settings; if it
 * fails it falls back to the platform default, and a failing default opens the data-install
 * screen. Recognition needs initRecognizerEngine before listen, which forwards results, errors and
 * loudness to a RecognizerCallback. speak and stopSpeaking share listenerCurrent and report the
 * end of speech by posting TTSCallback.endSpeech to the main thread, and onDestroy releases both
 * engines.
 */
package com.talbeto.lovebot;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talbeto.lovebot.model.droid.Parametri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TTSpeech {

    //private variabili
    private TextToSpeech mTtsEngine = null;
    /**
     * Stays null until initRecognizerEngine finds a recognizer; while it is null, listen returns
     * false and stopListening does nothing.
     */
    private SpeechRecognizer speech = null;
    /**
     * Set when an utterance starts and cleared when it ends or is stopped; stopSpeaking reads it
     * to decide whom to notify.
     */
    private TTSCallback listenerCurrent = null;

    //tts control
    private static final int TTS_SERVICE = 209;
    private static final int TTS_DATA_CHECK = 210;
    private static final int TTS_DATA_INSTALL = 211;
    private String googleTtsPackage = "com.google.android.tts";
    /**
     * Overwritten in the constructor from the user's engine setting.
     */
    private boolean forceGoogleEngine = true; //force google tts
    /**
     * When true, the check and install intents are aimed at the Google TTS package first.
     */
    private boolean forceGoogleCheck = true; //force google check tts
    /**
     * When true, checkTtsEngineCapabilities skips the check and goes straight to installation.
     */
    private boolean forceGoogleInstall = false; //force google install tts
    /**
     * When true, installTTSData opens the Play Store page directly instead of trying the install
     * action first.
     */
    private boolean forceGoogleStore = false; //force google store

    //language available
    private ArrayList<String> availableVoices = null;
    /**
     * Both voice lists are filled only when an engine is built with the data-check result;
     * otherwise they keep their earlier value, null at first.
     */
    private ArrayList<String> unavailableVoices = null;
    private List<TextToSpeech.EngineInfo> engines = null;
    /**
     * Built in initRecognizerEngine in the same branch that creates speech, so it is set whenever
     * speech is.
     */
    private Intent recognizerIntent;

    /**
     * Costruttore
     * */
    public TTSpeech(AppCompatActivity callContext) {
        //leggi nelle impostazioni quale engine habilitare
        String mTTSenginePreference = appSettings.getset_stringa(callContext, "engineTTS", "Google TTS", false, "");
        // With nothing stored the default "Google TTS" applies and the flag becomes true; any
        // other stored name makes it false.
        forceGoogleEngine = mTTSenginePreference.equals("Google TTS");
    }


    /**
     * Verifica se l'engine installato è consistente
     */
    public void checkTtsEngineCapabilities(AppCompatActivity callContext, boolean alsoInitEngine) {
        //TTS di default Google o default
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        if (!forceGoogleInstall) {
                try {
                    // First attempt: the check is restricted to the Google engine's package.
                    if (forceGoogleCheck) checkIntent.setPackage(googleTtsPackage);
                    getIntentActivityResultLauncher(callContext, alsoInitEngine).launch(checkIntent);
                } catch (Exception e) {
                    try {
                        // Second attempt: the package is cleared, so any installed engine may
                        // answer the check.
                        checkIntent.setPackage(null);
                        getIntentActivityResultLauncher(callContext, alsoInitEngine).launch(checkIntent);
                    } catch (Exception ex) {
                        // Reached when neither launch worked, for example because no activity
                        // handles the check intent.
                        installTTSData(callContext);
                    }
                }
            } else {
                //installa i dati tts
                installTTSData(callContext);
            }
        }

        private ActivityResultLauncher<Intent> getIntentActivityResultLauncher(AppCompatActivity callContext, boolean alsoInitEngine) {
        // Registers a new launcher on every call. AndroidX throws IllegalStateException when
        // registering after the activity has reached STARTED, which lands in the catch blocks of
        // checkTtsEngineCapabilities.
        return callContext.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than CHECK_VOICE_DATA_PASS, including a cancelled check,
                    // leads to the install path.
                    if (result.getResultCode() == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                            //use google tts if present otherwise default tts
                            boolean isGoogleTTSInstalled = isPackageInstalled(callContext.getPackageManager(), googleTtsPackage);

                            //load the engine if asked
                            if (alsoInitEngine) {
                                if (isGoogleTTSInstalled && forceGoogleEngine) {
                                    // result.getData() carries the voice lists that the new engine
                                    // stores once it is ready.
                                    initGoogleTTSEngine(result.getData(), callContext);
                                } else
                                    initDefaultTTSEngine(result.getData(), callContext);
                            }

                    } else {
                        //install google
                        installTTSData(callContext);
                    }
                }
            });
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String targetPackage) {
        try {
            // Flags 0 asks for no extra package details; getPackageInfo throws
            // NameNotFoundException when the package is absent, which maps to false.
            packageManager.getPackageInfo(targetPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // L'app non è installata
            return false;
        }
    }


    /**
     * Installa il TTS dal MarketPlace store
     */
    private void installTTSData(AppCompatActivity callContext) {
        //default engine or google forced with play store
        if (!forceGoogleStore) {
            Intent installIntent = new Intent();
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With forceGoogleCheck the install request goes to the Google engine; without it any
            // engine may handle it.
            if (forceGoogleCheck) installIntent.setPackage(googleTtsPackage);
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

            try {
                callContext.startActivity(installIntent);
            } catch (Exception e) {
                Log.e("com.talbeto.lovebot.tts", "TTS exception on ACTION_INSTALL_TTS_DATA");
                // If no activity takes the install action, the Play Store page of the Google
                // engine opens instead.
                installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setData(Uri.parse("market://details?id=com.google.android.tts"));
                callContext.startActivity(installIntent);
            }
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setData(Uri.parse("market://details?id=com.google.android.tts"));
            callContext.startActivity(installIntent);
        }
    }

    /**
     * Carica l'engine TTS
     */
    public void initTtsEngine(AppCompatActivity callContext, boolean checkEngineAnyway) {
         // true takes the data-check route, and the engine is then chosen in the activity-result
         // callback.
         if (checkEngineAnyway) {
             //chiama il lancher di default
             checkTtsEngineCapabilities(callContext, true);
         } else {
             //use google tts if present otherwise default tts
             boolean isGoogleTTSInstalled = isPackageInstalled(callContext.getPackageManager(), googleTtsPackage);

             // Without a check result, data is null, so the voice lists stay untouched.
             if (isGoogleTTSInstalled && forceGoogleEngine)
                 initGoogleTTSEngine(null, callContext);
             else
                 initDefaultTTSEngine(null, callContext);
         }
    }

    private void initDefaultTTSEngine(final Intent data, final AppCompatActivity callContext) {
        // onInit arrives later, and the engine cannot speak until it reports SUCCESS; speak
        // answers ERROR before then.
        mTtsEngine = new TextToSpeech(callContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        //Load voice here
                        if (data != null) {
                            availableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                            unavailableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES);
                        }
                        // we need to do this to get engines
                        engines = mTtsEngine.getEngines();
                        // The language is set only after a successful init, because the engine
                        // cannot be queried before that.
                        setTtsLanguage(callContext);

                    } else {
                        Log.e("com.talbeto.lovebot.tts" , "TTS Default engine initialization failed : " + status);
                        // A failed default engine leads to the data-install screen.
                        installTTSData(callContext);
                    }
                }
            });
    }

    private void initGoogleTTSEngine(final Intent data, final AppCompatActivity callContext) {
        // The last argument asks for the Google engine by package name.
        mTtsEngine = new TextToSpeech(callContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        //Load voice here
                        if (data != null) {
                            availableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                            unavailableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES);
                        }
                        // we need to do this to get engines
                        engines = mTtsEngine.getEngines();
                        setTtsLanguage(callContext);
                    } else {
                        Log.e("com.talbeto.lovebot.tts" , "TTS Google engine initialization failed : " + status);
                        // The failed engine is released before the default one replaces it.
                        mTtsEngine.shutdown();
                        initDefaultTTSEngine(data, callContext);
                    }
                }
            }, googleTtsPackage);
    }


    //set the default language into TTS engine
    private void setTtsLanguage(AppCompatActivity callContext) {

        String languageCode = CulturaManager.getCurrentLanguageCode(callContext);
        Locale userLocale = new Locale(languageCode);
        // The locale carries only a language code, taken from CulturaManager.
        int resultTtsLang = mTtsEngine.isLanguageAvailable(userLocale);
        // The language is applied only on an exact LANG_AVAILABLE answer; otherwise the engine
        // keeps the language it had.
        if (resultTtsLang == TextToSpeech.LANG_AVAILABLE) {
            mTtsEngine.setLanguage(userLocale);
        }

    }


    /**
     * Crea l'engine speech
     * @param callContext
     */
    public void initRecognizerEngine(AppCompatActivity callContext) {
        boolean isVoiceEngineInstalled = false;
        PackageManager pm = callContext.getPackageManager();
        // Lists every activity that can handle a speech-recognition request.
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0) {
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo info = activities.get(i);
                // taskAffinity can be null for some activities; those are not Google voice search.
                if (info.activityInfo.taskAffinity != null && info.activityInfo.taskAffinity.contains("com.google.android.voicesearch")) {
                    // A single matching activity is enough to prefer Google's recognition service.
                    isVoiceEngineInstalled = true;
                    break;
                }
            }
        }

        if (activities.size() == 0) {
            Log.e("com.talbeto.lovebot.tts" , "TTS recognizer engine not available");
            // With no recognizer at all, the address from Parametri opens in a browser and speech
            // stays null.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.Google_SpeechRecognizer()));
            try {
                callContext.startActivity(browserIntent);
            } catch (Exception e) {
                // A failure to open the browser is only printed; setup ends without a recognizer.
                e.printStackTrace();
            }

        } else {
            // Without Google voice search the system default recognizer is used.
            if (!isVoiceEngineInstalled)
                speech = SpeechRecognizer.createSpeechRecognizer(callContext);
            else {
                // Binds to Google's recognition service by its component name.
                speech = SpeechRecognizer.createSpeechRecognizer(callContext,
                    ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
            }

            //creo l'intent per il messaggio riferito all'utente corrente
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            String languageCode = CulturaManager.getCurrentLanguageCode(callContext);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageCode);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callContext.getPackageName());
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for free-form speech in the current app language and at most one result.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        }
    }


    /**
     * Verifica i permessi
     */
    private boolean doPermAudio(AppCompatActivity callContext) {
        boolean permesso = true;
        int myPermissionsRequestAudio = 1;

        // requestPermissions is asynchronous, so its answer arrives later through the activity's
        // permission callback, not through this method.
        if (ContextCompat.checkSelfPermission(callContext,
            Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted: request it
            ActivityCompat.requestPermissions(callContext,
                new String[]{Manifest.permission.RECORD_AUDIO},
                myPermissionsRequestAudio);

            // Reports false while the request is pending, so the caller has to call listen again
            // once the user grants access.
            permesso = false;
        }

        return permesso;
    }


    /**
     * Ascolta con il microfono cercando di convertire in testo
     * @param callContext - context per i permessi
     * @param listener - risultato operazione di conversione da audio a testo
     * */
    public boolean listen(AppCompatActivity callContext, final RecognizerCallback listener) {
        //verifica i permessi
        boolean permesso = doPermAudio(callContext);

        // Fails fast when permission is missing or initRecognizerEngine found no recognizer.
        if (permesso && speech != null) {
            // Each call replaces the previous recognition listener, so only the latest callback is
            // notified.
            speech.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onError(int error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }

                @Override
                public void onResults(Bundle bundle) {
                    if (listener != null) {
                        // Passes the raw results bundle on; the caller extracts the recognized
                        // text.
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                    if (listener != null) {
                        listener.onRmsChanged(rmsdB);
                    }
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });

            // recognizerIntent is non-null here because initRecognizerEngine sets it together with
            // speech.
            speech.startListening(recognizerIntent);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Ferma l'ascolto del microfono
     * */
    public void stopListening() {
        if (speech != null) {
            // Ends audio capture; results already heard can still arrive through onResults.
            speech.stopListening();
        }
    }

    /**
     * Eliminazione dell'engine speech e tts
     * */
    public void onDestroy() {
        if (mTtsEngine != null) {
            // Playback is stopped before shutdown so the engine is released idle.
            if (mTtsEngine.isSpeaking()) {
                //chiude il tts se attivo
                mTtsEngine.stop();
            }
            mTtsEngine.shutdown();
        }

        if (speech != null) {
            // The recognizer is stopped, then cancelled, then destroyed, so pending results are
            // dropped before its resources are released.
            stopListening();
            speech.cancel();
            speech.destroy();
        }
    }

    /**
     * Ferma la riproduzione tts
     * @param fireListener - boolean dice se avvisare il listener
     * */
    public void stopSpeaking(boolean fireListener) {
        // Does nothing unless an utterance is actually playing.
        if (mTtsEngine != null && mTtsEngine.isSpeaking()) {
            if (!fireListener) {
                // Clearing the listener without posting means the caller receives no endSpeech for
                // this stop.
                listenerCurrent = null;
            } else {
                // The listener is taken now, so a later speak's onStart cannot swap or clear it
                // before the posted call runs.
                final TTSCallback listenerFermato = listenerCurrent;
                listenerCurrent = null;
                if (listenerFermato != null)
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        new Runnable() {
                            public void run() {
                                listenerFermato.endSpeech();
                            }
                        });

            }

            //chiude il tts se attivo
            mTtsEngine.stop();
        }
    }

    /**
     * Esegui la riproduzione audio dal tts
     * @param toSpeak - string da riprodurre
     * @param listener - callback per sbloccare la procedura e restituire il flusso
     * */
    public void speak(String toSpeak, final TTSCallback listener) {
        // Without an engine the caller is still released: endSpeech is posted to the main thread
        // so the flow does not wait forever.
        if (mTtsEngine == null) {
            if (listener != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(
                    new Runnable() {
                        public void run() {
                            listener.endSpeech();
                        }
                    });
            }
            return;
        }

        final String TTS_UTTERANCEID_KEY = "utteranceId";
        // Set before every speak, so callbacks for this utterance reach this call's listener; it
        // replaces the listener of any previous call.
        mTtsEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            public void onStart(String utteranceId) {
                // Records the listener so stopSpeaking can notify it if playback is interrupted.
                listenerCurrent = listener;
            }

            public void onDone(String utteranceId) {
                listenerCurrent = null;
                if (listener != null) {
                    // Progress callbacks may run off the main thread, so endSpeech is posted to
                    // the main looper.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        new Runnable() {
                            public void run() {
                                listener.endSpeech();
                            }
                        });
                }
            }

            public void onError(String utteranceId) {
                Log.e("com.talbeto.lovebot.tts" , "TTS error uterance play for " + utteranceId);
                // An error ends the utterance just like onDone: the current listener is cleared
                // and the caller is released.
                listenerCurrent = null;
                if (listener != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        new Runnable() {
                            public void run() {
                                listener.endSpeech();
                            }
                        });
                }
            }
        });

        int esito;
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops anything still queued or playing in favour of this text. The
            // fourth argument is the utterance id that the progress callbacks receive.
            esito = mTtsEngine.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, "after lollipop");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Before Lollipop the utterance id travels in the params map under "utteranceId", the
            // value of Engine.KEY_PARAM_UTTERANCE_ID; the progress listener is called only for
            // utterances that carry an id.
            map.put(TTS_UTTERANCEID_KEY, "before lollipop");
            esito = mTtsEngine.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, map);
        }
        // An engine not ready yet (before onInit SUCCESS) or failing answers ERROR and sends no
        // progress callback, so the caller is told here that speech has ended.
        if (esito == TextToSpeech.ERROR && listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(
                new Runnable() {
                    public void run() {
                        listener.endSpeech();
                    }
                });
        }
    }

    /**
     * Callbacks
     * */
    public interface TTSCallback  {
        /**
         * Every path in this class calls this on the main thread through a posted Runnable.
         */
        void endSpeech();
    }

    /**
     * Receives the recognizer's results bundle, error codes and input loudness in dB, all
     * forwarded unchanged by listen.
     */
    public static interface RecognizerCallback{
        public void onResult(Bundle result);
        public void onError(int error);
        public void onRmsChanged(float rmsdB);
    }
}
