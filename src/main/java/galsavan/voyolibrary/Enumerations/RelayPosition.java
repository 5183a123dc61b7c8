/*
 * Lists the relay positions, EFI or Starter, plus Unknown.
 */
package galsavan.voyolibrary.Enumerations;

public enum RelayPosition {
    EFI,
    Starter,
    Unknown
}
