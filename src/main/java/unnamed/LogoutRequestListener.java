/*
 * Reacts to the server's logout reply by first disconnecting every SNS link. The reply and this
 * object's manager, listener and auth listener are carried into LogoutCompleteListener, which does
 * the rest when the disconnect calls back.
 */
package unnamed;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class LogoutRequestListener implements NXToyRequestListener {
   final NXToyAuthManager manager;
   final NPListener listener;
   final NXAuthListener authListener;

   public LogoutRequestListener(NXToyAuthManager manager, NPListener listener, NXAuthListener authListener) {
      this.manager = manager;
      this.listener = listener;
      this.authListener = authListener;
   }

   public void onComplete(NXToyResult result) {
      this.manager.snsDisconnectAll(new LogoutCompleteListener(this, result));
   }
}
