package kr.co.callalin.toy.android.ui.board;

import android.webkit.JavascriptInterface;

public class NPWebDialogBase$NPWebViewJavaScriptInterface {

  final NPWebDialogBase webDialog;

  public NPWebDialogBase$NPWebViewJavaScriptInterface(NPWebDialogBase webDialog) {
    this.webDialog = webDialog;
  }

  @JavascriptInterface
  public void open(String id) {
    webDialog.startFileChooser(id);
  }
}
