/*
 * Base for SDK screens that are inflated from XML with a LinearLayout root. Once the inflater has
 * added the children, it calls onFinishInflate, which runs the subclass's initView.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the SDK's inflated screen views. initView runs once the layout's children are inflated,
 * after the subclass's own fields are set, so it can look its views up and wire them.
 */
public abstract class NXPLinearLayout extends LinearLayout {

    public NXPLinearLayout(Context context) {
        super(context);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A view built in code with new is not inflated, so neither this method nor initView runs
        // for it.
        initView();
    }

    public abstract void initView();
}
