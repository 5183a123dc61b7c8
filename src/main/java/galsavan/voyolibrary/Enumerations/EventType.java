/*
 * Lists the kinds of road event: police, traffic, hazard and accident.
 */
package galsavan.voyolibrary.Enumerations;

public enum EventType {
    Police,
    Traffic,
    Hazard,
    Accident
}
