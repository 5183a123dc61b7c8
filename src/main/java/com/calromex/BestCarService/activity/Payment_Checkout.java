/*
 * Runs the checkout screen where a customer picks a saved card and pays for an appointment through
 * Stripe. On creation it styles the status bar, builds the Stripe client and a shared progress
 * spinner, then starts two Retrofit calls: one fetches a payment intent client secret and the
 * other loads saved cards into the RecyclerView. Tapping a card records its id in mPaymentId and
 * shows Pay Now. Pay Now confirms the intent with that id and the stored secret, and Stripe's
 * answer comes back through onActivityResult into PaymentResultCallback, which reports the outcome
 * with UpdatePaymentStatus. A manage mode swaps the list to a delete adapter whose taps call
 * DeleteCardsApi, and on resume a Testing.mPaymentCardtype of 1 reloads the list with the matching
 * card preselected.
 */
package com.calromex.BestCarService.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.Interface_Onclick.ShopsClick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.StripeCustomerCards_Adapter;
import com.calromex.BestCarService.adapters.StripeDeleteCards_Adapter;
import com.calromex.BestCarService.models.PaymentIntent_Request;
import com.calromex.BestCarService.models.PaymentIntent_Response;
import com.calromex.BestCarService.models.PaymentUpdate_Request;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.models.StripeCustomerCards_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every tappable view and as the callback target handed to both
 * adapters. onMethodCallback indexes mStripeCardsArray, the selection adapter's list, while
 * onMethodCallback_Shops indexes mStripeManageCardsArray, the delete adapter's list, so each
 * position must come from the matching adapter.
 */
public class Payment_Checkout extends AppCompatActivity implements View.OnClickListener, Grid_Lights_Onclick, ShopsClick {

    private TextView mPayNowButton, mManageCards;
    private Stripe mStripe;
    /**
     * Id of the card used for payment. It stays null until a card is tapped or preselected by a
     * mode 1 load, and it is what Pay Now passes to Stripe.
     */
    private String mPaymentId = null;
    private StripeCustomerCards_Adapter mCardsAdapter;
    /**
     * Cards shown by the selection adapter. Every card request and DeleteCardsApi replace it with
     * a new empty list first, so an adapter built earlier keeps pointing at the old list.
     */
    private ArrayList<StripeCustomerCards_Response.CardDetails> mStripeCardsArray = new ArrayList<>();
    private RecyclerView mCardsList;
    private StripeDeleteCards_Adapter mDeleteCardsAdapter;
    /**
     * Cards shown in manage mode; DeleteCardsApi removes entries from it by adapter position once
     * the server confirms the deletion.
     */
    private ArrayList<StripeCustomerCards_Response.CardDetails> mStripeManageCardsArray = new ArrayList<>();
    /**
     * True while the list is in selection mode; the Manage Cards link flips it and uses it to
     * choose which loader runs.
     */
    private boolean isManageCards = true;
    private LinearLayout mCardsListLayout;
    /**
     * Client secret of the server-created payment intent, set only when CreateClientSecret gets a
     * Success reply. Being public and static, it outlives this instance and is readable outside
     * this activity.
     */
    public static String mClientSecret = null;
    private KProgressHUD mProgressView;
    /**
     * Holds the year value returned with the payment intent, stored at the same moment as the
     * client secret.
     */
    public static String mYear = null;
    /**
     * Card fingerprints in list order and a map from fingerprint to card id; both are cleared and
     * rebuilt each time a non-empty card list loads into the selection view.
     */
    public static ArrayList<String> mCardFingerprints = new ArrayList<>();
    public static HashMap<String, String> mCardFingerPrint = new HashMap<>();

    /**
     * Points at the current instance from Variableinit on, so it is reachable without a reference
     * to this object.
     */
    public static android.app.Activity mActivity;

    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcardlist);
        // All view lookup and both initial network calls run here, so the layout must already be
        // inflated by setContentView.
        Variableinit();
    }

    /**
     * Styles the window, sets up Stripe and the spinner, wires the views, and starts the first
     * secret and card requests. The order matters: the publishable key is registered before the
     * Stripe client reads it back.
     */
    private void Variableinit() {
        // The light status bar flag gives dark icons; it is set only when the configured status
        // bar color string is #000000, compared ignoring case.
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // On API levels above 21 the window paints its own status bar background, taken from the
        // login settings or transparent when none is set. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        mActivity = this;
        // Registers the publishable key globally so the Stripe client built below can read it back
        // from PaymentConfiguration.
        PaymentConfiguration.init(getBaseContext(), Constants.StripePublishableKey);

        // This single spinner is shown and dismissed by every network call and by the payment flow
        // in this activity.
        mProgressView = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        mStripe = new Stripe(getApplicationContext(),
                PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey());
        // Replaces this thread's StrictMode policy with one that permits every operation, disk and
        // network access included.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ImageView mArrowIcon = findViewById(R.id.arrowicon);
        ImageView mBackButton = findViewById(R.id.backbutton);
        final TextView mVehicleSpecs = findViewById(R.id.vehiclespecs);
        final TextView mInvoice = findViewById(R.id.invoice);
        final TextView mAmount = findViewById(R.id.amount);
        TextView mFooterPayment = findViewById(R.id.footerpayment);
        RelativeLayout mDebitCardLayout = findViewById(R.id.newdebitcardlayout);
        mManageCards = findViewById(R.id.managecards);
        mPayNowButton = findViewById(R.id.paynowbutton);
        mCardsListLayout = findViewById(R.id.cardslistlayout);
        mCardsList = (RecyclerView) findViewById(R.id.cardlistview);
        // Fixed size tells RecyclerView that adapter changes do not resize the view, and the item
        // cache keeps up to 20 offscreen rows without rebinding them.
        mCardsList.setHasFixedSize(true);
        mCardsList.setItemViewCacheSize(20);
        mCardsList.setDrawingCacheEnabled(true);
        mCardsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager offersLayoutManager = new LinearLayoutManager(getApplicationContext());
        mCardsList.setLayoutManager(offersLayoutManager);

        mArrowIcon.setColorFilter(Color.parseColor("#404040"), PorterDuff.Mode.SRC_IN);
        mVehicleSpecs.setText(Constants.AppointmentVehicle);
        // The amount is the currency symbol followed by the amount text, so "$" and "45.00"
        // display as "$45.00".
        mAmount.setText(Constants.CurrencySymbol + Constants.PaymentAmount);
        // Pay Now stays hidden until a card is tapped or a mode 1 reload preselects one.
        mPayNowButton.setVisibility(View.GONE);

        mInvoice.setText("Invoice");
        mManageCards.setText("Manage Cards");
        // The footer and Manage Cards links take the invoice view's paint flags plus underline, so
        // all three links share its text styling.
        mInvoice.setPaintFlags(mInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mFooterPayment.setPaintFlags(mInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mManageCards.setPaintFlags(mInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mManageCards.setOnClickListener(this);
        mInvoice.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mDebitCardLayout.setOnClickListener(this);
        mFooterPayment.setOnClickListener(this);
        mPayNowButton.setOnClickListener(this);

        // The invoice link is hidden when there is no invoice URL, so the invoice case in onClick
        // is reachable only with a non-empty URL.
        if (TextUtils.isEmpty(Constants.InvoiceURL)) {
            mInvoice.setVisibility(View.GONE);
        } else {
            mInvoice.setVisibility(View.VISIBLE);
        }

        // Both requests show the same spinner, so the first reply to arrive dismisses it while the
        // other may still be pending. Mode 0 lists cards without selecting any.
        CreateClientSecret();
        LoadCustomerCardDetails(Constants.AppointmentSK, 0);

    }

    /**
     * Asks the server to create a payment intent for the current appointment. Only a 200 reply
     * whose server message equals Success, ignoring case, stores the year and client secret. The
     * other handled outcomes just dismiss the spinner and leave mClientSecret as it was, so a
     * later Pay Now would use whatever secret was stored before.
     */
    private void CreateClientSecret() {
        mProgressView.show();
        PaymentIntent_Request mRequest = new PaymentIntent_Request();
        mRequest.setAppointmentSK(Constants.AppointmentSK);
        mRequest.setDeviceType("Android");
        Call<PaymentIntent_Response> call = CommonCheck.GetServicesUpgrade().CreatePaymentIntent(mRequest);
        call.enqueue(new Callback<PaymentIntent_Response>() {
            @Override
            public void onResponse(Call<PaymentIntent_Response> call, Response<PaymentIntent_Response> response) {
                if (response.code() == 200) {
                    PaymentIntent_Response mResponse = response.body();
                    if (mResponse.getServerMsg() != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                        if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            mYear = mResponse.getYear();
                            mClientSecret = mResponse.getClientSecret();
                        } else {
                            mProgressView.dismiss();
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PaymentIntent_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }

    /**
     * A Testing.mPaymentCardtype of 1 on return triggers a mode 1 reload, which shows Pay Now and
     * preselects the card whose fingerprint matches Testing.mFingerPrint. The flag is reset to 0
     * first, so later resumes do not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (com.calromex.BestCarService.activity.Testing.mPaymentCardtype == 1) {
            mPayNowButton.setVisibility(View.GONE);
            com.calromex.BestCarService.activity.Testing.mPaymentCardtype = 0;
            LoadCustomerCardDetails(Constants.AppointmentSK, 1);
        }
    }

    /**
     * Loads the customer's cards for deletion. A selection adapter is built over the freshly
     * emptied mStripeCardsArray and set, then at once replaced by the delete adapter over the
     * response list. The list therefore shows the delete adapter, and mCardsAdapter stays bound to
     * an empty list. A null card list leaves the layout as it was.
     */
    private void LoadManageCardDetails(final String appointment) {
        mProgressView.show();
        mStripeCardsArray = new ArrayList<>();
        PaymentIntent_Request mRequest = new PaymentIntent_Request();
        mRequest.setAppointmentSK(appointment);
        mRequest.setDeviceType("Android");
        Call<StripeCustomerCards_Response> call = CommonCheck.GetServicesUpgrade().CustomerCards(mRequest);
        call.enqueue(new Callback<StripeCustomerCards_Response>() {
            @Override
            public void onResponse(Call<StripeCustomerCards_Response> call, Response<StripeCustomerCards_Response> response) {
                if (response.code() == 200) {
                    StripeCustomerCards_Response mResponse = response.body();
                    if (mResponse != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                        if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            if (mResponse.getCardDetails() != null) {
                                if (mResponse.getCardDetails().size() > 0) {
                                    mCardsListLayout.setVisibility(View.VISIBLE);
                                    mStripeManageCardsArray = mResponse.getCardDetails();
                                    mCardsAdapter = new StripeCustomerCards_Adapter(getApplicationContext(), mStripeCardsArray, Payment_Checkout.this);
                                    mCardsList.setAdapter(mCardsAdapter);
                                    mDeleteCardsAdapter = new StripeDeleteCards_Adapter(getApplicationContext(), mStripeManageCardsArray, Payment_Checkout.this);
                                    mCardsList.setAdapter(mDeleteCardsAdapter);
                                } else {
                                    mCardsListLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mProgressView.dismiss();
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StripeCustomerCards_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }

    /**
     * Fetches the saved cards and fills the selection list. mCardType 0 only lists them; 1 also
     * shows Pay Now and preselects a card. The server's card list becomes the adapter's list and
     * the source for rebuilding both static fingerprint collections in display order.
     */
    private void LoadCustomerCardDetails(final String appointment, final int mCardType) {
        mProgressView.show();
        mStripeCardsArray = new ArrayList<>();
        PaymentIntent_Request mRequest = new PaymentIntent_Request();
        mRequest.setAppointmentSK(appointment);
        mRequest.setDeviceType("Android");
        Call<StripeCustomerCards_Response> call = CommonCheck.GetServicesUpgrade().CustomerCards(mRequest);
        call.enqueue(new Callback<StripeCustomerCards_Response>() {
            @Override
            public void onResponse(Call<StripeCustomerCards_Response> call, Response<StripeCustomerCards_Response> response) {
                if (response.code() == 200) {
                    StripeCustomerCards_Response mResponse = response.body();
                    if (mResponse != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                        if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            // Mode 1 makes Pay Now visible before the card count is checked, so it
                            // stays visible even when no cards come back.
                            if (mCardType == 1) {
                                mPayNowButton.setVisibility(View.VISIBLE);
                                // With two or more cards, every card whose fingerprint matches
                                // Testing.mFingerPrint, ignoring case, is marked selected and
                                // collected apart from the rest.
                                if (mResponse.getCardDetails().size() > 1) {
                                    ArrayList<StripeCustomerCards_Response.CardDetails> mSelectedNewaddedCard = new ArrayList<>();
                                    ArrayList<StripeCustomerCards_Response.CardDetails> mUnselectedNewaddedCard = new ArrayList<>();
                                    for (int i = 0; i < mResponse.getCardDetails().size(); i++) {
                                        if (mResponse.getCardDetails().get(i).getFingerprint().equalsIgnoreCase(Testing.mFingerPrint)) {
                                            mResponse.getCardDetails().get(i).setSelected(true);
                                            mSelectedNewaddedCard.add(mResponse.getCardDetails().get(i));
                                        } else {
                                            mUnselectedNewaddedCard.add(mResponse.getCardDetails().get(i));
                                        }
                                    }
                                    mCardsListLayout.setVisibility(View.VISIBLE);
                                    // Unselected cards are appended first and the selected ones
                                    // are then inserted at index 0. For example, cards A, B and C
                                    // with B matching end up as B, A, C. If none match, the order
                                    // is unchanged and nothing is marked.
                                    mStripeCardsArray.addAll(mUnselectedNewaddedCard);
                                    mStripeCardsArray.addAll(0, mSelectedNewaddedCard);
                                    mCardsAdapter = new StripeCustomerCards_Adapter(getApplicationContext(), mStripeCardsArray, Payment_Checkout.this);
                                    mCardsList.setAdapter(mCardsAdapter);

                                    mCardFingerPrint.clear();
                                    mCardFingerprints.clear();
                                    for (int i = 0; i < mStripeCardsArray.size(); i++) {
                                        mCardFingerPrint.put(mStripeCardsArray.get(i).getFingerprint(), mStripeCardsArray.get(i).getId());
                                        mCardFingerprints.add(mStripeCardsArray.get(i).getFingerprint());
                                    }
                                    // The payment id comes from index 0, which holds the matched
                                    // card when there is one and otherwise the server's first
                                    // card.
                                    mPaymentId = mStripeCardsArray.get(0).getId();
                                } else if (mResponse.getCardDetails().size() == 1) {
                                    mCardsListLayout.setVisibility(View.VISIBLE);
                                    mStripeCardsArray = mResponse.getCardDetails();
                                    mStripeCardsArray.get(0).setSelected(true);
                                    mCardsAdapter = new StripeCustomerCards_Adapter(getApplicationContext(), mStripeCardsArray, Payment_Checkout.this);
                                    mCardsList.setAdapter(mCardsAdapter);

                                    mCardFingerPrint.clear();
                                    mCardFingerprints.clear();
                                    for (int i = 0; i < mStripeCardsArray.size(); i++) {
                                        mCardFingerPrint.put(mStripeCardsArray.get(i).getFingerprint(), mStripeCardsArray.get(i).getId());
                                        mCardFingerprints.add(mStripeCardsArray.get(i).getFingerprint());
                                    }
                                    mPaymentId = mStripeCardsArray.get(0).getId();
                                } else {
                                    // With no cards the list is hidden, and mPaymentId keeps
                                    // whatever value it had before.
                                    mCardsListLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Mode 0 lists the cards without selecting any and without
                                // touching mPaymentId, so a payment card is set only by a tap.
                                if (mResponse.getCardDetails().size() > 0) {
                                    mCardsListLayout.setVisibility(View.VISIBLE);
                                    mStripeCardsArray = mResponse.getCardDetails();
                                    mCardsAdapter = new StripeCustomerCards_Adapter(getApplicationContext(), mStripeCardsArray, Payment_Checkout.this);
                                    mCardsList.setAdapter(mCardsAdapter);

                                    mCardFingerPrint.clear();
                                    mCardFingerprints.clear();
                                    for (int i = 0; i < mStripeCardsArray.size(); i++) {
                                        mCardFingerPrint.put(mStripeCardsArray.get(i).getFingerprint(), mStripeCardsArray.get(i).getId());
                                        mCardFingerprints.add(mStripeCardsArray.get(i).getFingerprint());
                                    }
                                } else {
                                    mCardsListLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mProgressView.dismiss();
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StripeCustomerCards_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.invoice:
                // Hands the invoice URL to whichever app handles ACTION_VIEW for it.
                Intent webviewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.InvoiceURL));
                startActivity(webviewIntent);
                break;
            case R.id.managecards:
                // Pay Now is hidden in both directions of the toggle; it comes back only after a
                // card tap or a mode 1 reload.
                mPayNowButton.setVisibility(View.INVISIBLE);
                // The first tap enters manage mode and loads the cards for deletion. The next tap
                // returns to selection mode with a mode 0 reload, which rebuilds the list with no
                // card marked.
                if (isManageCards) {
                    isManageCards = false;
                    mManageCards.setText("Hide Manage Cards");
                    LoadManageCardDetails(Constants.AppointmentSK);
                } else {
                    mManageCards.setText("Manage Cards");
                    isManageCards = true;
                    LoadCustomerCardDetails(Constants.AppointmentSK, 0);
                }
                break;
            case R.id.footerpayment:
                Uri uri = Uri.parse("https://stripe.com/en-in/privacy");
                // Opens Stripe's privacy page in whichever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.paynowbutton:
                // Pays with the current mPaymentId; that id is null until a card has been tapped
                // or preselected.
                CreatePaymentIntent(mPaymentId);
                break;
            case R.id.newdebitcardlayout:
                // The flag is cleared before opening the card-entry screen, so onResume reloads
                // only if the value is 1 when this activity returns.
                com.calromex.BestCarService.activity.Testing.mPaymentCardtype = 0;
                startActivity(new Intent(getApplicationContext(), com.calromex.BestCarService.activity.Testing.class));
                break;
        }
    }


    /**
     * Confirms the server-created intent named by mClientSecret with the chosen saved card's id
     * rather than creating a new intent. Stripe may open its own authentication screen, and the
     * outcome returns through onActivityResult. The spinner shown here is dismissed inside
     * PaymentResultCallback.
     */
    private void CreatePaymentIntent(String mPaymentId) {
        ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodId(mPaymentId, mClientSecret);

        mProgressView.show();
        mStripe.confirmPayment(Payment_Checkout.this, confirmParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stripe's payment confirmation request code
        if (requestCode == 50000) {
            // onPaymentResult reads the returned data and answers through onSuccess or onError of
            // the callback.
            mStripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
        }
    }

    /**
     * Turns Stripe's confirmation outcome into a toast and a server status report. Both callbacks
     * act only while activityRef still returns the activity. The spinner, toast and status calls
     * go through the enclosing instance's members.
     */
    private final class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
        private final WeakReference<Payment_Checkout> activityRef;


        PaymentResultCallback(Payment_Checkout activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(PaymentIntentResult result) {
            Payment_Checkout activity = this.activityRef.get();
            if (activity != null) {
                PaymentIntent paymentIntent = result.getIntent();
                StripeIntent.Status status = paymentIntent.getStatus();
                // A succeeded intent is reported as Success with the intent id and the
                // appointment, customer, vehicle and shop keys. UpdatePaymentStatus then closes
                // the screen once the server accepts the report.
                if (status == StripeIntent.Status.Succeeded) {
                    mProgressView.dismiss();
                    ShowToast("Payment Completed");
                    UpdatePaymentStatus(Constants.AppointmentSK, paymentIntent.getId(), String.valueOf(LoginDetails.getCUSTOMERSK()), Constants.CustomerVehicleSK, Constants.mShopSk, "Success");
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    mProgressView.dismiss();
                    Toast.makeText(activity, "\"Payment Failed\"", Toast.LENGTH_SHORT).show();
                    String error_message = "Failed-" + Objects.requireNonNull(paymentIntent.getLastPaymentError()).getMessage();
                    UpdatePaymentStatus(Constants.AppointmentSK, paymentIntent.getId(), String.valueOf(LoginDetails.getCUSTOMERSK()), Constants.CustomerVehicleSK, Constants.mShopSk, error_message);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            // Errors raised during confirmation are shown only as a toast; nothing is reported to
            // the server.
            Payment_Checkout activity = this.activityRef.get();
            if (activity != null) {
                mProgressView.dismiss();
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onMethodCallback_Shops(int position) {
        // position indexes mStripeManageCardsArray, so it must come from the delete adapter shown
        // in manage mode.
        DeleteCardsApi(mStripeManageCardsArray.get(position).getId(), Constants.AppointmentSK, position);
    }

    /**
     * Sends the delete through the customer-cards endpoint, with IsDelete set to "1" and the card
     * id as the source. On a Success reply the card is removed locally at the same position and
     * the delete adapter is redrawn, without fetching the list again. It also empties
     * mStripeCardsArray, so the selection list must be reloaded before onMethodCallback indexes
     * it.
     */
    private void DeleteCardsApi(String id, final String appointment, final int position) {
        mProgressView.show();
        mStripeCardsArray = new ArrayList<>();
        final PaymentIntent_Request mRequest = new PaymentIntent_Request();
        mRequest.setAppointmentSK(appointment);
        mRequest.setSource(id);
        mRequest.setDeviceType("Android");
        mRequest.setIsDelete("1");
        Call<StripeCustomerCards_Response> call = CommonCheck.GetServicesUpgrade().CustomerCards(mRequest);
        call.enqueue(new Callback<StripeCustomerCards_Response>() {
            @Override
            public void onResponse(Call<StripeCustomerCards_Response> call, Response<StripeCustomerCards_Response> response) {
                if (response.code() == 200) {
                    StripeCustomerCards_Response mResponse = response.body();
                    if (mResponse.getServerMsg() != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                        if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            mStripeManageCardsArray.remove(position);
                            mDeleteCardsAdapter.notifyDataSetChanged();
                        } else {
                            mProgressView.dismiss();
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StripeCustomerCards_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }

    private void ShowToast(String txt) {
        Toast.makeText(Payment_Checkout.this, txt, Toast.LENGTH_SHORT).show();
    }

    //Older Cards Selection
    @Override
    public void onMethodCallback(int pos) {
        // Single selection: every card's flag is cleared, then only the tapped one is marked and
        // its id becomes the payment card. pos indexes mStripeCardsArray, which must be the same
        // list mCardsAdapter was built over for the redraw to match.
        for (int i = 0; i < mStripeCardsArray.size(); i++) {
            mStripeCardsArray.get(i).setSelected(false);
        }
        mPayNowButton.setVisibility(View.VISIBLE);
        mStripeCardsArray.get(pos).setSelected(true);
        mCardsAdapter.notifyDataSetChanged();
        mPaymentId = mStripeCardsArray.get(pos).getId();
    }

    /**
     * Reports the payment outcome to the server. The activity finishes only when the reply message
     * equals Success, ignoring case, so an accepted failure report also closes the screen. Any
     * other handled reply leaves the screen open with the spinner dismissed, so the user can try
     * again.
     */
    private void UpdatePaymentStatus(final String appointment, final String transactionID, String mCustomerSK, String mCustomerVehicleSK, String mShopSK, String mStatus) {
        mProgressView.show();
        PaymentUpdate_Request mRequest = new PaymentUpdate_Request();
        mRequest.setAppointmentSK(appointment);
        mRequest.setTransactionID(transactionID);
        mRequest.setCustomerSK(mCustomerSK);
        mRequest.setCustomerVehicleSK(mCustomerVehicleSK);
        mRequest.setShopSK(mShopSK);
        mRequest.setStatus(mStatus);
        Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().PaymentUpdateStatus(mRequest);
        call.enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    Server_Message_Response mResponse = response.body();
                    if (!TextUtils.isEmpty(mResponse.getMsg())) {
                        if (mResponse.getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            finish();
                        } else {
                            mProgressView.dismiss();
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }
}
