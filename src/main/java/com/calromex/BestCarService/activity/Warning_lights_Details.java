package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Related_Anims_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.adapters.Related_Anims_Adapter;
import com.calromex.BestCarService.models.WarningLightsres;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One warning light: icon, title ("tags" extra), possible causes and related animations. The
 * light is the row map Warning_lights_Grid keeps in aHashmap for the tapped cell ("url" icon,
 * "possible" and "related" as JSON). A related animation plays in VisualVideoPage.
 */
public class Warning_lights_Details extends AppCompatActivity implements Related_Anims_Onclick {

    private ArrayList<WarningLightsres.Related_animations> mRelated = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_warning_light_details);
        HashMap<String, String> mLight = Warning_lights_Grid.aHashmap;

        findViewById(R.id.toplayout).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.tooltitle);
        mTitle.setText(getIntent().getStringExtra("tags"));
        Drawable mArrow = ContextCompat.getDrawable(this, R.drawable.backbutton_arrow);
        if (mArrow != null && !TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mArrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
            mBack.setImageDrawable(mArrow);
        }
        if (mLight == null) {
            return;
        }
        Glide.with(this).load(mLight.get("url")).into((ImageView) findViewById(R.id.s2_wl_icon));

        Gson mGson = new Gson();
        String[] mCauses = mGson.fromJson(mLight.get("possible"), String[].class);
        ((TextView) findViewById(R.id.s2_wl_causes_title)).setText(LanguageDetails.PSIBLE_CAS());
        ((TextView) findViewById(R.id.s2_wl_causes)).setText(mCauses == null ? "" : "\u2022 " + TextUtils.join("\n\u2022 ", mCauses));

        ArrayList<WarningLightsres.Related_animations> mAnims = mGson.fromJson(mLight.get("related"), new TypeToken<ArrayList<WarningLightsres.Related_animations>>() {
        }.getType());
        if (mAnims != null) {
            mRelated = mAnims;
        }
        TextView mRelatedTitle = findViewById(R.id.s2_wl_related_title);
        mRelatedTitle.setText(LanguageDetails.RLTED_ANIM());
        mRelatedTitle.setVisibility(mRelated.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView mList = findViewById(R.id.s2_wl_related);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new Related_Anims_Adapter(this, mRelated, this));
    }

    @Override
    public void onMethodCallback(int position) {
        WarningLightsres.Related_animations mAnim = mRelated.get(position);
        Intent mPlay = new Intent(this, VisualVideoPage.class);
        mPlay.putExtra("url", TextUtils.isEmpty(mAnim.getMp4_url()) ? mAnim.getMp4av_url() : mAnim.getMp4_url());
        mPlay.putExtra("title", mAnim.getVideo_title());
        startActivity(mPlay);
    }
}
