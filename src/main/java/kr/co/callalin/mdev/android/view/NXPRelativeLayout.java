/*
 * Same pattern as NXPLinearLayout with a RelativeLayout root: inflation ends in onFinishInflate,
 * which calls initView once for each inflated view.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that is the root of its own layout file: once its children are inflated it
 * calls initView, where the subclass finds them.
 */
public abstract class NXPRelativeLayout extends RelativeLayout {

    public NXPRelativeLayout(Context context) {
        super(context);
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so that RelativeLayout's own finishing step comes before the subclass's
        // lookups; a view built with new is never inflated and never reaches initView.
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up the inflated children and sets their listeners.
     */
    public abstract void initView();
}
