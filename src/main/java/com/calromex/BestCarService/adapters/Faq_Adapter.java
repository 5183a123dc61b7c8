/*
 * Binds FAQ questions from a ShopFAQList list into RecyclerView rows, each showing the question
 * and a plus icon. The question text and the icon both store the row position in their tag, and a
 * tap on either reads that tag and starts Answer_Faq with the answer as the "url" extra and "FAQ
 * Answer" as the title. As an AdvancedWebView.Listener, onPageStarted shows a progress dialog
 * whose message comes from PreferenceManager. onPageFinished calls IsShowing on that progress
 * helper and shows the dialog built by ShowDialog, so ShowDialog has to run before a page finishes
 * loading.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.AdvancedWebView;
import com.calromex.BestCarService.activity.Answer_Faq;
import com.calromex.BestCarService.models.FAQListOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Faq_Adapter extends RecyclerView.Adapter<Faq_Adapter.MyViewHolder> implements AdvancedWebView.Listener {
    private Context mContext;
    private ArrayList<FAQListOutput.ShopFAQList> mFaqArray_array;
    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcessBar;
    /**
     * Null until ShowDialog assigns it; shown only from onPageFinished.
     */
    private AlertDialog mDialogwindow;

    public Faq_Adapter(Context mContext, ArrayList<FAQListOutput.ShopFAQList> mFaqArray_array) {
        this.mContext = mContext;
        this.mFaqArray_array = mFaqArray_array;
        mAppProcessBar = new AppProcessBar(mContext);
        this.mPrefsMgr = PreferenceManager.getInstance();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.faq_group_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // An empty question clears whatever text the recycled holder last showed.
        if (!TextUtils.isEmpty(mFaqArray_array.get(position).getQuestion())) {
            holder.mQuestions.setText(mFaqArray_array.get(position).getQuestion().toString());
        } else {
            // Clearing the text matters because holders are recycled: without this, an empty
            // question would show the previous row's text.
            holder.mQuestions.setText("");
        }
        holder.mBtn_expand_toggle.setImageResource(R.drawable.add_plus);
        // Tags are reset on every bind because holders are recycled; onClick reads these tags to
        // choose which answer to open.
        holder.mBtn_expand_toggle.setTag(position);
        holder.mQuestions.setTag(position);
    }

    @Override public int getItemCount() {
        return mFaqArray_array.size();
    }

    /**
     * Builds the dialog around the inflated web-content layout without showing it; onPageFinished
     * is what shows it.
     */
    public void ShowDialog(String URL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = View.inflate(mContext, R.layout.webcontent_layout, null);
        builder.setView(dialogView);
        mDialogwindow = builder.create();

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView mBtn_expand_toggle;
        private TextView mQuestions;


        public MyViewHolder(View itemView) {
            super(itemView);

            mQuestions = (TextView) itemView.findViewById(R.id.questions);
            mBtn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
            mQuestions.setOnClickListener(this);
            mBtn_expand_toggle.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // The tag holds the adapter position set in onBindViewHolder, so the int cast relies
            // on that bind having run for this holder.
            int tag =    (int) v.getTag();
            switch (v.getId()) {
                // The icon case falls through to the question case, so tapping either view opens
                // the same answer screen.
                case R.id.btn_expand_toggle:
                case R.id.questions:
                    Intent startAppInfoActivity = new Intent(mContext, Answer_Faq.class);
                    startAppInfoActivity.putExtra("url",mFaqArray_array.get(tag).getAnswer());
                    startAppInfoActivity.putExtra("mShopname","FAQ Answer");
                    mContext.startActivity(startAppInfoActivity);
                    break;

            }
        }
    }

    @Override public void onPageStarted(String url, Bitmap favicon) {
        // Message text is read from the preference key "validationfailed", with a single space as
        // the default.
        mAppProcessBar.showDialog(mPrefsMgr.getString("validationfailed"," "));
    }

    @Override public void onPageFinished(String url) {
        mAppProcessBar.IsShowing();
        // Throws if ShowDialog has not yet assigned mDialogwindow.
        mDialogwindow.show();
    }

    @Override public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override public void onExternalPageRequest(String url) {
    }
}
