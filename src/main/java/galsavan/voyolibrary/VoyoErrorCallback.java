package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * Receives the outcome of a request that has no result other than its error code.
 */
public interface VoyoErrorCallback {
    void onNotify(VoyoError error);
}
