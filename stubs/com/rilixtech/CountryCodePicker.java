// Stand-in for the unserved library CountryCodePicker (com.rilixtech): covers only what this app calls.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Shows the selected country and its dialling code; a tap offers the list to pick from. */
public class CountryCodePicker extends AppCompatTextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    public static class Country {
        private final String mNameCode;
        private final int mPhoneCode;

        Country(String nameCode, int phoneCode) {
            mNameCode = nameCode;
            mPhoneCode = phoneCode;
        }

        public String getIso() {
            return mNameCode;
        }

        public String getPhoneCode() {
            return String.valueOf(mPhoneCode);
        }

        public String getName() {
            return new Locale("", mNameCode).getDisplayCountry();
        }
    }

    private static final String[] TABLE = {"us:1", "ca:1", "gb:44", "in:91", "au:61", "de:49", "fr:33", "mx:52",
            "ie:353", "nz:64", "za:27", "ae:971", "sg:65", "ph:63", "pk:92", "ng:234", "br:55", "es:34", "it:39"};

    private final List<Country> mAll = new ArrayList<>();
    private List<Country> mMaster;
    private Country mSelected;
    private OnCountryChangeListener mListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String row : TABLE) {
            String[] p = row.split(":");
            mAll.add(new Country(p[0], Integer.parseInt(p[1])));
        }
        mMaster = mAll;
        Country local = find(mAll, Locale.getDefault().getCountry());
        select(local != null ? local : mAll.get(0));
        setOnClickListener(v -> showPicker());
    }

    private static Country find(List<Country> list, String nameCode) {
        for (Country c : list) if (c.mNameCode.equalsIgnoreCase(nameCode)) return c;
        return null;
    }

    private void select(Country country) {
        mSelected = country;
        setText(country.mNameCode.toUpperCase(Locale.ROOT) + " +" + country.mPhoneCode);
    }

    private void showPicker() {
        String[] names = new String[mMaster.size()];
        for (int i = 0; i < names.length; i++) names[i] = mMaster.get(i).getName() + " (+" + mMaster.get(i).mPhoneCode + ")";
        new AlertDialog.Builder(getContext()).setItems(names, (d, which) -> {
            select(mMaster.get(which));
            if (mListener != null) mListener.onCountrySelected(mSelected);
        }).show();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + mSelected.mPhoneCode;
    }

    /** Selects the first country with this dialling code, preferring the master list. */
    public void setCountryForPhoneCode(int phoneCode) {
        Country c = findPhone(mMaster, phoneCode);
        if (c == null) c = findPhone(mAll, phoneCode);
        if (c != null) select(c);
    }

    private static Country findPhone(List<Country> list, int phoneCode) {
        for (Country c : list) if (c.mPhoneCode == phoneCode) return c;
        return null;
    }

    public void setCountryForNameCode(String nameCode) {
        Country c = find(mAll, nameCode);
        if (c != null) select(c);
    }

    /** Limits the pick list to the comma-separated name codes given (e.g. "us,in"); an empty or unmatched list keeps all. */
    public void setCustomMasterCountries(String nameCodes) {
        List<Country> master = new ArrayList<>();
        if (nameCodes != null) {
            for (String code : nameCodes.split(",")) {
                Country c = find(mAll, code.trim());
                if (c != null && !master.contains(c)) master.add(c);
            }
        }
        mMaster = master.isEmpty() ? mAll : master;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        mListener = listener;
    }
}
