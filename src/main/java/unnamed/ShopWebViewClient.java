/*
 * Intercepts only addresses that start with the webshop prefix and reads three query parameters
 * from them; every other address goes to the board's client. The parameters are checked in a fixed
 * order, so only the first one present acts.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyShopResult;
import kr.co.callalin.toy.android.ui.board.NPShopDialog;
import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The shop's client. The shop page speaks to the app by going to a webshop:// address whose query
 * holds one of: META, handed to the shop's listener; URL_SCHEME, an address another app opens;
 * link, opened in the shop, or in the browser when linktype is "1". Other addresses go as on any
 * board.
 */
public class ShopWebViewClient extends NPWebDialogBase.NPWebViewClient {
    static final String LINK_TYPE_BROWSER = "1";

    final NPShopDialog shopDialog;

    public ShopWebViewClient(NPShopDialog dialog) {
        super(dialog);
        this.shopDialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-shop addresses keep the base client's handling, including its return value.
        if (!url.startsWith(NPShopDialog.WEBSHOP_URL_PREFIX)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Uri uri = Uri.parse(url);
        String meta = uri.getQueryParameter(NPShopDialog.META_KEY);
        String urlScheme = uri.getQueryParameter(NPShopDialog.URL_SCHEME_KEY);
        String link = uri.getQueryParameter(NPShopDialog.LINK_KEY);

        // When more than one parameter is present, meta wins over the URL scheme, which wins over
        // link.
        if (meta != null) {
            NPListener listener = NPShopDialog.getResultListener(shopDialog);
            if (listener != null) {
                // The meta string is passed unchanged inside the result; with no listener set, it
                // is dropped.
                listener.onResult(new NXToyShopResult(meta));
            }
        } else if (urlScheme != null) {
            try {
                shopDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme)));
            } catch (ActivityNotFoundException e) {
                NPShopDialog.showAlertFor(shopDialog, NXToyLocaleManager.getInstance().getString(R.string.npres_shop_cannot_open));
            }
        } else if (link != null) {
            // The constant is compared first, so a missing linktype, which comes back as null,
            // falls through to loading in the shop.
            if (LINK_TYPE_BROWSER.equals(uri.getQueryParameter(NPShopDialog.LINK_TYPE_KEY))) {
                shopDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } else {
                view.loadUrl(link);
            }
        }
        // Returns true for every shop address, even one with none of the parameters, so the
        // WebView never navigates to the webshop address itself.
        return true;
    }
}
