/*
 * Feeds an ExpandableListView with groups and their child entries. Each group header shows its
 * name and an up or down arrow that follows its expanded state. Each child row shows a lowercased
 * name, an address with commas removed, and a logo decoded from a Base64 string. Group and child
 * IDs are their positions.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.Child;
import com.calromex.BestCarService.models.Group;

import java.util.ArrayList;

public class Expands extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Group> groups;

    public Expands(Context context, ArrayList<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from the group's item list; both indexes must be in range or get throws
        // IndexOutOfBoundsException.
        ArrayList<Child> chList = groups.get(groupPosition).getItems();
        return chList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final Child child = (Child) getChild(groupPosition, childPosition);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView is reused and only a null one is inflated, so both text fields
        // are rewritten on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_child_item, null);

        TextView title = convertView.findViewById(R.id.title);
        TextView mAddress = convertView.findViewById(R.id.address);
        ImageView mImage = convertView.findViewById(R.id.logo);

        // Commas are removed rather than replaced: "12,Main St" becomes "12Main St", and "12, Main
        // St" becomes "12 Main St".
        mAddress.setText(child.getAddress().toString().replace(",", ""));
        title.setText(child.getName().toString().toLowerCase());
        Bitmap bitmap = LogoBitmap(child.getImage());
        // The image is set only when decoding produced a bitmap; otherwise the view keeps its
        // current drawable.
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        }

        title.setTag(childPosition);
        return convertView;
    }

    /**
     * Decodes the string as Base64 with DEFAULT flags and then decodes those bytes as a Bitmap.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is caught and
     * printed and leaves the result null. decodeByteArray also returns null when the bytes are not
     * an image.
     */
    private Bitmap LogoBitmap(String data) {
        Bitmap myBitmap = null;
        try {
            byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
            myBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myBitmap;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<Child> chList = groups.get(groupPosition).getItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        Group group = (Group) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.list_header, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.header_title);
        ImageView header_icon = (ImageView) convertView.findViewById(R.id.btn_expand_toggle);

        header_icon.setImageResource(R.drawable.arrowdown);

        tv.setText(group.getName());

        // The arrow is chosen on every draw, so a reused header shows the state of the group it is
        // now bound to.
        if (isExpanded) {
            header_icon.setImageResource(R.drawable.arrowup);
        } else {
            header_icon.setImageResource(R.drawable.arrowdown);
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The list takes IDs as stable, and those IDs are the plain group and child positions
        // returned above.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
