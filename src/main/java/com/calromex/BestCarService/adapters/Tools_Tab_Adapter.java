/*
 * Binds a list of Shoptools items into tappable tool tiles and reports taps as list positions. For
 * each item, onBindViewHolder compares the item's tool code, ignoring case, against a fixed set of
 * codes to pick an icon and a title source: a preference string, a string resource, the item's own
 * description, or a CommonCheck language lookup. Every tile is then tinted with the LoginDetails
 * button colours and tagged with its position. The holder's click handler reads that tag back and
 * passes it to the AllOnclick callback.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.AllOnclick;
import com.calromex.BestCarService.models.Shoptools;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Tools_Tab_Adapter extends RecyclerView.Adapter<Tools_Tab_Adapter.MyViewHolder> {

    Context mContext;
    /**
     * The caller's list reference is stored as given, so getItemCount and binding always read the
     * caller's current contents.
     */
    ArrayList<Shoptools> mList;
    AllOnclick mOnclick;
    /**
     * Singleton preference store that supplies most tile titles; a missing key yields a single
     * space instead of null.
     */
    private PreferenceManager mPrefsMgr;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView aTitle;
        ImageView aLogo;
        RelativeLayout mTools_Layout;

        /**
         * Only the tile layout gets the listener, and it is the same view that onBindViewHolder
         * tags with a position, so the Integer cast in onClick always finds a tag.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            this.aLogo = itemView.findViewById(R.id.iconsask);
            this.aTitle = itemView.findViewById(R.id.titles);
            this.mTools_Layout = itemView.findViewById(R.id.toolsview);
            mTools_Layout.setOnClickListener(this);
        }

        /**
         * The callback receives the bound position rather than the item, so the receiver must
         * index the same list to find the tapped tool.
         */
        public void onClick(View v) {
            // The tag holds the adapter position set in onBindViewHolder
            int i = (Integer) v.getTag();
            if (mOnclick != null)
                mOnclick.onMethodCallback(i);
        }
    }

    public Tools_Tab_Adapter(Context mContext, ArrayList<Shoptools> mMenuList, AllOnclick mOnclicks) {
        this.mList = mMenuList;
        this.mContext = mContext;
        this.mOnclick = mOnclicks;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        View mViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_menu_view, parent, false);
        MyViewHolder myView = new MyViewHolder(mViews);
        return myView;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each item must have a non-null tool code, since equalsIgnoreCase is called on it.
        // Matching ignores case, so an item with code "warlgt" takes this first branch. A code
        // that matches no branch sets no icon or title, and the recycled views keep whatever they
        // showed before.
        if (mList.get(position).getAppToolCode().equalsIgnoreCase("WARLGT")) {
            holder.aLogo.setImageResource(R.drawable.ic_warning_tools);
            holder.aTitle.setText(mPrefsMgr.getString("Warning_Lights", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("BUSTRK")) {
            holder.aLogo.setImageResource(R.drawable.ic_business_mile_tools);
            holder.aTitle.setText(mPrefsMgr.getString("Business_Miles_Tracker", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("RECALL")) {
            holder.aLogo.setImageResource(R.drawable.ic_vc_recall);
            holder.aTitle.setText(mPrefsMgr.getString("Recalls", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("Offers")) {
            holder.aLogo.setImageResource(R.drawable.ic_offers_tools);
            holder.aTitle.setText(mPrefsMgr.getString("Current_offers", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("FNDCAR")) {
            holder.aLogo.setImageResource(R.drawable.ic_findcar_tools);
            holder.aTitle.setText(mPrefsMgr.getString("Find_My_Car", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("FAQ")) {
            holder.aLogo.setImageResource(R.drawable.ic_faq_tools);
            holder.aTitle.setText(mPrefsMgr.getString("FAQ", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("HRSLoc")) {
            holder.aLogo.setImageResource(R.drawable.ic_hours_tools_ui);
            holder.aTitle.setText(mPrefsMgr.getString("Opening_Hours", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("VEHVIS")) {
            holder.aLogo.setImageResource(R.drawable.ic_vehiclevisuals_tools);
            holder.aTitle.setText(mPrefsMgr.getString("Vehicle_Visuals", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("FELTRK")) {
            holder.aLogo.setImageResource(R.drawable.vs_fuel);
            holder.aTitle.setText(mPrefsMgr.getString("Fuel_Tracker", " "));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("Voyo")) {
            holder.aLogo.setImageResource(R.drawable.vs_engine_no);
            // This title comes from a packaged string resource instead of the preference store, so
            // it does not follow the preference-based text used by the other branches.
            holder.aTitle.setText(mContext.getString(R.string.voyolabel));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("SHOPTOOLS")) {
            holder.aLogo.setImageResource(R.drawable.shoptoolsicon);
            // The title is the item's own description, so server-supplied text is shown as it
            // arrives.
            holder.aTitle.setText(mList.get(position).getAppToolDesc());
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("WEATID")) {
            holder.aLogo.setImageResource(R.drawable.weathertides);
            // The tool code itself is the key for the language lookup, and the same pattern holds
            // for the next two codes.
            holder.aTitle.setText(CommonCheck.GetLanguageObject("WEATID"));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("LOCFUEL")) {
            holder.aLogo.setImageResource(R.drawable.fuelpriceicon);
            holder.aTitle.setText(CommonCheck.GetLanguageObject("LOCFUEL"));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (mList.get(position).getAppToolCode().equalsIgnoreCase("GOOGREV")) {
            holder.aLogo.setImageResource(R.drawable.greview);
            holder.aTitle.setText(CommonCheck.GetLanguageObject("GOOGREV"));
            holder.aLogo.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        // This runs for every item whatever branch matched. Color.parseColor throws
        // IllegalArgumentException if the stored colour string is not in a form it accepts, such
        // as "#RRGGBB".
        holder.aTitle.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        // A fresh drawable is made on every bind, so tiles never share one mutable background.
        final GradientDrawable dredd = new GradientDrawable();
        dredd.setShape(GradientDrawable.RECTANGLE);
        dredd.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        // The array holds an x and a y radius for each of the four corners, starting at top-left
        // and going clockwise. That gives eight values, each a 15 px radius.
        dredd.setCornerRadii(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F});
        holder.mTools_Layout.setBackground(dredd);
        // The position is re-tagged on every bind, so a recycled view reports its current row when
        // clicked.
        holder.mTools_Layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
