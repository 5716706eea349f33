/*
 * Closes the board dialog from the alert's OK.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The OK of the alert about a page that failed to load: the board, which has nothing to show,
 * closes.
 */
public class ErrorDialogOkListener implements View.OnClickListener {
    final NPWebDialogBase.NPWebViewClient client;

    public ErrorDialogOkListener(NPWebDialogBase.NPWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        // Reaches the dialog through the web view client's dialog field, so closing uses the
        // dialog the client was built for.
        client.dialog.onClose();
    }
}
