// Stand-in for the Stripe Android SDK (a billing service that can't be had here): only what Payment_Checkout calls.
package com.stripe.android.model;

public class PaymentIntent implements StripeIntent {
    private final String id;
    private final Status status;

    public PaymentIntent(String id, Status status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    /** Set when the payment was not taken. */
    public Error getLastPaymentError() {
        return status == Status.Succeeded ? null : new Error("No payment was taken: the payment service is not available");
    }

    public static class Error {
        private final String message;

        Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
