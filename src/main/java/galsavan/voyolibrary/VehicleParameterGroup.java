/*
 * Holds one timestamped group of vehicle parameters as a list, tagged with its group id, the time
 * the readings were taken, the time this object was built and whether the data was buffered.
 * Lookups by parameter id rely on VehicleParameter equality by id alone, and removeUnsupported
 * drops entries that PermissionCache does not report. The synchronized methods and toString lock
 * on the group itself.
 */
package galsavan.voyolibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;

@SuppressWarnings("WeakerAccess")
public class VehicleParameterGroup extends ArrayList<VehicleParameter>
{
    private final static String     logTag = VehicleParameterGroup.class.getSimpleName();
    private final VehicleParamGroupID  groupId;
    private final GregorianCalendar timeTaken;
    /**
     * Set when the group is constructed, not when the readings were taken.
     */
    private final Date              timeReceived = new Date();
    private final boolean           buffered;

    public VehicleParameterGroup(VehicleParamGroupID groupId, GregorianCalendar timeTaken, List<VehicleParameter> parameters, boolean buffered)
    {
        // The ArrayList copy constructor copies the given list's elements, so later changes to
        // parameters do not affect this group; a null list throws NullPointerException.
        super(parameters);
        this.groupId = groupId;
        this.timeTaken = timeTaken;
        this.buffered = buffered;
    }

    synchronized
    void            removeUnsupported()
    {
        // use permission cache to get rid of items with no support
        Iterator<VehicleParameter>  iterator = iterator();
        PermissionCache cache = PermissionCache.getInstance();
        // Removing through the iterator avoids a ConcurrentModificationException during the scan.
        while (iterator.hasNext())
            if (!cache.hasParam(iterator.next().getID()))
                iterator.remove();
    }


    public VehicleParamGroupID getID()
    {
        return groupId;
    }

    public String getName()
    {
        return groupId.toString();
    }

    public synchronized
    VehicleParameter    getParameter(VehicleParamID paramID)
    {
        // A probe with no value; indexOf finds the first element with the same id, or -1, which
        // becomes null.
        int index = indexOf(new VehicleParameter(paramID));
        if (index >= 0)
            return get(index);
        else
            return null;
    }

    public Date getTimeReceived()
    {
        return timeReceived;
    }

    public GregorianCalendar getTimeTaken()
    {
        return timeTaken;
    }

    public String getTimeTakenString()
    {
        if (timeTaken == null)
            return null;
        else
        {
            // Created per call because SimpleDateFormat is not thread-safe; with timeTaken as its
            // calendar, output is in that calendar's time zone.
            SimpleDateFormat    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setCalendar(timeTaken);
            return format.format(timeTaken.getTime());
        }
    }

    public synchronized
    Comparable          getValue(VehicleParamID paramId)
    {
        VehicleParameter parameter = getParameter(paramId);
        return parameter == null ? null : parameter.getValue();
    }

    public boolean isBuffered()
    {
        return buffered;
    }

    @Override
    public
    String toString()
    {
        StringBuilder   sb = new StringBuilder(getName() + " {");
        synchronized (this)
        {
            for (VehicleParameter parameter : this)
                sb.append(parameter).append(", ");
        }
        sb.append("Time_Taken=").append(getTimeTakenString()).append("}");
        return sb.toString();
    }
}
