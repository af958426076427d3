// Stand-in for the billing library: a product as the store lists it.
package games.moisoni.google_iab.models;

/**
 * Empty; the library's holds product details.
 */
public class ProductInfo {
}
