/*
 * Finishes user-info loading for SNS login types by merging the SNS profile reply into the server
 * result held since construction. Codes 90502, 90512 and 90813 clear the manager and disconnect
 * every link through SnsErrorDisconnectListener. Otherwise, a successful reply replaces the
 * session's stored SNS profile, and the stored profile, new or old, is placed into the result.
 */
package unnamed;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyUserInfoResult;
import kr.co.callalin.toy.api.result.model.NXToyUserInfo;
import kr.co.callalin.toy.listener.NPListener;

class SnsUserInfoListener implements NPListener {
   final UserInfoListener userInfoListener;
   final int loginType;
   final NXToyUserInfoResult result;

   SnsUserInfoListener(UserInfoListener userInfoListener, int loginType, NXToyUserInfoResult result) {
      this.userInfoListener = userInfoListener;
      this.loginType = loginType;
      this.result = result;
   }

   public void onResult(NXToyResult snsResult) {
      switch(snsResult.errorCode) {
      case 90502:
      case 90512:
      case 90813:
         this.userInfoListener.manager.clear();
         this.userInfoListener.manager.snsDisconnectAll(new SnsErrorDisconnectListener(this, snsResult));
         break;
      default:
         if(snsResult.errorCode == 0) {
            NXToyAuthManager.accessSessionManager(this.userInfoListener.manager).setSnsUserinfo(((NXToyUserInfoResult)snsResult).result.npsnUserInfo);
         }

         this.result.result.npsnUserInfo = NXToyAuthManager.accessSessionManager(this.userInfoListener.manager).getSnsUserinfo();
         NXToyUserInfo userInfo = this.result.result.npsnUserInfo;
         // A profile with memType 0 or npsn 0 counts as empty. The result becomes code 5001 with a
         // fixed detail, and every link is disconnected before anything is reported.
         if(userInfo.memType != 0 && userInfo.npsn != 0L) {
            if(this.userInfoListener.listener != null) {
               this.userInfoListener.listener.onResult(this.result);
            }

            // The toast comes after the listener call, and is shown only when the result is a
            // success and the server set doToast.
            if(this.result.errorCode == 0 && this.result.result.doToast) {
               this.userInfoListener.manager.showUserInfoToast(NXToyAuthManager.accessActivity(this.userInfoListener.manager), this.loginType, this.result.result.npsnUserInfo.name);
            }
         } else {
            this.result.errorCode = 5001;
            this.result.errorText = NXToyAuthManager.accessContext(this.userInfoListener.manager).getString(R.string.npres_get_userinfo_fail);
            this.result.errorDetail = "stored npsnUserInfo empty.";
            this.userInfoListener.manager.snsDisconnectAll(new EmptyUserInfoDisconnectListener(this));
         }
      }

   }
}
