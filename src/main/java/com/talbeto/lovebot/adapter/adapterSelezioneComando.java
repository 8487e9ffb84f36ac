/*
 * Binds each selezioneComando to a row of the command list. Each row gets the title and
 * description text and an image whose resource key Utility turns into a drawable id. Rows are
 * recycled through convertView and filled again on every call.
 */
package com.talbeto.lovebot.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.lovebot.R;
import com.talbeto.lovebot.model.droid.Utility;
import com.talbeto.lovebot.model.droid.selezioneComando;

import java.util.ArrayList;

/**
 * Elenco dei comandi: each row shows the image, the title (with its XP cost) and the description.
 */
public class adapterSelezioneComando extends ArrayAdapter<selezioneComando> {

    /**
     * Kept as an Activity rather than a plain Context, because getView inflates through its
     * getLayoutInflater and Utility resolves the drawable with it.
     */
    private final Activity context;

    public adapterSelezioneComando(Activity context, int resource, ArrayList<selezioneComando> listaComandi) {
        // The resource id only reaches the superclass; getView always inflates
        // adapter_selezione_comando itself.
        super(context, resource, listaComandi);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View riga = convertView;
        // Inflated against parent without attaching it, so the list view can add the row itself.
        if (riga == null)
            riga = context.getLayoutInflater().inflate(R.layout.adapter_selezione_comando, parent, false);

        selezioneComando comando = getItem(position);
        ((TextView) riga.findViewById(R.id.lblTitoloRiga)).setText(comando.titolo);
        ((TextView) riga.findViewById(R.id.lblDescrizioneRiga)).setText(comando.descrizione);
        ((ImageView) riga.findViewById(R.id.imgRiga)).setImageResource(Utility.getDrawableDaChiaveRisorsaFile(comando.url_immagine, context));
        return riga;
    }
}
