/*
 * Binds each selezioneModulo to a row of the module list. Each row gets the title, the short
 * description and the small image, resolved by resource key through Utility. Rows are recycled and
 * filled again on every call.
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
import com.talbeto.lovebot.model.droid.selezioneModulo;

import java.util.ArrayList;

/**
 * Elenco dei moduli: each row shows the small image, the title and the short description.
 */
public class adapterSelezioneModulo extends ArrayAdapter<selezioneModulo> {

    /**
     * An Activity is needed both for getLayoutInflater and for the drawable lookup in Utility.
     */
    private final Activity context;

    public adapterSelezioneModulo(Activity context, int resource, ArrayList<selezioneModulo> listaModuli) {
        // The resource id goes only to the superclass; getView always inflates
        // adapter_selezione_modulo.
        super(context, resource, listaModuli);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View riga = convertView;
        // The row is inflated without attaching it to parent, which the list view does itself.
        if (riga == null)
            riga = context.getLayoutInflater().inflate(R.layout.adapter_selezione_modulo, parent, false);

        selezioneModulo modulo = getItem(position);
        ((TextView) riga.findViewById(R.id.lblTitoloRiga)).setText(modulo.titolo);
        ((TextView) riga.findViewById(R.id.lblDescrizioneRiga)).setText(modulo.descrizioneBreve);
        ((ImageView) riga.findViewById(R.id.imgRiga)).setImageResource(Utility.getDrawableDaChiaveRisorsaFile(modulo.url_immagine_piccola, context));
        return riga;
    }
}
