/*
 * Wraps the account's single PRIVACY setting. setSetting writes it and, when setPrivacy returns
 * true, passes it to sendSettingChange and notifies; applyPrivacyChange copies it from another
 * UserSettings and notifies on change without calling sendSettingChange.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.PrivacySetting;
import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

@SuppressWarnings("WeakerAccess")
public class UserPrivacyControls extends VoyoNotifier<UserPrivacyControls, VoyoError>
{
    private final VoyoUserAccount   account;

    UserPrivacyControls(VoyoUserAccount account)
    {
        this.account = account;
        notifyWithMeta(VoyoError.SUCCESS);
    }

    boolean applyPrivacyChange(UserSettings settings)
    {
        // Returns true only when the copy reported a change, so callers can tell whether listeners
        // were notified.
        if (account.settings.copySetting(UserSetting.PRIVACY, settings))
        {
            notifyWithMeta(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    public PrivacySetting   getSetting()
    {
        return account.settings.getPrivacy();
    }

    public VoyoUserAccount  getVoyoUserAccount()
    {
        return account;
    }

    public void setSetting(PrivacySetting setting)
    {
        if (account.settings.setPrivacy(setting))
        {
            account.sendSettingChange(UserSetting.PRIVACY);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }
}
