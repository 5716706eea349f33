/*
 * Wraps another listener and adds the given person's id to a successful result before forwarding
 * it; every result, success or not, is passed through with the same code and message.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class PersonIdListener implements NXAuthListener {
    final NPGooglePlus plus;
    final Person person;
    final NXAuthListener listener;

    public PersonIdListener(NPGooglePlus plus, Person person, NXAuthListener listener) {
        this.plus = plus;
        this.person = person;
        this.listener = listener;
    }

    @Override
    public void onResult(int result, String msg, Bundle data) {
        if (result == 0) {
            // Only a zero result writes KEY_ID, into the caller's bundle, so success needs a
            // non-null bundle.
            data.putString("KEY_ID", person.getId());
        }
        listener.onResult(result, msg, data);
    }
}
