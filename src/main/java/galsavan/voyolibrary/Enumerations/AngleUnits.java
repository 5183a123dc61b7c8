/*
 * Lists the units available for angle values.
 */
package galsavan.voyolibrary.Enumerations;

public enum AngleUnits {
    Radians,
    Rotations,
    Degrees
}
