/*
 * Shows a promotional message in a modal dialog that can't be dismissed by tapping outside or
 * pressing back, so the user must pick one of its two buttons. The constructor inflates the
 * layout, fills in the title and text, and sizes the optional image; showPopupWindow must then be
 * called to display it. Each button first dismisses the dialog and then reports the choice to the
 * listener: close for the "no" button, or go with the message's store link for the download
 * button. The listener may be null, in which case the buttons only dismiss.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class AutopromotePopup{
    private final View popupView;
    private final Activity callerActivity;
    private final AutopromotePopup.PopupAutopromotionListener listener;
    /**
     * Created once in the constructor and read by both click handlers, so those handlers always
     * act on the dialog this instance built.
     */
    AlertDialog dialog;

    public interface PopupAutopromotionListener {
        void go(String URL);
        void close();
    }

    public AutopromotePopup(Activity caller, final AutoPromote.message messaggio, PopupAutopromotionListener listener)
    {
        this.callerActivity = caller;
        this.listener=listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(caller);
        builder.setCancelable(false);
        LayoutInflater inflater = caller.getLayoutInflater();
        popupView = inflater.inflate(R.layout.contentdialog_autopromote, null);
        builder.setView(popupView);
        dialog= builder.create();

        TextView lblTitolo = (TextView) popupView.findViewById(R.id.lblTitolo);
        TextView lblMessaggio = (TextView) popupView.findViewById(R.id.lblDescrizione);

        lblTitolo.setText(messaggio.title);
        lblMessaggio.setText(messaggio.message);

        ImageView imgView = (ImageView) popupView.findViewById(R.id.imgAdvert);

        // Resizes the view to keep the bitmap's proportions: the height follows from the layout
        // width, and if that exceeds the layout height, the height is capped and the width shrunk
        // to match. For example, with a 300x200 slot and a 400x400 bitmap, the ratio is 1 and the
        // height becomes 300; that is over 200, so the view ends up 200x200.
        if (messaggio.imageBmp != null) {
            // Multiplying by 1f forces float division, so a 300x400 bitmap gives 0.75 rather than
            // 0.
            float aspectRatio = messaggio.imageBmp.getHeight() / (messaggio.imageBmp.getWidth() * 1f);
            float targetWidth = imgView.getLayoutParams().width;
            float maxHeight = imgView.getLayoutParams().height;
            imgView.getLayoutParams().height = (int) (targetWidth * (aspectRatio));
            if (imgView.getLayoutParams().height >maxHeight){
                imgView.getLayoutParams().height = (int)maxHeight;
                imgView.getLayoutParams().width = (int)(maxHeight / aspectRatio);
            }
            imgView.setImageBitmap(messaggio.imageBmp);
        }
        Button btnNo = (Button) popupView.findViewById(R.id.bttnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null)
                    listener.close();
            }
        });

        Button btnDownload = (Button) popupView.findViewById(R.id.bttnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null)
                    listener.go(messaggio.store);
            }
        });
    }

    public void showPopupWindow () {
        dialog.show();
    }

    /**
     * Decodes the bytes, stretches them to exactly width by height without keeping proportions,
     * and re-encodes them as PNG, where the quality argument has no effect. createScaledBitmap can
     * return the source itself when the size already matches, so the identity check stops the same
     * bitmap from being recycled twice.
     */
    private byte[] getScaledImage(byte[] image, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap original = BitmapFactory.decodeByteArray(image, 0, image.length);

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        Bitmap resized = Bitmap.createScaledBitmap(original, width, height, false);
        resized.compress(Bitmap.CompressFormat.PNG, 0, out);

        if (resized != original) {
            resized.recycle();
        }
        original.recycle();

        return out.toByteArray();
    }

}
