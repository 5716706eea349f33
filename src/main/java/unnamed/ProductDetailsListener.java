/*
 * Answers the app's product query from the vendor's details. A vendor error is passed on converted
 * and with no products; otherwise each requested id yields one Product.
 */
package unnamed;

import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.Product;
import com.callalin.platform.store.billing.vendor.interfaces.ProductInterface;
import com.callalin.platform.store.billing.vendor.interfaces.VendorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the vendor's product details into one Product per id asked for, in the same order: valid
 * where the vendor knows it, invalid with only its id otherwise.
 */
public class ProductDetailsListener implements VendorCallback<List<ProductInterface>> {
    private final List<String> productIds;
    private final Billing.RequestProductsCallback completeCallback;

    public ProductDetailsListener(List<String> productIds, Billing.RequestProductsCallback completeCallback) {
        this.productIds = productIds;
        this.completeCallback = completeCallback;
    }

    @Override
    public void onResult(Error error, List<ProductInterface> details) {
        // With no callback there is nobody to answer, so the vendor's result is dropped before any
        // work.
        if (completeCallback == null) {
            return;
        }
        if (error != null) {
            completeCallback.onResult(null, error.toNexonStoreError());
            return;
        }
        List<Product> products = new ArrayList<>();
        // The loop runs over the requested ids, not the vendor's list, so the output has one entry
        // per id, including ids the vendor did not return. For example, ids [a, b] with details
        // only for b give [Product(a), Product(detail b)].
        for (String productId : productIds) {
            Product product = new Product(productId);
            // The inner loop does not stop at a match, so if the vendor lists an id twice, the
            // last matching detail wins.
            for (ProductInterface detail : details) {
                if (productId.equals(detail.getProductId())) {
                    product = new Product(detail);
                }
            }
            products.add(product);
        }
        completeCallback.onResult(products, null);
    }
}
