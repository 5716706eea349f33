/*
 * Bridges one permission callback interface to another by passing the request code, the permission
 * names and the grant results straight through, in the same order. Nothing is filtered or checked
 * on the way.
 */
package unnamed;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NPRuntimePermissionListener;

/**
 * {@link NXRuntimePermissionListener} 콜백으로 받은 퍼미션 결과를 {@link NPRuntimePermissionListener}에 전달하는 클래스
 */
public class RuntimePermissionForwarder implements NXRuntimePermissionListener {
    final NPAccount account;
    final NPRuntimePermissionListener listener;

    public RuntimePermissionForwarder(NPAccount account, NPRuntimePermissionListener listener) {
        this.account = account;
        this.listener = listener;
    }

    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        this.listener.onResult(requestCode, permissions, grantResults);
    }

}
