/*
 * Handles the server reply to the enter request. The reply is applied to the account when it
 * carries a result, and a success goes on to the terms-agreement check. Any failure becomes a
 * fresh result tagged EnterToy. Failures whose code the account treats as an auth crash first
 * disconnect every SNS link and report through EnterToyDisconnectListener; other failures go
 * straight to the listener.
 */
package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.npaccount.auth.result.NXToyEnterResult;
import kr.co.callalin.toy.listener.NPListener;

public class EnterToyRequestListener implements NXToyRequestListener {
   final NPAccount account;
   final NPListener listener;

   public EnterToyRequestListener(NPAccount account, NPListener listener) {
      this.account = account;
      this.listener = listener;
   }

   public void onComplete(NXToyResult result) {
      NXToyEnterResult enterResult = (NXToyEnterResult)result;
      if (enterResult != null && enterResult.result != null) {
         NPAccount.applyEnterResult(this.account, enterResult);
      }

      NXToyResult failResult = new NXToyResult();
      String message;
      if (result.errorCode == 0) {
         // A success while the login type is -1 still counts as a failure: it is reported as code
         // 5001 with the localized user-info-fail message as both text and detail.
         if (this.account.getLoginType() != -1) {
            NPAccount.checkTermsAgree(this.account, enterResult.result.termsAgree, this.listener);
            return;
         }

         failResult.errorCode = 5001;
         message = NPAccount.accessContext(this.account).getString(R.string.npres_get_userinfo_fail);
         failResult.errorDetail = message;
         failResult.errorText = message;
         failResult.requestTag = NXToyRequestType.EnterToy.getCode();
      } else {
         failResult.errorCode = result.errorCode;
         failResult.errorDetail = result.errorDetail;
         failResult.errorText = result.errorText;
         failResult.requestTag = NXToyRequestType.EnterToy.getCode();
      }

      // On this path the failure is held back until snsDisconnectAll calls back.
      if (this.account.isAuthCrashError(failResult.errorCode)) {
         NPAccount.accessAuthManager(this.account).snsDisconnectAll(new EnterToyDisconnectListener(this, failResult));
      } else {
         this.listener.onResult(failResult);
      }
   }
}
