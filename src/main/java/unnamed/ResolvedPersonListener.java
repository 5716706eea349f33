/*
 * Adds the signed-in person's id to a successful result, then forwards every result to the
 * listener held by the ResolvingConnectionCallbacks that created it.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.android.sns.NXAuthListener;

class ResolvedPersonListener implements NXAuthListener {
    final ResolvingConnectionCallbacks outer;
    final Person person;

    ResolvedPersonListener(ResolvingConnectionCallbacks callbacks, Person person) {
        this.outer = callbacks;
        this.person = person;
    }

    public void onResult(int result, String msg, Bundle data) {
        // Both branches forward the same arguments; the only difference is that success first
        // writes KEY_ID into the bundle, which must then be non-null.
        if (result == 0) {
            data.putString("KEY_ID", this.person.getId());
            this.outer.listener.onResult(result, msg, data);
        } else {
            this.outer.listener.onResult(result, msg, data);
        }
    }
}
