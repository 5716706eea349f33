/*
 * Supplies an SNS auth callback that does nothing with the code, message or bundle it receives.
 */
package unnamed;

import android.os.Bundle;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.npaccount.NPAccount;

/**
 * SNS 인증 결과를 무시하는 리스너
 */
public class EmptyAuthListener implements NXAuthListener {
    final NPAccount account;

    public EmptyAuthListener(NPAccount account) {
        this.account = account;
    }

    public void onResult(int code, String message, Bundle bundle) {

    }
}
