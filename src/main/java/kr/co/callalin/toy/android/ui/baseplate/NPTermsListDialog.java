/*
 * Shows a titled list of terms and opens a term's detail through NXPTermsManager when a row is
 * tapped. The caller creates it with newInstance and then hands in the terms with setTermsList,
 * which stores them as JSON in the arguments. onCreateDialog parses that JSON back, and
 * onCreateView builds the adapter from the parsed list, so setTermsList has to run before the
 * dialog is created for the list to appear.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.npaccount.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPBasePlateTermsListAdapter;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;

import unnamed.TermsCloseListener;

/**
 * Registers itself as the adapter's terms click listener, so taps end in onClickTerms.
 */
public class NPTermsListDialog extends NPDialogBase implements NXPBasePlateTermsListAdapter.TermsItemClickListener {
    public final static String TAG = "NPTermsListDialog";

    public static final String KEY_TITLE = "title";
    public static final String KEY_TERMS = "terms";

    private String mTitle;
    private List<NXToyTerm> mTerms;

    /**
     * Only the theme and title go into the arguments here; the terms are added later by
     * setTermsList.
     */
    public static NPTermsListDialog newInstance(Activity activity, String titleText) {
        NPTermsListDialog frag = new NPTermsListDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putString(KEY_TITLE, titleText);

        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // With no dialog from the base class the fragment dismisses itself and returns before
        // reading any arguments.
        if (dialog == null) {
            dismiss();

            return null;
        }

        // getString without a default leaves the title null when it is missing.
        mTitle = getArguments().getString(KEY_TITLE);
        // The list is read back from the arguments, so a recreated dialog still has it.
        mTerms = NXJsonUtil.fromObject(getArguments().getString(KEY_TERMS), new TypeToken<List<NXToyTerm>>() {}.getType());

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return buildListView();
    }

    private NXPSimpleListView buildListView() {

        NXPSimpleListView listView = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        listView.setTitle(mTitle);

        listView.setOnCloseButtonClickListener(new TermsCloseListener(this));

        /**
         * 약관 리스트
         */
        NXPBasePlateTermsListAdapter adapter = new NXPBasePlateTermsListAdapter(getActivity(), this.mTerms);
        adapter.setOnTermsItemClickListener(this);

        listView.setListAdapter(adapter);

        return listView;
    }

    @Override
    public void onClickTerms(NXToyTerm term) {
        Activity activity = getActivity();
        NXPTermsManager termsManager = NXPTermsManager.getInstance();
        // Only the term's termID goes to the terms manager, together with the current activity.
        termsManager.showTermsDetail(activity, term.termID);
    }

    /**
     * 약관 리스트 설정
     */
    public void setTermsList(List<NXToyTerm> terms) {

        // A null list is replaced by an empty one. It is kept in the arguments too.
        if(terms != null) {
            this.mTerms = terms;
        } else {
            this.mTerms = new ArrayList<>();
        }
        // getArguments() is non-null only once newInstance has set the bundle, so this must be
        // called on an instance built by newInstance.
        getArguments().putString(KEY_TERMS, NXJsonUtil.toJsonString(this.mTerms));
    }
}
