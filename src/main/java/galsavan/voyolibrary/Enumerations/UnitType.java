/*
 * Lists the kinds of physical quantity a value can have, plus NA and None.
 */
package galsavan.voyolibrary.Enumerations;

public enum UnitType {
    NA,
    None,
    Distance,
    LiquidVolume,
    Economy,
    Mass,
    Speed,
    Angle,
    Temperature
}
