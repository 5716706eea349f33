package unnamed;

import android.app.Activity;
import android.os.Bundle;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * SNS 인증 결과를 기록한 뒤 로그인을 다시 진행하는 리스너
 */
public class LoginRetryListener implements NXAuthListener {

    final NXToyAuthManager manager;

    final Activity activity;

    final int loginType;

    final NPListener listener;

    public LoginRetryListener(NXToyAuthManager manager, Activity activity, int loginType, NPListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.loginType = loginType;
        this.listener = listener;
    }

    /**
     * 인증 성공 여부를 저장하고 로그인 절차를 진행
     * @param code 결과 코드
     * @param message 메시지
     * @param bundle 결과 Bundle
     */
    public void onResult(int code, String message, Bundle bundle) {
        // Recorded before login runs again. Only code 0 counts as a successful SNS step.
        NXToyAuthManager.setSnsAuthSuccess(this.manager, Boolean.valueOf(code == 0));
        // Login runs again whatever the auth outcome, with the same activity, login type and
        // listener.
        this.manager.login(this.activity, this.loginType, this.listener);
    }
}
