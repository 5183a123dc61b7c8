// Stand-in for the Stripe Android SDK (a billing service that can't be had here): only what Payment_Checkout calls.
// No payment is ever taken: a confirmation comes back unpaid (RequiresPaymentMethod) unless a test's own call
// to setTestOutcome says otherwise.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {
    static final int PAYMENT_REQUEST_CODE = 50000;
    static final String EXTRA_INTENT_ID = "stripe_payment_intent_id";
    static final String EXTRA_STATUS = "stripe_payment_status";

    private static StripeIntent.Status testOutcome = StripeIntent.Status.RequiresPaymentMethod;

    private final String publishableKey;

    public Stripe(android.content.Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /** For tests only: the status the next confirmations report. */
    public static void setTestOutcome(StripeIntent.Status status) {
        testOutcome = status;
    }

    /** Confirms through a screen that returns to the activity's onActivityResult with {@link #PAYMENT_REQUEST_CODE}. */
    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        Intent intent = new Intent(activity, ConfirmActivity.class)
                .putExtra(EXTRA_INTENT_ID, params.getClientSecret().split("_secret")[0])
                .putExtra(EXTRA_STATUS, testOutcome.name());
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE) {
            return false;
        }
        if (data == null || data.getStringExtra(EXTRA_STATUS) == null) {
            callback.onError(new IllegalStateException("The payment was not confirmed"));
            return true;
        }
        StripeIntent.Status status = StripeIntent.Status.valueOf(data.getStringExtra(EXTRA_STATUS));
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(data.getStringExtra(EXTRA_INTENT_ID), status)));
        return true;
    }

    /** The confirmation step: hands the outcome straight back. */
    public static class ConfirmActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        }
    }
}
