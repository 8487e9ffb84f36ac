package com.talbeto.lovebot;

import android.os.Bundle;

/**
 * Presentazione letta a voce: the voice-mode version of PagePresentazioneNoVoce, which also reads
 * each slide's text aloud through TTSpeech and stops speaking when the page is left.
 */
public class PagePresentazione extends PagePresentazioneNoVoce {

    private TTSpeech mTtsSpeech = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine exists before the first slide is shown by the superclass.
        mTtsSpeech = new TTSpeech(this);
        mTtsSpeech.initTtsEngine(this, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void avviaSlide(int slideCorrente_Temp) {
        super.avviaSlide(slideCorrente_Temp);
        if (listaSezioni.get(numSezioneCorrente).listaSlide.size() > 0)
            mTtsSpeech.speak(listaSezioni.get(numSezioneCorrente).listaSlide.get(numSlideCorrente).testo, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTtsSpeech.stopSpeaking(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTtsSpeech.onDestroy();
    }
}
