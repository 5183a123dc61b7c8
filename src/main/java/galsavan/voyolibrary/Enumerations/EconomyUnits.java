/*
 * Lists the units available for fuel economy values.
 */
package galsavan.voyolibrary.Enumerations;

public enum EconomyUnits {
    LitersPerKilometer ,
    MilesPerGallon,
    LitersPerHundredKilometers
}
