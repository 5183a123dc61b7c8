/*
 * Supplies a FragmentStatePagerAdapter with one PageFragment_Child page per video entry, passing
 * the entry's icon image, video URL and title. Pages are built on demand from the list given at
 * construction, and the page count is that list's size.
 */
package com.calromex.BestCarService.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calromex.BestCarService.fragments.PageFragment_Child;
import com.calromex.BestCarService.models.ListOfChildVideoResponse;

import java.util.List;

public class ViewPagerAdapter_child extends FragmentStatePagerAdapter {
    private List<ListOfChildVideoResponse.VVisualVideosList> images;

    public ViewPagerAdapter_child(FragmentManager fm, List<ListOfChildVideoResponse.VVisualVideosList> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it needs a page and may destroy
        // off-screen pages and recreate them later, so a new fragment is built on each call.
        return PageFragment_Child.getInstance(images.get(position).IconImage,images.get(position).AvURL,images.get(position).Title);
    }


    @Override
    public int getCount() {
        return images.size();
    }
}
