/*
 * Turns ChatMessage items into chat bubbles in a list view. Recycled rows are reused, and each
 * row's text, background colour and alignment are set from the message.
 */
package com.talbeto.lovebot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.lovebot.R;
import com.talbeto.lovebot.model.droid.ChatMessage;

/**
 * Righe della chat: messages with side false sit on the left in pink, side true on the right in
 * green.
 */
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

    /**
     * Row layout given at construction. It must contain singleMessageContainer as a LinearLayout
     * and singleMessage as a TextView, because getView casts both and uses them directly.
     */
    private final int layoutRiga;

    public ChatArrayAdapter(Context context, int layoutRiga) {
        // No list is passed in, so the adapter starts empty and shows only the messages added to
        // it later.
        super(context, layoutRiga);
        this.layoutRiga = layoutRiga;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View riga = convertView;
        // A recycled row can be reused as it is, because text, colour and gravity are all set
        // again below for every message.
        if (riga == null)
            riga = LayoutInflater.from(getContext()).inflate(layoutRiga, parent, false);

        ChatMessage messaggio = getItem(position);
        LinearLayout contenitore = (LinearLayout) riga.findViewById(R.id.singleMessageContainer);
        TextView testo = (TextView) riga.findViewById(R.id.singleMessage);
        testo.setText(messaggio.message);
        testo.setBackgroundColor(messaggio.side ? Color.rgb(200, 230, 201) : Color.rgb(248, 187, 208));
        contenitore.setGravity(messaggio.side ? Gravity.END : Gravity.START);
        return riga;
    }
}
