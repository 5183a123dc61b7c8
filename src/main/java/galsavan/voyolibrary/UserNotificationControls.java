/*
 * Exposes an account's notification preferences as typed getters and setters, all reading and
 * writing the shared account.settings store. Each setter writes one setting and, only when the
 * store's set call returns true, passes that setting to account.sendSettingChange and then
 * notifies listeners with SUCCESS. setAllNotifications instead copies the whole notification group
 * from another UserSettings without calling sendSettingChange, and notifies once. Getters never
 * notify.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

import static galsavan.voyolibrary.Enumerations.UserSetting.*;

@SuppressWarnings({"WeakerAccess", "unused"})
public class UserNotificationControls extends VoyoNotifier<UserNotificationControls, VoyoError>
{
    // Every getter and setter goes through this account's settings, so other control objects built
    // on the same account see the same values.
    private final VoyoUserAccount   account;
    // Handed out only as a copy by getAlertsPending, so callers cannot change this list through
    // the returned value.
    private final ArrayList<AlertInfo> alerts = new ArrayList<>();

    UserNotificationControls(VoyoUserAccount account)
    {
        this.account = account;
        // Emits SUCCESS as soon as the controls are built, before the constructor returns.
        notifyWithMeta(VoyoError.SUCCESS);
    }

    // The value is stored before sendSettingChange runs, because that call receives only the
    // setting key and not the value; a false return from setInt skips both the send and the
    // notification.
    private void applyIntSetting(UserSetting setting, int value)
    {
        if (account.settings.setInt(setting, value))
        {
            account.sendSettingChange(setting);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    // Boolean counterpart of applyIntSetting with the same gate: no send and no notification
    // unless setBool returns true.
    private void applyBooleanSetting(UserSetting setting, boolean value)
    {
        if (account.settings.setBool(setting, value))
        {
            account.sendSettingChange(setting);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    private boolean isSettingEnabled(UserSetting setting)
    {
        return account.settings.getBool(setting);
    }

    private int getSettingValue(UserSetting setting)
    {
        return account.settings.getInt(setting);
    }

    // Copies the eleven settings listed below from settings, including the OVERSPEED integer, and
    // returns true if any copySetting call returned true. For example, if three of the eleven
    // report true, listeners get one SUCCESS and the result is true; if none do, nothing is
    // notified and false is returned.
    boolean setAllNotifications(UserSettings settings)
    {
        boolean changed = false;
        for (UserSetting setting : new UserSetting[] {
                NOTIFICATIONS, NOTIFY_EMAIL, NOTIFY_TEXT, NOTIFY_APP,
                ACCIDENT, BEHAVIOR, SECURITY, DIAGNOSTIC,
                THRESHOLD, VEHICLE_SAFETY, OVERSPEED })
        {
            // Every copy is attempted even after an earlier one reported true, so no setting in
            // the list is skipped.
            if (account.settings.copySetting(setting, settings))
                changed = true;
        }
        if (changed)
            notifyWithMeta(VoyoError.SUCCESS);
        return changed;
    }

    public boolean getAccidentNotificationsEnabled()
    {
        return isSettingEnabled(ACCIDENT);
    }

    /**
     * Get a copy of the pending alerts.
     * @return A list of AlertInfo objects.
     */
    @SuppressWarnings("WeakerAccess")
    public List<AlertInfo> getAlertsPending()
    {
        return new ArrayList<>(alerts);
    }

    public boolean getBehaviorNotificationsEnabled()
    {
        return isSettingEnabled(BEHAVIOR);
    }

    public boolean getDiagnosticNotificationsEnabled()
    {
        return isSettingEnabled(DIAGNOSTIC);
    }

    // Constant bounds, not read from the account's settings.
    public int getMaxOverspeed()
    {
        return 200;
    }
    public int getMinOverspeed()
    {
        return 0;
    }
    public boolean getNotificationsEnabled()
    {
        return isSettingEnabled(NOTIFICATIONS);
    }
    public boolean getNotifyByEmail()
    {
        return isSettingEnabled(NOTIFY_EMAIL);
    }
    public boolean getNotifyByText()
    {
        return isSettingEnabled(NOTIFY_TEXT);
    }
    public boolean getNotifyInApp()
    {
        return isSettingEnabled(NOTIFY_APP);
    }
    public int getOverspeedSetting()
    {
        return getSettingValue(OVERSPEED);
    }
    public boolean getSecurityNotificationsEnabled()
    {
        return isSettingEnabled(SECURITY);
    }
    public boolean getThresholdNotificationsEnabled()
    {
        return isSettingEnabled(THRESHOLD);
    }
    public boolean getVehicleSafetyNotificationsEnabled()
    {
        return isSettingEnabled(VEHICLE_SAFETY);
    }

    public VoyoUserAccount  getVoyoUserAccount()
    {
        return account;
    }

    public void setAccidentNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(ACCIDENT, enabled);
    }
    public void setBehaviorNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(BEHAVIOR, enabled);
    }
    public void setDiagnosticNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(DIAGNOSTIC, enabled);
    }
    public void setNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(NOTIFICATIONS, enabled);
    }
    public void setNotifyByEmail(boolean enabled)
    {
        applyBooleanSetting(NOTIFY_EMAIL, enabled);
    }
    public void setNotifyByText(boolean enabled)
    {
        applyBooleanSetting(NOTIFY_TEXT, enabled);
    }
    public void setNotifyInApp(boolean enabled)
    {
        applyBooleanSetting(NOTIFY_APP, enabled);
    }
    public void setOverspeedSetting(int mph)
    {
        applyIntSetting(OVERSPEED, mph);
    }
    public void setSecurityNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(SECURITY, enabled);
    }
    public void setThresholdNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(THRESHOLD, enabled);
    }
    public void setVehicleSafetyNotificationsEnabled(boolean enabled)
    {
        applyBooleanSetting(VEHICLE_SAFETY, enabled);
    }
}
