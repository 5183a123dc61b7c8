// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

/** Receives a Directions API answer parsed into a {@link Direction}, or the failure. */
public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
