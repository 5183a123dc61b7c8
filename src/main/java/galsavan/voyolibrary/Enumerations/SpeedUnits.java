/*
 * Lists the units available for speed values.
 */
package galsavan.voyolibrary.Enumerations;

public enum SpeedUnits {
    mps,
    kph,
    mph
}
