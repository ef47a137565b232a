/*
 * Exercises MainActivity and BrowserActivity as reached from the launcher. main agrees first,
 * launches through LaunchTest.launch, then builds MainActivity from the intent Splash forwarded.
 * browser likewise builds BrowserActivity from the intent Main started. Each column fragment is
 * tagged with its entry in the main_tab_urls array, and each tab is a child of bottom_tab, so
 * column(m, i) and tab(m, i) name the same position. unagreed covers MainActivity started directly
 * without agreement, which must hold its intent until the dialog is answered.
 */
package com.spark.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.spark.browser.framework.main.MainActivity;
import com.spark.web.webview.WebViewContainer;

import io.github.mthli.Ninja.Activity.BrowserActivity;

import lib.common.fragment.ColumnFragment;
import lib.core.base.agreement.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Main reached through Splash, and Browser from Main's intent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Shared link also used by SingleFragmentTest.
     */
    static final String A = "https://example.com/a";

    static MainActivity main(Intent from) throws Exception {
        RuntimeEnvironment.getApplication();
        AgreementManager.agree();
        // Takes the intent Splash forwarded to Main, with the caller's data and extras carried
        // across.
        Intent next = shadowOf(LaunchTest.launch(from)).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static Fragment column(MainActivity m, int i) {
        String[] urls = m.getResources().getStringArray(R.array.main_tab_urls);
        // A fragment's tag is the URL at the same index of main_tab_urls. An index past the array
        // throws ArrayIndexOutOfBoundsException.
        return m.getSupportFragmentManager().findFragmentByTag(urls[i]);
    }

    static View tab(MainActivity m, int i) {
        return ((ViewGroup) m.findViewById(R.id.bottom_tab)).getChildAt(i);
    }

    static String loaded(View container) {
        // Throws ClassCastException if the view is not a WebViewContainer.
        return shadowOf(((WebViewContainer) container).getWebView()).getLastLoadedUrl();
    }

    static BrowserActivity browser(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Removes Main's recorded start and requires that it targets BrowserActivity before
        // building one from it.
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
    }

    static void back(Activity a) {
        // Sends a full press, down then up, then drains the looper so any finish or toast it
        // causes is visible.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void mainShowsTheHotTab() throws Exception {
        MainActivity main = main(null);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildCount());
        assertTrue(tab(main, 0).isSelected() && !tab(main, 1).isSelected());
        Fragment hot = column(main, 0);
        assertTrue(hot instanceof ColumnFragment && hot.isVisible());
        // The column's view is attached directly to the content container.
        assertSame(main.findViewById(R.id.content), hot.getView().getParent());
        assertEquals("https://www.bing.com/news", loaded(hot.getView()));
        assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
        assertEquals("热点", main.getTitle());
        // The first SdkEvent entry of this test is the start_up event.
        assertTrue(ShadowLog.getLogsForTag("SdkEvent").get(0).msg.startsWith("start_up {"));
        // Without link data, Main starts nothing further.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tappingATabShowsItsColumn() throws Exception {
        MainActivity main = main(null);
        tab(main, 2).performClick();
        // Drains the looper so the fragment switch caused by the tap is applied before visibility
        // is checked.
        idle();
        assertTrue(tab(main, 2).isSelected() && !tab(main, 0).isSelected());
        assertFalse(column(main, 0).isVisible());
        assertTrue(column(main, 2).isVisible());
        assertEquals("https://m.qidian.com/", loaded(column(main, 2).getView()));
        assertEquals("小说", main.getTitle());
    }

    @Test
    public void linkOpensBrowser() throws Exception {
        BrowserActivity browser = browser(main(view(A)));
        assertEquals(A, browser.getIntent().getStringExtra("OPEN"));
        assertEquals(A, loaded(browser.findViewById(R.id.browser_web_view)));
    }

    @Test
    public void otherSchemeGoesToItsAppElseToBrowser() throws Exception {
        // With no app able to take tel:, the link falls back to BrowserActivity, and no OPEN extra
        // is set.
        assertNull(browser(main(view("tel:1"))).getIntent().getStringExtra("OPEN"));
        ComponentName dialer = new ComponentName("com.dialer", "com.dialer.Call");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity whose filter matches ACTION_VIEW with the tel scheme.
        // CATEGORY_DEFAULT is needed for an implicit start to resolve to it.
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("tel");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(dialer, filter);
        // Now that a handler exists, Main starts the tel:1 intent itself, and nothing else is
        // started after it.
        MainActivity main = main(view("tel:1"));
        assertEquals("tel:1", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void queryOpensWebSearch() throws Exception {
        // A query extra turns the start into ACTION_WEB_SEARCH. The loaded address encodes the
        // space, so "a b" becomes q=a%20b, while OPEN still carries the link.
        BrowserActivity browser = browser(main(view(A).putExtra("query", "a b")));
        Intent intent = browser.getIntent();
        assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
        assertEquals("a b", intent.getStringExtra(SearchManager.QUERY));
        assertEquals(A, intent.getStringExtra("OPEN"));
        assertEquals("https://www.bing.com/search?q=a%20b", loaded(browser.findViewById(R.id.browser_web_view)));
    }

    static MainActivity unagreed() {
        // MainActivity is started directly with data A and without agreement.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(A));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A second intent arrives while the dialog is up. The assertions require still one dialog
        // and no activity started.
        c.newIntent(view("https://example.com/b"));
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        return c.get();
    }

    @Test
    public void agreementAtMainConfirmHandlesTheIntent() {
        MainActivity main = unagreed();
        LaunchTest.click(LaunchTest.agreementDialog(), R.id.confirm);
        assertTrue(AgreementManager.isAgreed());
        assertEquals(A, browser(main).getIntent().getStringExtra("OPEN"));
        // Main stays open after confirming, unlike Splash.
        assertFalse(main.isFinishing());
    }

    @Test
    public void agreementAtMainCancelClosesMain() {
        MainActivity main = unagreed();
        LaunchTest.click(LaunchTest.agreementDialog(), R.id.cancel);
        assertFalse(AgreementManager.isAgreed());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitTakesTwoPressesWithin2s() throws Exception {
        MainActivity main = main(null);
        // The first back press only shows the close advice toast.
        back(main);
        assertEquals(main.getString(R.string.maintab_message_close_browser_advice), ShadowToast.getTextOfLatestToast());
        // Sleeps in real time past the 2-second window, so the next press counts as a first press
        // again and does not exit.
        Thread.sleep(2500);
        back(main);
        assertFalse(main.isFinishing());
        // A second press within the window finishes Main.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromBrowserReloadsHotTab() throws Exception {
        MainActivity main = main(view(A));
        Fragment hot = column(main, 0);
        ((WebViewContainer) hot.getView()).loadUrl("https://example.com/hot");
        // Switches away from tab 0 so that returning from the browser has to select it again.
        tab(main, 1).performClick();
        BrowserActivity browser = browser(main);
        ShadowWebView page = shadowOf(((WebViewContainer) browser.findViewById(R.id.browser_web_view)).getWebView());
        // Two history entries let the first back press step back in the page instead of closing
        // the browser.
        page.pushEntryToHistory(A);
        page.pushEntryToHistory("https://example.com/b");
        back(browser);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        back(browser);
        // Robolectric does not pass results between activities, so Browser's result code and
        // intent are delivered to Main by hand, against the for-result request Main recorded.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        idle();
        assertTrue(tab(main, 0).isSelected() && hot.isVisible());
        // After the result, the hot column is back on its own URL rather than the page loaded
        // earlier.
        assertEquals("https://www.bing.com/news", loaded(hot.getView()));
    }
}
