package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.PrivacySetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * Allows user to adjust how much information the VOYO sends, specifically it contains details
 * on when to send tracking data and if a user can perform tracking on the device.
 */
public class DeviceTrackingControls extends VoyoNotifier<DeviceTrackingControls, VoyoError> {

    private boolean hasTrackingAccess = true;
    private PrivacySetting privacySetting = PrivacySetting.NORMAL; //NORMAL by default
    private final VoyoDevice voyoDevice;

    /**
     * @param voyoDevice a VoyoDevice object identifying the VOYO device for which the user
     *                   desires tracking control
     */
    DeviceTrackingControls(VoyoDevice voyoDevice) {
        this.voyoDevice = voyoDevice;
        // Notifies listeners once on creation so they receive the initial state.
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * A package-default function used to stay in sync with VoyoDeviceSettings.
     *
     * @param deviceSettings a VoyoDeviceSettings object
     */
    void onSettingsChanged(VoyoDeviceSettings deviceSettings) {
        // Privacy lives in the device identity, so listeners are notified only when the copy
        // changed it.
        boolean changed = voyoDevice.mIdentity.copySetting(DeviceSetting.PRIVACY, deviceSettings);
        if(changed) {
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    /**
     * Gets access of tracking information for a voyo device
     *
     * @return true if tracking information is accessible by user, false otherwise.
     */
    public boolean getHasTrackingAccess() {
        // Nothing shown changes this field, so it stays true.
        return (hasTrackingAccess);
    }

    public PrivacySetting getPrivacySetting() {
        // Reads from the device identity, not the privacySetting field, which stays at NORMAL.
        return this.voyoDevice.mIdentity.getPrivacy();
    }

    public VoyoDevice getVoyoDevice() {
        return this.voyoDevice;
    }

    /**
     * Sets the privacy setting of the device and pushes it if it changed.
     *
     * @param privacy the privacy setting indicating how much, if at all, sensitive personal
     *                information should be shared
     */
    public void setPrivacySetting(PrivacySetting privacy) {
        // Pushes and notifies only when the value actually changed, avoiding redundant pushes for
        // repeated equal settings.
        boolean changed = this.voyoDevice.mIdentity.setPrivacy(privacy);
        if(changed) {
            this.voyoDevice.pushSetting(DeviceSetting.PRIVACY);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }
}
