/*
 * Acts on a policy lookup result. On success, it scans the returned policies and may open one of
 * two settlement screens, passing the item name, the price and the policy terms as JSON. On
 * failure, it hands the result on unchanged. Both screens start with
 * NPAccount.REQUEST_CODE_SETTLEMENT_FUND, so their reply arrives in the activity's
 * onActivityResult, and the listener gets no call from this method in that case.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;

import com.callalin.core.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.android.ui.etc.NXToySettlementFundActivity;
import kr.co.callalin.toy.android.ui.etc.NXToySettlementFundItemConfirmActivity;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.toy.listener.NPListener;

public class PolicyResultListener implements NPListener {
   final NPAccount account;
   final Activity activity;
   final String itemName;
   final String itemPrice;
   final NPListener listener;

   public PolicyResultListener(NPAccount account, Activity activity, String itemName, String itemPrice, NPListener listener) {
      this.account = account;
      this.activity = activity;
      this.itemName = itemName;
      this.itemPrice = itemPrice;
      this.listener = listener;
   }

   public void onResult(NXToyResult result) {
      if (result.errorCode == 0) {
         // Policies are checked in list order. The first one with code 2502 or 2504 starts an
         // activity and ends the method.
         Iterator iterator = ((NXToyPolicyResult)result).result.policy.iterator();

         while(iterator.hasNext()) {
            NXToyPolicy policy = (NXToyPolicy)iterator.next();
            int code = policy.code;
            // The terms reach the started activity as a JSON string under the extra key
            // policyTerms, alongside itemName and itemPrice.
            String policyTerms = NXJsonUtil.toJsonString(policy.terms);
            if (code == 2502) {
               Intent fundIntent = new Intent(this.activity, NXToySettlementFundActivity.class);
               fundIntent.putExtra("itemName", this.itemName);
               fundIntent.putExtra("itemPrice", this.itemPrice);
               fundIntent.putExtra("policyTerms", policyTerms);
               // Returning right after the start means later policies are not examined and the
               // listener is not called.
               this.activity.startActivityForResult(fundIntent, NPAccount.REQUEST_CODE_SETTLEMENT_FUND);
               return;
            }

            if (code == 2504) {
               Intent confirmIntent = new Intent(this.activity, NXToySettlementFundItemConfirmActivity.class);
               confirmIntent.putExtra("itemName", this.itemName);
               confirmIntent.putExtra("itemPrice", this.itemPrice);
               confirmIntent.putExtra("policyTerms", policyTerms);
               this.activity.startActivityForResult(confirmIntent, NPAccount.REQUEST_CODE_SETTLEMENT_FUND);
               return;
            }
         }

         // A list in which no policy matches either code, or an empty one, sends one empty
         // GetPolicy result to the listener.
         NXToyResult policyResult = new NXToyResult();
         // Apart from the GetPolicy tag, the new result keeps whatever defaults the no-argument
         // NXToyResult constructor sets.
         policyResult.requestTag = NXToyRequestTag.GetPolicy.getValue();
         this.listener.onResult(policyResult);

      } else {
         // A failed lookup is forwarded as is, with its original error code and tag.
         this.listener.onResult(result);
      }
   }
}
