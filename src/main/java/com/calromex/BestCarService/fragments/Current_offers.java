package com.calromex.BestCarService.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Offer_Pager_Adapter;
import com.calromex.BestCarService.models.ListOfOffers_Response;
import com.calromex.BestCarService.models.OfferList;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.presenters.OfferPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;

import java.util.ArrayList;

/**
 * MenuDetailsPage screen 4: the offers of the chosen shop (Constants.mPreferred_ShopSk when a
 * shop was chosen, else the customer's shop), one card per page. An offer notification
 * (Constants.isOfferclick) opens on its own card.
 */
public class Current_offers extends Fragment implements IViews.Offer {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private ViewPager mOfferPager;
    private TextView mNoOffers;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_offers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(getActivity());
        mOfferPager = view.findViewById(R.id.offerpager);
        mNoOffers = view.findViewById(R.id.nooffers);
        mNoOffers.setText(mPrefsMgr.getString("No_offers_available", " "));

        int aShopSK = LoginDetails.getSHOP_CUSTOMER_SK();
        if (Constants.mPreferred_ShopSelection) {
            Constants.mPreferred_ShopSelection = false;
            aShopSK = Constants.mPreferred_ShopSk;
        }
        showProcess();
        new OfferPresenter(this).getOfferList(aShopSK, getActivity());
    }

    @Override
    public void OfferResult(int code, Object result) {
        ArrayList<OfferList> aOffers = new ArrayList<>();
        ListOfOffers_Response aResponse = (ListOfOffers_Response) result;
        if (aResponse != null && aResponse.getServerMsg() != null && "Success".equalsIgnoreCase(aResponse.getServerMsg().getMsg())
                && aResponse.getOfferList() != null) {
            aOffers = aResponse.getOfferList();
        }
        hideProcess();
        if (getActivity() == null) {
            return;
        }
        mOfferPager.setAdapter(new Offer_Pager_Adapter(getActivity(), aOffers));
        mNoOffers.setVisibility(aOffers.isEmpty() ? View.VISIBLE : View.GONE);
        if (Constants.isOfferclick) {
            Constants.isOfferclick = false;
            for (int i = 0; i < aOffers.size(); i++) {
                if (String.valueOf(Constants.mOffers_Clickedpos).equals(aOffers.get(i).getOfferSK())) {
                    mOfferPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void Error(int code, String message) {
        hideProcess();
        showToast(message);
        mNoOffers.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProcess() {
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideProcess() {
        mAppProcess_bar.IsShowing();
    }
}
