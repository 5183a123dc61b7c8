package com.calromex.BestCarService.activity;

import android.os.Bundle;

/**
 * Privacy policy or terms of use from the profile: the page at the "url" extra under the "title"
 * extra, shown by Website_Load.
 */
public class Permit_term_activity extends Website_Load {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Website_Load titles its page with the "mShopname" extra.
        getIntent().putExtra("mShopname", getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }
}
