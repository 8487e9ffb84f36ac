/*
 * Opens the manifest's launcher activity and walks the chain of activities: each is printed and
 * captured as soon as it opens, then the splash wait or the privacy steps run, and the intent it
 * started becomes the next activity, until one starts none. Screens and dialogs share one counter,
 * so files follow the order they were met. Printing walks the view tree depth-first; saving draws
 * the decor view into a bitmap.
 */
package com.talbeto.lovebot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (not a test; run with mvn -B test -Dtest=StartApp): launches the manifest's
 * launcher activity and follows every activity the app opens, printing each screen's visible
 * texts and saving target/screens/NN-Name.png. As a first-time user must, it presses the privacy
 * page's continue button once and answers the consent form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Pre-incremented by mostra and mostraDialog, so the first file is 01 and a dialog takes the
     * next number between screens, e.g. 03-Dialog after 02-PagePrivacy.
     */
    private int numeroSchermata = 0;

    @Test
    public void start() throws Exception {
        AppHost.prepare();
        // The launch intent the package manager reports for this package, the manifest's launcher.
        Intent avvio = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = AppHost.apri(avvio);
        while (activity != null) {
            mostra(activity);
            if (activity instanceof SplashScreen)
                AppHost.attendiSplash((SplashScreen) activity);
            if (activity instanceof PagePrivacy) {
                ((Button) activity.findViewById(R.id.bttnTrattDatiSalva)).performClick();
                // Idle so the consent dialog the button opens is showing before it is fetched.
                AppHost.idle();
                Dialog consenso = ShadowDialog.getLatestDialog();
                mostraDialog(consenso);
                ((android.app.AlertDialog) consenso).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
                AppHost.idle();
            }
            Intent prossima = AppHost.prossima(activity);
            // A null next intent ends the walk.
            activity = prossima == null ? null : AppHost.apri(prossima);
        }
    }

    private void mostra(Activity activity) throws Exception {
        View radice = activity.getWindow().getDecorView();
        String nome = String.format("%02d-%s", ++numeroSchermata, activity.getClass().getSimpleName());
        System.out.println("=== " + nome + " ===");
        stampaTesti(radice);
        salvaPng(radice, nome);
    }

    private void mostraDialog(Dialog dialog) throws Exception {
        String nome = String.format("%02d-Dialog", ++numeroSchermata);
        System.out.println("=== " + nome + " ===");
        stampaTesti(dialog.getWindow().getDecorView());
        salvaPng(dialog.getWindow().getDecorView(), nome);
    }

    private void stampaTesti(View vista) {
        // An invisible view hides its whole subtree, so children of a GONE layout are not printed
        // even when visible themselves.
        if (vista.getVisibility() != View.VISIBLE)
            return;
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0)
            System.out.println("  " + ((TextView) vista).getText());
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                stampaTesti(((ViewGroup) vista).getChildAt(i));
    }

    private void salvaPng(View vista, String nome) throws Exception {
        int larghezza = vista.getWidth() > 0 ? vista.getWidth() : 480;
        int altezza = vista.getHeight() > 0 ? vista.getHeight() : 800;
        // A view never laid out, such as a dialog's decor, has width 0; it is measured and laid
        // out at exactly 480 by 800 so draw has a size to paint.
        if (vista.getWidth() == 0) {
            vista.measure(View.MeasureSpec.makeMeasureSpec(larghezza, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(altezza, View.MeasureSpec.EXACTLY));
            vista.layout(0, 0, larghezza, altezza);
        }
        Bitmap immagine = Bitmap.createBitmap(larghezza, altezza, Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(immagine));
        File cartella = new File("target/screens");
        cartella.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cartella, nome + ".png"))) {
            // PNG is lossless, so the quality 100 is ignored; the try block closes the file even
            // if compress fails.
            immagine.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
