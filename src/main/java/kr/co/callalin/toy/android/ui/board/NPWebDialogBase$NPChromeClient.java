package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callalin.core.log.ToyLog;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.web.NXWebChromeClient;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog$Builder;

import unnamed.JsAlertConfirmListener;
import unnamed.JsConfirmCancelListener;
import unnamed.JsConfirmOkListener;

public class NPWebDialogBase$NPChromeClient extends NXWebChromeClient {

  final NPWebDialogBase webDialog;

  public NPWebDialogBase$NPChromeClient(NPWebDialogBase webDialog, Activity activity) {
    super(activity);

    this.webDialog = webDialog;
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
      Message resultMsg) {
    try {
      this.webDialog.webViewContainer.removeAllViews();
      this.webDialog.webViewContainer.setVisibility(View.VISIBLE);

      WebView childView = new WebView(this.webDialog.activity);
      this.webDialog.initWebView(childView);

      childView.setLayoutParams(
          new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT));
      this.webDialog.webViewContainer.addView(childView);
      WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
      transport.setWebView(childView);
      resultMsg.sendToTarget();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  @Override
  public void onCloseWindow(WebView view) {
    ToyLog.d("============onCloseWindow================");
    // Like back, it closes only a window opened on top; the main one stays.
    if (this.webDialog.webViewList.size() > 1)
      this.webDialog.closeWindow();
  }

  @Override
  public void showFileSelector() {
    if (this.webDialog.hasFilePermission) {
      this.webDialog.registerResultCallback(FILE_CHOOSER_REQUEST_CODE);
      super.showFileSelector();
    } else {
      this.webDialog.showPermissionDenied();
    }
  }


  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    if (this.webDialog.hasFilePermission) {
      this.webDialog.registerResultCallback(FILE_CHOOSER_REQUEST_CODE);
      return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    } else {
      this.webDialog.showPermissionDenied();
      return false;
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
    if (android.os.Build.VERSION.RELEASE.startsWith("4.")) {
      NXPAlertDialog$Builder builder = new NXPAlertDialog$Builder(this.webDialog.getActivity());
      builder.setMessage(message).setPositiveButton(
          this.webDialog.localeManager.getString(R.string.yes),
          new JsAlertConfirmListener(this, jsResult)).setCancelable(false).create().show();
      return true;
    } else {
      return super.onJsAlert(view, url, message, jsResult);
    }
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
    if (android.os.Build.VERSION.RELEASE.startsWith("4.")) {

      NXPAlertDialog$Builder builder = new NXPAlertDialog$Builder(this.webDialog.getActivity());
      builder.setMessage(message).setPositiveButton(
          this.webDialog.localeManager.getString(R.string.yes),
          new JsConfirmOkListener(this, jsResult)).setNegativeButton(
          this.webDialog.localeManager.getString(R.string.no),
          new JsConfirmCancelListener(this, jsResult)).setCancelable(false).create().show();
      return true;
    } else {
      return super.onJsConfirm(view, url, message, jsResult);
    }
  }
}
