/*
 * Builds list rows for FAQ entries: an entry whose category matches the tracked category string
 * inflates a header row showing that category, and any other entry inflates a numbered question
 * card. Tapping a card takes the answer HTML from the card's tag, runs it through Jsoup as a body
 * fragment, and shows it in a WebView inside an AlertDialog with a transparent window and an OK
 * button that dismisses it. The category string is shared across getView calls, so which rows
 * become headers depends on the order in which the list requests rows.
 */
package com.calromex.BestCarService.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.FAQList;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FAQAdapter extends ArrayAdapter<FAQList> {
    Context context;
    ArrayList<FAQList> deliveries;
    /**
     * Compared case-insensitively with each entry's category in getView, and overwritten whenever
     * a header row is built.
     */
    String cat = "dg";
    int tyre = 1, paint = 1;


    public FAQAdapter(Context _context, ArrayList<FAQList> _deliveries) {
        super(_context, R.layout.faq_parent_item, _deliveries);
        context = _context;
        deliveries = _deliveries;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rootView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows matching the current category are shown as a category header
        if (cat.equalsIgnoreCase(deliveries.get(position).getCategory())) {
            rootView = inflater.inflate(R.layout.faq_parent_item, viewGroup, false);
            TextView txt_desc = rootView.findViewById(R.id.txt_faq);
            txt_desc.setText(deliveries.get(position).getCategory());
            cat = deliveries.get(position).getCategory();
        } else {
            rootView = inflater.inflate(R.layout.faq_list_item, viewGroup, false);
            TextView textView37 = rootView.findViewById(R.id.textView37);
            TextView textView38 = rootView.findViewById(R.id.textView38);
            CardView carditim = rootView.findViewById(R.id.carditem);
            // Numbering uses the raw list position, so header rows also use up numbers: the entry
            // at position 2 shows "3." even when position 0 was a header.
            int no = position + 1;
            textView37.setText(no + ".");
            textView38.setText(deliveries.get(position).getQuestion());
            // The answer reaches the click listener through the view tag rather than the captured
            // position.
            carditim.setTag(deliveries.get(position).getAnswer().toString());
            carditim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String answer = v.getTag().toString();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.faq_answer_lyt, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            context);
                    alert.setView(view);
                    // Jsoup wraps the fragment in a full document, and doc.body() serialises it
                    // back as a body element, which is the HTML the WebView loads.
                    Document doc = Jsoup.parseBodyFragment(answer);
                    WebView mWebView = view.findViewById(R.id.ed_reason);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    // Empty base URL and history URL, with the content given as UTF-8 HTML.
                    mWebView.loadDataWithBaseURL("", doc.body().toString(), "text/html", "UTF-8", "");
                    final Button ok = view.findViewById(R.id.bt_ok);
                    // The dialog is created before the OK listener can fire, so the listener
                    // dismisses this exact instance.
                    final AlertDialog alertDialog = alert.create();
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // A transparent window background leaves only the inflated layout's own
                    // background visible.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            });
        }
        return rootView;
    }
}
