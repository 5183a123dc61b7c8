package com.calromex.BestCarService.adapters;

import android.content.Context;

import com.calromex.BestCarService.Interface_Onclick.ShopsClick;
import com.calromex.BestCarService.models.StripeCustomerCards_Response;

import java.util.ArrayList;

/**
 * The "manage cards" list of the checkout: the saved cards, each with a delete action that
 * reports the position through ShopsClick.
 */
public class StripeDeleteCards_Adapter extends StripeCustomerCards_Adapter {

    public StripeDeleteCards_Adapter(Context mContext, ArrayList<StripeCustomerCards_Response.CardDetails> mCards, ShopsClick mShopsClick) {
        super(mContext, mCards, mShopsClick::onMethodCallback_Shops);
        mDeleteRows = true;
    }
}
