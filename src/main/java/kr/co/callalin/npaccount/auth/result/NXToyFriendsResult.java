package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * workId : GetFriends
 */

public class NXToyFriendsResult extends NXToyResult {

    /**
     * Created with the result itself, so the payload is never null after construction.
     */
    public NXToyFriendsResult$ResultSet result = new NXToyFriendsResult$ResultSet(this);

    public NXToyFriendsResult(int resultCode, String resultMessage, String childResult) {
        super(resultCode, resultMessage, childResult, NXToyRequestTag.GetFriends.getValue());
    }

    /**
     * Lets the same result type carry a request tag other than GetFriends.
     */
    public NXToyFriendsResult(int resultCode, String resultMessage, String childResult, int requestTag) {
        super(resultCode, resultMessage, childResult, requestTag);
    }

    /**
     * Code 0, empty message and child result, tagged GetFriends.
     */
    public NXToyFriendsResult() {
        this(0, "", "");
    }
    public NXToyFriendsResult(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, "");
    }
}
