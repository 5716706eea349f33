/*
 * Wraps the inner listener as a decorator over the Universal Image Loader callbacks. The started,
 * failed and cancelled events pass straight through; only completion does extra work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;

/**
 * Keeps the loaded ending-banner image in the dialog and hands every loading event on to the
 * inner listener (the banner view).
 */
public class ClosingBannerImageListener extends SimpleImageLoadingListener {
    final NXPClosingBannerDialog dialog;
    final ImageLoadingListener inner;

    public ClosingBannerImageListener(NXPClosingBannerDialog dialog, ImageLoadingListener inner) {
        this.dialog = dialog;
        this.inner = inner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        inner.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        inner.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is stored in the dialog before the inner listener runs, so the dialog holds
        // it by the time the view reacts to the finished load. A failed or cancelled load stores
        // nothing, so the dialog keeps whatever it held before.
        NXPClosingBannerDialog.storeBannerBitmap(dialog, loadedImage);
        inner.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        inner.onLoadingCancelled(imageUri, view);
    }
}
