/*
 * Holds the answer to the GetFriends request: the code and message handled by NXToyResult, plus a
 * ResultSet with the friends list and a hasNext paging flag. The constructors without a tag
 * default it to GetFriends. The four-argument constructor lets another request tag reuse this
 * shape.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.requestpostman.result.NXClassInfo;
import java.util.List;
import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;

/**
 * workId : GetFriends
 */

public class NXToyFriendsResult extends NXToyResult {

    /**
     * Payload of NXToyFriendsResult: the friends and whether a further page follows.
     */
    public static class ResultSet extends NXClassInfo {
        /**
         * Back-reference to the enclosing result; transient excludes it from default Java
         * serialization.
         */
        final transient NXToyFriendsResult owner;

        public List<NPAuthDetailFriendsVO> friends;
        /**
         * True when a further page of friends can be requested.
         */
        public boolean hasNext;

        public ResultSet(NXToyFriendsResult owner) {
            this.owner = owner;
        }
        }

    public ResultSet result = new ResultSet(this);

    public NXToyFriendsResult(int resultCode, String resultMessage, String childResult) {
        super(resultCode, resultMessage, childResult, NXToyRequestTag.GetFriends.getValue());
    }

    public NXToyFriendsResult(int resultCode, String resultMessage, String childResult, int requestTag) {
        super(resultCode, resultMessage, childResult, requestTag);
    }

    /**
     * Empty result: code 0, a blank message and child result, and the GetFriends tag.
     */
    public NXToyFriendsResult() {
        this(0, "", "");
    }
    public NXToyFriendsResult(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, "");
    }
}
