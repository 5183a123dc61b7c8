package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.R;

import java.util.ArrayList;

/**
 * Spinner adapter of the server's languages: flag and name per row. The sign-in screens read the
 * selected row's code from their own copy of the list.
 */
public class LanguageLocale extends BaseAdapter {

    private Context mContext;
    private ArrayList<ListLanguage_Response.Language> mLanguage_Array;

    public LanguageLocale(Context context, ArrayList<ListLanguage_Response.Language> mLanguage_Array) {
        this.mContext = context;
        this.mLanguage_Array = mLanguage_Array != null ? mLanguage_Array : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mLanguage_Array.size();
    }

    @Override
    public Object getItem(int position) {
        return mLanguage_Array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.language_adapter, parent, false);
        }
        ImageView mFlag = convertView.findViewById(R.id.languageflags);
        TextView mName = convertView.findViewById(R.id.titlename);
        convertView.findViewById(R.id.righticon).setVisibility(View.GONE);
        mName.setText(mLanguage_Array.get(position).getName());
        if (!TextUtils.isEmpty(mLanguage_Array.get(position).getFlag())) {
            Glide.with(mContext).load(mLanguage_Array.get(position).getFlag()).into(mFlag);
        }
        return convertView;
    }
}
