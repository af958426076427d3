// Stand-in for the billing library: kinds of product.
package games.moisoni.google_iab.enums;

/**
 * No constants, unlike the library's enum.
 */
public enum ProductType {
}
