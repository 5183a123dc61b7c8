/*
 * Lists the units available for temperature values.
 */
package galsavan.voyolibrary.Enumerations;

public enum TemperatureUnits {
    Kelvin,
    Celcius,
    Fahrenheit
}
