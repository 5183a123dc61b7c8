package com.calromex.BestCarService.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.RatingAppointlstAdapter;
import com.calromex.BestCarService.models.AppointDataResponse;
import com.calromex.BestCarService.models.RatingRequest;
import com.calromex.BestCarService.models.ServerMessage;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rate a visit (MenuDetailsPage code 15, from the rating push, which leaves the appointment key in
 * Constants.AppointmentSK). Shows the visit (shop, vehicle, time, jobs) and sends the stars and
 * remarks. After a good rating (4 or 5) the shop's Google review page opens when it has one.
 */
public class RatingView extends Fragment {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcessBar;
    private String mGoogleReview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s2_rating_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(getActivity());
        final TextView mShop = view.findViewById(R.id.s2_rate_shop);
        final TextView mVehicle = view.findViewById(R.id.s2_rate_vehicle);
        final TextView mDate = view.findViewById(R.id.s2_rate_date);
        final RecyclerView mJobs = view.findViewById(R.id.s2_rate_jobs);
        mJobs.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((TextView) view.findViewById(R.id.s2_rate_prompt)).setText(mPrefsMgr.getString("rate_our_service", " "));
        final RatingBar mRating = view.findViewById(R.id.s2_rate_bar);
        final EditText mComment = view.findViewById(R.id.s2_rate_comment);
        mComment.setHint(mPrefsMgr.getString("Give_Your_Remarks", " "));
        TextView mSubmit = view.findViewById(R.id.s2_rate_submit);
        mSubmit.setText(mPrefsMgr.getString("submit", " "));
        mSubmit.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mSubmit.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mSubmit.setOnClickListener(v -> {
            if (mRating.getRating() < 1) {
                showToast(mPrefsMgr.getString("provide_rating", " "));
            } else if (!CommonCheck.isNetworkAvailable(requireContext())) {
                showToast(mPrefsMgr.getString("verifyint", " "));
            } else {
                SendRating((int) mRating.getRating(), mComment.getText().toString().trim());
            }
        });

        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().GetAppointmentData(Constants.AppointmentSK).enqueue(new Callback<AppointDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppointDataResponse> call, @NonNull Response<AppointDataResponse> response) {
                mAppProcessBar.closeDialog();
                AppointDataResponse mResponse = response.body();
                if (!isAdded() || mResponse == null || mResponse.getAppointmentData() == null) {
                    return;
                }
                AppointDataResponse.AppointmentData mData = mResponse.getAppointmentData();
                mGoogleReview = mData.GoogleReview;
                mShop.setText(mData.getShop());
                String mYear = "dont_know".equalsIgnoreCase(mData.getModelYear()) || mData.getModelYear() == null ? "" : mData.getModelYear() + " ";
                mVehicle.setText(mYear + mData.getMake() + " " + mData.getModelName());
                mDate.setText(mData.getAppointmentTHTime());
                if (mData.getAppJobEntry() != null) {
                    mJobs.setAdapter(new RatingAppointlstAdapter(getActivity(), mData.getAppJobEntry()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppointDataResponse> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
            }
        });
    }

    private void SendRating(final int mStars, String mRemarks) {
        RatingRequest mRequest = new RatingRequest();
        mRequest.setAppointmentSK(Constants.AppointmentSK);
        mRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        mRequest.setRating(String.valueOf(mStars));
        mRequest.setComments(mRemarks);
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().RatingServices(mRequest).enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(@NonNull Call<ServerMessage> call, @NonNull Response<ServerMessage> response) {
                mAppProcessBar.closeDialog();
                ServerMessage mResult = response.body();
                if (!isAdded()) {
                    return;
                }
                if (mResult != null && "Success".equalsIgnoreCase(mResult.getMsg())) {
                    showToast(mPrefsMgr.getString("rate_success", " "));
                    if (mStars >= 4 && !TextUtils.isEmpty(mGoogleReview)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mGoogleReview)));
                    }
                    requireActivity().finish();
                } else {
                    showToast(mResult != null ? mPrefsMgr.getString(mResult.getDisplayMsg(), " ") : mPrefsMgr.getString("validationfailed", " "));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerMessage> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    private void showToast(String mMessage) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
