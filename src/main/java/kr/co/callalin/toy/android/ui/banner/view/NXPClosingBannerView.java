/*
 * A closing banner view with an image, an exit button, a custom button and a close button, all
 * wired in initView to one shared ClosingBannerViewClickListener. The dialog sets the click
 * targets later, and they are kept in the listener fields. As an ImageLoadingListener, the view
 * puts a loaded bitmap into the image view and logs failures, while start and cancel events do
 * nothing.
 */
package kr.co.callalin.toy.android.ui.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.callalin.core.log.ToyLog;
import com.callalin.npaccount.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

import unnamed.ClosingBannerViewClickListener;

public class NXPClosingBannerView extends NXPRelativeLayout implements ImageLoadingListener {
    private ImageView bannerImageView;

    private Button exitButton;
    private Button customButton;
    private View.OnClickListener exitListener;
    private View.OnClickListener customListener;

    private Button closeButton;
    private View.OnClickListener closeListener;
    private View.OnClickListener bannerClickListener;

    private NXClickListener clickListener = new ClosingBannerViewClickListener(this);

    // Accessors used by the view's click listener.
    public static View.OnClickListener getExitListener(NXPClosingBannerView view) {
        return view.exitListener;
    }

    public static View.OnClickListener getCustomListener(NXPClosingBannerView view) {
        return view.customListener;
    }

    public static View.OnClickListener getBannerClickListener(NXPClosingBannerView view) {
        return view.bannerClickListener;
    }

    public static View.OnClickListener getCloseListener(NXPClosingBannerView view) {
        return view.closeListener;
    }

    public NXPClosingBannerView(Context context) {
        super(context);
    }

    public NXPClosingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPClosingBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // Each child may be missing from the layout; only the children found get the shared click
        // listener.
        bannerImageView = (ImageView) findViewById(R.id.closingBannerImageView);
        if (bannerImageView != null) {
            bannerImageView.setOnClickListener(clickListener);
        }

        exitButton = (Button) findViewById(R.id.closingBannerExitButton);
        if (exitButton != null) {
            exitButton.setOnClickListener(clickListener);
        }

        customButton = (Button) findViewById(R.id.closingBannerCustomButton);
        if (customButton != null) {
            customButton.setOnClickListener(clickListener);
        }

        closeButton = (Button) findViewById(R.id.closeBtn);
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }

    public void setExitButton(String exitButtonText, View.OnClickListener listener) {
        // The listener is kept only when the button exists, so a layout without it leaves
        // exitListener null.
        if (exitButton != null) {
            exitButton.setText(exitButtonText);
            exitListener = listener;
        }
    }

    public void setCustomButton(String customButtonText, View.OnClickListener listener) {
        if (customButton != null) {
            // The custom button becomes visible only through this call; its initial visibility
            // comes from the layout.
            customButton.setVisibility(View.VISIBLE);
            customButton.setText(customButtonText);
            customListener = listener;
        }
    }

    public void setOnCloseButtonClickListener(View.OnClickListener closeButtonListener) {
        this.closeListener = closeButtonListener;
    }

    /**
     * NXPClosingBannerDialog calls this only when there is an image URL, so with the default image
     * bannerClickListener stays null.
     */
    public void setOnClosingBannerClickListener(View.OnClickListener clickListener) {
        bannerClickListener = clickListener;
    }

    public void setDefaultClosingBannerImage() {
        if (bannerImageView != null) {
            // Fallback drawable, centered without scaling.
            bannerImageView.setImageResource(R.drawable.nexon_logo);
            bannerImageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure leaves whatever image the view already shows.
        ToyLog.d("closingBanner image load failed. imageUri:" + imageUri + " , failReason:" + failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Replaces the image with the downloaded bitmap; the view argument from the loader is not
        // used.
        if (bannerImageView != null) {
            bannerImageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
}
