/*
 * Frame layout that can swallow every touch meant for its children. While intercepting, taps go to
 * clickListener on release instead of reaching the children.
 */
package ad.wrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class InterceptFrameLayout extends FrameLayout {
    public OnClickListener clickListener;

    public boolean intercepting = false;

    public InterceptFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercepting;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                if (null != clickListener) {
                    if (intercepting) {
                        clickListener.onClick(this);
                    }
                }
                break;
        }
        // When not intercepting, this returns false, so touches the children leave unhandled pass
        // on to the parent.
        return intercepting;
    }

    public void setIntercept(boolean intercept) {
        intercepting = intercept;
    }

    /**
     * Overlapping calls do not extend each other. blockTouchFor(1000) followed 500 ms later by
     * blockTouchFor(3000) unblocks at 1000 ms, when the first posted reset runs.
     */
    public void blockTouchFor(long interval) {
        setIntercept(true);
        postDelayed(()->setIntercept(false), interval);
    }

    public void setListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
