/*
 * Builds a screen of FAQ questions and answers for one category. The category index and a title
 * key come in through the intent, and the FAQ data is parsed with Gson from JSON held by
 * LoginDetails. The chosen category's active entries become groups for an expandable list.
 * Variableinit does all the work and is called from both onCreate and onResume, so the views,
 * colours and list are rebuilt on first start and again on every resume. Title bar, status bar and
 * background colours come from LoginDetails, and a background image is loaded from
 * Constants.mBackground_Source when that is set.
 */
package com.calromex.BestCarService.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Faq_Expandable_Adapter;
import com.calromex.BestCarService.models.Faq_Category_Response;
import com.calromex.BestCarService.models.Faq_Child;
import com.calromex.BestCarService.models.Faq_Group;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Faq_List_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both views are looked up again on each Variableinit call.
     */
    private ExpandableListView mFaq_list;
    private ImageView mNo_Faq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq__list_);


        Variableinit();

    }

    @Override
    public void onClick(View view) {

        // The back button gets this activity as its click listener in Variableinit.
        if (view.getId() == R.id.backbutton)

        {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        Variableinit();

    }

    /**
     * Downloads and decodes an image on the calling thread and wraps it in a drawable built with
     * system resources. On an IOException the bitmap is null, yet a new BitmapDrawable is still
     * returned, so callers never receive null.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
        }
        catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void Variableinit() {
        mFaq_list = findViewById(R.id.faq_list);
        mNo_Faq =  findViewById(R.id.ic_noquestions_ui);
        // "position" selects the category in the parsed FAQ list and defaults to 0. "catdesc" is
        // the key passed to CommonCheck.GetLanguageObject to get the title.
        int position = getIntent().getIntExtra("position",0);
        String FileName = getIntent().getStringExtra("catdesc");


        ImageView imageView = findViewById(R.id.backbutton);
        imageView.setOnClickListener(this);


        TextView textView = findViewById(R.id.tooltitle);
        String Title = CommonCheck.GetLanguageObject(FileName);
        // A title with commas keeps only its first two pieces and appends ",ETC", so "A,B,C,D"
        // shows "A,B,ETC". Two pieces are always present here because split keeps a trailing
        // empty piece.
        if (Title.contains(",")) {
            String[] num = Title.split(",", -1);
            textView.setText(num[0] +"," + num[1] +",ETC");
        }else {
            textView.setText(Title);
        }
        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(),R.drawable.backbutton_arrow);


        // The title colour and back-arrow tint are applied only when the arrow drawable loads and
        // a title colour is configured; otherwise the layout's defaults stay.
        if(mDrawable != null) {

            if(!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                textView.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));

                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                imageView.setImageDrawable(mDrawable);
            }
        }

        RelativeLayout mLayout = findViewById(R.id.toplayout);
        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            mLayout.setBackgroundColor(Color.TRANSPARENT);
        }


        // Without a background URL, the window falls back to the home colour from LoginDetails.
        String Background_Url = Constants.mBackground_Source;
        if(!TextUtils.isEmpty(Background_Url)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(Background_Url));
        }else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        }
        if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = this.getWindow().getDecorView();
            // A MobileStatusBar value of "#000000", in any case, sets the light-status-bar flag,
            // which asks for dark status bar icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {

                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // The status bar is coloured only on API levels above 21. The translucent flag is cleared
        // and system bar drawing enabled so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT > 21) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //This below line changes the status bar color
            if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
        // Portrait is requested in both branches, so the version check does not change the
        // outcome.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Gson json = new Gson();

        ArrayList<Faq_Group> mChild_List = new ArrayList<>();


        // When parsing gives null, list building is skipped and the list and empty-state image
        // stay as laid out.
        Faq_Category_Response mFaq_list_Response = json.fromJson(LoginDetails.GetFaq_List(),Faq_Category_Response.class);

        if(mFaq_list_Response != null) {
            // A null or empty FAQ list for the selected category also skips building.
            if (mFaq_list_Response.getFaqList().get(position).getFAQ() != null && mFaq_list_Response.getFaqList().get(position).getFAQ().size() > 0) {
                for (int i = 0; i < mFaq_list_Response.getFaqList().get(position).getFAQ().size(); i++) {
                    Faq_Group mFaq_group = new Faq_Group();
                    Faq_Child mFaq_child;

                    ArrayList<Faq_Child> list = new ArrayList<>();

                    // Only entries whose IsActive is "Y", in any case, get a question and one
                    // answer child. An inactive entry still adds a group with no question set and
                    // an empty child list; the cleanup loop below drops it if its question is
                    // empty.
                    if(!TextUtils.isEmpty(mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getIsActive())  &&  mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getIsActive().equalsIgnoreCase("Y")) {
                        if (!TextUtils.isEmpty(mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getAnswer())) {
                            // An answer containing an "<img" tag is typed "image", any other
                            // non-empty answer is typed "text", and an empty answer gets "".
                            if (mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getAnswer().contains("<img")) {
                                mFaq_group.setAnswerType("image");
                            } else {
                                mFaq_group.setAnswerType("text");

                            }
                        }else {
                            mFaq_group.setAnswerType("");
                        }

                        mFaq_group.setQuestion(mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getQuestion());
                        mFaq_child = new Faq_Child();
                        mFaq_child.setAnswer(mFaq_list_Response.getFaqList().get(position).getFAQ().get(i).getAnswer());

                        list.add(mFaq_child);
                    }

                     mFaq_group.setmChild(list);
                    mChild_List.add(mFaq_group);

                }

                // Drops groups with a null or empty question. Stepping i back after a removal
                // stops the next group, which shifts into slot i, from being skipped. For
                // questions ["", "", "Q"], i=0 removes the first, i goes to -1 then back to 0, and
                // the second empty one is removed too.
                for(int i = 0; i < mChild_List.size(); i++) {
                    if(TextUtils.isEmpty(mChild_List.get(i).getQuestion())) {
                        mChild_List.remove(i);
                        i--;
                    }
                }

                // If no groups are left, the empty-state image is shown and the list hidden.
                if(mChild_List.size() > 0) {
                    mNo_Faq.setVisibility(View.GONE);
                    Faq_Expandable_Adapter mAdapter = new Faq_Expandable_Adapter(getApplicationContext(), mChild_List);
                    mFaq_list.setAdapter(mAdapter);

                }else {
                    mNo_Faq.setVisibility(View.VISIBLE);
                    mFaq_list.setVisibility(View.GONE);
                }


            }
        }




           // Keeps at most one group open. previousItem remembers the last expanded group, so
           // expanding group 3 after group 1 collapses group 1; the first expansion passes -1. A
           // new listener is set on each Variableinit call, so this memory resets on every resume.
           mFaq_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                int previousItem = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if(groupPosition != previousItem)
                        mFaq_list.collapseGroup(previousItem);
                    previousItem = groupPosition;
                }
            });
        }


}
