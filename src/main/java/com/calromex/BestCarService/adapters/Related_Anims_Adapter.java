/*
 * Lists related animations as rows with a banner image loaded by Glide and a video title. On each
 * bind the row's adapter position is stored as a tag on its parent layout. The holder's click
 * handler reads that tag back and hands it to the Related_Anims_Onclick callback, so a tap relies
 * on the tag having been set by a bind first.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Related_Anims_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Custom_Imgs;
import com.calromex.BestCarService.models.WarningLightsres;

import java.util.ArrayList;

public class Related_Anims_Adapter extends RecyclerView.Adapter<Related_Anims_Adapter.MyViewHolder> {

    private ArrayList<WarningLightsres.Related_animations> mRelated_Anims = new ArrayList<>();
    private Related_Anims_Onclick mRelated_Onclick;
    private Context mContext;

    public Related_Anims_Adapter(Context context, ArrayList<WarningLightsres.Related_animations> mRelated_Anims, Related_Anims_Onclick mRelated_Onclick){

        this.mContext = context;
        this.mRelated_Anims = mRelated_Anims;
        this.mRelated_Onclick = mRelated_Onclick;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      private   TextView mTitle;
      private   Custom_Imgs mCar_logo;
      private   LinearLayout mParent_layout;


        MyViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.title);
            mCar_logo = view.findViewById(R.id.anim_logo);
            mParent_layout = view.findViewById(R.id.parent);

            // The holder itself is the click listener for the whole row's parent layout,
            // registered once per inflated view.
            mParent_layout.setOnClickListener(Related_Anims_Adapter.MyViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position written in onBindViewHolder; for example, tapping the
            // fourth row gives 3.
            int mPosition=(Integer)v.getTag();
            // With no callback supplied, taps are ignored.
            if (mRelated_Onclick!=null){
                mRelated_Onclick.onMethodCallback(mPosition);
            }
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_anim_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null or empty banner URL skips the Glide load entirely.
        if (!TextUtils.isEmpty(mRelated_Anims.get(position).getBanner_image())){Glide.with(mContext).load(mRelated_Anims.get(position).getBanner_image()).into(holder.mCar_logo);}
        if (!TextUtils.isEmpty(mRelated_Anims.get(position).getVideo_title())){holder.mTitle.setText(mRelated_Anims.get(position).getVideo_title());}

        // The tag is rewritten on every bind, so a recycled view reports the position it now
        // shows.
        holder.mParent_layout.setTag(position);

    }

    @Override
    public int getItemCount() {

        return mRelated_Anims.size();
    }
}
