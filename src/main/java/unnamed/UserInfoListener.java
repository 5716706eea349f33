/*
 * Handles the server's user-info reply and completes the profile according to the current login
 * type. A failure either disconnects every SNS link first, when the manager treats its code as an
 * auth crash, or goes straight to the listener. On success, the push-agree flag is saved to common
 * preferences. Some login types then fill the profile from fields already in the reply and report
 * at once, while others ask an auth plugin or the manager for more data and hand the reply to a
 * follow-up listener.
 */
package unnamed;

import kr.co.callalin.android.sns.NXAuthPlugin;
import kr.co.callalin.android.sns.NXOneId;
import kr.co.callalin.android.sns.nxnet.NXNexonNet;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.pref.NPCommonPrefCtl;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyUserInfoResult;
import kr.co.callalin.toy.api.result.model.NXToyNexonUserInfo;
import kr.co.callalin.toy.api.result.model.NXToyUserInfo;
import kr.co.callalin.toy.listener.NPListener;

public class UserInfoListener implements NXToyRequestListener {
   final NXToyAuthManager manager;
   final NPListener listener;

   public UserInfoListener(NXToyAuthManager manager, NPListener listener) {
      this.manager = manager;
      this.listener = listener;
   }

   public void onComplete(NXToyResult result) {
      int loginType = this.manager.getLoginType();
      if(result.errorCode != 0) {
         if(this.manager.isAuthCrashError(result.errorCode)) {
            this.manager.snsDisconnectAll(new SnsDisconnectListener(this, result));
         } else if(this.listener != null) {
            this.listener.onResult(result);
         }

      } else {
         NXToyUserInfoResult userInfoResult = (NXToyUserInfoResult)result;
         NXToyUserInfoResult.ResultSet resultSet = userInfoResult.result;
         NPCommonPrefCtl.getInstance().setPushAgree(((NXToyUserInfoResult)result).result.pushAgree);
         switch(loginType) {
         // Type 1 builds a fresh profile from the nested nkUserInfo block. Its serial number
         // becomes subID as text, so 12345 gives "12345", and npsn is taken from the current
         // session.
         case 1:
            NXLog.debug("NexonCom");
            NXToyNexonUserInfo nexonUserInfo = ((NXToyUserInfoResult)result).result.nkUserInfo;
            resultSet.npsnUserInfo = new NXToyUserInfo();
            resultSet.npsnUserInfo.memType = this.manager.getLoginType();
            resultSet.npsnUserInfo.subID = "" + nexonUserInfo.NexonSN;
            resultSet.npsnUserInfo.name = nexonUserInfo.NickName;
            resultSet.npsnUserInfo.pictureUrl = nexonUserInfo.NexonProfileThumbnailImageUrl_130;
            resultSet.npsnUserInfo.npsn = NXToyAuthManager.accessSessionManager(this.manager).getSession().getNpsn();
            if(this.listener != null) {
               this.listener.onResult(result);
            }

            // The toast follows the listener call and depends only on the server's doToast flag.
            if(((NXToyUserInfoResult)result).result.doToast) {
               this.manager.showUserInfoToast(NXToyAuthManager.accessActivity(this.manager), 1, resultSet.npsnUserInfo.name);
            }
            break;
         case 3:
         case 104:
            NXLog.debug("NaverChannel");
            // Types 3 and 104 keep the profile the server sent and only copy its memID into the
            // session as the account id, saving the session before reporting.
            NXToyAuthManager.accessSessionManager(this.manager).getSession().setAccountId(resultSet.npsnUserInfo.memID);
            NXToyAuthManager.accessSessionManager(this.manager).save();
            if(this.listener != null) {
               this.listener.onResult(result);
            }
            break;
         case 4:
            NXLog.debug("Email");
            NXAuthPlugin plugin = this.manager.findAuthPlugin(4);
            // The current session is handed to the plugin as JSON extra data before its user-info
            // request, and the reply continues in EmailUserInfoListener.
            String sessionJson = NXJsonUtil.toJsonString(NXToyAuthManager.accessSessionManager(this.manager).getSession());
            plugin.setExtraData(sessionJson);
            plugin.getUserInfo(NXToyAuthManager.accessActivity(this.manager), new EmailUserInfoListener(this, resultSet, result));
            break;
         case 5:
            // Type 5 stores the nickname from nkUserInfo as the session's account id.
            NXToyAuthManager.accessSessionManager(this.manager).getSession().setAccountId(resultSet.nkUserInfo.NickName);
            NXToyAuthManager.accessSessionManager(this.manager).save();
            if(this.listener != null) {
               this.listener.onResult(result);
            }
            break;
         case 6:
            NXOneId oneId = (NXOneId)this.manager.findAuthPlugin(6);
            // Types 6 and 8 cast the found plugin to its concrete type and pass the reply on to a
            // type-specific listener; nothing is reported here.
            oneId.getUserInfo(NXToyAuthManager.accessActivity(this.manager), new OneIdUserInfoListener(this, resultSet, result));
            break;
         case 8:
            NXNexonNet nexonNet = (NXNexonNet)this.manager.findAuthPlugin(8);
            nexonNet.getUserInfo(NXToyAuthManager.accessActivity(this.manager), new NexonNetUserInfoListener(this, resultSet, result));
            break;
         case 101:
         case 102:
         case 103:
            // Types 101 to 103 fetch the SNS profile through the manager, and SnsUserInfoListener
            // then merges it and reports.
            this.manager.getSnsUserInfo(loginType, new SnsUserInfoListener(this, loginType, userInfoResult));
            break;
         default:
            NXLog.debug("ETC " + loginType);
            // Any other type gets a placeholder profile with empty subID, name and picture,
            // keeping only memType and the session's npsn.
            resultSet.npsnUserInfo = new NXToyUserInfo();
            resultSet.npsnUserInfo.memType = this.manager.getLoginType();
            resultSet.npsnUserInfo.subID = "";
            resultSet.npsnUserInfo.name = "";
            resultSet.npsnUserInfo.pictureUrl = "";
            resultSet.npsnUserInfo.npsn = NXToyAuthManager.accessSessionManager(this.manager).getSession().getNpsn();
            if(this.listener != null) {
               this.listener.onResult(result);
            }

            // Among the remaining types, only 9999 can show a toast, and it does so with an empty
            // name.
            if(this.manager.getLoginType() == 9999) {
               if(((NXToyUserInfoResult)result).result.doToast) {
                  this.manager.showUserInfoToast(NXToyAuthManager.accessActivity(this.manager), 9999, "");
               }
            }
         }

      }
   }
}
