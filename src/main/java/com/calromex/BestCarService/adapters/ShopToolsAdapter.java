package com.calromex.BestCarService.adapters;

import android.content.Context;

import com.calromex.BestCarService.models.AllOnclick;
import com.calromex.BestCarService.models.Shoptools;

import java.util.ArrayList;

/**
 * The web tools of one shop tool group. Each entry is shown as the tools tab shows a SHOPTOOLS
 * row: the shop tools icon and the tool's own description.
 */
public class ShopToolsAdapter extends Tools_Tab_Adapter {

    public ShopToolsAdapter(Context mContext, ArrayList<Shoptools> mToolsList, AllOnclick mOnclick) {
        super(mContext, mToolsList, mOnclick);
        // The group's entries come without a tool code of their own.
        for (Shoptools tool : mToolsList) {
            tool.setAppToolCode("SHOPTOOLS");
        }
    }
}
