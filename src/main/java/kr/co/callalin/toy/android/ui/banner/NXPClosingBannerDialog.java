/*
 * Shows a single closing banner built from JSON data stored in the fragment arguments, with an
 * image, an optional custom button, an exit button and a close button. onCreateDialog parses the
 * JSON into bannerData before onCreateView builds the view, which reads its image URL, button text
 * and land type. The image is fetched asynchronously through the Universal Image Loader singleton.
 * Clicks reach the banner manager through clickClosingBanner with a button id: listeners call it
 * via performClickClosingBanner, and a back press reports CLOSING_BANNER_CLOSE.
 */
package kr.co.callalin.toy.android.ui.banner;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.callalin.core.log.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.banner.view.NXPClosingBannerView;

import unnamed.ClosingBannerCloseListener;
import unnamed.ClosingBannerClickListener;
import unnamed.ClosingBannerCustomButtonListener;
import unnamed.ClosingBannerExitListener;
import unnamed.ClosingBannerImageListener;

public class NXPClosingBannerDialog extends NPDialogBase {
    public static final String TAG = "NXPClosingBannerDialog";
    public static final String KEY_ENDING_BANNER_DATA = "endingBannerData";

    private static final int LAND_TYPE_EXTERNAL = 2;

    private Bitmap bannerBitmap;
    private NXToyBanner bannerData;

    // Accessors used by the closing banner listeners.
    public static Bitmap storeBannerBitmap(NXPClosingBannerDialog dialog, Bitmap bitmap) {
        // Keeps the bitmap on the dialog and returns the same bitmap unchanged.
        dialog.bannerBitmap = bitmap;
        return bitmap;
    }

    public static void performClickClosingBanner(NXPClosingBannerDialog dialog, int clickedButtonId) {
        dialog.clickClosingBanner(clickedButtonId);
    }

    /**
     * The JSON stays a string in the arguments and is parsed only when the dialog is created.
     */
    public static NXPClosingBannerDialog newInstance(Activity activity, String bannerDataJsonString) {
        NXPClosingBannerDialog dialog = new NXPClosingBannerDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));
        args.putString(KEY_ENDING_BANNER_DATA, bannerDataJsonString);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog == null) {
            dismiss();
        } else {
            // The arguments are non-null here for instances made by newInstance. Parsing must
            // finish before onCreateView, which reads bannerData.
            String closingBannerData = getArguments().getString(KEY_ENDING_BANNER_DATA);
            parseBannerData(closingBannerData);
        }

        return dialog;
    }

    private void parseBannerData(String bannerDataJson) {
        ToyLog.d("endingBannerJson:" + bannerDataJson);
        // An empty or missing string skips Gson. If parsing yields null, an empty NXToyBanner is
        // used so later field reads do not meet a null object. Malformed JSON makes Gson throw,
        // and this method does not catch it.
        if (NXStringUtil.isNotNull(bannerDataJson)) {
            bannerData = new Gson().fromJson(bannerDataJson, NXToyBanner.class);
        }
        if (bannerData == null) {
            bannerData = new NXToyBanner();
        }
    }

    private void loadBannerImage(@NonNull String imageUrl, ImageLoadingListener imageLoadingListener) {
        // Any existing loader setup is destroyed and replaced, so the global ImageLoader is left
        // configured with this activity and disk caching for whatever uses it next.
        ImageLoader imageloader = ImageLoader.getInstance();
        if (imageloader.isInited()) {
            imageloader.destroy();
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
        imageloader.init(new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).build());

        // Loading is asynchronous; results arrive through the listener, not as a return value.
        ImageLoader.getInstance().loadImage(imageUrl, options, imageLoadingListener);
    }

    private void clickClosingBanner(final int clickedButtonId) {
        final Activity activity = getActivity();
        // Without an activity, for example after the fragment is detached, the click is dropped.
        // Otherwise the manager receives this dialog, the parsed banner data and the id of the
        // button pressed.
        if (activity != null) {
            NXBannerManager bannerManager = NXBannerManager.getInstance(activity);
            bannerManager.clickClosingBanner(activity, this, bannerData, clickedButtonId);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createClosingView();
    }

    private NXPClosingBannerView createClosingView() {
        NXPClosingBannerView closingView = (NXPClosingBannerView) View.inflate(getActivity(),
                R.layout.nxp_closing_banner_view, null);
        closingView.setOnCloseButtonClickListener(new ClosingBannerCloseListener(this));

        // Only a banner with an image URL gets a clickable image. Without one, the default
        // drawable is shown and no banner click listener is set.
        if (NXStringUtil.isNotNull(bannerData.imgURL)) {
            SimpleImageLoadingListener imageLoadingListener = createImageListener(closingView);
            loadBannerImage(bannerData.imgURL, imageLoadingListener);
            closingView.setOnClosingBannerClickListener(new ClosingBannerClickListener(this));
        } else {
            closingView.setDefaultClosingBannerImage();
        }

        // Same rule as the full banner: the custom button appears only when there is button text
        // and the land type is not LAND_TYPE_EXTERNAL (2).
        if (NXStringUtil.isNotNull(bannerData.buttonText) && bannerData.landType != LAND_TYPE_EXTERNAL) {
            closingView.setCustomButton(bannerData.buttonText, new ClosingBannerCustomButtonListener(this));
        }

        // The exit button is set up for every banner, with its label taken from the locale
        // manager.
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        String quitGame = localeManager.getString(R.string.quit_game);
        closingView.setExitButton(quitGame, new ClosingBannerExitListener(this));

        return closingView;
    }

    /**
     * The closing view implements ImageLoadingListener and is passed in here, so the wrapper gets
     * both this dialog and the view that displays the bitmap.
     */
    private SimpleImageLoadingListener createImageListener(ImageLoadingListener imageLoadingListener) {
        return new ClosingBannerImageListener(this, imageLoadingListener);
    }

    @Override
    public void onBackPressed() {
        // The close is reported to the manager before the base class handles the back press.
        clickClosingBanner(NXBannerManager.CLOSING_BANNER_CLOSE);
        super.onBackPressed();
    }
}
