/*
 * Starts SingleFragmentActivity with extras named by FragmentExtras and checks the fragment,
 * toolbar and window it sets up. start copies the given extras onto an explicit intent, sets up
 * the activity and drains the main looper. lightStatusBar reads the light-status-bar bit from the
 * decor view's system UI flags. The first test passes a ColumnFragment with a url argument, then
 * recreates the activity to check the fragment is not added twice. The second test omits the class
 * and hides the toolbar.
 */
package com.spark.browser;

import static com.spark.browser.framework.fragment.FragmentExtras.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.spark.browser.framework.fragment.SingleFragmentActivity;

import lib.common.fragment.ColumnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** SingleFragmentActivity started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class SingleFragmentTest {

    static ActivityController<SingleFragmentActivity> start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        ActivityController<SingleFragmentActivity> c =
                Robolectric.buildActivity(SingleFragmentActivity.class, intent.putExtras(extras)).setup();
        MainScreenTest.idle();
        return c;
    }

    static boolean lightStatusBar(Window w) {
        // Nonzero when the light-status-bar flag is set, which asks for dark status bar icons.
        return (w.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void showsTheFragmentToolbarAndStatusBar() {
        Bundle args = new Bundle();
        // The column loads the url argument, which reaches it through the fragment_argu bundle.
        args.putString("url", MainScreenTest.A);
        ActivityController<SingleFragmentActivity> c = start(new Intent()
                .putExtra(FRAGMENT_CLASS, ColumnFragment.class.getName()).putExtra(FRAGMENT_TAG, "col")
                .putExtra("fragment_argu", args).putExtra(TITLE, "T").putExtra(FULL_SCREEN, true)
                .putExtra(IMMERSIVE, false).putExtra("ACTIVITY_IS_BLACK_BACKGROUND", true));
        SingleFragmentActivity a = c.get();
        View page = a.getSupportFragmentManager().findFragmentByTag("col").getView();
        assertSame(a.findViewById(R.id.container), page.getParent());
        assertEquals(MainScreenTest.A, MainScreenTest.loaded(page));
        assertEquals("T", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(a.findViewById(R.id.toolbar_view).isShown());
        Window w = a.getWindow();
        assertEquals(a.getColor(R.color.home_status_bar_bg_color), w.getStatusBarColor());
        assertFalse(lightStatusBar(w));
        // FULL_SCREEN set to true puts FLAG_FULLSCREEN on the window.
        assertNotEquals(0, w.getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        c.recreate();
        MainScreenTest.idle();
        // After recreation the restored fragment is the only one, so the activity must not add a
        // second copy.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        // The toolbar's left button finishes the activity.
        c.get().findViewById(R.id.left_button).performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void noFragmentClassNoToolbarImmersive() {
        SingleFragmentActivity a = start(new Intent().putExtra(FRAGMENT_TAG, "col").putExtra(SHOW_TOOLBAR, false)).get();
        // A tag without a fragment class leaves the container empty.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        View toolbar = a.findViewById(R.id.toolbar_view);
        assertEquals(View.GONE, toolbar.getVisibility());
        // The hidden toolbar still has top padding. The status bar is transparent with light-bar
        // flags on, the opposite of the first test's colored bar.
        assertTrue(toolbar.getPaddingTop() > 0);
        assertEquals(Color.TRANSPARENT, a.getWindow().getStatusBarColor());
        assertTrue(lightStatusBar(a.getWindow()));
    }
}
