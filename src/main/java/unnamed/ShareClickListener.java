/*
 * Reads the target back from the tag that the adapter set on the button and picks a share route.
 * SMS and email have their own methods, and every other target goes to its app. The tag must be a
 * ShareType, or the cast throws.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.etc.NPShareDialog;

/**
 * Shares through the target whose button was clicked: SMS and email by their own intents, the
 * others by their apps.
 */
public class ShareClickListener extends NXClickListener {
    final NPShareDialog dialog;

    public ShareClickListener(NPShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NPShareDialog.ShareType shareType = (NPShareDialog.ShareType) view.getTag();
        if (shareType == NPShareDialog.ShareType.SMS) {
            NPShareDialog.accessShareBySms(dialog, shareType.getType());
        } else if (shareType == NPShareDialog.ShareType.EMAIL) {
            NPShareDialog.accessShareByEmail(dialog, shareType.getType());
        } else {
            // Every target other than SMS and email is shared through its package name, together
            // with its type number.
            NPShareDialog.accessShareToApp(dialog, shareType.getType(), shareType.getPackageName());
        }
    }
}
