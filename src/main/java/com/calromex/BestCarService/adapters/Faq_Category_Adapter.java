/*
 * Shows FAQ categories as RecyclerView rows and reports taps to a Faq_Cat_Onclick callback. Each
 * bind stores the row position in the parent layout's tag and sets the category text after passing
 * it through CommonCheck.GetLanguageObject. When LoginDetails supplies a subtitle colour, the bind
 * also tints the text and arrow icon with it. The holder's click handler reads the position back
 * from the tag and hands it to onMethodCallback, leaving what happens next to the callback's
 * owner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Faq_Cat_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.Faq_Category_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.List;

public class Faq_Category_Adapter extends RecyclerView.Adapter<Faq_Category_Adapter.ViewHolder> {

    /**
     * May be null, in which case taps on a category do nothing.
     */
    private Faq_Cat_Onclick mChat_Onclick;
    private List<Faq_Category_Response.FaqList> mFaq_Category_Response;
    private Context mContext;

    public Faq_Category_Adapter(Context mContext, List<Faq_Category_Response.FaqList> mFaq_Category_Response, Faq_Cat_Onclick mChat_Onclick) {
        this.mContext = mContext;
        this.mFaq_Category_Response = mFaq_Category_Response;
        this.mChat_Onclick = mChat_Onclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.faq_catgory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This tag is the value onClick sends to the callback, so it is refreshed on every bind of
        // a recycled holder.
        holder.mLayout_parent.setTag(position);
        if (!TextUtils.isEmpty(mFaq_Category_Response.get(position).getCategory())) {
            // Category text is passed through CommonCheck.GetLanguageObject before display; an
            // empty category clears the recycled text.
            holder.mCategoryCode.setText(CommonCheck.GetLanguageObject(mFaq_Category_Response.get(position).getCategory()));
        } else {
            holder.mCategoryCode.setText("");
        }
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so any
        // non-empty value must be a valid colour such as "#RRGGBB"; an empty value keeps the
        // layout's colours.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.mCategoryCode.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            // SRC_ATOP paints the colour over the arrow's opaque pixels only, keeping its shape.
            holder.mArrowIcon.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public int getItemCount() {
        return mFaq_Category_Response.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mCategoryCode;
        ImageView mArrowIcon;
        RelativeLayout mLayout_parent;

        ViewHolder(View itemView) {
            super(itemView);
            mArrowIcon = (ImageView) itemView.findViewById(R.id.arrowicon);
            mCategoryCode = (TextView) itemView.findViewById(R.id.catcode);
            mLayout_parent = (RelativeLayout) itemView.findViewById(R.id.layoutparent);
            mLayout_parent.setOnClickListener(this);
        }

        @Override

        public void onClick(View view) {
            // Reads the position stored by onBindViewHolder; for example, a tap on the third row
            // passes 2 to the callback.
            int tag = (int) view.getTag();
            switch (view.getId()) {
                case R.id.layoutparent:
                    if (mChat_Onclick != null) {
                        mChat_Onclick.onMethodCallback(tag);
                    }
                    break;

            }
        }
    }
}
