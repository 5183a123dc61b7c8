// Stand-in for the Stripe Android SDK (a billing service that can't be had here): only what Payment_Checkout calls.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
