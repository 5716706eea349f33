/*
 * Registers an SNS auth plugin on the account when run, but only if a class from its SDK can be
 * loaded by name. On any failure, the account's slot for this plugin is set to null, so later
 * lookups find no plugin.
 */
package unnamed;

import com.callalin.core.log.ToyLog;

import kr.co.callalin.android.sns.daum.NPDaum;
import kr.co.callalin.npaccount.NPAccount;

public class DaumPluginLoader implements Runnable{
    final NPAccount account;
    
 public DaumPluginLoader(NPAccount account) {
	   this.account = account;
	}
    
    /**
     * Method for Sdk Extension Load
     */
	public void run() {
		 try
	        {
	           // Class.forName throws ClassNotFoundException when the SDK is absent, so creating
	           // and registering the plugin below happens only when the class loads.
	           Class.forName("net.daum.mf.oauth.impl.OAuthUtils");
	           NPAccount.setDaum(this.account, new NPDaum(NPAccount.accessPluginContext(this.account)));
	           NPAccount.accessAuthManager(this.account).addAuthPlugin(NPAccount.accessDaum(this.account));
	        }
	        catch( ClassNotFoundException cne ) {
	           ToyLog.debug("daum sdk not found");
	           NPAccount.setDaum(this.account, null );
	        }
	        catch( Exception e ) {
	           ToyLog.debug(e.toString());
	           NPAccount.setDaum(this.account, null );
	        }
    }
}
