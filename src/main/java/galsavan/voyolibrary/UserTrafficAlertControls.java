/*
 * Wraps the account's TRAFFIC boolean setting. setTrafficAlertsEnabled writes it and, when setBool
 * returns true, passes it to sendSettingChange and notifies; applyTrafficChange copies it from
 * another UserSettings and notifies without calling sendSettingChange. getEventsInArea returns a
 * new empty list on each call.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

@SuppressWarnings("unused")
public class UserTrafficAlertControls extends VoyoNotifier<UserTrafficAlertControls, VoyoError>
{
    private final VoyoUserAccount   account;

    UserTrafficAlertControls(VoyoUserAccount account)
    {
        this.account = account;
        notifyWithMeta(VoyoError.SUCCESS);
    }

    boolean applyTrafficChange(UserSettings settings)
    {
        // True only when the copy reported a change, in which case listeners have already been
        // notified.
        if (account.settings.copySetting(UserSetting.TRAFFIC, settings))
        {
            notifyWithMeta(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    public ArrayList<EventInfo> getEventsInArea(CoordinateRect area)
    {
        return new ArrayList<>();
    }

    public boolean getTrafficAlertsEnabled()
    {
        return account.settings.getBool(UserSetting.TRAFFIC);
    }

    public VoyoUserAccount getVoyoUserAccount()
    {
        return account;
    }

    public void invalidateEvent(EventInfo event)
    {

    }

    public void reportEvent(EventInfo event)
    {

    }

    public void setTrafficAlertsEnabled(boolean enable)
    {
        if (account.settings.setBool(UserSetting.TRAFFIC, enable))
        {
            account.sendSettingChange(UserSetting.TRAFFIC);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }
}
