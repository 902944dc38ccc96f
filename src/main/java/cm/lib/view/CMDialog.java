/*
 * Dialog base that ties itself to its Activity's lifecycle. The show methods proceed only while
 * that lifecycle is not destroyed, then register the dialog as an observer so that ON_DESTROY
 * dismisses a dialog still on screen. dismiss applies the same state check and then clears the
 * Activity reference. onCreate records the creation time and installs a key listener that ignores
 * keys for the first 500 ms and otherwise lets the back key cancel when mCancelAble is set.
 * Exceptions from show and dismiss are printed, not thrown.
 */
package cm.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.R;

import app.device.DisplayUtils;

public class CMDialog extends Dialog implements LifecycleEventObserver {

    public Activity mActivity;
    /**
     * Null when the activity is not a LifecycleOwner; show and dismiss then call Dialog directly
     * without a state check.
     */
    public Lifecycle mActivityLifecycle;
    /**
     * Kept in step with Dialog's own flag by the setCancelable override, because the key handler
     * reads this field.
     */
    public boolean mCancelAble = true;

    public CMDialog(AppCompatActivity activity) {
        super(activity, R.style.DialogTheme);
        init(activity);
    }

    public CMDialog(AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        init(activity);
    }

    public CMDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        init(activity);
    }

    public CMDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        init(activity);
    }

    // Key events arriving within 500 ms of creation are ignored.
    private boolean handleKeyEvent(long createTime, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Example: a key at 300 ms gives 300 < 500 and is skipped; a key at 800 ms goes on to the
        // back-key check.
        if (System.currentTimeMillis() - createTime < 500) {
            return false;
        }
        // Releasing the back key cancels a cancelable dialog.
        if (mCancelAble) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                CMDialog.this.cancel();
            }
        }
        // The event is never consumed, so the dialog's normal key dispatch continues after this.
        return false;
    }

    private void init(Activity activity) {
        mActivity = activity;
        if (mActivity instanceof LifecycleOwner) {
            mActivityLifecycle = ((LifecycleOwner) mActivity).getLifecycle();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (mActivityLifecycle != null) {
                // Lifecycle states order DESTROYED before INITIALIZED, so this is false only once
                // the activity is destroyed.
                if (mActivityLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the dismiss was skipped or threw, so the dialog holds no activity
            // reference after any dismiss call.
            mActivity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once per onCreate; the lambda closes over this value to measure the 500 ms
        // window.
        long createTime = System.currentTimeMillis();
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> handleKeyEvent(createTime, dialogInterface, keyCode, keyEvent));
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            if (isShowing()) {
                try {
                    // Goes straight to Dialog.dismiss, so this path does not clear mActivity.
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelAble = flag;
    }

    @Override
    public void show() {
        try {
            if (mActivityLifecycle != null) {
                if (mActivityLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                    super.show();
                    // Registered only after a successful show, so ON_DESTROY can close the dialog
                    // if it is still showing.
                    mActivityLifecycle.addObserver(this);
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(boolean matchParentWidth, boolean matchParentHeight) {
        try {
            if (mActivityLifecycle != null) {
                if (mActivityLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                    super.show();
                    mActivityLifecycle.addObserver(this);
                }
            } else {
                super.show();
            }
            // Sizes are applied after show, once the window exists.
            if (matchParentWidth || matchParentHeight) {
                // Overrides the window attributes with the screen width and/or height from
                // DisplayUtils; a dimension not requested keeps its value.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if (matchParentWidth) {
                    lp.width = DisplayUtils.getScreenWidth(getContext());
                }
                if (matchParentHeight) {
                    lp.height = DisplayUtils.getScreenHeight(getContext());
                }
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
