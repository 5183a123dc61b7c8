// Stand-in for the unserved library Flipboard bottomsheet (com.flipboard.bottomsheet): covers only what this app calls.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A sheet listing the activities that can handle an intent; a tap reports the chosen one. */
public class IntentPickerSheetView extends LinearLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    /** One activity that resolves the intent. */
    public static class ActivityInfo {
        public final Drawable icon;
        public final String label;
        public final ComponentName componentName;

        ActivityInfo(Drawable icon, String label, ComponentName componentName) {
            this.icon = icon;
            this.label = label;
            this.componentName = componentName;
        }

        /** The given intent aimed at this activity. */
        public Intent getConcreteIntent(Intent intent) {
            return new Intent(intent).setComponent(componentName);
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);

        TextView heading = new TextView(context);
        heading.setText(title);
        heading.setTextSize(18);
        heading.setPadding(pad, pad, pad, pad / 2);
        addView(heading);

        PackageManager pm = context.getPackageManager();
        final List<ActivityInfo> items = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
            items.add(new ActivityInfo(ri.loadIcon(pm), String.valueOf(ri.loadLabel(pm)),
                    new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<ActivityInfo>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Drawable icon = items.get(position).icon;
                if (icon != null) icon.setBounds(0, 0, iconSize, iconSize);
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(pad);
                row.setGravity(Gravity.CENTER_VERTICAL);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> listener.onIntentPicked(items.get(position)));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
