/*
 * Runs after every SNS link is dropped. It passes the failure result saved at construction to the
 * enter listener's own listener and ignores the disconnect result itself.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

class EnterToyDisconnectListener implements NPListener {
   final EnterToyRequestListener enterListener;
   final NXToyResult result;

   EnterToyDisconnectListener(EnterToyRequestListener enterListener, NXToyResult result) {
      this.enterListener = enterListener;
      this.result = result;
   }

   public void onResult(NXToyResult disconnectResult) {
      enterListener.listener.onResult(this.result);
   }
}
