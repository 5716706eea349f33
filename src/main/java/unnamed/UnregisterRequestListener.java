/*
 * Reacts to the server's unregister reply by first disconnecting every SNS link. The reply and
 * this object's manager, listener and auth listener are carried into UnregisterCompleteListener,
 * which finishes the work when the disconnect calls back.
 */
package unnamed;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class UnregisterRequestListener implements NXToyRequestListener {
   final NXToyAuthManager manager;
   final NPListener listener;
   final NXAuthListener authListener;

   public UnregisterRequestListener(NXToyAuthManager manager, NPListener listener, NXAuthListener authListener) {
      this.manager = manager;
      this.listener = listener;
      this.authListener = authListener;
   }

   public void onComplete(NXToyResult result) {
      this.manager.snsDisconnectAll(new UnregisterCompleteListener(this, result));
   }
}
