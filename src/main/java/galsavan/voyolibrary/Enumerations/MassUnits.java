/*
 * Lists the units available for mass values.
 */
package galsavan.voyolibrary.Enumerations;

public enum MassUnits {
    Kilograms,
    Pounds
}
