/*
 * Finishes account unregistration after every SNS link is dropped. The login type is read before
 * the manager is cleared, because it is still needed afterwards. On success, a local login type is
 * reported directly; any other type is passed to its auth plugin's logout with the request's auth
 * listener, and is reported directly only when no plugin is found; the logout-done flag is then
 * set. On failure, the server result is passed on unchanged. Every direct report skips a null
 * listener.
 */
package unnamed;

import kr.co.callalin.android.sns.NXAuthPlugin;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

class UnregisterCompleteListener implements NPListener {
   final UnregisterRequestListener unregisterRequest;
   final NXToyResult result;

   UnregisterCompleteListener(UnregisterRequestListener unregisterRequest, NXToyResult result) {
      this.unregisterRequest = unregisterRequest;
      this.result = result;
   }

   public void onResult(NXToyResult disconnectResult) {
      int loginType = this.unregisterRequest.manager.getLoginType();
      this.unregisterRequest.manager.clear();
      this.unregisterRequest.manager.clearPromotion();
      if(this.result.errorCode == 0) {
         if(NXToyAuthManager.isLocalLoginType(this.unregisterRequest.manager, loginType)) {
            if(this.unregisterRequest.listener != null) {
               this.unregisterRequest.listener.onResult(this.result);
            }
         } else {
            NXAuthPlugin plugin = this.unregisterRequest.manager.findAuthPlugin(loginType);
            if(plugin != null) {
               // The caller's listener is not called on this branch; any reply depends on
               // authListener after the plugin's logout.
               plugin.logout(NXToyAuthManager.accessActivity(this.unregisterRequest.manager), this.unregisterRequest.authListener);
            } else if(this.unregisterRequest.listener != null) {
               this.unregisterRequest.listener.onResult(this.result);
            }
         }

         NXToyAuthManager.setLogoutDone(this.unregisterRequest.manager, true);
      } else if(this.unregisterRequest.listener != null) {
         this.unregisterRequest.listener.onResult(this.result);
      }

   }
}
