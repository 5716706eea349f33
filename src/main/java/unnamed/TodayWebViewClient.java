/*
 * Extends the base web dialog's client so that every finished page also makes the show-today
 * dialog recompute whether its row is visible.
 */
package unnamed;

import android.webkit.WebView;

import kr.co.callalin.toy.android.ui.board.NPShowTodayDialog;
import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The today board's client: after each page the "don't show today" row is shown only on the
 * first page.
 */
public class TodayWebViewClient extends NPWebDialogBase.NPWebViewClient {
    final NPShowTodayDialog todayDialog;

    public TodayWebViewClient(NPShowTodayDialog dialog) {
        super(dialog);
        this.todayDialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base handling runs first, so the visibility check sees the page state it leaves.
        super.onPageFinished(view, url);
        NPShowTodayDialog.refreshDontShowTodayVisibility(todayDialog);
    }
}
