/*
 * Reports a finished plugin logout as a success whatever it receives. The code, message and bundle
 * are ignored, and a new result built from 0, "success" and an empty string, tagged Logout, goes
 * to the listener if one is set.
 */
package unnamed;

import android.os.Bundle;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class LogoutResultListener implements NXAuthListener
{
   final NXToyAuthManager manager;
   final NPListener listener;

   public LogoutResultListener(NXToyAuthManager manager, NPListener listener) {
      this.manager = manager;
      this.listener = listener;
   }

   public void onResult(int code, String message, Bundle bundle) {
      NXToyResult result = new NXToyResult(0, "success", "");
      result.requestTag = NXToyRequestType.Logout.getCode();
      if(this.listener != null) {
         this.listener.onResult(result);
      }

   }
}
