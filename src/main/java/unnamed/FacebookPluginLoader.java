/*
 * Builds the plugin from the account's plugin context, stores it on the account, then registers
 * the stored instance with the auth manager. No exception is caught, so any failure propagates out
 * of run.
 */
package unnamed;

import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.npaccount.NPAccount;

public class FacebookPluginLoader implements Runnable{
	final NPAccount account;
    
    public FacebookPluginLoader(NPAccount account) {
	   this.account = account;
	}
    
    /**
     * Method for Sdk Extension Load
     */
	public void run() {
		NPAccount.setFacebook(this.account, new NPFacebook(NPAccount.accessPluginContext(this.account)));
		NPAccount.accessAuthManager(this.account).addAuthPlugin(NPAccount.accessFacebook(this.account));
    }
    
}
