package com.calromex.BestCarService.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.SendTermsCondition_Request;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Terms of use ("type" termsofuse) or privacy policy ("type" privacy) during registration: the
 * page at the "url" extra, and a link that e-mails the text to the registering customer
 * ("aEmailval", "aName") for the shop "mShopsk". No session exists yet, so no branding colours.
 */
public class TermsActivity extends AppCompatActivity implements View.OnClickListener {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(this);
        boolean mIsTerms = "termsofuse".equalsIgnoreCase(getIntent().getStringExtra("type"));

        ((TextView) findViewById(R.id.tooltitle)).setText(mPrefsMgr.getString(mIsTerms ? "term_use" : "privacy_policy", " "));
        findViewById(R.id.backbutton).setOnClickListener(this);

        TextView mSendMail = findViewById(R.id.sendmail);
        mSendMail.setText(mPrefsMgr.getString(mIsTerms ? "get_terms_email" : "get_privacy_email", " "));
        mSendMail.setPaintFlags(mSendMail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mSendMail.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("aEmailval")) ? View.GONE : View.VISIBLE);
        mSendMail.setOnClickListener(this);

        WebView mWebView = findViewById(R.id.termsweb);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            finish();
        } else if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            Send_Mail();
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }
    }

    private void Send_Mail() {
        SendTermsCondition_Request aRequest = new SendTermsCondition_Request();
        aRequest.setType(getIntent().getStringExtra("type"));
        aRequest.setShopSK(getIntent().getStringExtra("mShopsk"));
        aRequest.setName(getIntent().getStringExtra("aName"));
        aRequest.setEmail(getIntent().getStringExtra("aEmailval"));
        aRequest.setNeedLangaugeLabel("Y");
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
        CommonCheck.GetServicesUpgrade().Sendterms_Condition(aRequest).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                mAppProcess_bar.IsShowing();
                Server_Message_Response aResult = response.body();
                if (response.code() == 200 && aResult != null && "Success".equalsIgnoreCase(aResult.getMsg())) {
                    Show_Toast(mPrefsMgr.getString("email_sent_success", " "));
                } else {
                    Show_Toast(mPrefsMgr.getString("email_sent_failed", " "));
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mAppProcess_bar.IsShowing();
                Show_Toast(mPrefsMgr.getString("email_sent_failed", " "));
            }
        });
    }

    private void Show_Toast(String aMsg) {
        Toast.makeText(getApplicationContext(), aMsg, Toast.LENGTH_SHORT).show();
    }
}
