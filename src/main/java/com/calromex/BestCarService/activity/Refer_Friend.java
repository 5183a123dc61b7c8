/*
 * Lets the user share a referral invitation that carries their referral code. Variableinit fills
 * the code field and applies the login's colors to the toolbar, status bar, background and back
 * arrow. It then asks Firebase Dynamic Links to build a short link for the referral URL, and when
 * that completes the link is stored in mInvitationUrlUri. Both share actions read that field and
 * put it, together with the capitalised user name, into the localised "refer_msg" template. Invite
 * Friends sends the text to the default SMS app if there is one, and the share icon offers every
 * plain-text app in a bottom sheet.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.text.WordUtils;

public class Refer_Friend extends AppCompatActivity implements View.OnClickListener {

    private PreferenceManager mPref_Mgr;
    /**
     * Message template containing the "#name" and "#link" placeholders, loaded near the end of
     * Variableinit.
     */
    private String mContent_Data = null;
    /**
     * Set only when the short-link request succeeds. Both share paths call toString on it, so they
     * depend on that request having finished.
     */
    private Uri mInvitationUrlUri;
    private BottomSheetLayout mBottomSheet;
    private EditText mReferral_Edt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer__friend);

        Variableinit();
    }


    /**
     * Downloads an image synchronously over HttpURLConnection, so the download has finished before
     * the method returns. On IOException the bitmap is null and the returned drawable has no
     * image, so the method does not fail.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }

        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void Variableinit() {
        mBottomSheet = findViewById(R.id.bottomsheet);
        mPref_Mgr = PreferenceManager.getInstance();
        RelativeLayout aParent_Layout = (RelativeLayout) findViewById(R.id.parent_layout);
        RelativeLayout aToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ImageView aBackButton = (ImageView) findViewById(R.id.backbutton);
        TextView aMyAccount_Title = (TextView) findViewById(R.id.title);
        TextView aInvite_Friends = (TextView) findViewById(R.id.invitefriends);
        ImageView aBanner_Logo = (ImageView) findViewById(R.id.bannerlogo);
        // The banner is loaded only when a referral image URL is configured; otherwise the
        // layout's own image stays.
        if(!TextUtils.isEmpty(LoginDetails.GetReferralImage())) {
            Glide.with(getApplicationContext()).load(LoginDetails.GetReferralImage()).into(aBanner_Logo);
        }

        TextView aShareInvite = (TextView) findViewById(R.id.shareinvite);
        mReferral_Edt = (EditText) findViewById(R.id.referralcodeedit);
        ImageView aShareIcon = (ImageView) findViewById(R.id.shareicon);

        // The login's referral code takes priority and is also cached in the static
        // Constants.mRefCode. When the login has none, a previously cached code is shown instead.
        if(!TextUtils.isEmpty(LoginDetails.GetReferralCode())) {
            Constants.mRefCode =  LoginDetails.GetReferralCode();
            mReferral_Edt.setText(LoginDetails.GetReferralCode());
        } else if(!TextUtils.isEmpty(Constants.mRefCode)){
            mReferral_Edt.setText(Constants.mRefCode);
        }

        // Toolbar bg color
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            aToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            aToolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        String back_url = Constants.mBackground_Source;

        // When a background source URL is set, the window background becomes the downloaded image;
        // otherwise it is filled with the home background color.
        if (!TextUtils.isEmpty(back_url)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(back_url));
        } else {
            int color = Color.parseColor(LoginDetails.getHomeBGColor());
            getWindow().getDecorView().setBackgroundColor(color);
        }

        // mobile status bar text color
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View v = getWindow().getDecorView();
            // Only the value "#000000", in any letter case, switches the status bar to dark icons;
            // any other value keeps the default icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Status bar coloring runs only above API 21. The translucent flag must be cleared and the
        // bar-background flag set before setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        aInvite_Friends.setOnClickListener(this);

        // A plain rectangle drawable replaces the invite button's background so the button takes
        // the login's button color.
        GradientDrawable btnBG = new GradientDrawable();
        btnBG.setShape(GradientDrawable.RECTANGLE);
        btnBG.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));

        aInvite_Friends.setBackground(btnBG);
        aInvite_Friends.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        aInvite_Friends.setText(mPref_Mgr.getString("INVITE_FRIENDS", " "));
        aShareInvite.setText(mPref_Mgr.getString("Share_Invite", " "));
        aMyAccount_Title.setText(mPref_Mgr.getString("Refer_friend", " "));

        aShareIcon.setOnClickListener(this);
        aBackButton.setOnClickListener(this);

        final String aAppLogoURL = Constants.mBackground_Source;

        // The Picasso target paints the loaded bitmap onto the parent layout, on top of the window
        // background set earlier; if loading fails, the current background stays.
        com.squareup.picasso.Target mTarget = new com.squareup.picasso.Target() {
            @Override
            public void onPrepareLoad(Drawable drawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable background = new BitmapDrawable(bitmap);
                aParent_Layout.setBackground(background);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        };

        if (!TextUtils.isEmpty(aAppLogoURL)) {
            // Tag holds a strong reference so the target isn't collected before loading
            aParent_Layout.setTag(mTarget);
            Picasso.with(Refer_Friend.this).load(aAppLogoURL).into(mTarget);
        } else {

            aParent_Layout.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        // The back arrow is first tinted white, then retinted with the title color and applied
        // only when that color exists. Without a title color, the ImageView keeps the drawable
        // from its layout.
        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (mDrawable != null) {
            mDrawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                aMyAccount_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                aBackButton.setImageDrawable(mDrawable);
            }
        }

        // The template is read before the link request starts. The referral URL carries the
        // login's referral code as its query value, so the built link identifies who invited.
        mContent_Data = mPref_Mgr.getString("refer_msg", " ");
        getInvitationURL("https://referral.example/?invitedby="+LoginDetails.GetReferralCode(), "https://links.example");
    }

    /**
     * Starts an asynchronous short-link build from the referral URL and the link domain prefix,
     * with Android and iOS parameters attached. The result arrives later on this activity through
     * the listener, which stores it in mInvitationUrlUri. The array read in the return statement
     * is read immediately, before the listener has run.
     */
    private Uri getInvitationURL(String referredBy, String deepLink) {
        final Uri[] invitationUrl = {null};
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(referredBy))
                .setDomainUriPrefix(deepLink)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.calromex.BestCarService").build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID").setAppStoreId("APP_STORE_ID").build())
                .buildShortDynamicLink(2)
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // If the task fails, nothing is stored and mInvitationUrlUri keeps its
                        // previous value.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            invitationUrl[0] = shortLink;
                            mInvitationUrlUri = Uri.parse(invitationUrl[0].toString());
                        }
                    }
                });
        return invitationUrl[0];
    }

    @Override
    public void onClick(View view) {
        // Invite Friends and the share icon build the same message but send it differently; back
        // closes the screen. Any exception in a share path is logged and the click does nothing
        // further.
        switch (view.getId()) {
            case R.id.invitefriends:
                try {
                    Load_Invite_Friends();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.backbutton:
                finish();
                break;
            case R.id.shareicon:
                try {
                    // "#name" is replaced first and then "#link"; for example, a name "first
                    // second" becomes "First Second" through WordUtils.capitalize before
                    // substitution.
                    String aUser_Name = WordUtils.capitalize(LoginDetails.getName());
                    String aInviteddLink = mInvitationUrlUri.toString();
                    String aMessage = mContent_Data.replace("#name", aUser_Name).replace("#link", aInviteddLink);
                    Intent aSendIntent = new Intent(Intent.ACTION_SEND);
                    aSendIntent.putExtra(Intent.EXTRA_TEXT, aMessage);
                    aSendIntent.setType("text/plain");
                    // The bottom sheet lists every app that can handle the plain-text send intent.
                    // After the sheet closes, the chosen entry's concrete intent is launched.
                    mBottomSheet.showWithSheetView(new IntentPickerSheetView(Refer_Friend.this, aSendIntent, mPref_Mgr.getString("share_with", " "), new IntentPickerSheetView.OnIntentPickedListener() {
                        @Override
                        public void onIntentPicked(IntentPickerSheetView.ActivityInfo activityInfo) {
                            mBottomSheet.dismissSheet();
                            startActivity(activityInfo.getConcreteIntent(aSendIntent));
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the referral message as an SMS-style text, choosing the intent by platform version.
     */
    private void Load_Invite_Friends() {
        String aUser_Name = WordUtils.capitalize(LoginDetails.getName());
        String aInviteddLink = mInvitationUrlUri.toString();
        String aMessage = mContent_Data.replace("#name", aUser_Name).replace("#link", aInviteddLink);
        // From KitKat on, the default SMS app is looked up and the plain-text send intent is
        // pinned to it; with no default, the system lets the user choose an app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(Refer_Friend.this);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, aMessage);
            if (defaultSmsPackageName != null)//Can be null in case that there is no default, then the user would be able to choose
            {                                    //any app that support this intent.
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);

        } else //For early versions, use the SMS view intent
        {
            // Before KitKat, the MMS/SMS view intent with an "sms_body" extra opens the messaging
            // app with the text prefilled.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", aMessage);
            startActivity(sendIntent);
        }
    }
}
