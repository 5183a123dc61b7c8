/*
 * Renders the profile screen's option list. An ordinary option is a titled row with a grey arrow
 * icon. The option whose code is "LOGOUT" instead shows a bottom block with a rounded black button
 * and an app version label. Both the row and the button forward clicks to ProfileListPermitOnClick
 * with the holder's layout position, so the caller tells options apart by index. Labels come from
 * PreferenceManager or CommonCheck.GetLanguageObject lookups, and a private method requests the
 * live app version through Retrofit and stores it in mLive_ver.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.inertfaces.ProfileListPermitOnClick;
import com.calromex.BestCarService.models.App_Versions;
import com.calromex.BestCarService.models.GetProfileOption_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileOption_Adapter extends RecyclerView.Adapter<ProfileOption_Adapter.myViewHolder> {

    private ArrayList<GetProfileOption_Response.ProfileOptions> mProfile_List_Array = new ArrayList<GetProfileOption_Response.ProfileOptions>();
    private Context mContext;
    /**
     * Written only from the Retrofit response callback in Load_App_Update; stays null until a
     * successful response arrives.
     */
    private String mLive_ver;
    PreferenceManager mPref_manager;
    private ProfileListPermitOnClick profileListPermitOnClick;

    public ProfileOption_Adapter(Context mContext, ArrayList<GetProfileOption_Response.ProfileOptions> mProfile_List_Array, ProfileListPermitOnClick profileListPermitOnClick) {
        this.mContext = mContext;
        this.mProfile_List_Array = mProfile_List_Array;
        this.profileListPermitOnClick = profileListPermitOnClick;
        this.mPref_manager = PreferenceManager.getInstance();
    }

    public class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout mparent_Layout;
        private TextView mTitleName;
        private ImageView mRight_Icon;
        private LinearLayout mBottom_Layout;
        private TextView mProfile_Logout;
        private TextView mAppVersion_Label;

        public myViewHolder(View itemView) {
            super(itemView);

            mparent_Layout = itemView.findViewById(R.id.profile_list_layout);
            mTitleName = itemView.findViewById(R.id.titlename);
            mRight_Icon = itemView.findViewById(R.id.righticon);

            mBottom_Layout = itemView.findViewById(R.id.layout_logout);
            mProfile_Logout = itemView.findViewById(R.id.btn_logout);
            mAppVersion_Label = itemView.findViewById(R.id.app_version);
            // Both click targets share this holder as listener; onClick tells them apart by view
            // id.
            mparent_Layout.setOnClickListener(this);
            mProfile_Logout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.profile_list_layout:
                    // getLayoutPosition gives the position as currently laid out, so the callback
                    // index matches the row the user sees.
                    profileListPermitOnClick.permitOnClick(getLayoutPosition());
                    break;

                case R.id.btn_logout:
                    profileListPermitOnClick.permitOnClick(getLayoutPosition());
                    break;
            }

        }
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.permission_policy_list_data, parent, false);
        return new ProfileOption_Adapter.myViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        // getOptCode is called without a null check, so every option needs a non-null code. The
        // match ignores case, so "logout" also selects the bottom block.
        if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("LOGOUT")) {
            holder.mBottom_Layout.setVisibility(View.VISIBLE);
            // Hides the normal row in the same holder. The else branch restores the
            // visibility when the holder is recycled for an ordinary option.
            holder.mparent_Layout.setVisibility(View.GONE);
            // A customer key of 0 is treated as no signed-in customer and gets the sign-in label;
            // any other value gets the logout label.
            if (LoginDetails.getCUSTOMERSK() == 0) {
                holder.mProfile_Logout.setText(CommonCheck.GetLanguageObject("Signin"));
            } else {
                holder.mProfile_Logout.setText(mPref_manager.getString("Logout", " "));
            }
            // A new drawable is built on each bind: black fill, a 2-pixel transparent stroke and
            // eight radii of 20. The radii are an x/y pair for each of the four corners, so every
            // corner is equally rounded.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.BLACK);
            shape.setStroke(2, Color.TRANSPARENT);
            //noinspection ResourceType

            shape.setCornerRadii(new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f});
            holder.mProfile_Logout.setBackground(shape);
            holder.mProfile_Logout.setTextColor(Color.WHITE);

            // The localized "Version" label and the version carried in this option's value, joined
            // by a single space.
            final String mAppVersion = mPref_manager.getString("Version", " ") + " " + mProfile_List_Array.get(position).getValue().getAppCurrentVersion();

            holder.mAppVersion_Label.setText(mAppVersion);
        } else {
            holder.mBottom_Layout.setVisibility(View.GONE);
            holder.mparent_Layout.setVisibility(View.VISIBLE);
            // An empty title leaves the previous title text in place.
            if (!TextUtils.isEmpty(mProfile_List_Array.get(position).getTitle())) {
                // For the notification-sound option, the title is the translated title, a space,
                // then the readable name of the currently chosen notification sound.
                if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("NOITFSOUND")){
                    holder.mTitleName.setText(CommonCheck.GetLanguageObject(mProfile_List_Array.get(position).getTitle())+" "+CommonCheck.GetSoundRealname(LoginDetails.GetNotificationSound()));
                }else {
                    holder.mTitleName.setText(mPref_manager.getString(mProfile_List_Array.get(position).getTitle(), " "));
                }
            }
            // The arrow is tinted a fixed grey on every bind, independent of the subtitle colour.
            holder.mRight_Icon.setColorFilter(Color.parseColor("#83868A"), PorterDuff.Mode.SRC_IN);
            holder.mparent_Layout.setTag(position);
        }
    }

    /**
     * enqueue runs the request asynchronously, so the return statement executes before either
     * callback. The value returned is whatever an earlier completed response stored, or null
     * before any has.
     */
    private String Load_App_Update() {
        Call<App_Versions> call1 = CommonCheck.GetServicesUpgrade().Get_AppVersion("LiveVersion", "Y");
        call1.enqueue(new Callback<App_Versions>() {
            @Override
            public void onResponse(Call<App_Versions> call, Response<App_Versions> response) {
                // Only an HTTP 200 response with a non-null body whose message is "SUCCESS", in
                // any case, updates mLive_ver. getServerMsg() and getMsg() are dereferenced
                // unchecked, so a body must carry both.
                if (response.code() == 200) {
                    App_Versions versionUpdate = response.body();
                    if (versionUpdate != null && !versionUpdate.getServerMsg().getMsg().isEmpty()) {
                        if (versionUpdate.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                            mLive_ver = versionUpdate.getAppVersion().getLiveVersion();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<App_Versions> call, Throwable t) {
                // A network failure shows the localized "validationfailed" text and leaves
                // mLive_ver unchanged.
                Toast.makeText(mContext, mPref_manager.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();
            }
        });

        return mLive_ver;
    }

    @Override
    public int getItemCount() {
        return mProfile_List_Array.size();
    }
}
