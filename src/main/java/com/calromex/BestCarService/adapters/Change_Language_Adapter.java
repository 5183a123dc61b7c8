/*
 * Lists available languages, each with a flag image loaded by Glide, its name and a check mark on
 * the one matching the language code selected in Preference_Lang. Text and check mark are tinted
 * with the subtitle color from LoginDetails when one is set. The row position is stored as a tag
 * on the parent layout and passed to a Grid_Lights_Onclick callback on tap. Selection handling is
 * left to the caller, which must rebind rows after the selected language changes so the check mark
 * moves.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class Change_Language_Adapter extends RecyclerView.Adapter<Change_Language_Adapter.MyViewHolder> {
    private Context mContext;
    private Grid_Lights_Onclick mGrid_Onclick;
    private ArrayList<ListLanguage_Response.Language> mLanguage_Array;


    public Change_Language_Adapter(Context context, ArrayList<ListLanguage_Response.Language> mLanguage_Array, Grid_Lights_Onclick mOnclick) {
        this.mLanguage_Array = mLanguage_Array;
        this.mContext = context;
        this.mGrid_Onclick = mOnclick;
    }

    @NonNull
    @Override
    public Change_Language_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_adapter, parent, false);
        return new Change_Language_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull  Change_Language_Adapter.MyViewHolder holder, int position) {


        // An empty flag value skips the image load, so the view keeps whatever image it already
        // holds.
        if (!TextUtils.isEmpty(mLanguage_Array.get(position).getFlag())) {
            Glide.with(mContext).load(mLanguage_Array.get(position).getFlag()).into(holder.mGrid_Logo);
        }

        // Rows with an empty name get no change to text, color or check mark.
        if (!TextUtils.isEmpty(mLanguage_Array.get(position).getName())) {
            if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
                holder.mLanguageName.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            }
            holder.mLanguageName.setText(mLanguage_Array.get(position).getName());
            // Codes are compared ignoring case, so "EN" matches a stored "en".
            if (mLanguage_Array.get(position).getCode().equalsIgnoreCase(Preference_Lang.GetSelectedLanguage())) {
                holder.mRight_Icon.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
                    // SRC_IN replaces the icon's own colors with the subtitle color while keeping
                    // its shape.
                    holder.mRight_Icon.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
                }
            } else {
                // GONE hides the icon and lets it take no space in the row.
                holder.mRight_Icon.setVisibility(View.GONE);

            }

        }

        holder.mParent_layout.setTag(position);


    }

    @Override
    public int getItemCount() {
        return mLanguage_Array.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mGrid_Logo, mRight_Icon;
        LinearLayout mParent_layout;
        TextView mLanguageName;


        MyViewHolder(View itemView) {
            super(itemView);
            mGrid_Logo = itemView.findViewById(R.id.languageflags);
            mRight_Icon = itemView.findViewById(R.id.righticon);
            mParent_layout = itemView.findViewById(R.id.linearparent);
            mLanguageName = itemView.findViewById(R.id.titlename);
            mParent_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag is the bind-time position; a null callback makes the tap do nothing.
            int postion = (int) v.getTag();
            if (mGrid_Onclick != null)
                mGrid_Onclick.onMethodCallback(postion);

        }
    }

}
