/*
 * Lets a WebView page's file input open the system file picker. The WebView calls
 * onShowFileChooser, or openFileChooser before Android 5.0. Either one keeps the page's callback
 * and starts a chooser for result. The host's call to onActivityResult then answers the kept
 * callback and drops it, so each page callback gets one answer.
 */
package kr.co.callalin.mdev.android.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient that lets a page's file input pick a file: it starts a chooser for result
 * (request code FILE_CHOOSER_REQUEST_CODE) and hands the picked file to the page when the host
 * passes the result to onActivityResult.
 */
public class NXWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;

    protected final Activity activity;

    /** The page's callback on Android 4.1 to 4.4. */
    private ValueCallback<Uri> fileCallback;
    /** The page's callback from Android 5.0 on. */
    private ValueCallback<Uri[]> filePathCallback;

    public NXWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called by WebView before Android 5.0, which has no onShowFileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Kept until onActivityResult answers it.
        fileCallback = uploadFile;
        showFileSelector();
    }

    /**
     * Starts the chooser for the page's file input before Android 5.0.
     */
    public void showFileSelector() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The chooser offers every app that can open content of any type.
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open answers nothing, so its page stops waiting before the new one.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        // True tells the WebView that the app will answer filePathCallback itself.
        return true;
    }

    /**
     * Hands the picked file, or none when the chooser was cancelled, to the waiting page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, a failure or a result without a Uri all give null, which the page reads as no
        // file picked.
        Uri picked = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Dropped after answering, because a callback may be answered only once and the next
            // chooser must start clean.
            filePathCallback = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(picked);
            fileCallback = null;
        }
    }
}
