/*
 * A LinearLayout built from XML whose setters look up its own children by id, so they work only
 * once those children exist, for example after inflation. Each setter covers one child: the title
 * and message text views, the grid of share targets fed by a ListAdapter, and the close button's
 * click.
 */
package kr.co.callalin.toy.android.ui.etc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * The share screen: the service's title, a line of text, the share targets and close.
 */
public class NXPShareView extends LinearLayout {

    /**
     * Only the two-argument constructor exists, the one the layout inflater calls for a view named
     * in XML.
     */
    public NXPShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setDescriptionText(String text) {
        ((TextView) findViewById(R.id.messageText)).setText(text);
    }

    public void setListAdapter(ListAdapter adapter) {
        ((GridView) findViewById(R.id.shareList)).setAdapter(adapter);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.closeBtn).setOnClickListener(listener);
    }
}
