/*
 * Routes the activity results of a web board dialog by request code. An image pick goes to the
 * dialog's upload, a file-chooser result goes to its chrome client, and any other code is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import kr.co.callalin.mdev.android.activity.NPActivityResultCallback;
import kr.co.callalin.mdev.android.web.NXWebChromeClient;
import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The result of a web board's pickers: an image picked for the page's Android.open (10002) is
 * uploaded; a file for the page's file input goes to the chrome client, also when none was picked.
 */
public class FileChooserResultCallback implements NPActivityResultCallback {
    static final int IMAGE_PICK_REQUEST_CODE = 10002;

    final NPWebDialogBase dialog;

    public FileChooserResultCallback(NPWebDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_PICK_REQUEST_CODE) {
            // A cancelled pick, or one without a Uri, uploads nothing, so the page never gets an
            // onImageUploaded answer for it.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                dialog.uploadImage(data.getData());
            }
        } else if (requestCode == NXWebChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            // Forwarded with any result code, cancel included, so the chrome client sees every
            // outcome of its chooser.
            dialog.webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }
}
