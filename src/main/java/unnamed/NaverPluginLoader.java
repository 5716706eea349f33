/*
 * Registers an SNS auth plugin on the account when run, provided its SDK class can be loaded by
 * name. Any failure leaves the account's slot for this plugin set to null.
 */
package unnamed;

import kr.co.callalin.android.sns.naver.NPNaverChannel;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.npaccount.NPAccount;

public class NaverPluginLoader implements Runnable{
    final NPAccount account;
    
    public NaverPluginLoader(NPAccount account) {
	   this.account = account;
	}
    
    /**
     * Method for Sdk Extension Load
     */
	public void run() {
		try
        {
           // The name probe throws ClassNotFoundException when the SDK is absent, so the plugin is
           // built and registered only when the class exists.
           Class.forName("com.nhn.android.naverlogin.OAuthLogin");
           NPAccount.setNaverChannel(this.account, new NPNaverChannel(NPAccount.accessPluginContext(this.account)));
           NPAccount.accessAuthManager(this.account).addAuthPlugin(NPAccount.accessNaverChannel(this.account));
        }
        catch( ClassNotFoundException cne ) {
           NXLog.debug("naver sdk not found");
           NPAccount.setNaverChannel(this.account, (NPNaverChannel)null );
        }
        catch( Exception e ) {
           NXLog.debug(e.toString());
           NPAccount.setNaverChannel(this.account, (NPNaverChannel)null );
        }
    }
}
