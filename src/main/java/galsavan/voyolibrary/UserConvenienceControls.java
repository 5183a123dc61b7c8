/*
 * Wraps the account's AUTO_KEY setting and an auto-trunk identifier kept only in this object.
 * Changing AUTO_KEY, directly or through applyAutoKeySetting, notifies listeners with that setting
 * only when the value actually changed. A direct change is also sent through the account.
 * setAutoTrunk neither notifies nor sends anything.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.UserSetting;

public class UserConvenienceControls extends VoyoNotifier<UserConvenienceControls, UserSetting> {
	private final VoyoUserAccount account;
	private BasicIdentifier autoTrunk;
	
	UserConvenienceControls(VoyoUserAccount ua) {
		account = ua;
	}
	
	boolean applyAutoKeySetting(UserSettings input) {
		boolean output = account.settings.copySetting(UserSetting.AUTO_KEY, input);
		
		if (output) {
			notifyWithMeta(UserSetting.AUTO_KEY);
		}
		
		return output;
	}

	public boolean getAutoKeyEnabled() {
		return account.settings.getBool(UserSetting.AUTO_KEY);
	}

	public BasicIdentifier getAutoTrunk() {
		return autoTrunk;
	}

	public VoyoUserAccount getVoyoUserAccount() {
		return account;
	}

	public void setAutoKeyEnabled(boolean val) {
		UserSetting s = UserSetting.AUTO_KEY;
		
		if (account.settings.setBool(s, val)) {
			account.sendSettingChange(s);
			notifyWithMeta(s);
		}
	}
	
	public void setAutoTrunk(BasicIdentifier auto_trunk) {
		this.autoTrunk = auto_trunk;
	}
}
