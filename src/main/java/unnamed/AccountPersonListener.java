/*
 * Adds the signed-in person's id to a successful result, then passes every result on to the
 * listener held by the PlusConnectionCallbacks that created it.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.android.sns.NXAuthListener;

class AccountPersonListener implements NXAuthListener {
    final PlusConnectionCallbacks outer;
    final Person person;

    AccountPersonListener(PlusConnectionCallbacks callbacks, Person person) {
        this.outer = callbacks;
        this.person = person;
    }

    public void onResult(int result, String msg, Bundle data) {
        // Only a zero result gets KEY_ID, written into the given bundle, so success needs a
        // non-null bundle.
        if (result == 0) {
            data.putString("KEY_ID", this.person.getId());
        }
        this.outer.listener.onResult(result, msg, data);
    }
}
