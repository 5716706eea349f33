/*
 * Reads the item name, the price and a JSON array of policy terms from the starting intent and
 * shows them, then waits for one of three buttons. Cancel finishes at once. Either age button
 * disables both age buttons and sends the chosen code to NXPPolicyManager, with this activity as
 * the listener. onResult finishes through finishWith on success; otherwise it shows the error and
 * re-enables the buttons so the user can try again. showItem and finishWith are static and
 * package-visible so NXToySettlementFundItemConfirmActivity can reuse them with its own layout,
 * which must hold the same view ids.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Asks the account's age group before a purchase, as the funds-settlement rules want (policy
 * 2502), and keeps the answer on the server. It finishes with RESULT_OK and the
 * NXToyFundsSettlementPolicyResult as JSON under "result", or RESULT_CANCELED.
 */
public class NXToySettlementFundActivity extends Activity implements View.OnClickListener, NPListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nxp_settlement_fund_view);
        showItem(this);
        // All three buttons share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.underAgeBtn, R.id.overAgeBtn, R.id.cancelBtn}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows the item of the intent and the titles of the policy's terms.
     */
    static void showItem(Activity activity) {
        Intent intent = activity.getIntent();
        ((TextView) activity.findViewById(R.id.itemName)).setText(intent.getStringExtra("itemName"));
        ((TextView) activity.findViewById(R.id.itemPrice)).setText(intent.getStringExtra("itemPrice"));
        // When terms comes back null, the loop runs over an empty array and the terms view ends up
        // empty.
        NXToyTerm[] terms = NXJsonUtil.fromObject(intent.getStringExtra("policyTerms"), NXToyTerm[].class);
        StringBuilder titles = new StringBuilder();
        for (NXToyTerm term : terms == null ? new NXToyTerm[0] : terms) {
            // Each title is followed by a newline and trim drops the last one, so terms titled A
            // and B show as two lines, A then B.
            titles.append(term.title).append('\n');
        }
        ((TextView) activity.findViewById(R.id.policyTerms)).setText(titles.toString().trim());
    }

    /**
     * Finishes with the outcome for the purchase, naming the item.
     */
    static void finishWith(Activity activity, NXToyResult result) {
        Intent intent = activity.getIntent();
        NXPPolicyManager manager = NXPPolicyManager.getInstance();
        // The item name and price are read again from the starting intent, so the result names the
        // same item the screen showed.
        Object fundsResult = NXPPolicyManager.accessToFundsSettlementResult(manager, result, intent.getStringExtra("itemName"), intent.getStringExtra("itemPrice"), null);
        // The JSON always goes under the key result, which is where the caller reads it back.
        activity.setResult(RESULT_OK, new Intent().putExtra("result", NXJsonUtil.toJsonString(fundsResult)));
        activity.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelBtn) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Any id other than cancel and under-age counts as over-age; only the three buttons wired
        // in onCreate can reach here.
        int ageGroup = view.getId() == R.id.underAgeBtn
                ? NXPPolicyManager.CODE_POLICY_JAPAN_SETTLEMENT_FOUND_UNDER_AGE
                : NXPPolicyManager.CODE_POLICY_JAPAN_SETTLEMENT_FOUND_OVER_AGE;
        // Disabling the age buttons before the request stops a second tap from sending a second
        // request, while cancel stays usable.
        setButtonsEnabled(false);
        NXPPolicyManager.getInstance().putFundsSettlementPolicy(this, String.valueOf(ageGroup), this);
    }

    @Override
    public void onResult(NXToyResult result) {
        // An errorCode of 0 is success; any other code keeps the activity open for another try.
        if (result.errorCode == 0) {
            finishWith(this, result);
        } else {
            Toast.makeText(this, result.errorText, Toast.LENGTH_SHORT).show();
            setButtonsEnabled(true);
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        findViewById(R.id.underAgeBtn).setEnabled(enabled);
        findViewById(R.id.overAgeBtn).setEnabled(enabled);
    }
}
