/*
 * An ArrayAdapter subclass: rows come from nxp_terms_list_item through the base getView, then take
 * the term's title and a fresh click handler on every bind.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callalin.core.session.model.NXToyTerm;
import com.callalin.npaccount.R;

import java.util.List;

/**
 * One row per term, showing its title; a tap on a row names that term to the listener.
 */
public class NXPBasePlateTermsListAdapter extends ArrayAdapter<NXToyTerm> {

    public interface TermsItemClickListener {
        void onClickTerms(NXToyTerm term);
    }

    private TermsItemClickListener termsItemClickListener;

    public NXPBasePlateTermsListAdapter(Context context, List<NXToyTerm> terms) {
        super(context, R.layout.nxp_terms_list_item, terms);
    }

    public void setOnTermsItemClickListener(TermsItemClickListener listener) {
        termsItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row; the cast requires the layout's root to be a
        // TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        final NXToyTerm term = getItem(position);
        // Replaces the toString text the base adapter wrote with the term's title.
        row.setText(term.title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (termsItemClickListener != null) {
                    termsItemClickListener.onClickTerms(term);
                }
            }
        });
        return row;
    }
}
