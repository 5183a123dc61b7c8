/*
 * Lists Voyo devices with their name and a radio button whose tint shows the connection state, and
 * passes the position of a tapped row to a voyoDeviceOnClick callback. Binding reads each item's
 * name and state. The holder wires the card as its only click source and reports getLayoutPosition
 * when the card is tapped.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.inertfaces.voyoDeviceOnClick;
import com.calromex.BestCarService.models.Voyo;

import java.util.ArrayList;

public class VoyoListAdapter extends  RecyclerView.Adapter<VoyoListAdapter.MyViewHolder>{
    Context context;
    /**
     * The caller's list is held by reference, and getItemCount and binding index it directly.
     */
    ArrayList<Voyo> rowItems;
    voyoDeviceOnClick onClickListener;

    public VoyoListAdapter(Context context, ArrayList<Voyo> rowItems, voyoDeviceOnClick onClickListener) {
        this.context = context;
        this.rowItems = rowItems;
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voyo_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An empty name clears the previous text on a reused holder.
        if(!TextUtils.isEmpty(rowItems.get(position).getName())){
            holder.txtTitle.setText(rowItems.get(position).getName());
        } else {
            holder.txtTitle.setText("");
        }
        // States are compared against three fixed strings, ignoring case, and each has its own
        // tint. Any other value, or an empty or null one, applies no tint, so the button keeps the
        // tint it already had.
        if(!TextUtils.isEmpty(rowItems.get(position).getConnState())){
            if (rowItems.get(position).getConnState().equalsIgnoreCase("connected")) {
               int color = Color.parseColor("#008000");
               // setButtonTintList exists only from API 21, so older devices show the default
               // radio button for every state.
               if (Build.VERSION.SDK_INT >= 21) {
                   holder.status.setButtonTintList(ColorStateList.valueOf(color));
               }
           }

            if (rowItems.get(position).getConnState().equalsIgnoreCase("disconnected")) {
                int color = Color.parseColor("#FF0000");
                if (Build.VERSION.SDK_INT >= 21) {
                    holder.status.setButtonTintList(ColorStateList.valueOf(color));
                }

            }
            if (rowItems.get(position).getConnState().equalsIgnoreCase("In Range")) {
                // Color.parseColor reads this eight-digit form as alpha first, then red, green and
                // blue, so this colour is fully opaque.
                int color = Color.parseColor("#FFEEFF02");
                if (Build.VERSION.SDK_INT >= 21) {
                    holder.status.setButtonTintList(ColorStateList.valueOf(color));
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    class MyViewHolder  extends  RecyclerView.ViewHolder implements View.OnClickListener  {
        CardView cardVoyoList;
        TextView txtTitle;
        RadioButton status;
        MyViewHolder(View view) {
            super(view);

            cardVoyoList = (CardView)view.findViewById(R.id.cardVoyoList);
            txtTitle = (TextView) view.findViewById(R.id.voyoName);
            status = (RadioButton) view.findViewById(R.id.voyoStatus);

            // The card is the only view given this listener, so the id check in onClick always
            // passes for taps that arrive here.
            cardVoyoList.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardVoyoList) {
                // getLayoutPosition is the position as currently laid out, which can differ
                // briefly from the adapter position while updates are pending.
                onClickListener.getVoyoDevice(getLayoutPosition());
            }
        }
    }
}
