/*
 * Names the relay packages, each with a display label that getRelayPackages returns.
 */
package galsavan.voyolibrary.Enumerations;

public enum RelayPackages {
    Immobilization  ("Immobilization"),
    StopAtPark      ("Stop At Park"),
    StartStop       ("Start Stop");

    private String s;

    RelayPackages(String s) {
        this.s = s;
    }

    public String getRelayPackages() {
        return s;
    }
}
