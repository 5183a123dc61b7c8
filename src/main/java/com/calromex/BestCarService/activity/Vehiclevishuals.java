package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Vehicle_Visuals_Onclick;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.adapters.VisualVideoListAdapter;
import com.calromex.BestCarService.models.VehicleVideoList;
import com.calromex.BestCarService.models.VehicleVideoListOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.IPreferenceKeys;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.GetVehicleVisualsVideoPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;

import java.util.ArrayList;

/**
 * Vehicle visuals (MenuDetailsPage code 2): the parent videos of the shop for the chosen driver
 * side. The side is kept in the DRIVERSIDE preference, which the video requests send; changing
 * it reloads the list. A tap opens the pager of VideoParentChildActivity, which reads the list and
 * the request values from the statics here.
 */
public class Vehiclevishuals extends Fragment implements IViews.VehicleVisuals, Vehicle_Visuals_Onclick {

    public static ArrayList<VehicleVideoList> videoListClass = new ArrayList<>();
    public static String brand, driver, lang, website;
    private IPresenters.IVehicleVisualsPresenter mPresenter;
    private AppProcessBar mAppProgressBar;
    private RecyclerView mList;
    private TextView mEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s2_vehicle_visuals, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppProgressBar = new AppProcessBar(getActivity());
        mPresenter = new GetVehicleVisualsVideoPresenter(this);
        mList = view.findViewById(R.id.s2_vv_list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmpty = view.findViewById(R.id.s2_vv_empty);
        mEmpty.setText(PreferenceManager.getInstance().getString("No_Videos", " "));
        RadioGroup mSide = view.findViewById(R.id.s2_vv_side);
        mSide.check("RHD".equalsIgnoreCase(LoginDetails.GetDRIVERSIDE()) ? R.id.s2_vv_rhd : R.id.s2_vv_lhd);
        mSide.setOnCheckedChangeListener((group, checkedId) -> {
            PreferenceManager.getInstance().setString(IPreferenceKeys.UserKeys.DRIVERSIDE, checkedId == R.id.s2_vv_rhd ? "RHD" : "LHD");
            loadVideos();
        });
        if (TextUtils.isEmpty(LoginDetails.GetDRIVERSIDE())) {
            PreferenceManager.getInstance().setString(IPreferenceKeys.UserKeys.DRIVERSIDE, "LHD");
        }
        loadVideos();
    }

    private void loadVideos() {
        driver = LoginDetails.GetDRIVERSIDE();
        lang = Preference_Lang.GetSelectedLanguage();
        showProcess();
        mPresenter.getVehicleVideos(getActivity());
    }

    @Override
    public void VehicleVisualsResult(int code, Object result) {
        hideProcess();
        if (code == 26 && isAdded()) {
            ArrayList<VehicleVideoList> mVideos = ((VehicleVideoListOutput) result).getVehicleVideoList();
            videoListClass = mVideos != null ? mVideos : new ArrayList<>();
            mEmpty.setVisibility(videoListClass.isEmpty() ? View.VISIBLE : View.GONE);
            mList.setAdapter(new VisualVideoListAdapter(getActivity(), videoListClass, this));
        }
    }

    @Override
    public void onMethodCallback(int position) {
        VehicleVideoList mVideo = videoListClass.get(position);
        Intent intent = new Intent(getActivity(), VideoParentChildActivity.class);
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("title", mVideo.getTitle());
        intent.putExtra("lastposition", videoListClass.size() - 1);
        intent.putExtra("parentVideoSK", TextUtils.isEmpty(mVideo.getVehicleVisualVideoSK()) ? 0 : Integer.parseInt(mVideo.getVehicleVisualVideoSK()));
        intent.putExtra("partid", mVideo.getPartID());
        startActivity(intent);
    }

    @Override
    public void Error(int code, String message) {
        hideProcess();
        showToast(message);
    }

    @Override
    public void showProcess() {
        mAppProgressBar.showDialog(null);
    }

    @Override
    public void hideProcess() {
        mAppProgressBar.closeDialog();
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProcess();
    }
}
