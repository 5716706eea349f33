/*
 * Shows the message as a short toast over the helper's activity when run; Toast needs a thread
 * with a Looper, so run it on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evrivel.ue4.OneStoreHelper;

public class ToastRunnable implements Runnable {
    private final OneStoreHelper helper;
    private final String message;

    public ToastRunnable(OneStoreHelper helper, String message) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(OneStoreHelper.getActivity(helper), message, Toast.LENGTH_SHORT).show();
    }
}
