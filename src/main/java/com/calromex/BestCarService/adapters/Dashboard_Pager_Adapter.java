/*
 * Supplies the fragments of a tabbed ViewPager. getItem builds a fresh MenuHomePage, ToolsPage,
 * VehicleListFragment or FragmentProfile for positions 0 to 3, while the page count and titles
 * come from whatever was registered through addFrag. Two helpers tint a tab's custom icon to show
 * it as selected or unselected, using colors from LoginDetails.
 */
package com.calromex.BestCarService.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.activity.MenuHomePage;
import com.calromex.BestCarService.activity.ToolsPage;
import com.calromex.BestCarService.fragments.FragmentProfile;
import com.calromex.BestCarService.fragments.VehicleListFragment;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_Pager_Adapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    LayoutInflater mContext;


    public Dashboard_Pager_Adapter(FragmentManager manager, LayoutInflater context) {
        super(manager);
        this.mContext = context;

    }

    @Override
    public Fragment getItem(int i) {
        Fragment MyPageOjb = null;

        // A new fragment instance is created for each request; the fragments stored by addFrag are
        // not returned here.
        switch (i) {

            case 0:
                MyPageOjb = new MenuHomePage();
                break;

            case 1:
                MyPageOjb = new ToolsPage();
                break;

            case 2:
                MyPageOjb = new VehicleListFragment();
                break;
            case 3:
                MyPageOjb = new FragmentProfile();
                break;


        }
        return MyPageOjb;
    }

    public void SetOnSelectView(TabLayout tabLayout, int position) {
        View v = tabLayout.getTabAt(position).getCustomView();
        if (v != null) {
            ImageView img = v.findViewById(R.id.tablayouticon);
            // SRC_IN keeps the icon's alpha shape and fills it with the highlight color. A tab
            // without a custom view is left untouched.
            img.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
        }

    }

    public void SetUnSelectView(TabLayout tabLayout, int position) {

        View v = tabLayout.getTabAt(position).getCustomView();
        if (v != null) {
            ImageView img = v.findViewById(R.id.tablayouticon);
            // Restores the unselected look by tinting with the tab text color instead of the
            // highlight color.
            img.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public int getCount() {
        // The count equals the number of addFrag calls, so pages must be registered before the
        // pager asks for them.
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        // Both lists grow together, which keeps each title at the same index as its fragment for
        // getPageTitle.
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // the pages are destroyed and rebuilt through getItem.
        return POSITION_NONE;
    }
}
