/*
 * Pairs a permit text with an on/off switch state, both package-visible fields with plain
 * accessors.
 */
package com.calromex.BestCarService.models;

public class PermitModal {
    String permit_string;
    /**
     * Primitive boolean, so it reads false until setSwitchStatus is called.
     */
    boolean switchStatus;

    public String getPermit_string() {
        return permit_string;
    }

    public void setPermit_string(String permit_string) {
        this.permit_string = permit_string;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
