/*
 * Shows a pager of vehicle visual videos built from the static Vehiclevishuals.videoListClass
 * list, starting at the page index passed in the intent, with a strip of child-video thumbnails
 * under it. The presenter is asked for the children of a parent video twice over: in onCreate
 * using the parentVideoSK extra, and on each page change using that page's VehicleVisualVideoSK.
 * VehicleVisualsResult stores each reply in the static videoParentChildOutput and rebuilds the
 * thumbnail strip from it. Tapping a thumbnail either opens Vehicle_Visual_Videos for items with a
 * positive PartCount, or calls the tracking service and opens VisualVideoPage with the URL it
 * returns.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.ListOfChildVideoResponse;
import com.calromex.BestCarService.models.List_of_Child_Video_Request;
import com.calromex.BestCarService.models.VideoParentChildInput;
import com.calromex.BestCarService.models.VideoTrack_Request;
import com.calromex.BestCarService.models.VideoTrack_Response;
import com.calromex.BestCarService.new_.extra.CustomTypefaceSpan;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.GetVehicleVisualsVideoPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoParentChildActivity extends AppCompatActivity implements IViews.VehicleVisuals{
    private ViewPager viewPager;
    private FragmentStatePagerAdapter adapter;
    private BitmapFactory.Options options;
    private LinearLayout thumbnailsContainer;
    private View btnNext;
    private View btnPrev;
    AppProcessBar mAppProgressBar;
    /**
     * Starting page index, parsed from the "position" string extra.
     */
    int positin;
    /**
     * position is the current pager index, rewritten by the page listener and by the prev/next
     * buttons; parentVideoSK is the int extra used for the first child-list request.
     */
    int position,parentVideoSK;
    /**
     * Static, so it outlives this activity and is shared by every instance; it is replaced with
     * the child list each time a thumbnail is tapped.
     */
    public static List<ListOfChildVideoResponse.VVisualVideosList> aVehicle_ChildVideo=new ArrayList<>();
    /**
     * Latest child-list reply; thumbnail click listeners look up their item by index in this
     * object at click time.
     */
    public static ListOfChildVideoResponse videoParentChildOutput;
    TextView vdoTitle,norec;
    View snackBarView;
    IPresenters.IVehicleVisualsPresenter presenter;
    /**
     * Icon URLs, index-aligned with videoParentChildOutput.VehicleVisualVideosList.
     */
    private ArrayList<String> images;
    RelativeLayout parent;
    ImageView mBackbutton;

    /**
     * Opens an HTTP connection, connects and decodes the response stream into a bitmap on the
     * calling thread. If an IOException occurs the bitmap is null, but a BitmapDrawable is still
     * returned, so callers always get a non-null drawable.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            x = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            x = null;
            e.printStackTrace();
        }
        return new BitmapDrawable(Resources.getSystem(),x);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_parent_child);

        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // An empty top-bar colour leaves the toolbar transparent; a non-empty value must be a
        // colour string that Color.parseColor accepts, or it throws.
        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            toolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        // A background image source takes priority; the home colour is parsed only when no source
        // is set, and is not checked for emptiness first.
        String Background_image=Constants.mBackground_Source;
        if(!TextUtils.isEmpty(Background_image)){
            Drawable des=drawableFromUrl(Background_image);
            getWindow().getDecorView().setBackground(des);
        }else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            String colorcode = LoginDetails.getMobileStatusBar();
            // The light-status-bar flag is set only when the configured code equals "#000000",
            // compared case-insensitively.
            if (colorcode.equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // The translucent flag is cleared and bar-background drawing enabled so that
        // setStatusBarColor below takes effect.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Both branches lock the screen to portrait; onResume repeats this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mBackbutton=(ImageView)findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(view -> {
            finish();
        });
        // "partid" and "position" are read as strings and "position" is parsed to int, so both
        // must be present and "position" numeric. "parentVideoSK" is read as an int.
        String title = getIntent().getStringExtra("title");
        String part= getIntent().getStringExtra("partid").toString();
        positin=Integer.parseInt(getIntent().getStringExtra("position").toString());
        parentVideoSK= getIntent().getExtras().getInt("parentVideoSK");
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/PTC55F.ttf");
        PreferenceManager manager = PreferenceManager.getInstance();
        String label = manager.getString("Vehicle_Visuals"," ");
        SpannableString s = new SpannableString(label);
        s.setSpan(new CustomTypefaceSpan("", myCustomFont), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAppProgressBar = new AppProcessBar(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        vdoTitle=(TextView)findViewById(R.id.textView2);
        thumbnailsContainer = (LinearLayout) findViewById(R.id.container);
        btnNext = findViewById(R.id.next);
        btnPrev = findViewById(R.id.prev);
        btnPrev.setOnClickListener(onClickListener(0));
        btnNext.setOnClickListener(onClickListener(1));
        // Initial button visibility comes from the intent, not the adapter. For example, position
        // "0" hides prev, and a "lastposition" extra equal to positin hides next. A missing
        // "lastposition" defaults to 0.
        if(positin==0){
            btnPrev.setVisibility(View.INVISIBLE);
        }
        int lastPos=getIntent().getIntExtra("lastposition",0);
        if(lastPos==positin){
            btnNext.setVisibility(View.INVISIBLE);
        }
        // positin must be a valid index into videoListClass.
        vdoTitle.setText(Vehiclevishuals.videoListClass.get(positin).getTitle());
        // The dialog shown here is closed by hideProcess in VehicleVisualsResult or Error.
        showProcess();
        presenter = new GetVehicleVisualsVideoPresenter(this);
        VideoParentChildInput videoParentChildInput = new VideoParentChildInput();
        videoParentChildInput.setBrand(Vehiclevishuals.brand);
        videoParentChildInput.setDriver_side(Vehiclevishuals.driver);
        videoParentChildInput.setLang(Vehiclevishuals.lang);
        videoParentChildInput.setWeb_site_id(Vehiclevishuals.website);
        videoParentChildInput.setPart_id(part);
        List_of_Child_Video_Request list_of_child_video_request = new List_of_Child_Video_Request();
        list_of_child_video_request.setLang(Preference_Lang.GetSelectedLanguage());
        // The first request uses the intent's parentVideoSK, not the entry at positin in the list.
        list_of_child_video_request.setParentVideoSK(String.valueOf(parentVideoSK));
        list_of_child_video_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        presenter.getVideoParentAndChild(this, list_of_child_video_request);
        // The adapter shares the same static list, so page count and titles come from one source.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Vehiclevishuals.videoListClass);
        viewPager.setAdapter(adapter);
        // The page listener is attached only after this call, so selecting the start page does not
        // fire onPageSelected. That is why the first child request is sent explicitly above.
        viewPager.setCurrentItem(positin);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each page change sends a new child-list request. The thumbnail strip is cleared
                // and refilled only when that reply arrives.
                VideoParentChildActivity.this.position=position;
                vdoTitle.setText(Vehiclevishuals.videoListClass.get(position).getTitle());
                VideoParentChildInput videoParentChildInput = new VideoParentChildInput();
                videoParentChildInput.setBrand(Vehiclevishuals.brand);
                videoParentChildInput.setDriver_side(Vehiclevishuals.driver);
                videoParentChildInput.setLang(Vehiclevishuals.lang);
                videoParentChildInput.setWeb_site_id(Vehiclevishuals.website);
                videoParentChildInput.setPart_id(Vehiclevishuals.videoListClass.get(position).getPartID());
                List_of_Child_Video_Request list_of_child_video_request = new List_of_Child_Video_Request();
                list_of_child_video_request.setLang(Preference_Lang.GetSelectedLanguage());
                list_of_child_video_request.setParentVideoSK(String.valueOf(Vehiclevishuals.videoListClass.get(position).getVehicleVisualVideoSK()));
                list_of_child_video_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                presenter.getVideoParentAndChild(VideoParentChildActivity.this, list_of_child_video_request);
                // With 5 pages, index 4 hides next and index 0 hides prev; every page in between
                // shows both buttons.
                if (VideoParentChildActivity.this.position == viewPager.getAdapter().getCount() - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (VideoParentChildActivity.this.position == 0) {
                    btnPrev.setVisibility(View.INVISIBLE);
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TextView mTitleText = (TextView) findViewById(R.id.title);
        // The title is set only when the "title" extra is non-empty.
        LoadToolView(mTitleText, this, title);


    }
    /**
     * Applies the title text and, when a title text colour is configured, tints both the title and
     * the back-arrow drawable with it using SRC_ATOP. Without that colour the arrow from the
     * layout is left as is.
     */
    public void LoadToolView(TextView titleText, Context context, String Titlename) {
        if (!TextUtils.isEmpty(Titlename)) {
            titleText.setText(Titlename);
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.backbutton_arrow);
        if (drawable != null && !TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            titleText.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
            mBackbutton.setImageDrawable(drawable);
        }
    }
    /**
     * dx 0 builds the prev handler and dx 1 the next handler. Visibility is first set for the page
     * before the move. The move then fires onPageSelected, which sets visibility for the new page.
     * Example: with 5 pages on index 3, pressing next sets visibility for 3, then moves to 4,
     * where onPageSelected hides next.
     */
    private View.OnClickListener onClickListener(final int dx) {
        return view -> {
            position=viewPager.getCurrentItem();
            if(position==viewPager.getAdapter().getCount()-1){
                btnNext.setVisibility(View.INVISIBLE);
            }else{
                btnNext.setVisibility(View.VISIBLE);
            }
            if(position==0){
                btnPrev.setVisibility(View.INVISIBLE);
            }else{
                btnPrev.setVisibility(View.VISIBLE);
            }
            // Moves happen only inside 0..count-1, so a press at either end changes nothing but
            // visibility.
            if (dx > 0) {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                }
            } else {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        };
    }
    /**
     * Adds one row per entry in images to thumbnailsContainer, which the caller has just cleared.
     * images and VehicleVisualVideosList must have the same length, since both are indexed by i.
     */
    private void inflateThumbnails() {

        for (int i = 0; i < images.size(); i++) {
            View rowView = getLayoutInflater().inflate(R.layout.item_image,null);
            ImageView itemImage = (ImageView) rowView.findViewById(R.id.img_thumb);
            GifImageView gifImageView=(GifImageView)rowView.findViewById(R.id.GifImageView);
            TextView title=(TextView) rowView.findViewById(R.id.editText);
                // Both image views get the same listener, so whichever one is visible opens item
                // i.
                itemImage.setOnClickListener(onChagePageClickListener(i));
                gifImageView.setOnClickListener(onChagePageClickListener(i));
                title.setText(videoParentChildOutput.VehicleVisualVideosList.get(i).Title);
                String image=images.get(i);
            // Any URL containing ".gif" anywhere is shown in the GifImageView loaded through
            // Glide. Every other URL goes into the plain ImageView through Picasso. The item's
            // AvURL is stored as the visible view's tag.
            if (!image.contains(".gif")) {
                gifImageView.setVisibility(View.GONE);
                itemImage.setVisibility(View.VISIBLE);
                Picasso.with(this).load(images.get(i)).into(itemImage);
                itemImage.setTag(videoParentChildOutput.VehicleVisualVideosList.get(i).AvURL);
            }else{
                gifImageView.setVisibility(View.VISIBLE);
                itemImage.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).asGif().load(Uri.parse(images.get(i))).into(gifImageView);
                Picasso.with(this).load(images.get(i)).into(gifImageView);
                gifImageView.setTag(videoParentChildOutput.VehicleVisualVideosList.get(i).AvURL);
            }
            thumbnailsContainer.addView(rowView);
        }

    }
    /**
     * PartCount is parsed as an int at click time, so a non-numeric value throws. A positive count
     * opens Vehicle_Visual_Videos with extras shaped like those this activity reads: position as a
     * string, lastposition as an int, parentVideoSK and partid. Otherwise the part is sent to
     * Trackvideo.
     */
    private View.OnClickListener onChagePageClickListener(final int i) {

        return view -> {
            String itemTag = videoParentChildOutput.VehicleVisualVideosList.get(i).PartCount;
            int iTemCount=Integer.parseInt(itemTag);
            if (iTemCount>0){
                Intent intent = new Intent(VideoParentChildActivity.this, Vehicle_Visual_Videos.class);
                intent.putExtra("position",String.valueOf(i));
                intent.putExtra("title",videoParentChildOutput.VehicleVisualVideosList.get(i).Title);
                intent.putExtra("lastposition",videoParentChildOutput.VehicleVisualVideosList.size()-1);
                intent.putExtra("parentVideoSK",videoParentChildOutput.VehicleVisualVideosList.get(i).VehicleVisualVideoSK);
                intent.putExtra("partid",videoParentChildOutput.VehicleVisualVideosList.get(i).PartID);
                startActivity(intent);
            }else{
                Trackvideo(videoParentChildOutput.VehicleVisualVideosList.get(i).PartID,videoParentChildOutput.VehicleVisualVideosList.get(i).Title);
            }
            // Runs after either branch, so the static child list is updated on every tap.
            aVehicle_ChildVideo = videoParentChildOutput.VehicleVisualVideosList;
        };
    }
    /**
     * Shows the progress dialog, then sends the part ID in the request's image-path field along
     * with shop and language. A VisualVideoPage is opened only when the reply has code 200, a
     * non-null body and a server message equal to "Success", ignoring case. Every outcome,
     * including failure, ends by calling IsShowing on the progress bar, and none shows a message.
     */
    private void Trackvideo(String partID, String mTitle) {
        mAppProgressBar.showDialog(null);
        VideoTrack_Request videoTrack_request=new VideoTrack_Request();
        videoTrack_request.setImagePath(partID);
        videoTrack_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        videoTrack_request.setLang(Preference_Lang.GetSelectedLanguage());
        Call<VideoTrack_Response> call = null;
        call = CommonCheck.GetServicesUpgrade().Track_VehicleVideos(videoTrack_request);
        call.enqueue(new Callback<VideoTrack_Response>() {
            @Override
            public void onResponse(Call<VideoTrack_Response> call, Response<VideoTrack_Response> response) {
                int statusCode = response.code();
                if (statusCode==200) {
                    VideoTrack_Response object = response.body();
                    if (object != null) {
                        // getServerMsg() must be non-null here, since it is dereferenced before
                        // the emptiness check.
                        if (!TextUtils.isEmpty(object.getServerMsg().getMsg())) {
                            String success = object.getServerMsg().getMsg().toString();
                            if (success.equalsIgnoreCase("Success")) {
                                // The returned URL and the tapped item's title are passed under
                                // the keys "url" and "title".
                                String mAvURL = object.getVehicleVisualVideoURL();
                                Bundle bundle = new Bundle();
                                bundle.putString("url", mAvURL);
                                bundle.putString("title", mTitle);
                                Intent i = new Intent(VideoParentChildActivity.this, VisualVideoPage.class);
                                i.putExtras(bundle);
                                startActivity(i);
                                mAppProgressBar.IsShowing();
                            } else {
                                mAppProgressBar.IsShowing();
                            }
                        } else {
                            mAppProgressBar.IsShowing();
                        }
                    } else {
                        mAppProgressBar.IsShowing();
                    }
                } else {
                    mAppProgressBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<VideoTrack_Response> call, Throwable t) {
                mAppProgressBar.IsShowing();
            }
        });
    }
    /**
     * The dialog is hidden for any reply, but only requestId 46 is handled. The object must then
     * be a ListOfChildVideoResponse.
     */
    @Override
    public void VehicleVisualsResult(int requestId, Object object) {
        hideProcess();
        if (requestId == 46) {
            videoParentChildOutput = (ListOfChildVideoResponse) object;
            images = new ArrayList<String>();
            // The strip is cleared before the list is checked, so a null or empty child list
            // leaves it empty rather than showing the previous page's children.
            thumbnailsContainer.removeAllViews();
            if (videoParentChildOutput.VehicleVisualVideosList!=null&& videoParentChildOutput.VehicleVisualVideosList.size()>0)
            {
                for(int j=0;j<videoParentChildOutput.VehicleVisualVideosList.size();j++){
                    images.add(videoParentChildOutput.VehicleVisualVideosList.get(j).IconImage);
                }
                inflateThumbnails();
            }
        }
    }
    /**
     * Clears the thumbnails so children of an earlier page are not left showing; the error text
     * itself is not displayed.
     */
    @Override
    public void Error(int id, String error) {
        hideProcess();
        thumbnailsContainer.removeAllViews();
    }
    @Override
    public void showToast(String s) {
        Show_Toast(s);

    }
    @Override
    public void showProcess() {
        // Guarded because the progress bar is created partway through onCreate.
        if (mAppProgressBar != null)
            mAppProgressBar.showDialog(null);
    }

    @Override public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void hideProcess() {
        if (mAppProgressBar != null)
            mAppProgressBar.closeDialog();
    }
    /**
     * Uses the application context with a short duration.
     */
    public void Show_Toast(String mMessage){
        Toast.makeText(getApplicationContext(),mMessage,Toast.LENGTH_SHORT).show();

    }
}
