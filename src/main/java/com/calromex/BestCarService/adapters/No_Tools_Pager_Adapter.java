package com.calromex.BestCarService.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard pager for shops without the tools tab: the pages are the fragments added, in order
 * (home, vehicles, profile).
 */
public class No_Tools_Pager_Adapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public No_Tools_Pager_Adapter(FragmentManager manager) {
        super(manager);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public void SetOnSelectView(TabLayout tabLayout, int position) {
        TintTab(tabLayout, position, LoginDetails.getTapHighLightedColor());
    }

    public void SetUnSelectView(TabLayout tabLayout, int position) {
        TintTab(tabLayout, position, LoginDetails.getTabTextColor());
    }

    private void TintTab(TabLayout tabLayout, int position, String mColor) {
        TabLayout.Tab aTab = tabLayout.getTabAt(position);
        View v = aTab != null ? aTab.getCustomView() : null;
        if (v != null) {
            ImageView img = v.findViewById(R.id.tablayouticon);
            img.setColorFilter(Color.parseColor(mColor), PorterDuff.Mode.SRC_IN);
        }
    }
}
