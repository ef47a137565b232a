/*
 * onCreate is final in effect for subclasses: they supply the layout and the three init steps and
 * may override isFullScreen. Full screen and transparent status bar are applied around
 * setContentView.
 */
package lib.core.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import lib.core.base.util.statusbar.StatusBarUtil;

/**
 * Base of the app's screens: onCreate sets the layout, then runs initView, initListener and
 * initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses turn full screen on by overriding isFullScreen.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // isImmersive is Activity's own method, which subclasses may override.
        if (isImmersive()) {
            StatusBarUtil.setTransparent(this);
        }
        // initView runs after setContentView, so its findViewById calls find the layout's views;
        // initData runs last, with the views and listeners in place.
        initView();
        initListener();
        initData();
    }
}
