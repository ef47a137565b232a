/*
 * Configured only through Builder, which writes straight into one CommonDialog's fields and hands
 * it back from create; show then adds it with the builder's FragmentManager and tag. onCreateView
 * inflates the layout and wires the bind and click listeners, and onStart applies size, gravity,
 * dim and outside cancel to the window. onDismiss forwards to the dismiss listener except during a
 * configuration change. The settings live only in fields, which is why a restored instance without
 * a layout closes itself.
 */
package lib.core.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout: the bind listener gets the inflated view, clicks on the given ids
 * go to the click listener, and the dismiss goes to the dismiss listener.
 */
public class CommonDialog extends DialogFragment implements View.OnClickListener {

    public interface OnBindViewListener {
        void bindView(View view);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, CommonDialog dialog);
    }

    private FragmentManager fragmentManager;
    private int layoutRes;
    /**
     * Both default to WRAP_CONTENT; the scale setters replace them with sizes in pixels.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * Stays at the int default until setGravity is called.
     */
    private int gravity;
    private String tag;
    /**
     * Defaults to 0, so without setDimAmount the window behind the dialog is not dimmed.
     */
    private float dimAmount;
    private boolean cancelableOutside = true;
    /**
     * Ids of the layout's views whose clicks go to onClick; ids not found in the layout are
     * skipped.
     */
    private int[] clickViewIds;
    private OnBindViewListener bindViewListener;
    private OnViewClickListener viewClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored after a rebuild without the builder's settings: the screen shows a fresh one.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(layoutRes, container, false);
        if (bindViewListener != null) {
            // Runs on the freshly inflated view before it is returned, so the listener can fill in
            // text before the dialog shows.
            bindViewListener.bindView(view);
        }
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View child = view.findViewById(id);
                if (child != null) {
                    // This dialog is the handler for every listed view, so all of their clicks
                    // pass through onClick.
                    child.setOnClickListener(this);
                }
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment shows no dialog, and then there is no window to
        // configure.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // width and height hold what the builder set, e.g. 864 pixels from a scale of 0.8f on
            // a screen 1080 pixels wide.
            window.setLayout(width, height);
            window.setGravity(gravity);
            window.setDimAmount(dimAmount);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // During a configuration change the dialog is dismissed only to be rebuilt, so the
        // listener, which may finish the screen, is not told.
        if (dismissListener != null && !requireActivity().isChangingConfigurations()) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void show() {
        // Uses the FragmentManager and tag given to the builder; a tag that was never set is
        // passed on as null.
        show(fragmentManager, tag);
    }

    /**
     * A click on one of the click view ids goes to the click listener.
     */
    @Override
    public void onClick(View v) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(v, this);
        }
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance, so calling create twice returns the same
         * dialog.
         */
        private final CommonDialog dialog = new CommonDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /**
         * Width as a share of the activity's screen width, e.g. 0.8f for 80%.
         */
        public Builder setScreenWidthScale(Activity activity, float scale) {
            // Scales the screen width in pixels and truncates: 1080 pixels at 0.8f gives (int)
            // 864.0 = 864.
            dialog.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * scale);
            return this;
        }

        public Builder setScreenHeightScale(Activity activity, float scale) {
            // Scales the screen height the same way, e.g. 1920 pixels at 0.5f gives 960.
            dialog.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * scale);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setClickViewIds(int[] ids) {
            dialog.clickViewIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
