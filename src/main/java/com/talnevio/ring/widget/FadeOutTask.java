/*
 * Runs a background countdown and then fades out a RectFlowIndicator on the UI thread. countDown
 * sleeps about 1 ms per pass, increments elapsed under the task's own lock, and ends once elapsed
 * equals indicator.fadeOutTime. onPostExecute then loads the platform fade_out animation, attaches
 * the indicator's listener and starts it. reset sets elapsed back to zero so the countdown starts
 * over while the task is running.
 */
package com.talnevio.ring.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class FadeOutTask extends AsyncTask<Void, Void, Void> {
    private volatile int elapsed = 0;
    /**
     * Cleared at the end of the count or from outside to stop early; the fade still plays, because
     * onPostExecute follows any normal return.
     */
    volatile boolean running = true;

    final RectFlowIndicator indicator;
    
    FadeOutTask(RectFlowIndicator indicator){
    	this.indicator = indicator;
    }
	@Override
    protected Void doInBackground(Void... params) {
        return countDown(params);
    }

    protected Void countDown(Void... params) {
        while (running) {
            try {
                Thread.sleep(1L);
                synchronized (this) {
                    elapsed++;
                }
                if (elapsed == indicator.fadeOutTime) {
                    running = false;
                }
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        showFadeOut(result);
    }

    protected void showFadeOut(final Void result) {
        indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
        indicator.animation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.animation);
    }

    public synchronized void reset() {
        elapsed = 0;
    }
}
