/*
 * Declares an empty final class: no fields, no methods, cannot be subclassed.
 */
package games.moisoni.google_iab;

public final class c_2 {
}
