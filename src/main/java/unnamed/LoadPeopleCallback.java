/*
 * Turns one page of people returned by the Plus API into a list of NXAuthUser objects for a
 * friends listener. It saves the next-page token on the NPGooglePlus object, so the listener's
 * "more pages" flag and any later page request both read the same stored value.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthFriendsListener;
import kr.co.callalin.android.sns.NXAuthUser;
import kr.co.callalin.mdev.log.NXLog;

public class LoadPeopleCallback implements ResultCallback {
    final NPGooglePlus plus;
    final NXAuthFriendsListener listener;

    public LoadPeopleCallback(NPGooglePlus plus, NXAuthFriendsListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is only set on a LoadPeopleResult request.
        handleResult((People.LoadPeopleResult) result);
    }

    public void handleResult(People.LoadPeopleResult peopleResult) {

        if (!peopleResult.getStatus().isSuccess()) {
            // A failed load reports code 90606 with the status message, false for more pages, and
            // a null list, and leaves the stored page token unchanged.
            this.listener.onResult(90606, peopleResult.getStatus().getStatusMessage(), false, null);
            return;
        }

        // The token is stored before the list is built; a null token marks the last page and makes
        // the final hasMore flag false.
        NPGooglePlus.setNextPageToken(plus, peopleResult.getNextPageToken());
        NXLog.debug("nextPageToken" + NPGooglePlus.getNextPageToken(plus));
        PersonBuffer personBuffer = peopleResult.getPersonBuffer();
        ArrayList<NXAuthUser> player_list = new ArrayList<>();

        for (Person person : personBuffer) {
            // People without an id are skipped, so the list can be shorter than the buffer; a page
            // of three with one lacking an id yields two users.
            if (person.hasId()) {
                NXAuthUser user = new NXAuthUser();
                user.memID = person.getId();
                user.birthDay = person.hasBirthday() ? person.getBirthday() : "";
                user.name = person.hasDisplayName() ? person.getDisplayName() : "";
                // Missing fields get defaults: empty strings for birthday, name and picture, 3 for
                // gender, and 0 for either age-range bound.
                user.gender = person.hasGender() ? person.getGender() : 3;
                user.pictureURL = person.hasImage() ? person.getImage().getUrl() : "";
                user.agerangeMax = person.hasAgeRange() && person.getAgeRange().hasMax() ? person.getAgeRange().getMax() : 0;
                user.agerangeMin = person.hasAgeRange() && person.getAgeRange().hasMin() ? person.getAgeRange().getMin() : 0;

                player_list.add(user);
            }
        }

        // The buffer is closed only after every value is copied into NXAuthUser fields, so the
        // list stays usable after close.
        personBuffer.close();
        NXLog.debug(player_list.toString());
        // Success is code 0 with an empty message; hasMore is true only when a next-page token was
        // stored.
        listener.onResult(0, "", NPGooglePlus.getNextPageToken(plus) != null, player_list);
    }
}
