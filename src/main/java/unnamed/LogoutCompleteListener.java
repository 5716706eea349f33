/*
 * Finishes a logout after every SNS link is dropped. The login type is read before the manager is
 * cleared, because it is still needed afterwards. On success, a local login type is reported
 * directly; any other type is passed to its auth plugin's logout with the request's auth listener,
 * and is reported directly only when no plugin is found; the logout-done flag is then set. On
 * failure, the server result is passed on unchanged. Every direct report skips a null listener.
 */
package unnamed;

import kr.co.callalin.android.sns.NXAuthPlugin;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

class LogoutCompleteListener implements NPListener {
   final LogoutRequestListener logoutRequest;
   final NXToyResult result;

   LogoutCompleteListener(LogoutRequestListener logoutRequest, NXToyResult result) {
      this.logoutRequest = logoutRequest;
      this.result = result;
   }

   public void onResult(NXToyResult disconnectResult) {
      int loginType = this.logoutRequest.manager.getLoginType();
      this.logoutRequest.manager.clear();
      this.logoutRequest.manager.clearPromotion();
      if(this.result.errorCode == 0) {
         if(NXToyAuthManager.isLocalLoginType(this.logoutRequest.manager, loginType)) {
            if(this.logoutRequest.listener != null) {
               this.logoutRequest.listener.onResult(this.result);
            }
         } else {
            NXAuthPlugin plugin = this.logoutRequest.manager.findAuthPlugin(loginType);
            if(plugin != null) {
               // The caller's listener is not called on this branch; any reply depends on
               // authListener once the plugin's logout ends.
               plugin.logout(NXToyAuthManager.accessActivity(this.logoutRequest.manager), this.logoutRequest.authListener);
            } else if(this.logoutRequest.listener != null) {
               this.logoutRequest.listener.onResult(this.result);
            }
         }

         NXToyAuthManager.setLogoutDone(this.logoutRequest.manager, true);
      } else if(this.logoutRequest.listener != null) {
         this.logoutRequest.listener.onResult(this.result);
      }

   }
}
