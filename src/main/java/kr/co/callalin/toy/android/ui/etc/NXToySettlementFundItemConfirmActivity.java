/*
 * Shows the same item and term details through NXToySettlementFundActivity.showItem, with only
 * confirm and cancel. Confirm makes no server call: it hands a new NXToyResult to finishWith, so
 * the caller gets RESULT_OK with the JSON result. Any other click cancels.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

/**
 * Has an account of age confirm the item and its price before the purchase (policy 2504). It
 * finishes as NXToySettlementFundActivity does.
 */
public class NXToySettlementFundItemConfirmActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nxp_settlement_fund_confirm_view);
        // The layout must hold the itemName, itemPrice and policyTerms ids that showItem looks up.
        NXToySettlementFundActivity.showItem(this);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirmBtn) {
            NXToySettlementFundActivity.finishWith(this, new NXToyResult());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
