/*
 * Main screen with a bottom tab bar, managed through MainTabController, and the entry point for
 * incoming links and search queries. Until the user agreement is accepted, each launch or new
 * intent shows the start dialog instead of being handled. Once it is accepted, the intent goes
 * first to LinkHandler and then, if not handled, to openUrlFromIntent, which forwards a URL or a
 * web search query to BrowserActivity. Back presses use a two-press exit built on the static
 * exitPending flag and a Timer.
 */
package com.spark.browser.framework.main;

import android.app.SearchManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.spark.browser.R;

import io.github.mthli.Ninja.Activity.BrowserActivity;

import java.util.Timer;

import lib.core.base.BaseActivity;
import lib.core.base.agreement.AgreementManager;
import lib.core.base.dialog.CommonDialog;
import lib.core.base.util.statusbar.StatusBarUtil;
import lib.core.component.ComponentManager;
import lib.core.feature.link.LinkHandler;
import lib.core.stats.event.EventTracker;

public class MainActivity extends BaseActivity implements MainTabController.Callback {

    FrameLayout frameLayout;
    MainBottomTabView bottomTabView;
    View splashView;

    /**
     * Guards showStartDialog so that repeated intents do not stack dialogs.
     */
    private boolean dialogShown = false;

    final void handleIntent(Intent intent) {
        if (intent != null) {
            // A null data string skips LinkHandler. openUrlFromIntent also runs when LinkHandler
            // returns false.
            if (intent.getDataString() == null || !LinkHandler.handle(this, intent.getDataString())) {
                openUrlFromIntent(intent);
            }
        }
    }

    private MainTabController tabController;

    private void trackStartUp() {
        EventTracker.onEvent("start_up");
    }

    /**
     * Two back presses exit. The first sets exitPending, shows a hint and schedules ExitResetTask
     * after 2000 ms. A press while pending cancels it and finishes the activity.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, R.string.maintab_message_close_browser_advice, Toast.LENGTH_SHORT).show();
            exitTimer = new Timer();
            exitTimer.schedule(new ExitResetTask(this,exitTimer), 2000);
        } else {
            exitPending = false;
            exitTimer.cancel();
            finish();
        }
    }

    @Override
    public void onTabSelected(String title, String target) {
        // post defers the switch until after the current callback returns.
        frameLayout.post(new SwitchTabTask(this,title));
    }

    /**
     * synchronized together with dialogShown, so two concurrent callers cannot both pass the
     * check.
     */
    public synchronized void showStartDialog(Intent intent) {
        if (dialogShown)
            return;
        dialogShown = true;
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(getSupportFragmentManager());
        dialogBuilder.setLayoutRes(R.layout.dialog_layout);
        // The dialog is 80% of the screen width and 60% of its height, centered, with 0.6 dim, and
        // outside taps do not dismiss it.
        dialogBuilder.setScreenWidthScale(this, 0.8f);
        dialogBuilder.setScreenHeightScale(this, 0.6f);
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setTag("DialogTest");
        dialogBuilder.setDimAmount(0.6f);
        dialogBuilder.setCancelableOutside(false);
        dialogBuilder.setOnBindViewListener(new StartDialogBindListener(this));
        dialogBuilder.setOnDismissListener(new StartDialogDismissListener(this));
        // Only the confirm and cancel views get click callbacks. The click listener keeps the
        // intent so it can act on it later.
        dialogBuilder.setClickViewIds(new int[] {R.id.confirm, R.id.cancel });
        dialogBuilder.setOnViewClickListener(new StartDialogClickListener(this,intent));
        dialogBuilder.create().show();
    }

    /**
     * Static, so it is shared by all instances and outlives a recreated activity within the
     * process.
     */
    static boolean exitPending = false;

    /** Runs the pending ExitResetTask; the exit press cancels it and resets exitPending itself. */
    static Timer exitTimer;

    public boolean openUrlFromIntent(Intent intent) {
        String scheme = intent.getScheme();
        String query = intent.getStringExtra("query");
        // With neither a scheme nor a query there is nothing to open, so false is returned and
        // nothing starts.
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(query)) {
            return false;
        }

        Intent browserIntent = new Intent(this, BrowserActivity.class);

        // A scheme that isSupportedScheme rejects still starts BrowserActivity, but without the
        // OPEN extra.
        if (!TextUtils.isEmpty(scheme) && LinkHandler.isSupportedScheme(scheme)) {
            browserIntent.putExtra("OPEN", intent.getDataString());
        }

        // A query switches the action to ACTION_WEB_SEARCH. OPEN and QUERY can both be set on the
        // same intent.
        if (!TextUtils.isEmpty(query)) {
            browserIntent.setAction(Intent.ACTION_WEB_SEARCH);
            browserIntent.putExtra(SearchManager.QUERY, query);
        }

        startActivityForResult(browserIntent, 0);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_main_page;
    }

    @Override
    public void initData() {
        trackStartUp();
        // Runs whatever the agreement state, before the intent is handled or the dialog is shown.
        ComponentManager.request().callback(new StartupCallback(this)).execute();
        if (AgreementManager.isAgreed()) {
            handleIntent(getIntent());
        } else {
            showStartDialog(getIntent());
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Matches on result code 2002 alone, whatever the request code.
        if (resultCode == 2002 && data != null) {
            String nav = data.getStringExtra("nav");
            if (!TextUtils.isEmpty(nav) && TextUtils.equals("hot", nav)) {
                // An empty string makes setSelectedTab select the first tab and report its URL
                // before the controller switches to hot.
                bottomTabView.setSelectedTab("");
                tabController.onHotSelected();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tabController is created in initView, so initView must have run.
        tabController.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press, so the two-press exit replaces the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (AgreementManager.isAgreed()) {
            handleIntent(intent);
        } else {
            showStartDialog(intent);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);

        frameLayout = findViewById(R.id.content);
        bottomTabView = findViewById(R.id.bottom_tab);
        splashView = findViewById(R.id.splash);

        // The controller places tab fragments in R.id.content and reports selections back through
        // onTabSelected.
        tabController = new MainTabController(getSupportFragmentManager(), this, R.id.content);
        tabController.setCallback(this);
        tabController.bindTabView(bottomTabView);
    }
}
