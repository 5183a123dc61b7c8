package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.PaymentIntent_Request;
import com.calromex.BestCarService.models.StripeCustomerCards_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Add-card screen of Payment_Checkout. The card is checked here (Luhn, expiry, CVC) and saved to
 * the customer through the checkout's own StripeCards call (CustomerCards) with the card number as
 * the source; the reply lists the customer's cards, the new one last. On success the checkout is
 * told through mPaymentCardtype = 1 and the new card's mFingerPrint, so it reloads the cards and
 * selects the new one. Nothing is paid here: paying is the checkout's confirm step.
 */
public class Testing extends AppCompatActivity {

    /** 1 after a card was added; the checkout sets it back to 0. */
    public static int mPaymentCardtype = 0;
    /** Stripe fingerprint of the card added last. */
    public static String mFingerPrint = "";
    private AppProcessBar mAppProcessBar;
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_add_card);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(this);
        findViewById(R.id.toolbar).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setImageResource(R.drawable.backbutton_arrow);
        mBack.setOnClickListener(v -> finish());
        final EditText mNumber = findViewById(R.id.s2_card_number);
        final EditText mExpiry = findViewById(R.id.s2_card_expiry);
        final EditText mCvc = findViewById(R.id.s2_card_cvc);
        TextView mSave = findViewById(R.id.s2_card_save);
        mSave.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mSave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mSave.setOnClickListener(v -> {
            String number = mNumber.getText().toString().replace(" ", "");
            String[] expiry = mExpiry.getText().toString().trim().split("/");
            String cvc = mCvc.getText().toString().trim();
            if (!validCard(number, expiry, cvc)) {
                showToast(mPrefsMgr.getString("enter_valid_details", " "));
            } else if (!CommonCheck.isNetworkAvailable(this)) {
                showToast(mPrefsMgr.getString("verifyint", " "));
            } else {
                SaveCard(number);
            }
        });
    }

    /** Card number by the Luhn check, expiry MM/YY not past, CVC of 3 or 4 digits. */
    static boolean validCard(String number, String[] expiry, String cvc) {
        if (!number.matches("\\d{12,19}") || !cvc.matches("\\d{3,4}") || expiry.length != 2 || !expiry[0].matches("\\d{1,2}") || !expiry[1].matches("\\d{2}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        int month = Integer.parseInt(expiry[0]);
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(expiry[1]);
        return sum % 10 == 0 && month >= 1 && month <= 12
                && (year > now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1));
    }

    private void SaveCard(String mNumber) {
        mAppProcessBar.showDialog(null);
        PaymentIntent_Request mRequest = new PaymentIntent_Request();
        mRequest.setAppointmentSK(Constants.AppointmentSK);
        mRequest.setDeviceType("Android");
        mRequest.setSource(mNumber);
        mRequest.setIsDelete("0");
        CommonCheck.GetServicesUpgrade().CustomerCards(mRequest).enqueue(new Callback<StripeCustomerCards_Response>() {
            @Override
            public void onResponse(@NonNull Call<StripeCustomerCards_Response> call, @NonNull Response<StripeCustomerCards_Response> response) {
                mAppProcessBar.closeDialog();
                StripeCustomerCards_Response mResponse = response.body();
                if (mResponse != null && mResponse.getServerMsg() != null && "Success".equalsIgnoreCase(mResponse.getServerMsg().getMsg())
                        && mResponse.getCardDetails() != null && !mResponse.getCardDetails().isEmpty()) {
                    mFingerPrint = mResponse.getCardDetails().get(mResponse.getCardDetails().size() - 1).getFingerprint();
                    mPaymentCardtype = 1;
                    finish();
                } else {
                    showToast(mPrefsMgr.getString("validationfailed", " "));
                }
            }

            @Override
            public void onFailure(@NonNull Call<StripeCustomerCards_Response> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    private void showToast(String mMessage) {
        Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
    }
}
