/*
 * Shows a customer's saved vehicles as cards in a RecyclerView and gives each card an options
 * popup for booking, service history, specifications, editing and deleting. onBindViewHolder fills
 * a card from a ListOfVehicles entry, picks an uploaded picture or a built-in icon by body type
 * group, and tints the card with colors from LoginDetails. It stores the row position as the
 * options icon's tag, and MyViewHolder.onClick reads that tag, builds the menu through
 * Get_MenuList and IsGroupSk, and maps the chosen label back to an action code through the shared
 * mHashmap. Actions start other activities, some after writing static state in Constants and
 * Vehicle_Specs, while deletion is handed to the DeleteVehicle_Onclick callback.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.DeleteVehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.Custom_Imgs;
import com.calromex.BestCarService.activity.Add_MarineVehicle;
import com.calromex.BestCarService.activity.Add_MotorVehicle;
import com.calromex.BestCarService.activity.Add_Vehicle;
import com.calromex.BestCarService.activity.Booking_History;
import com.calromex.BestCarService.activity.Marine_Vehicle_Specs;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Vehicle_Spec_View;
import com.calromex.BestCarService.activity.Vehicle_Specs;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Vehcile_List_Adapter extends RecyclerView.Adapter<Vehcile_List_Adapter.MyViewHolder> {

    /**
     * Backing list for the rows; the constructor replaces this initial empty list with the
     * caller's list object, so changes the caller makes to that list show up here once the adapter
     * is notified.
     */
    private ArrayList<ListOfVehicles> mList_Vehcile = new ArrayList<>();
    /**
     * Labels of the popup opened most recently; onClick overwrites it on each tap and the item
     * listener reads it to turn a clicked index back into a label.
     */
    private List<String> mMenuItems = new ArrayList<>();
    private PreferenceManager mPrefsMgr;

    /**
     * Maps a localized menu label to a fixed action code (BOOK, HISTORY, SPECS, EDIT, DELETE);
     * shared by all rows and only ever added to, so it keeps entries from earlier popups.
     */
    HashMap<String, String> mHashmap = new HashMap<>();

    private KProgressHUD mProgress;
    private DeleteVehicle_Onclick mDeleteVehicle_Onclick;

    public Context mContext;
    private ArrayList mListData = new ArrayList<>();


    /**
     * Keeps the context for starting activities, loading images and showing toasts, and keeps the
     * callback that DELETE invokes with the row position.
     */
    public Vehcile_List_Adapter(Context mContext, ArrayList<ListOfVehicles> mList_Vehcile, DeleteVehicle_Onclick mDeleteVehicle_Onclick) {
        this.mContext = mContext;
        this.mList_Vehcile = mList_Vehcile;
        this.mDeleteVehicle_Onclick = mDeleteVehicle_Onclick;
        // The preference singleton supplies every localized menu label, toast text and the
        // ShowServiceAdvisor flag used below.
        mPrefsMgr = PreferenceManager.getInstance();
        // Configured as an indeterminate spinner that the user can cancel.
        mProgress = KProgressHUD.create(this.mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);


    }

    /**
     * Walks the body type groups returned by CommonCheck and stops at the first one whose numeric
     * key equals btgroupid; that group's status must be "1" for a true result. A matching group
     * with any other status, or no match at all, gives false. For example, a group with key "2"
     * and status "0" makes IsGroupSk(2) false. A key that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public boolean IsGroupSk(int btgroupid) {
        ArrayList<BodyTypeGroup> mListBtg = CommonCheck.GetBodyTypeReturn();
        for (BodyTypeGroup bodyTypeGroup : mListBtg) {
            if (Integer.parseInt(bodyTypeGroup.getBTGroupSK()) == btgroupid) {
                if(bodyTypeGroup.getStatus().equalsIgnoreCase("1")) {
                    return true;
                }
                // Only the first group with this key is considered, even if a later one has status
                // "1".
                break;
            }
        }
        return false;
    }

    /**
     * Builds the popup labels for one row in a fixed order: Book, History and Specs only when
     * their conditions hold, then Edit and Delete always. Each label is also put into mHashmap
     * with its action code, so the click listener can recover the action from the label text. For
     * example, an active group with no appointment and specs shown gives [Book, Specs, Edit,
     * Delete]. If two preference labels resolve to the same text, the later put replaces the
     * earlier action code for that text.
     */
    private List<String> Get_MenuList(ArrayList<ListOfVehicles> mList_Vehcile, int pos) {

        List<String> menulist = new ArrayList<>();

        // Booking is offered only when the vehicle's body type group is active, as decided by
        // IsGroupSk.
        if(IsGroupSk(mList_Vehcile.get(pos).BTGroupSK)) {
            menulist.add(mPrefsMgr.getString("BOOK_Appointment", " "));
            mHashmap.put(mPrefsMgr.getString("BOOK_Appointment", " "), "BOOK");
        }

        if(mList_Vehcile.get(pos).isAppointmentAvailable()) {
            menulist.add(mPrefsMgr.getString("Service_History", " "));
            mHashmap.put(mPrefsMgr.getString("Service_History", " "), "HISTORY");
        }

        if(mList_Vehcile.get(pos).isShowSpects()) {
            menulist.add(mPrefsMgr.getString("View_Specification", " "));
            mHashmap.put(mPrefsMgr.getString("View_Specification", " "), "SPECS");
        }
        // Edit and Delete are added whatever the vehicle's flags are.
        menulist.add(mPrefsMgr.getString("Edit", " "));
        mHashmap.put(mPrefsMgr.getString("Edit", " "), "EDIT");

        menulist.add(mPrefsMgr.getString("Delete", " "));
        mHashmap.put(mPrefsMgr.getString("Delete", " "), "DELETE");

        return menulist;
    }

    @NonNull
    @Override
    public Vehcile_List_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_details_list_item, parent, false);
        return new Vehcile_List_Adapter.MyViewHolder(itemView);
    }

    /**
     * Each branch below only sets a view when it has data, with one exception: an empty year hides
     * its view.
     */
    @Override
    public void onBindViewHolder(@NonNull Vehcile_List_Adapter.MyViewHolder holder, final int position) {


        // Color.parseColor throws IllegalArgumentException if the stored button text color is not
        // a valid color string such as "#RRGGBB".
        holder.mOptions.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);

        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getBodyTypeName())) {
            // A body type key of 0 means the name is shown exactly as stored; any other key treats
            // the name as a language key and shows its translation from CommonCheck.
            if (mList_Vehcile.get(position).getBodyTypeSK() == 0) {
                holder.mBodytype.setText(mList_Vehcile.get(position).getBodyTypeName());
                holder.mBodyTypeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mBodytype.setText(CommonCheck.GetLanguageObject(mList_Vehcile.get(position).getBodyTypeName()));
                holder.mBodyTypeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mBodyTypeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getMake())) {

            holder.mCar_make.setText("" + upperCaseFirst(mList_Vehcile.get(position).getMake()));
        }
        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getModelName())) {

            holder.mCar_Model.setText("" + upperCaseFirst(mList_Vehcile.get(position).getModelName()));
        }

        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getModelYear())) {

            // The stored value "dont_know" is a language key, so the localized phrase is shown
            // instead of the raw text.
            if (mList_Vehcile.get(position).getModelYear().equalsIgnoreCase("dont_know")){
                holder.mCar_Year.setText(CommonCheck.GetLanguageObject("dont_know"));
            }else {
                holder.mCar_Year.setText("" +upperCaseFirst(mList_Vehcile.get(position).getModelYear()));
            }
        } else {
            // INVISIBLE rather than GONE keeps the year's space in the layout so the card does not
            // shift.
            holder.mCar_Year.setVisibility(View.INVISIBLE);

        }
        // The licence plate wins over the VIN; if both are empty the label's text is left
        // unchanged.
        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getLicencePlateNo())) {
            holder.mlicense_no.setTypeface(null, Typeface.BOLD);
            holder.mlicense_no.setText(mList_Vehcile.get(position).getLicencePlateNo());
        } else if (!TextUtils.isEmpty(mList_Vehcile.get(position).getVIN())) {
            holder.mlicense_no.setTypeface(null, Typeface.BOLD);
            holder.mlicense_no.setText(mList_Vehcile.get(position).getVIN());

        }
        // Picture choice: a "samplecar" value means the built-in icon for the group, an image file
        // extension means a remote image, and anything else also falls back to the group icon.
        // Groups 1, 2 and 3 are handled; other group keys load nothing.
        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getVehiclePicture())) {
            holder.mCar_logo.setVisibility(View.VISIBLE);
            // Loading Photo Logo
            if (mList_Vehcile.get(position).getVehiclePicture().contains("samplecar")) {
                if(mList_Vehcile.get(position).getBTGroupSK() ==1) {
                    try {
                        // Car group (1) shows the generic car logo drawable from resources.
                        Picasso.with(mContext)
                                .load(R.drawable.ic_vehicle_logo_ui)
                                .placeholder(R.drawable.ic_vehicle_logo_ui)
                                .error(R.drawable.ic_vehicle_logo_ui) // Image to show if downloading or caching the
                                // given resource fails
                                .into(holder.mCar_logo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (mList_Vehcile.get(position).getBTGroupSK() == 2) {
                    try {
                        Picasso.with(mContext)
                                .load(R.drawable.marinelogo)
                                .placeholder(R.drawable.marinelogo)
                                .error(R.drawable.marinelogo) // Image to show if downloading or caching the
                                // given resource fails
                                .into(holder.mCar_logo);
                        // The marine and motor icons get 20 px padding on every side, while the
                        // car logo fills the view.
                        holder.mCar_logo.setPadding(20, 20, 20, 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (mList_Vehcile.get(position).getBTGroupSK() == 3) {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.ic_motor_selected)
                                .into(holder.mCar_logo);
                        holder.mCar_logo.setPadding(20, 20, 20, 20);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (mList_Vehcile.get(position).getVehiclePicture().contains(".png") || mList_Vehcile.get(position).getVehiclePicture().contains(".jpg") || mList_Vehcile.get(position).getVehiclePicture().contains(".jpeg")) {
                try {
                    // Loads the picture value as a path or URL; the generic car logo is shown if
                    // loading fails, whatever the vehicle's group.
                    Picasso.with(mContext)
                            .load(mList_Vehcile.get(position).getVehiclePicture())
                            .error(R.drawable.ic_vehicle_logo_ui) // Image to show if downloading or caching the
                            // given resource fails
                            .into(holder.mCar_logo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // A picture value that is neither a sample name nor a png, jpg or jpeg file gets
                // the same group icons, loaded through Glide.
                if (mList_Vehcile.get(position).getBTGroupSK() == 1) {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.ic_vehicle_logo_ui).into(holder.mCar_logo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mList_Vehcile.get(position).getBTGroupSK() == 2) {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.marinelogo).into(holder.mCar_logo);
                        holder.mCar_logo.setPadding(20, 20, 20, 20);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mList_Vehcile.get(position).getBTGroupSK() == 3) {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.ic_motor_selected).into(holder.mCar_logo);
                        holder.mCar_logo.setPadding(20, 20, 20, 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(mList_Vehcile.get(position).getVehiclePicture()) && mList_Vehcile.get(position).getVehiclePicture().contains(".png") && mList_Vehcile.get(position).getVehiclePicture().contains(".jpg") && mList_Vehcile.get(position).getVehiclePicture().contains(".jpeg")) {

            } else {
                // With no picture stored, the card shows the built-in icon for the vehicle's
                // group, using the same drawables and padding as the sample case.
                holder.mCar_logo.setVisibility(View.VISIBLE);

                if(mList_Vehcile.get(position).getBTGroupSK() ==1)

                {

                    try {
                        Picasso.with(mContext)
                                .load(R.drawable.ic_vehicle_logo_ui)
                                .placeholder(R.drawable.ic_vehicle_logo_ui)
                                .error(R.drawable.ic_vehicle_logo_ui) // Image to show if downloading or caching the
                                // given resource fails
                                .into(holder.mCar_logo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (mList_Vehcile.get(position).getBTGroupSK() == 2) {
                    try {
                        Picasso.with(mContext)
                                .load(R.drawable.marinelogo)
                                .placeholder(R.drawable.marinelogo)
                                .error(R.drawable.marinelogo) // Image to show if downloading or caching the
                                // given resource fails
                                .into(holder.mCar_logo);
                        holder.mCar_logo.setPadding(20, 20, 20, 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (mList_Vehcile.get(position).getBTGroupSK() == 3) {
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.ic_motor_selected)
                                .into(holder.mCar_logo);
                        holder.mCar_logo.setPadding(20, 20, 20, 20);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Background for the licence plate label, filled with the button background color from
        // LoginDetails.
        GradientDrawable gradientDrawable3 = new GradientDrawable();

        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable3.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));

            /* Rounded top corners for the licence plate label */

        gradientDrawable3.setCornerRadii(new float[]{15f, 15f, 15f, 15f, 0f, 0f, 0f, 0f});
        holder.mlicense_no.setBackground(gradientDrawable3);
        holder.mlicense_no.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        // The overflow icon is tinted only when a button text color is set; otherwise the layout's
        // own icon stays.
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_more_vertical);
        if(drawable!=null) {
            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                drawable.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_ATOP);
                holder.mOptions.setImageDrawable(drawable);
            }

        }

        GradientDrawable gradientDrawable2 = new GradientDrawable();

        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        gradientDrawable2.setStroke(2, Color.TRANSPARENT);

            /* Rounded corners for the car info card */

        gradientDrawable2.setCornerRadii(new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f});
        holder.mCard_Layout.setBackground(gradientDrawable2);
        // The bound position is read back by MyViewHolder.onClick to know which vehicle's menu to
        // open.
        holder.mOptions.setTag(position);
    }
    @Override
    public int getItemCount() {
        return mList_Vehcile.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for a row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Upper-cases only the first character, leaving the rest as is; for example "toyota" becomes
     * "Toyota". A null or empty value gives a single space instead.
     */
    private static String upperCaseFirst(String value) {
        if (!TextUtils.isEmpty(value)) {
            char[] arr = value.toCharArray();
            arr[0] = Character.toUpperCase(arr[0]);
            return new String(arr);
        } else {
            return " " ;
        }
    }

    /**
     * Caches the card's views once per holder and handles taps on the options icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Custom_Imgs mCar_logo;
        TextView mCar_make;
        TextView mCar_Model;
        TextView mCar_Year;
        TextView mlicense_no;
        LinearLayout mCard_Layout,mBodyTypeLayout;
        ImageView mOptions;
        TextView mBodytype;

        MyViewHolder(View itemView) {
            super(itemView);

            mCar_Model = itemView.findViewById(R.id.car_model);
            mCar_make = itemView.findViewById(R.id.car_name);
            mCar_Year = itemView.findViewById(R.id.txt_yr);
            mlicense_no = itemView.findViewById(R.id.txt_lic_no);
            mCar_logo= itemView.findViewById(R.id.imv_vs_car);
            mOptions = (ImageView) itemView.findViewById(R.id.options);
            mCard_Layout= (LinearLayout) itemView.findViewById(R.id.cardbelow);
            mBodytype = (TextView)itemView.findViewById(R.id.bodytype);
            mBodyTypeLayout = (LinearLayout)itemView.findViewById(R.id.bodytypelayout);

            // Only the options icon is clickable; taps elsewhere on the card do nothing here.
            mOptions.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The tag was set to the row position in onBindViewHolder, so this reads the position
            // from the last bind.
            int position = (int) v.getTag();

            ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
            listPopupWindow.setAnchorView(v);

            ListOfVehicles list_vehcile = mList_Vehcile.get(position);

            // The menu is rebuilt on every tap so it matches the vehicle's current flags, and it
            // is stored in the field the item listener reads.
            mMenuItems =  Get_MenuList(mList_Vehcile,position);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                    R.layout.menu_popup_item,
                    R.id.menu_custom_tv,
                    mMenuItems);

            listPopupWindow.setAdapter(adapter);

            // Content width is in pixels: 600 on Android N and later, 400 on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                listPopupWindow.setContentWidth(600);
                listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            }else{
                listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                listPopupWindow.setContentWidth(400);
                listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            }
            // Modal so a tap outside dismisses the popup instead of passing through to the list.
            listPopupWindow.setModal(true);
            listPopupWindow.setOnItemClickListener((parent, view, clickposition, id) -> {
                // The clicked label is turned back into its action code; every label in the
                // current menu was put into mHashmap by Get_MenuList.
                String menu = mHashmap.get( mMenuItems.get(clickposition));

                if (menu.equalsIgnoreCase("BOOK")) {

                    // Booking, history, specs and edit all need a network connection; without one
                    // a localized toast is shown and the popup still closes.
                    if (CommonCheck.isNetworkAvailable(mContext)) {

                        // Booking works on a single vehicle, so the shared list is cleared before
                        // this one map of position, vehicle key, make and vehicle info is added.
                        Constants.mList_hash.clear();
                        HashMap<String, String> mHashMaps = new HashMap<>();
                        mHashMaps.put("pos", String.valueOf(position));
                        mHashMaps.put("custvehsk", mList_Vehcile.get(position).getCustomerVehicleSK());
                        mHashMaps.put("make", mList_Vehcile.get(position).getMake());

                        if (!TextUtils.isEmpty(mList_Vehcile.get(position).getLicencePlateNo())) {
                            // Vehicle info is a localized title followed by the plate number, or
                            // by the VIN when no plate is stored.
                            mHashMaps.put("vehicleinfo", mPrefsMgr.getString("event_title_lpn", " ") + " " + mList_Vehcile.get(position).getLicencePlateNo());

                        } else {
                            mHashMaps.put("vehicleinfo", mPrefsMgr.getString("event_title_vin", " ") + " " + mList_Vehcile.get(position).getVIN());

                        }
                        // The body type group and an empty promo code are stored in static
                        // Constants fields, which other screens read.
                        Constants.mSelectedVTSK = String.valueOf(list_vehcile.getBTGroupSK());
                        Constants.promocode = "";
                        Constants.mList_hash.add(mHashMaps);
                        Bundle bundle = new Bundle();
                        String showadvisor = mPrefsMgr.getString("ShowServiceAdvisor", "");
                        // ShowServiceAdvisor "0" sends screen code 10 and "1" sends 14; any other
                        // value puts no ACTIVITY extra in the bundle.
                        if (showadvisor.equalsIgnoreCase("0")) {
                            bundle.putInt(Constants.ACTIVITY, 10);
                        } else if (showadvisor.equalsIgnoreCase("1")) {
                            bundle.putInt(Constants.ACTIVITY, 14);

                        }
                        Intent intent = new Intent(mContext, MenuDetailsPage.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                    listPopupWindow.dismiss();
                } else if (menu.equalsIgnoreCase("HISTORY")) {
                    if (CommonCheck.isNetworkAvailable(mContext)) {
                        // The customer vehicle key must be numeric text, since it is parsed to an
                        // int before being passed as the appointment key.
                        Service_History(Integer.parseInt(mList_Vehcile.get(position).getCustomerVehicleSK()), mPrefsMgr.getString("Service_History", " "));
                    }else{
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                    listPopupWindow.dismiss();

                } else if (menu.equalsIgnoreCase("SPECS")) {
                    if (CommonCheck.isNetworkAvailable(mContext)) {
                        Bundle bundle = new Bundle();
                        // Specs are looked up by the vehicle key, parsed to an int and sent under
                        // "vehisk".
                        bundle.putInt("vehisk", Integer.parseInt(mList_Vehcile.get(position).getVehicleSK()));
                        Intent intent = new Intent(mContext, Vehicle_Spec_View.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                    listPopupWindow.dismiss();

                } else if (menu.equalsIgnoreCase("EDIT")) {
                    if (CommonCheck.isNetworkAvailable(mContext)) {
                        Intent intent = null;
                        // Static selections on the spec screens are reset to null and zero before
                        // the edit screen opens.
                        Vehicle_Specs.mYearPref = null;
                        Vehicle_Specs.mMakePref = null;
                        Vehicle_Specs.mModelPref = null;
                        Vehicle_Specs.mTrimpref = null;
                        Vehicle_Specs.mBodytype = null;
                        Marine_Vehicle_Specs.mBodytype = null;
                        Vehicle_Specs.mVehicleSK=0;
                        // The edited row's position is kept in Constants, and the whole vehicle
                        // goes to the edit screen as Gson JSON under "ListOfVehicles" with "edit"
                        // set to true.
                        Constants.Modify_Vehicle_Position = position;
                        Gson gson = new Gson();
                        String sendobj = gson.toJson(mList_Vehcile.get(position));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("edit", true);
                        bundle.putString("ListOfVehicles", sendobj);
                        // Group 1 opens the car form, 2 the marine form and 3 the motor form.
                        if (list_vehcile.getBTGroupSK() == 1) {
                            intent = new Intent(mContext, Add_Vehicle.class);
                        } else if (list_vehcile.getBTGroupSK() == 2) {
                            intent = new Intent(mContext, Add_MarineVehicle.class);
                        } else if (list_vehcile.getBTGroupSK() == 3) {
                            intent = new Intent(mContext, Add_MotorVehicle.class);
                        }
                        // Other group keys have no edit screen
                        if (intent != null) {
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }else{
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                    listPopupWindow.dismiss();
                } else if (menu.equalsIgnoreCase("DELETE")) {

                    // Delete needs no network check here; the callback receives the row position
                    // and does the removal.
                    mDeleteVehicle_Onclick.onMethodCallback(position);
                    listPopupWindow.dismiss();


                }
            });
            // The popup is shown only after its adapter, size and listener are set.
            listPopupWindow.show();
        }

    }

    /**
     * Opens the booking history screen with the vehicle key under "appmntsk" and the localized
     * menu label as its title.
     */
    private void Service_History(int appointsk, String title) {
        Intent intent = new Intent(mContext, Booking_History.class);
        intent.putExtra("appmntsk", appointsk);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * Shows a short toast with the given text, used here for the localized no-network message.
     */
    public void Show_Toast(String txt) {
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

}
