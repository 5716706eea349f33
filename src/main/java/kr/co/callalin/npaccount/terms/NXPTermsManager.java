/*
 * Reads the account's agreed terms from the session, merges a policy's terms into them as agreed,
 * sends the result to the server, and shows the alerts and web page that go with terms. A policy
 * prompt goes from showTermsAgreementFromPolicyDialog through ask to a two-button alert. Agreeing
 * runs changeTermsAgreementStatus and then agreeTermsWithoutUpdateToyToken, which writes the
 * session only after the server answers with code 0. The manager holds no state of its own: the
 * session is the one shared store, read by getLoginTermsList and showTermsDetail and written by
 * the request callback.
 */
package kr.co.callalin.npaccount.terms;

import android.app.Activity;
import android.view.View;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyAgreeTermsRequest;
import kr.co.callalin.toy.android.ui.board.NPWebDialogTitleBar;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The terms the account agreed to (kept in the session since enterToy), the agreement to a
 * policy's terms and the consignment notice of personal information.
 */
public class NXPTermsManager {
    /**
     * Created eagerly when the class loads; it has no fields, so every caller shares only the
     * session's state.
     */
    private static final NXPTermsManager instance = new NXPTermsManager();

    public static NXPTermsManager getInstance() {
        return instance;
    }

    /**
     * The terms by their ID; an empty list gives an empty map.
     */
    public HashMap<Integer, NXToyTerm> termsListToTermsMap(List<NXToyTerm> termsList) {
        HashMap<Integer, NXToyTerm> map = new HashMap<>();
        for (NXToyTerm term : termsList) {
            // When two terms share an ID the later one wins, e.g. [{3,"A"},{3,"B"}] maps 3 to "B".
            map.put(term.termID, term);
        }
        return map;
    }

    /**
     * The session's terms with their agreement; empty before enterToy.
     */
    public List<NXToyTerm> getLoginTermsList() {
        List<NXToyTerm> terms = NXToySessionManager.getInstance().getSession().getLoginTermsList();
        // A non-null list is returned as the session gives it, so callers should not assume a
        // copy; the fresh empty list for the null case is not tied to the session.
        return terms == null ? new ArrayList<NXToyTerm>() : terms;
    }

    /**
     * A copy of the login terms in which the policy's terms are agreed; a policy term the list
     * lacks is added, agreed.
     */
    public List<NXToyTerm> changeTermsAgreementStatus(List<NXToyTerm> loginTermsList, List<NXToyTerm> policyTermsList) {
        HashMap<Integer, NXToyTerm> policyTerms = termsListToTermsMap(policyTermsList);
        // A LinkedHashMap keeps insertion order, so the result lists the login terms in their
        // order and then the policy-only terms in theirs; e.g. login [1 off, 2 off] with policy
        // [2, 5] gives [1 off, 2 on, 5 on].
        HashMap<Integer, NXToyTerm> result = new java.util.LinkedHashMap<>();
        for (NXToyTerm term : loginTermsList) {
            // Each term is copied so the caller's lists keep their flags; a repeated ID in the
            // login list keeps its first place but takes the later entry's value.
            result.put(term.termID, copy(term, policyTerms.containsKey(term.termID) ? 1 : term.isAgree));
        }
        for (NXToyTerm term : policyTermsList) {
            // putIfAbsent leaves the login terms as set above, and of repeated policy IDs only the
            // first is added.
            result.putIfAbsent(term.termID, copy(term, 1));
        }
        return new ArrayList<>(result.values());
    }

    /**
     * Only termID, title and the given isAgree are carried over; any other field of NXToyTerm
     * stays as the no-argument constructor leaves it.
     */
    private static NXToyTerm copy(NXToyTerm term, int isAgree) {
        NXToyTerm copy = new NXToyTerm();
        copy.termID = term.termID;
        copy.title = term.title;
        copy.isAgree = isAgree;
        return copy;
    }

    /**
     * Sends the agreements to the server, keeping the NP token as it is; once it keeps them, the
     * session holds them. The listener may be null.
     */
    public void agreeTermsWithoutUpdateToyToken(final List<NXToyTerm> termsList, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyAgreeTermsRequest(termsList), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // On any non-zero code the session keeps its old list, so a failed send changes
                // nothing locally.
                if (result.errorCode == 0) {
                    // The session takes the very list passed in, and saveSession is then asked to
                    // store it.
                    NXToySessionManager.getInstance().getSession().setLoginTermsList(termsList);
                    NXToySessionManager.getInstance().saveSession();
                }
                if (listener != null) {
                    // The listener hears the server's result on success and failure alike.
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Asks the user to agree to the policy's terms. Agreeing sends them (with the login terms)
     * and the listener gets the server's answer, code 0 when kept; declining gives USER_CANCEL.
     */
    public void showTermsAgreementFromPolicyDialog(final Activity activity, final List<NXToyTerm> policyTermsList, final List<NXToyTerm> loginTermsList, final NPListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
        StringBuilder message = new StringBuilder(localeManager.getString(R.string.npres_policy_terms_agree_msg));
        // Each policy title goes on its own line after the base message, e.g. titles A and B give
        // the message followed by "\n- A\n- B".
        for (NXToyTerm term : policyTermsList) {
            message.append("\n- ").append(term.title);
        }
        ask(activity, message.toString(), localeManager.getString(R.string.npres_policy_agree), new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The merged list is built only when the agree button is pressed, from the two
                // lists as they stand then; the listener's answer comes later, from the request
                // callback.
                agreeTermsWithoutUpdateToyToken(changeTermsAgreementStatus(loginTermsList, policyTermsList), listener);
            }
        }, listener);
    }

    /**
     * Tells who handles the personal information (the consignee's code) and asks for agreement:
     * code 0 when agreed, USER_CANCEL when not.
     */
    public void showPersonalInformationConsignment(Activity activity, String code, int type, final NPListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
        // Every occurrence of {%CODE} is replaced; a null code shows as the text "null" because
        // String.valueOf is used.
        String message = localeManager.getString(R.string.npres_personal_info_consignment_msg)
                .replace("{%CODE}", String.valueOf(code));
        ask(activity, message, localeManager.getString(R.string.npres_policy_agree), new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Agreeing only reports success; nothing is sent to the server or stored in the
                // session here.
                listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            }
        }, listener);
    }

    /**
     * Opens the term's page from the page server under the title that the account's terms give it.
     */
    public void showTermsDetail(Activity activity, int termID) {
        // An ID missing from the session's terms gives a null term and an empty title, but the
        // page still opens.
        NXToyTerm term = termsListToTermsMap(getLoginTermsList()).get(termID);
        // For example, termID 7 yields the page server URL followed by /terms?client_id=<service
        // client id>&termID=7.
        String url = NXToyServerURL.getPageServerURL() + "/terms?client_id="
                + NXToyCommonPreferenceController.getInstance().getServiceClientId() + "&termID=" + termID;
        NPWebDialogTitleBar.newInstance(activity, term == null ? "" : term.title, url).showDialog(activity, NPWebDialogTitleBar.TAG);
    }

    /**
     * The caller supplies the agree action, while decline always answers the listener with
     * USER_CANCEL and the message "canceled".
     */
    private static void ask(Activity activity, String message, String agreeText, View.OnClickListener agree, final NPListener listener) {
        View.OnClickListener decline = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                listener.onResult(new NXToyResult(NXToyErrorCode.USER_CANCEL.getCode(), "canceled", "canceled"));
            }
        };
        // Because the alert is not cancelable, the back key or a tap outside cannot close it, so
        // it ends through one of its two buttons.
        new NXPAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(agreeText, agree)
                .setNegativeButton(NXToyLocaleManager.getInstance(activity).getString(R.string.npres_policy_cancel), decline)
                .setCancelable(false)
                .show();
    }
}
