/*
 * Supplies one PageFragment per entry of the given VehicleVideoList list, built from its icon
 * image, part ID and title. The page count is the list size.
 */
package com.calromex.BestCarService.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calromex.BestCarService.models.VehicleVideoList;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<VehicleVideoList> images;

    public ViewPagerAdapter(FragmentManager fm,  List<VehicleVideoList> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes the list directly and must be below getCount().
        return PageFragment.getInstance(images.get(position).getIconImage(),images.get(position).getPartID(),images.get(position).getTitle());
    }

    @Override
    public int getCount() {
        return images.size();
    }

}
