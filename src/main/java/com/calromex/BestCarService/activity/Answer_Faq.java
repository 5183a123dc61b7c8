package com.calromex.BestCarService.activity;

import android.os.Bundle;

/**
 * Shows one FAQ answer. The callers pass the answer's HTML (not a link) in the "url" extra and
 * the title in "mShopname", so the page of ShopToolsWeb is filled with that HTML.
 */
public class Answer_Faq extends ShopToolsWeb {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mAnswer = getIntent().getStringExtra("url");
        mWebView.loadDataWithBaseURL(null, mAnswer == null ? "" : mAnswer, "text/html", "UTF-8", null);
    }
}
