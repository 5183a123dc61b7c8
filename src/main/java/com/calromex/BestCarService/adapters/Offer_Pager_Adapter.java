/*
 * Shows one swipeable page per offer, styled with the login colours and language strings, and
 * turns a tap on a page into either opening the offer's web page or starting an appointment
 * booking with the offer preset. instantiateItem builds each page and tags it with its position.
 * onClick reads that tag and, for a logged-in customer, picks the vehicle body type on its own
 * when exactly one is returned, or asks through a dialog when several are. LoadAddAppointment then
 * writes the offer's settings to preferences and static Constants fields and opens
 * MenuDetailsPage. On the dialog path the tapped page waits in static mClickedPos and the filtered
 * body types in mBodyTypeArray until onMethodCallbackType fires.
 */
package com.calromex.BestCarService.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.VehicleType_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Website_Load;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.OfferList;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Offer_Pager_Adapter extends PagerAdapter implements View.OnClickListener, VehicleType_Onclick {
    private Context mContext;
    private ArrayList<OfferList> mOffer_List;
    private Dialog mDialogType;
    /**
     * Body type count from CommonCheck, refreshed on every tap: 1 picks the type with no dialog,
     * more than 1 opens the dialog, and 0 makes a logged-in customer's tap do nothing.
     */
    private int mVehicletypeCount = 0;
    PreferenceManager mPrefsMgr;
    /**
     * Static, so all instances share it; onClick sets it just before the dialog opens and
     * onMethodCallbackType reads it once a type is picked.
     */
    public static int mClickedPos;
    /**
     * LoadVehicleType replaces this with only the entries whose status is "1", so its indices
     * match the list the dialog's adapter shows.
     */
    private ArrayList<BodyTypeGroup> mBodyTypeArray = new ArrayList<>();

    public Offer_Pager_Adapter(Context context, ArrayList<OfferList> offer_List) {
        this.mContext = context;
        this.mOffer_List = offer_List;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    @Override
    public int getCount() {
        // One page per offer; the list is held by reference, so changes to the caller's list
        // change the count.
        return mOffer_List.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the page is added to the container by hand at
        // the end of this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.offer_pager_adapter, container, false);

        AppCompatImageView offer_image = (AppCompatImageView) view.findViewById(R.id.offer_image);
        TextView offsersdate = (TextView) view.findViewById(R.id.offsersdate);
        TextView offeredate = (TextView) view.findViewById(R.id.offeredate);
        TextView validfrmtitle = (TextView) view.findViewById(R.id.validfrmtitle);
        TextView validtilltitle = (TextView) view.findViewById(R.id.validtilltitle);
        TextView txt_code = (TextView) view.findViewById(R.id.offer_code);
        TextView applytxt = (TextView) view.findViewById(R.id.btn_offer);
        TextView offer_desc = (TextView) view.findViewById(R.id.offer_desc);
        TextView offerTitle = view.findViewById(R.id.offerTitle);
        offerTitle.setText(CommonCheck.GetLanguageObject("promo_code"));


        validfrmtitle.setText(CommonCheck.GetLanguageObject("Valid_from"));
        validtilltitle.setText(CommonCheck.GetLanguageObject("expires_on"));
        // A non-empty subtitle colour string is parsed and applied to every label; otherwise the
        // tdtext resource colour is used. The Apply_Offer text is set only in the first branch, so
        // otherwise the button keeps the layout's text.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            validfrmtitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            validtilltitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            offsersdate.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            offeredate.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            txt_code.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            offerTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            applytxt.setText(CommonCheck.GetLanguageObject("Apply_Offer"));
            offer_desc.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            validfrmtitle.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            validtilltitle.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            offsersdate.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            offeredate.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            txt_code.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            offer_desc.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

        // Each field is written only when the offer's value is non-empty, so an empty value leaves
        // the layout's default text in place.
        if (!TextUtils.isEmpty(mOffer_List.get(position).getValidFrom()))
            offsersdate.setText(mOffer_List.get(position).getValidFrom());
        if (!TextUtils.isEmpty(mOffer_List.get(position).getValidTill()))
            offeredate.setText(mOffer_List.get(position).getValidTill());
        if (!TextUtils.isEmpty(mOffer_List.get(position).getImage())) {
            Glide.with(mContext).load(mOffer_List.get(position).getImage()).into(offer_image);
        }

        if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferCode()))
            txt_code.setText(mOffer_List.get(position).getOfferCode());
        if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferDesc()))
            offer_desc.setText(mOffer_List.get(position).getOfferDesc());
        // A show-offer value of "1" shows the button, makes the whole page clickable and gives the
        // button a rounded background in the login button colours.
        if (mOffer_List.get(position).getShowOffer().equalsIgnoreCase("1")) {
            applytxt.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            // A 2 px stroke with alpha 0, so the border takes no visible colour.
            gradientDrawable.setStroke(2, 0x00000000);// w,color
            // Eight values, an x/y radius pair for each of the four corners, so every corner is
            // rounded by 20 px.
            gradientDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});//tl,tr,br,bl
            applytxt.setBackground(gradientDrawable);
            applytxt.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        } else {
            applytxt.setVisibility(View.GONE);
        }
        // A customer key of 0 hides the button whatever the show-offer value, but the page may
        // still be clickable; onClick handles the 0 case separately.
        if (LoginDetails.getCUSTOMERSK() == 0) {
            applytxt.setVisibility(View.GONE);
        }

        // The position stored here is what onClick casts back to int to find the tapped offer.
        view.setTag(position);

        // This runs after the customer-key check, so an announcement with a URL shows its
        // more-information button even for customer key 0. Dates, code and title are hidden for
        // every announcement. An announcement without a URL hides the button but is not made
        // clickable here.
        if (mOffer_List.get(position).AnnouncementOffer.equalsIgnoreCase("Y")) {
            if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferSiteURL())) {
                applytxt.setVisibility(View.VISIBLE);
                applytxt.setText(CommonCheck.GetLanguageObject("more_information"));
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
                gd.setStroke(2, 0x00000000);// w,color
                gd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});//tl,tr,br,bl
                applytxt.setBackground(gd);
                applytxt.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                view.setOnClickListener(this);
                offsersdate.setVisibility(View.GONE);
                offeredate.setVisibility(View.GONE);
                validfrmtitle.setVisibility(View.GONE);
                validtilltitle.setVisibility(View.GONE);
                txt_code.setVisibility(View.GONE);
                offerTitle.setVisibility(View.GONE);
            } else {
                applytxt.setVisibility(View.GONE);
                offsersdate.setVisibility(View.GONE);
                offeredate.setVisibility(View.GONE);
                validfrmtitle.setVisibility(View.GONE);
                validtilltitle.setVisibility(View.GONE);
                txt_code.setVisibility(View.GONE);
                offerTitle.setVisibility(View.GONE);
            }
        }
        // The page view itself is returned as the key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the inflated layout's root being a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view as its key
        // object.
        return view == o;
    }

    /**
     * An announcement with a URL opens Website_Load with the URL and offer name, and one without a
     * URL does nothing. Any other offer presets the booking state below and opens MenuDetailsPage.
     */
    private void LoadAddAppointment(String mSelectedVTSK, int position) {
        if (mOffer_List.get(position).AnnouncementOffer.equalsIgnoreCase("Y")) {
            if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferSiteURL())) {
                Intent intent = new Intent(mContext, Website_Load.class);
                intent.putExtra("url", mOffer_List.get(position).getOfferSiteURL());
                intent.putExtra("mShopname", mOffer_List.get(position).getOfferName());
                mContext.startActivity(intent);
            }
        } else {

            // Stored in a shared static for the booking screens; it is null when the single-type
            // path found no entry with status "1".
            Constants.mSelectedVTSK = mSelectedVTSK;
            // Each flag becomes "1" only when the offer's field equals "1" ignoring case; empty or
            // any other value writes "0". For example, a ShowTime of "1" stores "1", and "" stores
            // "0".
            if (!TextUtils.isEmpty(mOffer_List.get(position).getShowOffer())) {
                if (mOffer_List.get(position).getShowOffer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOffer", "1");
                } else {
                    mPrefsMgr.setString("HideOffer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOffer", "0");
            }
            if (!TextUtils.isEmpty(mOffer_List.get(position).getShowOdometer())) {
                if (mOffer_List.get(position).getShowOdometer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOdometer", "1");
                } else {
                    mPrefsMgr.setString("HideOdometer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOdometer", "0");
            }
            if (!TextUtils.isEmpty(mOffer_List.get(position).getShowTime())) {
                if (mOffer_List.get(position).getShowTime().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("ShowTime", "1");
                } else {
                    mPrefsMgr.setString("ShowTime", "0");
                }
            } else {
                mPrefsMgr.setString("ShowTime", "0");
            }
            if (!TextUtils.isEmpty(mOffer_List.get(position).getShowComment())) {
                if (mOffer_List.get(position).getShowComment().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("ShowComment", "1");
                } else {
                    mPrefsMgr.setString("ShowComment", "0");
                }
            } else {
                mPrefsMgr.setString("ShowComment", "0");
            }
            // Stored as given, with no empty check.
            mPrefsMgr.setString("StartDay", mOffer_List.get(position).getDay());
            // These static fields carry the offer and its shop into the booking screens; the two
            // booleans mark the booking as promo-driven and as a first appointment.
            Constants.promocode = mOffer_List.get(position).getOfferCode();
            Constants.offersk = mOffer_List.get(position).getOfferSK();
            Constants.SHOP_SK = mOffer_List.get(position).getShopSK();
            Constants.Shopname = mOffer_List.get(position).getShopName();
            Constants.promode_status = true;
            Constants.mFirst_Appointment = true;
            Bundle bundle = new Bundle();
            // A stored "0" puts 10 under ACTIVITY and "1" puts 14; any other value, including the
            // "" default, leaves the bundle empty.
            String mHideServiceAdvisor = mPrefsMgr.getString("ShowServiceAdvisor", "");
            if (mHideServiceAdvisor.equalsIgnoreCase("0")) {
                bundle.putInt(Constants.ACTIVITY, 10);
            } else if (mHideServiceAdvisor.equalsIgnoreCase("1")) {
                bundle.putInt(Constants.ACTIVITY, 14);
            }
            Intent intent = new Intent(mContext, MenuDetailsPage.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {

        // The tag set in instantiateItem; any view given this listener must carry an Integer tag.
        int position = (int) v.getTag();
        if (LoginDetails.getCUSTOMERSK() != 0) {
            mVehicletypeCount = CommonCheck.GetBodyTypeReturnCount();
            if (mVehicletypeCount == 1) {
                String mSelectedVTSK = null;
                // Keeps the last entry whose status is "1"; GetBodyTypeReturn is called again on
                // every pass and check.
                for (int i = 0; i < CommonCheck.GetBodyTypeReturn().size(); i++) {
                    if (CommonCheck.GetBodyTypeReturn().get(i).getStatus().equalsIgnoreCase("1")) {
                        mSelectedVTSK = CommonCheck.GetBodyTypeReturn().get(i).getBTGroupSK();
                    }
                }
                LoadAddAppointment(mSelectedVTSK, position);
            } else if (mVehicletypeCount > 1) {
                // With several body types, announcement offers go straight to their web page and
                // skip the type dialog.
                if (mOffer_List.get(position).AnnouncementOffer.equalsIgnoreCase("Y")) {
                    if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferSiteURL())) {
                        Intent intent = new Intent(mContext, Website_Load.class);
                        intent.putExtra("url", mOffer_List.get(position).getOfferSiteURL());
                        intent.putExtra("mShopname", mOffer_List.get(position).getOfferName());
                        mContext.startActivity(intent);
                    }
                } else {
                    // Must be set before the dialog opens, since the callback reads it to know
                    // which offer was tapped.
                    mClickedPos = position;
                    LoadVehicleType();
                }
            }
        } else {
            // Guests only get a response from announcement offers that have a URL; other taps are
            // ignored.
            if (mOffer_List.get(position).AnnouncementOffer.equalsIgnoreCase("Y")) {
                if (!TextUtils.isEmpty(mOffer_List.get(position).getOfferSiteURL())) {
                    Intent intent = new Intent(mContext, Website_Load.class);
                    intent.putExtra("url", mOffer_List.get(position).getOfferSiteURL());
                    intent.putExtra("mShopname", mOffer_List.get(position).getOfferName());
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public void LoadVehicleType() {
        // A new dialog is built on each call and replaces the reference the callback dismisses.
        mDialogType = new Dialog(mContext);
        mDialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogType.setContentView(R.layout.choosevehicletype);
        TextView mtitle = mDialogType.findViewById(R.id.titleheader);
        mtitle.setText(CommonCheck.GetLanguageObject("select_vehicle_type"));
        mtitle.setTextColor(Color.BLACK);
        RecyclerView choosevehicletype = (RecyclerView) mDialogType.findViewById(R.id.choosevehicletype);
        choosevehicletype.setHasFixedSize(true);
        // Three body types per row.
        choosevehicletype.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBodyTypeArray = CommonCheck.GetBodyTypeReturn();
        ArrayList<BodyTypeGroup> demoOptionList = new ArrayList<>();
        // For example, 5 returned types with 3 at status "1" give a 3-item dialog, and callback
        // position 2 maps to the third active type.
        for (int i = 0; i < mBodyTypeArray.size(); i++) {
            if (mBodyTypeArray.get(i).getStatus().equalsIgnoreCase("1")) {
                demoOptionList.add(mBodyTypeArray.get(i));
            }
        }
        mBodyTypeArray = demoOptionList;
        VehicleType_Adapter adapter = new VehicleType_Adapter(mContext, demoOptionList, this);
        choosevehicletype.setAdapter(adapter);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        mDialogType.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialogType.show();
    }

    @Override
    public void onMethodCallbackType(int position) {
        // Dismisses first, then maps the tapped index through the filtered list and uses the page
        // saved in mClickedPos.
        mDialogType.dismiss();
        LoadAddAppointment(mBodyTypeArray.get(position).getBTGroupSK(), mClickedPos);
    }
}
