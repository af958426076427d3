// Stand-in for the billing library: why a billing call failed.
package games.moisoni.google_iab.enums;

public enum ErrorType {
    USER_CANCELED,
    ITEM_ALREADY_OWNED,
    /** The store took no payment. */
    NOT_PURCHASED
}
