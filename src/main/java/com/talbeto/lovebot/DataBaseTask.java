/*
 * Runs a fixed two-second wait off the main thread and then notifies a listener on the main
 * thread. This lets a loading screen, such as one showing the bar passed in, pause before moving
 * on.
 */
package com.talbeto.lovebot;

import android.os.AsyncTask;
import android.widget.ProgressBar;

public class DataBaseTask extends AsyncTask<String, Integer, Integer> {
    private final ProgressBar progressBar;
    private final DataBaseTask.LoadingTaskFinishedListener finishedListener;

    public DataBaseTask(ProgressBar pb, DataBaseTask.LoadingTaskFinishedListener finishedListener) {
        this.progressBar = pb;
        this.finishedListener = finishedListener;
    }

    /**
     * The result is always 0. If the sleep is interrupted, the wait simply ends early and the task
     * still finishes normally.
     */
    @Override
    protected Integer doInBackground(String... params) {
        try {
            Boolean modificato = true;
            //sleep for 2 seconds
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            String testo_errore = e.getMessage();
        }

        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Displays only the first reported progress value.
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The listener is called without a null check, so it must be supplied in the constructor.
        finishedListener.onTaskFinished();
    }

    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }
}
