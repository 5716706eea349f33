/*
 * Callback for paged friend lists; on an error the Facebook plugin passes a null list and hasNext
 * false.
 */
package kr.co.callalin.android.sns;

import java.util.ArrayList;

/**
 * Receives one page of friends; hasNext tells whether another page follows.
 */
public interface NPAuthFriendsListener {

    void onResult(int errorCode, String errorDesc, boolean hasNext, ArrayList<NPAuthDetailFriendsVO> list);
}
