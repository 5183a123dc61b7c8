package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.AlertSeverity;
import galsavan.voyolibrary.Enumerations.EventType;

/**
 * Each instance holds its own severity, location and type.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class EventInfo
{

    private AlertSeverity severity;
    private LocationCoordinate location;
    private EventType      type;



    public LocationCoordinate getLocation() {
        return location;
    }

    public AlertSeverity getSeverity() {
        return severity;
    }

    public EventType getType() {
        return type;
    }




    // Setting a value changes only what this instance returns.
    public void setLocation(LocationCoordinate location) {
        this.location = location;
    }

    public void setSeverity(AlertSeverity severity) {
        this.severity = severity;
    }

    public void setType(EventType type) {
        this.type = type;
    }

}
