/*
 * Keeps a local list of a user's emergency contacts and the account's EMERGENCY_CONTACTS toggle.
 * setContacts replaces the list wholesale, reads return copies, and both happen under the instance
 * lock; listeners get SUCCESS on a replacement and on a toggle change. Add, update and remove
 * leave the list alone: they build a message from the contact and send it through VoyoAPI with a
 * 5000 ms timeout, returning sendRequestOrFail's result. Update and remove first require a
 * non-null message and an id matching a listed contact, otherwise the callback gets
 * INVALID_PARAMETER and false is returned.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

public class UserEmergencyContactsControls extends VoyoNotifier<UserEmergencyContactsControls, VoyoError> {
	private static final String logTag = UserEmergencyContactsControls.class.getSimpleName();
	
	private final ArrayList<EmergencyContact> contacts = new ArrayList<>();
	private final VoyoUserAccount account;
	
	UserEmergencyContactsControls(VoyoUserAccount account_p) {
		account = account_p;
		
		notifyWithMeta(VoyoError.SUCCESS);
	}

	void setContacts(List<EmergencyContact> input) {
		synchronized (this) {
			contacts.clear();
			contacts.addAll(input);
		}

		notifyWithMeta(VoyoError.SUCCESS);
	}
	
	boolean applyContactsSetting(UserSettings input) {
		boolean output = account.settings.copySetting(UserSetting.EMERGENCY_CONTACTS, input);
		
		if (output) {
			notifyWithMeta(VoyoError.SUCCESS);
		}
		
		return output;
	}

	public boolean addEmergencyContact(EmergencyContact contact, VoyoErrorCallback callback) {
		// Unlike update and remove, adding skips the message and id checks.
		return VoyoAPI.getInstance().sendRequestOrFail(contact.buildContactMessage(), callback, 5000L);
	}

	public synchronized EmergencyContact getEmergencyContact(int id) {
		for (EmergencyContact c : contacts) {
			if (c.getId() == id) {
				return c;
			}
		}

		return null;
	}

	public synchronized List<EmergencyContact> getEmergencyContacts() {
		return new ArrayList<>(contacts);
	}

	public boolean getEmergencyContactsEnabled() {
		return account.settings.getBool(UserSetting.EMERGENCY_CONTACTS);
	}

	public VoyoUserAccount getVoyoUserAccount() {
		return account;
	}
	
	public boolean removeEmergencyContact(EmergencyContact contact, VoyoErrorCallback callback_p) {
		ServerMessage message = contact.buildIdMessage();
		
		// The log treats a null message as a contact with no id set.
		if (message == null) {
			MyLog.w(logTag, "Cannot update this contact - does not have ID set");
			callback_p.onNotify(VoyoError.INVALID_PARAMETER);
			return false;
		}
		
		boolean found = false;
		
		// Searches a copy from getEmergencyContacts, so the instance lock is held only while
		// copying.
		for (EmergencyContact c : getEmergencyContacts()) {
			if (c.getId() == contact.getId()) {
				found = true;
				break;
			}
		}
		
		if (!found) {
			MyLog.w(logTag, "Cannot update this contact - does not match an existing contact's ID");
			callback_p.onNotify(VoyoError.INVALID_PARAMETER);
			return false;
		}

		return VoyoAPI.getInstance().sendRequestOrFail(message, callback_p, 5000L);
	}

	public void setEmergencyContactsEnabled(boolean val) {
		UserSetting s = UserSetting.EMERGENCY_CONTACTS;
		
		if (account.settings.setBool(s, val)) {
			account.sendSettingChange(s);
			notifyWithMeta(VoyoError.SUCCESS);
		}
	}

	public boolean updateEmergencyContact(EmergencyContact contact, VoyoErrorCallback callback) {
		ServerMessage message = contact.buildDetailsMessage();
		
		// As in removal, a null message is treated as a missing id.
		if (message == null) {
			MyLog.w(logTag, "Cannot update this contact - does not have ID set");
			callback.onNotify(VoyoError.INVALID_PARAMETER);
			return false;
		}
		
		boolean found = false;
		
		for (EmergencyContact c : getEmergencyContacts()) {
			if (c.getId() == contact.getId()) {
				found = true;
				break;
			}
		}
		
		if (!found) {
			MyLog.w(logTag, "Cannot update this contact - does not match an existing contact's ID");
			callback.onNotify(VoyoError.INVALID_PARAMETER);
			return false;
		}
		
		return VoyoAPI.getInstance().sendRequestOrFail(message, callback, 5000L);
	}
}
