package com.talbeto.lovebot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.lovebot.model.droid.Immagine;
import com.talbeto.lovebot.model.droid.Sezione;
import com.talbeto.lovebot.model.droid.Slide;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a sectioned slide presentation without voice: the current position is the pair
 * (numSezioneCorrente, numSlideCorrente), and one step past the last slide shows a closing message
 * and an interstitial before returning home.
 */
public class PagePresentazioneNoVoce extends CulturaAppCompatActivity {
    public Context context;
    LinearLayout bloccoContenuto;
    TextView txtTesto, txtTitolo, txtSottotitolo, txtPiePagina, txtTitoloSlide;
    ImageView img;

    public int heightDisplay, widthDisplay;
    public ArrayList<Sezione> listaSezioni;
    public ArrayList<Immagine> listaImg;

    public int numSlideCorrente, numSezioneCorrente, numImmagineCorrente, numSlideCambioImmagine;
    public int numParole, numSezioni, numSlide_Pre, numImmagini_Pre;
    public ArrayList<Bitmap> listaBitMap;
    Boolean mostraTesto, caricaSlideSpecifica;
    int indexUltimaImmagineUsata;
    boolean slideFinaleRaggiunta = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_presentazione_novoce);
        this.context = this;

        listaBitMap = new ArrayList<Bitmap>();


        ActionBar actionBar = getSupportActionBar();
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        widthDisplay = p.x;
        heightDisplay = p.y;

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + coloreTitolo() + "\">" + MyApplication.rispFinale.des_comando + "</font>")); // set the top title
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txtPiePagina = (TextView) findViewById(R.id.txtPiePagina);
        txtTesto = (TextView) findViewById(R.id.txtTesto);
        txtTitolo = (TextView) findViewById(R.id.txtTitolo);
        txtTitoloSlide = (TextView) findViewById(R.id.txtTitoloSlide);
        txtSottotitolo = (TextView) findViewById(R.id.txtSottotitolo);
        bloccoContenuto = (LinearLayout) findViewById(R.id.bloccoContenuto);
        img = (ImageView) findViewById(R.id.img);


        listaSezioni = MyApplication.slideP.sezioni;
        listaImg = MyApplication.slideP.immaginiPresentazione;

        // 999 is outside any image index, so the first random pick is never rejected as a repeat
        // of the previous one.
        indexUltimaImmagineUsata = 999;


        numSezioni = listaSezioni.size();
        numParole = MyApplication.rispFinale.numParolePresentazioneMAX;
        if (listaImg != null)
            numImmagini_Pre = listaImg.size();

        numSlideCorrente = 0;
        numImmagineCorrente = 0;

        caricaSlideSpecifica = false;

        // Calcolo numero slide totali
        for (int i = 0; i < listaSezioni.size(); i++) {
            // numSlide_Pre is never reset here and only accumulates, so it holds the total once
            // onCreate finishes.
            numSlide_Pre = numSlide_Pre + listaSezioni.get(i).listaSlide.size();
        }

        if (numImmagini_Pre != 0) {
            // Integer division, for example 10 slides and 3 images give 3; it is 0 whenever there
            // are more images than slides.
            numSlideCambioImmagine = numSlide_Pre / numImmagini_Pre; //Determino il numero di Slide che dovranno esserci tra cambio immagine
        } else {
            numSlideCambioImmagine = 0;
        }

        // Slide data comes from MyApplication.slideP and rispFinale, so everything that reads them
        // runs before this reset.
        SplashScreen.azzeraDatiMemorizzati();
        selezionaSlide(numSlideCorrente, numSezioneCorrente);
    }


    /* Torna al paragrafo precedente presupponendo anche un cambio di sezione */
    public void bttnIndietro_Click(View v) {
        slideFinaleRaggiunta = false;
        numSlideCorrente -= 1;
        // Non-short-circuit &, but both operands are plain comparisons so the result matches &&.
        if (numSlideCorrente < 0 & numSezioneCorrente > 0) // Significa che la slide che devo scrivere è l'ultima della sezione prima. Vado indietro
        {
            numSezioneCorrente -= 1;
            // If the previous section has no slides this becomes -1, and avviaSlide then shows
            // nothing because it checks for an empty list.
            numSlideCorrente = listaSezioni.get(numSezioneCorrente).listaSlide.size() - 1;
        } else if (numSlideCorrente < 0) {
            // Siamo già alla prima slide della prima sezione
            numSlideCorrente = 0;
        }

        selezionaSlide(numSlideCorrente, numSezioneCorrente);
    }


    /* Avanza di un nuovo paragrafo presupponendo anche un cambio di sezione */


    public void bttnAvanti_Click(View v) {

        // A second press of Next on the closing screen leaves the presentation.
        if (slideFinaleRaggiunta) {
            tornaAllaHome();
        } else {
            // Se esiste incremento altrimenti cambio di sezione
            numSlideCorrente += 1;

            // Equivalent to numSlideCorrente >= size, meaning the current section is finished.
            if (numSlideCorrente + 1 > listaSezioni.get(numSezioneCorrente).listaSlide.size()) {
                numSezioneCorrente += 1;
                numSlideCorrente = 0;

                if (numSezioneCorrente + 1 > listaSezioni.size()) {
                    // Sono finite le slide.
                    numSezioneCorrente = listaSezioni.size() - 1;
                    numSlideCorrente = listaSezioni.get(numSezioneCorrente).listaSlide.size() - 1;

                    azzeraCampi();
                    mostraSlideFinale();

                } else {
                    // Se la sezione successiva non ha slide la salto
                    if (listaSezioni.get(numSezioneCorrente).listaSlide.size() == 0) {
                        // Only one empty section is skipped; if the next one is also empty,
                        // avviaSlide shows blank fields.
                        numSezioneCorrente +=1;
                    }

                    // Repeated check because skipping an empty section can move past the last one.
                    if (numSezioneCorrente + 1 > listaSezioni.size()) {
                        // Sono finite le slide.
                        numSezioneCorrente = listaSezioni.size() - 1;
                        // Points back at the last real slide so that Back from the closing screen
                        // lands on it.
                        numSlideCorrente = listaSezioni.get(numSezioneCorrente).listaSlide.size() - 1;

                        azzeraCampi();
                        mostraSlideFinale();

                    } else {
                        // Ci sono altre sezioni da mostrare
                        selezionaSlide(numSlideCorrente, numSezioneCorrente);
                    }

                }


            } else {
                // Se nel numero progressivo di slide è valido avanzo e basta
                selezionaSlide(numSlideCorrente, numSezioneCorrente);
            }

        }


    }

    void azzeraCampi() {
        // Content is made visible again here because mostraSlideFinale hides it, and Back goes
        // through this method.
        bloccoContenuto.setVisibility(View.VISIBLE);
        txtPiePagina.setText("");
        txtTesto.setText("");
        txtTitolo.setText("");
        txtTitoloSlide.setText("");
        txtSottotitolo.setText("");
    }


    /**
     * Only the slide index is taken as a parameter; the section is whatever numSezioneCorrente
     * holds, so set it first.
     */
    public void avviaSlide(int slideCorrente_Temp) {
        numSlideCorrente = slideCorrente_Temp;
        int numSezioneCorrente_Temp = numSezioneCorrente;
        Slide s;

        // The size check stops get() from throwing on a section with no slides.
        if (listaSezioni.get(numSezioneCorrente_Temp).listaSlide.size() > 0) {

            s = listaSezioni.get(numSezioneCorrente_Temp).listaSlide.get(slideCorrente_Temp);

            txtTitoloSlide.setText(s.titoloSlide);
            txtSottotitolo.setText(s.sottoTitoloSlide);
            txtTesto.setText(s.testo);

            // Gestisco le immagini
            caricaImmagine();
        }

    }

    /* Mostro la slide finale scrivendo un messaggio conclusivo e gestendo la pubblicità */
    private void mostraSlideFinale() {
        slideFinaleRaggiunta = true;
        // Ads are requested before the closing screen is drawn; both ad callbacks go to the home
        // page, so the user reaches home either after closing the ad or when it fails to show.
        gestisciAds();

        azzeraCampi();
        bloccoContenuto.setVisibility(View.GONE);

        numSezioneCorrente = listaSezioni.size() - 1;
        // Uses the last section's own slide count, which is -1 if that section is empty.
        numSlideCorrente = listaSezioni.get(listaSezioni.size() - 1).listaSlide.size() - 1;
        // Scrivo il messaggio finale
        txtTitolo.setVisibility(View.VISIBLE);
        txtTitolo.setText(getString(R.string.Presentazione_MessaggioFine));
    }


    /**
     * Matches on Utilizzabile as the section and LinkCopyrigth as the slide, both compared as
     * strings; with no match it returns an empty Immagine whose url is "", and leaves fonte unset.
     */
    public Immagine getImmagineLocale(String numSezione, String numImg) {
        Immagine i;
        int k;
        i = new Immagine();
        i.url = "";

        for (k = 0; listaImg != null && k < listaImg.size(); k++) {
            i = listaImg.get(k);
            // & evaluates both equals calls, so a null Utilizzabile or LinkCopyrigth throws even
            // when the other field differs.
            if (i.Utilizzabile.equals(numSezione) & i.LinkCopyrigth.equals(numImg)) {
                // Se l'immagine combacia con sezione e slide allora ho la mia immagine
                break;
            } else {
                i = new Immagine();
                i.url = "";
            }
        }
        return i;
    }


    int getRandomImage() {
        Random r = new Random();
        // With no images (listaImg null or empty) the index is 0.
        int indexImg = numImmagini_Pre > 0 ? r.nextInt(numImmagini_Pre) : 0;


        // With a single image the repeat is accepted, otherwise the recursion would never end.
        if ((indexUltimaImmagineUsata == indexImg) & numImmagini_Pre > 1) {
            // Se l'immagine estratta è uguale all'ultima ne cerco un'altra
            indexImg = getRandomImage();
        }


        return indexImg;
    }


    private void caricaImmagine() {
        // Cerco l'immagine associata alla sezione e alla slide correnti


        img.setVisibility(Boolean.TRUE.equals(mostraTesto) ? View.GONE : View.VISIBLE); // text mode keeps it hidden
        // The random index is stored but does not choose the image shown below; that choice comes
        // from getImmagineLocale.
        numImmagineCorrente = getRandomImage();

        // recupero l'immagine tra le risorse drawable
        String ImmagineName_Temp = getImmagineLocale(Integer.toString(numSezioneCorrente), Integer.toString(numSlideCorrente)).url;
        // getIdentifier expects a resource name with no extension; an unknown name returns 0.
        ImmagineName_Temp = ImmagineName_Temp.replace(".jpg", "");
        int imageResID = getApplicationContext().getResources().getIdentifier(ImmagineName_Temp, "drawable", getApplicationContext().getPackageName());
        img.setImageResource(imageResID);

        String url_temp = getImmagineLocale(Integer.toString(numSezioneCorrente), Integer.toString(numSlideCorrente)).fonte;

        // The footer is left unchanged when there is no source; azzeraCampi has already cleared it
        // in selezionaSlide.
        if (url_temp != null) {
            if (!url_temp.trim().equals(""))
                txtPiePagina.setText(url_temp);
        }
    }


    // Ricava sezione e slide dall'id della voce di menu (sezione * 100 + slide)
    public int[] getRiferimentoSlide(int valore) {
        // 999 in the first entry means the id is not a slide id.
        int[] valori = {999, 999};

        for (int i = 0; i < listaSezioni.size(); i++) {
            for (int j = 0; j < listaSezioni.get(i).listaSlide.size(); j++) {
                int sel = i * 100 + j;
                if (valore == sel) {
                    valori[0] = i;
                    valori[1] = j;
                    // This break exits only the inner loop; no other section gives the same id.
                    break;
                }
            }
        }
        return valori;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < listaSezioni.size(); i++) {
            for (int j = 0; j < listaSezioni.get(i).listaSlide.size(); j++) {
                //Ora che le ho crea le voci di menù
                String TitoloSlide = listaSezioni.get(i).listaSlide.get(j).titoloSlide;

                if (listaSezioni.get(i).listaSlide.get(j).sottoTitoloSlide != null) {
                    if (!listaSezioni.get(i).listaSlide.get(j).sottoTitoloSlide.trim().equals("")) {
                        TitoloSlide = TitoloSlide + " - " + listaSezioni.get(i).listaSlide.get(j).sottoTitoloSlide;
                    }

                }

                // Same encoding as getRiferimentoSlide; the two must stay the same or menu clicks
                // will open the wrong slide.
                int sel = i * 100 + j; // Numero componente col numero della sezione e della slide

                // This runs every time the menu is prepared, so an item is added only if its id is
                // not already present.
                if (menu.findItem(sel) == null)
                    menu.add(0, sel, sel, TitoloSlide);

            }
        }


        return true;
    }


    public void selezionaSlide(int numSlideCorrente_Temp, int numSezioneCorrente_Temp) {
        // Clears the fields first so that text from the previous slide does not stay when the new
        // one has fewer fields.
        azzeraCampi();
        numSlideCorrente = numSlideCorrente_Temp;
        numSezioneCorrente = numSezioneCorrente_Temp;
        avviaSlide(numSlideCorrente_Temp);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Creo menu per selezionare un paragrafo a piacere.... nota che sono contrassegnati dal codice di sezione e slide
        getMenuInflater().inflate(R.menu.menu_page_presentazione_novoce, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Boolean TestoVisibile = false;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        int[] mat;

        mat = getRiferimentoSlide(item.getItemId());
        // A valid slide and the action item are not mutually exclusive: if a slide id equals
        // R.id.action_testo, both branches run.
        if (mat[0] != 999) {
            //Controllo che siano tutti valori validi (nel caso l'item selezionato non corrisponda a quello di default che equivale sempre a una indicazione di slide)
            slideFinaleRaggiunta = false;
            selezionaSlide(mat[1], mat[0]);
        }


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_testo) {

            // mostraTesto starts as null, and Boolean.TRUE.equals treats null as false, so the
            // first press shows the text.
            if (Boolean.TRUE.equals(mostraTesto)) {
                mostraTesto = false;
                img.setVisibility(View.VISIBLE);
                txtTesto.setVisibility(View.GONE);
            } else {
                mostraTesto = true;
                img.setVisibility(View.GONE);
                txtTesto.setVisibility(View.VISIBLE);
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Bitmap b;

        for (int i = 0; i < listaBitMap.size(); i++) {
            b = listaBitMap.get(i);
            // Recycling releases the pixel memory of every tracked bitmap, so none of them may be
            // drawn after this.
            b.recycle();
        }
    }

    public void gestisciAds() {
        ((MyApplication) getApplication()).interstitialGoogleAd_Show(PagePresentazioneNoVoce.this, new AMob.AdMobInterstitialListener() {
            @Override
            public void closedInterstitial() {
                tornaAllaHome();
            }

            @Override
            public void failedToShow() {
                tornaAllaHome();
            }
        });


    }


    /* Invio alla schermata iniziale */
    public void tornaAllaHome() {
        Intent instazioneHome = new Intent(PagePresentazioneNoVoce.this, PageServizi.class);
        startActivity(instazioneHome);
    }
}
