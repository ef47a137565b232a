/*
 * Drives the app through its launcher entry with Robolectric, as the platform would start it.
 * launch resolves the manifest's launch intent, copies a caller's action, data and extras onto it,
 * sets up that activity and drains the main looper before returning it. The tests cover the splash
 * step. On a first launch an agreement dialog appears: confirm forwards the original intent to
 * MainActivity, and cancel only finishes. A launch after AgreementManager.agree() skips the
 * dialog. texts gathers visible text for the printed report, and agreementDialog and click are
 * reused by MainScreenTest.
 */
package com.spark.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.spark.browser.framework.main.BaseApplication;
import com.spark.browser.framework.main.MainActivity;
import com.spark.browser.framework.main.SplashActivity;

import lib.core.base.agreement.AgreementManager;
import lib.core.feature.crash.CrashReporter;
import lib.core.stats.event.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app started as Android starts it, from the manifest's launcher. Running this
 * class alone is the README's start command: it prints the activity reached and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the manifest's launcher activity with the given intent's data and extras. */
    static Activity launch(Intent from) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The component comes from the manifest's launcher entry, so the test follows whatever
        // activity the manifest names instead of a fixed class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (from != null) {
            intent.setAction(from.getAction()).setData(from.getData()).putExtras(from);
        }
        // asSubclass throws ClassCastException if the resolved launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs the activity through create, start, post-create, resume and visible before it
        // is returned.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs whatever was posted to the main looper during startup, so its effects are in place
        // when the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first walk in child order that appends the text of each TextView that isShown reports
     * as on screen. A view hidden itself or through an ancestor is skipped, but its children are
     * still visited when it is a group.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launchStartsSplashAfterTheApplication() throws Exception {
        Activity activity = launch(null);
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        // The agreement dialog has its own window, so its texts are read from that window's decor
        // view. It is null when no dialog was created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println("Activity reached: " + activity.getClass().getName());
        System.out.println("Texts shown: " + shown);

        assertTrue(activity instanceof SplashActivity);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        // The application start is expected to have installed CrashReporter as the process-wide
        // handler for uncaught exceptions.
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        EventTracker.onEvent("probe");
        // Reads the first log entry under the SdkEvent tag, so it relies on the probe being the
        // first event logged in this test.
        assertTrue(ShadowLog.getLogsForTag("SdkEvent").get(0).msg.startsWith("probe {packageName=com.spark.browser"));
    }

    static Dialog agreementDialog() {
        // Takes the most recent dialog. If none was created this is null and the next line throws
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void click(Dialog dialog, int id) {
        // Clicks the view with the given id inside the dialog, then drains the looper so any start
        // or finish triggered by the click is recorded before the caller asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchConfirmOpensMainWithTheIntent() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")).putExtra("k", "v");
        Activity splash = launch(view);
        Dialog dialog = agreementDialog();
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is sized to 80% of the screen width and 60% of its height, truncated to whole
        // pixels. A 320-pixel-wide screen gives 256.
        assertEquals((int) (metrics.widthPixels * 0.8f), params.width);
        assertEquals((int) (metrics.heightPixels * 0.6f), params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        // Touching outside the dialog must not dismiss it, so only the two buttons end it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(splash.getString(R.string.agreement_message),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        click(dialog, R.id.confirm);

        assertTrue(AgreementManager.isAgreed());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/a", next.getDataString());
        assertEquals("v", next.getStringExtra("k"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchCancelFinishesSplash() throws Exception {
        Activity splash = launch(null);
        Dialog dialog = agreementDialog();

        click(dialog, R.id.cancel);

        assertFalse(dialog.isShowing());
        assertFalse(AgreementManager.isAgreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rebuiltSplashKeepsOneAgreementDialog() throws Exception {
        // Built by class rather than through launch, so the activity has no data or extras.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity old = controller.get();
        // Recreation destroys the instance and builds a new one, and both could show a dialog. The
        // assertions require exactly one dialog showing and that recreation is not treated as a
        // cancel.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(old.isFinishing() || controller.get().isFinishing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        click(agreementDialog(), R.id.confirm);
        // The confirm must reach the current instance, which then starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToMain() throws Exception {
        RuntimeEnvironment.getApplication();
        // Recording agreement before the launch is what lets Splash forward at once without
        // creating a dialog.
        AgreementManager.agree();
        Activity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/b", next.getDataString());
        assertTrue(splash.isFinishing());
        // Null here means no dialog was created at all, not just that none is showing.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
