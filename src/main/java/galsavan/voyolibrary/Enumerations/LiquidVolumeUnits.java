/*
 * Lists the units available for liquid volume values.
 */
package galsavan.voyolibrary.Enumerations;

public enum LiquidVolumeUnits {
    Liters,
    Gallons
}
