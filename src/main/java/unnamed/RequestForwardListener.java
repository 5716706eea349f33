package unnamed;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * {@link NXToyRequestListener}에 의한 결과를 {@link NPListener}로 전달하는 클래스
 */
public class RequestForwardListener implements NXToyRequestListener {

    final NPAccount account;

    final NPListener listener;

    /**
     * 서버 통신에 의한 결과({@link NXToyResult})를 NPListener 에 전달하기 위한 생성자
     *
     * @param account NPAccount
     * @param listener NPListener
     */
    public RequestForwardListener(NPAccount account, NPListener listener) {
        this.account = account;
        this.listener = listener;
    }

    /**
     * 서버에서 받아온 결과값 콜백
     *
     * @param result 서버 결과
     */
    public void onComplete(NXToyResult result) {
        // There is no error check or conversion here. Success and failure both reach the listener
        // as received, so the listener must check errorCode itself.
        this.listener.onResult(result);
    }
}
