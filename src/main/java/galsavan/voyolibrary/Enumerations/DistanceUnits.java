/*
 * Lists the units available for distance values.
 */
package galsavan.voyolibrary.Enumerations;

public enum DistanceUnits {
    Kilometers,
    Miles
}
