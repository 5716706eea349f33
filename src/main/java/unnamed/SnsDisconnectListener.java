/*
 * Completes the auth-crash path of UserInfoListener. After every SNS link is dropped, the original
 * failed user-info result, not the disconnect result, goes to that listener's callback if it is
 * not null.
 */
package unnamed;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

class SnsDisconnectListener implements NPListener {
   final UserInfoListener userInfoListener;
   final NXToyResult result;

   SnsDisconnectListener(UserInfoListener userInfoListener, NXToyResult result) {
      this.userInfoListener = userInfoListener;
      this.result = result;
   }

   public void onResult(NXToyResult disconnectResult) {
      if(this.userInfoListener.listener != null) {
         this.userInfoListener.listener.onResult(this.result);
      }

   }
}
