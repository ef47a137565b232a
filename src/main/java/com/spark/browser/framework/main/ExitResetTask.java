/*
 * A TimerTask that clears MainActivity's static exitPending flag and then cancels the Timer it
 * runs on, so that Timer runs no further tasks.
 */
package com.spark.browser.framework.main;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ends the two-press exit window: the next back press only arms it again.
 */
class ExitResetTask extends TimerTask {

    private final MainActivity activity;
    private final Timer timer;

    ExitResetTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        MainActivity.exitPending = false;
        timer.cancel();
    }
}
