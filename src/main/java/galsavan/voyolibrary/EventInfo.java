package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.AlertSeverity;
import galsavan.voyolibrary.Enumerations.EventType;

/**
 * The fields are static, so every instance shares one severity, location and type.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class EventInfo
{

    private static AlertSeverity severity;
    private static LocationCoordinate location;
    private static EventType      type;



    public LocationCoordinate getLocation() {
        return location;
    }

    public AlertSeverity getSeverity() {
        return severity;
    }

    public EventType getType() {
        return type;
    }




    // Setting a value through any instance changes what every other instance returns.
    public void setLocation(LocationCoordinate location) {
        EventInfo.location = location;
    }

    public void setSeverity(AlertSeverity severity) {
        EventInfo.severity = severity;
    }

    public void setType(EventType type) {
        EventInfo.type = type;
    }

}
