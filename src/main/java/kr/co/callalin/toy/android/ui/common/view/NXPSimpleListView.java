/*
 * A titled list screen whose setters find their child by id on every call, so they work only once
 * the layout's children are inflated.
 */
package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * A titled list with a close button, the root of nxp_simple_list_view.
 */
public class NXPSimpleListView extends LinearLayout {

    /**
     * This is the only constructor, so the view can be created only with an AttributeSet, as XML
     * inflation does.
     */
    public NXPSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.closeBtn).setOnClickListener(listener);
    }

    public void setListAdapter(ListAdapter adapter) {
        ((ListView) findViewById(R.id.simpleListView)).setAdapter(adapter);
    }
}
