/*
 * Runs once a disconnect finishes and turns the result it was given into a login-cancel failure:
 * code 5001, the localized cancel message as both text and detail, and the EnterToy tag. The
 * disconnect result is ignored, and the same result object is changed in place before it goes to
 * the listener.
 */
package unnamed;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class LoginCancelListener implements NPListener {
   final NPAccount account;
   final NXToyResult result;
   final NPListener listener;

   public LoginCancelListener(NPAccount account, NXToyResult result, NPListener listener) {
      this.account = account;
      this.result = result;
      this.listener = listener;
   }

   public void onResult(NXToyResult disconnectResult) {
      String message = NPAccount.accessContext(this.account).getString(R.string.npres_logincancel);
      this.result.errorCode = 5001;
      this.result.errorText = message;
      this.result.errorDetail = message;
      this.result.requestTag = NXToyRequestType.EnterToy.getCode();
      this.listener.onResult(this.result);
   }
}
