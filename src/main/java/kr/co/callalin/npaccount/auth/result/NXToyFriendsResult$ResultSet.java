package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;

import java.util.List;

import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;

/**
 * Payload of NXToyFriendsResult: the friends and whether a further page follows.
 */
public class NXToyFriendsResult$ResultSet extends NXClassInfo {
        final transient NXToyFriendsResult owner;

        public List<NPAuthDetailFriendsVO> friends;
        public boolean hasNext;

        public NXToyFriendsResult$ResultSet(NXToyFriendsResult owner) {
            this.owner = owner;
        }
    }
