/*
 * Exposes a user account's three award toggles, which are stored in the account's settings. A
 * setter sends the change through the account and notifies listeners with SUCCESS, but only when
 * setBool reports that the value changed. applyAwardSettings copies the three toggles from another
 * settings object and notifies once if any of them changed. The award list is static, so all
 * instances share it, and getAwards returns a copy.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

public class UserAwardsControls extends VoyoNotifier<UserAwardsControls, VoyoError> {
	private static ArrayList<VoyoAward> awards = new ArrayList<>();
	private final VoyoUserAccount account;

	UserAwardsControls(VoyoUserAccount ua) {
		account = ua;
		
		notifyWithMeta(VoyoError.SUCCESS);
	}
	
	private void updateSetting(UserSetting s, boolean v) {
		if (account.settings.setBool(s, v)) {
			account.sendSettingChange(s);
			notifyWithMeta(VoyoError.SUCCESS);
		}
	}

	boolean applyAwardSettings(UserSettings input) {
		boolean output = false;

		// The loop has no short circuit, so all three settings are copied even after the first one
		// changes.
		for (UserSetting s : new UserSetting[]{ UserSetting.AWARDS, UserSetting.MY_AWARDS, UserSetting.COMMUNITY_AWARDS }) {
			if (account.settings.copySetting(s, input)) {
				output = true;
			}
		}

		if (output) {
			notifyWithMeta(VoyoError.SUCCESS);
		}

		return output;
	}

	public List<VoyoAward> getAwards() {
		return new ArrayList<>(awards);
	}

	public boolean getAwardsEnabled() {
		return account.settings.getBool(UserSetting.AWARDS);
	}

	public boolean getCommunityAwardsEnabled() {
		return account.settings.getBool(UserSetting.COMMUNITY_AWARDS);
	}
	
	public boolean getMyAwardsEnabled() {
		return account.settings.getBool(UserSetting.MY_AWARDS);
	}
	
	public VoyoUserAccount getVoyoUserAccount() {
		return account;
	}

	public void setAwardsEnabled(boolean val) {
		updateSetting(UserSetting.AWARDS, val);
	}
	
	public void setCommunityAwardsEnabled(boolean val) {
		updateSetting(UserSetting.COMMUNITY_AWARDS, val);
	}
	
	public void setMyAwardsEnabled(boolean val) {
		updateSetting(UserSetting.MY_AWARDS, val);
	}
}
