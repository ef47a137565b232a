/*
 * A Runnable that sets the stored title on MainActivity when run; posting it delays the title
 * change to the thread's queue.
 */
package com.spark.browser.framework.main;

class SwitchTabTask implements Runnable {

    private final MainActivity activity;
    private final String title;

    SwitchTabTask(MainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.setTitle(title);
    }
}
