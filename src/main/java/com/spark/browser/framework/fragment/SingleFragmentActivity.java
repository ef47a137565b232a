/*
 * Hosts one fragment, named by intent extras, in a fixed container under a toolbar whose title and
 * visibility also come from the intent. onCreate finishes at once when there is no intent.
 * Otherwise it sets the container id before super.onCreate, and then parseIntent reuses a fragment
 * found under the given tag or instantiates the given class with the "fragment_argu" bundle. The
 * full-screen, immersive and black-background flags are read from the intent when asked for and
 * cached in fields. Toolbar setup is posted to the toolbar's queue.
 */
package com.spark.browser.framework.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.spark.base.view.BaseToobarView;
import com.spark.browser.R;

import lib.core.base.BaseActivity;
import lib.core.base.util.statusbar.StatusBarUtil;

public class SingleFragmentActivity extends BaseActivity {

    /**
     * The fragment in the container. It stays null when nothing is found under the tag and no
     * class extra is given.
     */
    Fragment currentFragment;
    BaseToobarView toolbarView;

    /**
     * Set in onCreate before super.onCreate, so it is ready by the time parseIntent adds a
     * fragment.
     */
    private int containerId;
    private boolean isImmersive = true;
    private boolean isBlackBackground;
    private boolean isFullScreen = false;

    /**
     * Reuses the fragment already registered under tag instead of adding a second one. A found
     * fragment that isDetached goes through a new transaction; otherwise it is returned unchanged.
     * A new one is built from the class name with arguments.
     */
    private Fragment attachFragment(int containerViewId, String fragmentClass,
                                       String tag, Bundle arguments) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = Fragment.instantiate(this, fragmentClass, arguments);
            ft.add(containerViewId, fragment, tag);
            // commit only schedules the transaction, so the returned fragment may not be added yet
            // when the caller receives it.
            ft.commit();
        } else {
            if (fragment.isDetached()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.attach(fragment);
                ft.commit();
            }
        }
        return fragment;
    }

    /**
     * Uses toolbarView, so it must run after initView has assigned it.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }

        String fragmentTag = getIntent().getStringExtra(FragmentExtras.FRAGMENT_TAG);

        String title = getIntent().getStringExtra(FragmentExtras.TITLE);
        if (!TextUtils.isEmpty(title)) {
            toolbarView.setTitle(title);
        }
        // The toolbar is shown unless SHOW_TOOLBAR is explicitly false.
        boolean showToolbar = getIntent().getBooleanExtra(FragmentExtras.SHOW_TOOLBAR, true);
        toolbarView.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // If a fragment is already registered under the tag, creation is skipped and no second
        // copy is added.
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (currentFragment == null) {
            String fragmentClass = getIntent().getStringExtra(FragmentExtras.FRAGMENT_CLASS);
            if (!TextUtils.isEmpty(fragmentClass)) {
                // Arguments are read under the literal key "fragment_argu". A missing bundle gives
                // the fragment null arguments.
                Bundle bundle = getIntent().getBundleExtra("fragment_argu");
                currentFragment = attachFragment(getContainerId(), fragmentClass, fragmentTag, bundle);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void initData() {
        postToolbarSetup();
        applyStatusBar();
    }

    @Override
    public void initListener() {
        toolbarView.setLeftImageOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Returns before super.onCreate, so no layout or views are set up in this case.
        if (getIntent() == null) {
            finish();
            return;
        }
        containerId = R.id.container;
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    @Override
    public void initView() {
        toolbarView = findViewById(R.id.toolbar_view);
    }

    @Override
    protected boolean isFullScreen() {
        // Re-reads FULL_SCREEN (default false) on each call. Without an intent, the last cached
        // value is returned.
        if (getIntent() != null)
            isFullScreen = getIntent().getBooleanExtra(FragmentExtras.FULL_SCREEN, false);
        return isFullScreen;
    }

    @Override
    public boolean isImmersive() {
        // Also stores the IMMERSIVE extra (default true) in the field isImmersive, which
        // applyStatusBar reads. If this is never called, applyStatusBar sees the initial true.
        if (getIntent() != null)
            isImmersive = getIntent().getBooleanExtra(FragmentExtras.IMMERSIVE, true);
        return isImmersive;
    }

    /**
     * final, so subclasses cannot change the container that parseIntent adds the fragment to.
     */
    final protected int getContainerId() {
        return containerId;
    }

    /**
     * Light mode is requested unless ACTIVITY_IS_BLACK_BACKGROUND is true. A solid color is set
     * only when isImmersive is false, using home_status_bar_bg_color for a black background.
     */
    public void applyStatusBar() {
        if (getIntent() != null)
            isBlackBackground = getIntent().getBooleanExtra(
                    "ACTIVITY_IS_BLACK_BACKGROUND", false);

        // A black background turns light mode off, and any other case turns it on. The third
        // argument is passed to StatusBarUtil as given.
        StatusBarUtil.setLightMode(this, !isBlackBackground, false);
        if (!isImmersive) {
            StatusBarUtil.setColor(this, getResources().getColor(
                    isBlackBackground ? R.color.home_status_bar_bg_color
                            : R.color.background_content));
        }
    }

    public void postToolbarSetup() {
        // post defers ToolbarSetupTask until the toolbar's message queue runs it, after the
        // current work on the UI thread.
        toolbarView.post(new ToolbarSetupTask(this));
    }

}
