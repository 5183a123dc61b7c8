package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Offer_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.OfferListAdapter;
import com.calromex.BestCarService.models.Offer_Response;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * Offer code screen of the appointment forms. It lists the offers the form loaded into
 * Constants.offerList; tapping one, or typing its code and applying, puts its code and key into
 * Constants.promocode and Constants.offersk (as an offer picked on the home screen does) and
 * closes. The form shows the code on resume and books with the key.
 */
public class OfferCode extends AppCompatActivity implements Offer_Onclick {

    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_offer_code);
        mPrefsMgr = PreferenceManager.getInstance();

        findViewById(R.id.toolbar).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("Apply_Offer", " "));
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setImageResource(R.drawable.backbutton_arrow);
        mBack.setOnClickListener(v -> finish());

        final EditText mCode = findViewById(R.id.s2_offer_code_edit);
        mCode.setHint(mPrefsMgr.getString("Enter_Your_Offer_Code", " "));
        if (!TextUtils.isEmpty(Constants.promocode)) {
            mCode.setText(Constants.promocode);
        }
        TextView mApply = findViewById(R.id.s2_offer_apply);
        mApply.setText(LanguageDetails.APPLY());
        mApply.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mApply.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mApply.setOnClickListener(v -> {
            String mTyped = mCode.getText().toString().trim();
            if (TextUtils.isEmpty(mTyped)) {
                Toast.makeText(this, mPrefsMgr.getString("promoempty", " "), Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < Constants.offerList.size(); i++) {
                if (mTyped.equalsIgnoreCase(Constants.offerList.get(i).getOfferCode())) {
                    onMethodOnclick(i);
                    return;
                }
            }
            Toast.makeText(this, mPrefsMgr.getString("No_offers_available", " "), Toast.LENGTH_SHORT).show();
        });

        TextView mEmpty = findViewById(R.id.s2_offer_empty);
        mEmpty.setText(mPrefsMgr.getString("No_offers_available", " "));
        mEmpty.setVisibility(Constants.offerList.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView mList = findViewById(R.id.s2_offer_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new OfferListAdapter(this, Constants.offerList, this));
    }

    @Override
    public void onMethodOnclick(int pos) {
        Offer_Response.OffersList mOffer = Constants.offerList.get(pos);
        Constants.promocode = mOffer.getOfferCode();
        Constants.offersk = mOffer.getOfferSK();
        finish();
    }
}
