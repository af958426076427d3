// Stand-in for the billing library: one purchase of a product.
package games.moisoni.google_iab.models;

/**
 * Only the product id, unlike the library's.
 */
public class PurchaseInfo {
    private final String product;

    public PurchaseInfo(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
