package com.calromex.BestCarService.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Faq_Cat_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.activity.Faq_List_Activity;
import com.calromex.BestCarService.adapters.Faq_Category_Adapter;
import com.calromex.BestCarService.models.Faq_Category_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.IPreferenceKeys;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FAQ categories of the shop (MenuDetailsPage code 7). The whole reply is kept as JSON under
 * Faq_Keys.mFaq_Response, where Faq_List_Activity reads the tapped category by its "position";
 * "catdesc" is the category's label key.
 */
public class Faq_Group_Category extends Fragment implements Faq_Cat_Onclick {

    private Faq_Category_Response mResponse;
    private PreferenceManager mPrefsMgr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s2_faq_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        final TextView mEmpty = view.findViewById(R.id.s2_faq_empty);
        mEmpty.setText(mPrefsMgr.getString("FAQ_Not_found", " "));
        final RecyclerView mList = view.findViewById(R.id.s2_faq_categories);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!CommonCheck.isNetworkAvailable(requireContext())) {
            Toast.makeText(getActivity(), mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
            return;
        }
        final AppProcessBar mProgress = new AppProcessBar(getActivity());
        mProgress.showDialog(null);
        CommonCheck.GetServicesUpgrade().Get_Faq_Category(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), "Y").enqueue(new Callback<Faq_Category_Response>() {
            @Override
            public void onResponse(@NonNull Call<Faq_Category_Response> call, @NonNull Response<Faq_Category_Response> response) {
                mProgress.closeDialog();
                if (!isAdded()) {
                    return;
                }
                mResponse = response.body();
                if (response.code() == 200 && mResponse != null && mResponse.getFaqList() != null && mResponse.getFaqList().size() > 0) {
                    mPrefsMgr.setString(IPreferenceKeys.Faq_Keys.mFaq_Response, new Gson().toJson(mResponse));
                    mList.setAdapter(new Faq_Category_Adapter(getActivity(), mResponse.getFaqList(), Faq_Group_Category.this));
                } else {
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Faq_Category_Response> call, @NonNull Throwable t) {
                mProgress.closeDialog();
                if (isAdded()) {
                    Toast.makeText(getActivity(), mPrefsMgr.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onMethodCallback(int position) {
        Intent mIntent = new Intent(getActivity(), Faq_List_Activity.class);
        mIntent.putExtra("position", position);
        mIntent.putExtra("catdesc", mResponse.getFaqList().get(position).getCategory());
        startActivity(mIntent);
    }
}
