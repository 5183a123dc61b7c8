/*
 * Shows a swipeable pager of child vehicle-visual videos from
 * VideoParentChildActivity.aVehicle_ChildVideo, opening at the index passed in the intent. For the
 * shown page it asks the presenter for that video's list of child videos and shows them as a row
 * of thumbnails. onCreate styles the toolbar, status bar and window background from LoginDetails
 * and Constants, builds the pager and sends the first request. Each page change sends another
 * request, and VehicleVisualsResult rebuilds the thumbnails when the answer comes back. Tapping a
 * thumbnail sends a tracking call and, on a "Success" message, opens VisualVideoPage with the
 * returned URL.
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
import com.calromex.BestCarService.adapters.ViewPagerAdapter_child;
import com.calromex.BestCarService.models.ListOfChildVideoResponse;
import com.calromex.BestCarService.models.List_of_Child_Video_Request;
import com.calromex.BestCarService.models.VideoParentChildInput;
import com.calromex.BestCarService.models.VideoTrack_Request;
import com.calromex.BestCarService.models.VideoTrack_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.GetVehicleVisualsVideoPresenter;
import com.calromex.BestCarService.new_.views.IViews;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IViews.VehicleVisuals so that GetVehicleVisualsVideoPresenter can report back through
 * VehicleVisualsResult, Error, showProcess and hideProcess.
 */
public class Vehicle_Visual_Videos extends AppCompatActivity implements IViews.VehicleVisuals {
    RelativeLayout parent;
    AppProcessBar mAppProgressBar;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter adapter;
    private View btnNext, btnPrev;
    /**
     * Starting page index, parsed from the "position" string extra, whereas position below holds
     * the page currently shown and is updated by page changes and arrow clicks.
     */
    int positin;
    private BitmapFactory.Options options;
    private LinearLayout thumbnailsContainer;
    View snackBarView;
    private ArrayList<String> images;
    int position;
    TextView vdoTitle, norec;
    IPresenters.IVehicleVisualsPresenter presenter;
    ImageView mBackbutton;
    int parentVideoSK;
    /**
     * Static and replaced on every successful result; thumbnail click listeners index into it when
     * clicked, so they read whichever list arrived last.
     */
    public static ListOfChildVideoResponse videoParentChildOutput;
    /**
     * Opens the connection, decodes the whole stream into a bitmap and wraps it with system
     * resources. On IOException it returns a BitmapDrawable with a null bitmap instead of null, so
     * setBackground still gets a drawable. The call returns only after the download and decode
     * finish.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
            return new BitmapDrawable(Resources.getSystem(), x);
        } catch (IOException e) {
            e.printStackTrace();
            return new BitmapDrawable(Resources.getSystem(), x = null);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_parent_child);


        // Color.parseColor throws IllegalArgumentException on a malformed string, so the
        // configured value must be a valid color; an empty value falls back to transparent.
        RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            toolbarLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // A remote background image is used when Constants gives a source, otherwise the plain
        // home background color from LoginDetails.
        String _VideoBackground = Constants.mBackground_Source;

        if (!TextUtils.isEmpty(_VideoBackground)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(_VideoBackground));

        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }


        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {

            View v = this.getWindow().getDecorView();

            // The light-status-bar flag, which gives dark icons, is set only when the configured
            // status bar value is exactly "#000000" ignoring case; any other value leaves the
            // system UI flags as they are.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {


                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Above API 21 only; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor
        // to take effect, and the status bar is tinted with the same color as the toolbar.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color:

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {

                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        // Both branches request portrait, so portrait is requested on every API level; onResume
        // repeats the request below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }



        mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(view -> {
            finish();
        });

        // Preconditions: "partid" and "position" must be present as string extras, and "position"
        // must be numeric or parseInt throws NumberFormatException; "parentVideoSK" is read as an
        // int and defaults to 0 if absent.
        String title = getIntent().getStringExtra("title");
        String id = getIntent().getStringExtra("partid").toString();
        positin = Integer.parseInt(getIntent().getStringExtra("position").toString());
        Bundle b = getIntent().getExtras();
        parentVideoSK = b.getInt("parentVideoSK");


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PTC55F.ttf");

        mAppProgressBar = new AppProcessBar(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        vdoTitle = (TextView) findViewById(R.id.textView2);

        thumbnailsContainer = (LinearLayout) findViewById(R.id.container);
        btnNext = findViewById(R.id.next);
        btnPrev = findViewById(R.id.prev);

        // Argument 0 builds the Previous handler and 1 builds the Next handler.
        btnPrev.setOnClickListener(onClickListener(0));
        btnNext.setOnClickListener(onClickListener(1));
        // Initial arrow state comes from the start index. For example, if "lastposition" is
        // missing it defaults to 0, so a start index of 0 hides both arrows.
        if (positin == 0) {
            btnPrev.setVisibility(View.INVISIBLE);
        }

        if (getIntent().getIntExtra("lastposition", 0) == positin) {
            btnNext.setVisibility(View.INVISIBLE);
        }

        // The shared list must hold an element at positin, or get throws
        // IndexOutOfBoundsException.
        vdoTitle.setText(VideoParentChildActivity.aVehicle_ChildVideo.get(positin).Title);
        // The dialog opened here is closed by hideProcess when the presenter calls
        // VehicleVisualsResult or Error.
        showProcess();

        presenter = new GetVehicleVisualsVideoPresenter(this);

        VideoParentChildInput videoParentChildInput = new VideoParentChildInput();
        videoParentChildInput.setBrand(Vehiclevishuals.brand);
        videoParentChildInput.setDriver_side(Vehiclevishuals.driver);
        videoParentChildInput.setLang(Vehiclevishuals.lang);
        videoParentChildInput.setWeb_site_id(Vehiclevishuals.website);
        videoParentChildInput.setPart_id(id);

        // The first request uses the parentVideoSK passed in the intent; later page changes use
        // the selected item's VehicleVisualVideoSK and also set the driver side.
        List_of_Child_Video_Request ch = new List_of_Child_Video_Request();
        ch.setLang(Preference_Lang.GetSelectedLanguage());
        ch.setParentVideoSK(String.valueOf(parentVideoSK));
        ch.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        presenter.getVideoParentAndChild(this, ch);



        // The adapter and the title lookups index the same static list, so page index i always
        // maps to aVehicle_ChildVideo.get(i).
        adapter = new ViewPagerAdapter_child(getSupportFragmentManager(),VideoParentChildActivity.aVehicle_ChildVideo);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(positin);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // Stored on the activity so the arrow logic and later clicks see the current page.
                Vehicle_Visual_Videos.this.position = position;

                vdoTitle.setText(VideoParentChildActivity.aVehicle_ChildVideo.get(position).Title);

                VideoParentChildInput videoParentChildInput = new VideoParentChildInput();
                videoParentChildInput.setBrand(Vehiclevishuals.brand);
                videoParentChildInput.setDriver_side(Vehiclevishuals.driver);
                videoParentChildInput.setLang(Vehiclevishuals.lang);
                videoParentChildInput.setWeb_site_id(Vehiclevishuals.website);
                videoParentChildInput.setPart_id(VideoParentChildActivity.aVehicle_ChildVideo.get(position).PartID);
                List_of_Child_Video_Request ch = new List_of_Child_Video_Request();
                ch.setLang(Preference_Lang.GetSelectedLanguage());
                ch.setParentVideoSK(String.valueOf(VideoParentChildActivity.aVehicle_ChildVideo.get(position).VehicleVisualVideoSK));
                ch.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                ch.setDriverSide(LoginDetails.GetDRIVERSIDE());

                // Each page change asks for that page's child list; the result replaces the
                // thumbnail row.
                presenter.getVideoParentAndChild(Vehicle_Visual_Videos.this, ch);

                // With 5 pages, selecting index 4 hides Next and index 0 hides Previous; any index
                // in between shows both.
                if (Vehicle_Visual_Videos.this.position == viewPager.getAdapter().getCount() - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (Vehicle_Visual_Videos.this.position == 0) {
                    btnPrev.setVisibility(View.INVISIBLE);
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                }

            }

        });

        TextView title_tv = (TextView) findViewById(R.id.title);
        // Runs after mBackbutton is bound, because LoadToolView sets its image.
        LoadToolView(title_tv, Vehicle_Visual_Videos.this, title);

    }



    /**
     * Sets the title only when it is non-empty. When a title text color is configured, it tints
     * both the title and the back arrow with it; otherwise the button keeps the image from its
     * layout.
     */
    public void LoadToolView(TextView title_tv, Context context, String mPage_Title) {

        if (!TextUtils.isEmpty(mPage_Title)) {
            title_tv.setText(mPage_Title);

        }
        Drawable _BackArrowIcon = ContextCompat.getDrawable(context, R.drawable.backbutton_arrow);
        if (_BackArrowIcon != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {


                title_tv.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                _BackArrowIcon.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(_BackArrowIcon);

            }
        }

    }

    /**
     * Arrow visibility is worked out for the page before the move, and the move then fires
     * onPageSelected, which recomputes it. For example, with 3 pages at index 1, Next keeps both
     * arrows visible, moves to 2, and onPageSelected then hides Next.
     */
    private View.OnClickListener onClickListener(final int state) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewPager.getCurrentItem();
                if (position == viewPager.getAdapter().getCount() - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    btnPrev.setVisibility(View.INVISIBLE);
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                }

                if (state > 0) {
                    // The bounds checks keep the target index within 0..count-1, so clicking an
                    // arrow at either end does nothing.
                    if (viewPager.getCurrentItem() < (viewPager.getAdapter().getCount() - 1)) {
                        btnPrev.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }

                } else if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        };
    }

    /**
     * Inflates one item_image view per entry in images. Index i matches VehicleVisualVideosList
     * index i because images is filled from that list in the same order. A URL containing ".gif"
     * anywhere is loaded with Glide into the GifImageView; any other URL is loaded with Picasso
     * into the ImageView.
     */
    private void inflateThumbnails() {

        for (int index = 0; index < images.size(); index++) {
            View v = getLayoutInflater().inflate(R.layout.item_image, null);

            ImageView imageView = (ImageView) v.findViewById(R.id.img_thumb);
            GifImageView gifImageView = (GifImageView) v.findViewById(R.id.GifImageView);
            TextView textView = (TextView) v.findViewById(R.id.editText);

            // Both views get the listener, so whichever one is visible handles the tap.
            imageView.setOnClickListener(onChagePageClickListener(index));
            gifImageView.setOnClickListener(onChagePageClickListener(index));


            textView.setText(videoParentChildOutput.VehicleVisualVideosList.get(index).Title);

            if (images.get(index).contains((".gif"))) {

                gifImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                Glide.with(this.getApplicationContext()).asGif().load(Uri.parse(images.get(index))).into(gifImageView);
                // The tag holds the entry's AvURL on whichever view is visible.
                gifImageView.setTag(videoParentChildOutput.VehicleVisualVideosList.get(index).AvURL);

            } else {
                gifImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(this).load(images.get(index)).into(imageView);
                imageView.setTag(videoParentChildOutput.VehicleVisualVideosList.get(index).AvURL);

            }

            thumbnailsContainer.addView(v);
        }
    }

    /**
     * Captures only the index; the PartID and Title are read from the static list when clicked.
     */
    private View.OnClickListener onChagePageClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trackvideo(videoParentChildOutput.VehicleVisualVideosList.get(position).PartID, videoParentChildOutput.VehicleVisualVideosList.get(position).Title);
            }
        };
    }

    /**
     * The part id is sent in the image-path field together with the shop SK and language.
     * VisualVideoPage opens only when the HTTP code is 200, the body is non-null and the server
     * message equals "Success" ignoring case.
     */
    private void Trackvideo(String strpartid, String title) {
        // Every response path below closes the dialog with IsShowing.
        mAppProgressBar.showDialog(null);
        VideoTrack_Request videoTrack_request = new VideoTrack_Request();
        videoTrack_request.setImagePath(strpartid);
        videoTrack_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        videoTrack_request.setLang(Preference_Lang.GetSelectedLanguage());
        CommonCheck.GetServicesUpgrade().Track_VehicleVideos(videoTrack_request).enqueue(new Callback<VideoTrack_Response>() {
            @Override
            public void onResponse(Call<VideoTrack_Response> call, Response<VideoTrack_Response> response) {

                if (response.code() == 200) {
                    VideoTrack_Response result = response.body();


                    if (result != null) {

                        if (!TextUtils.isEmpty(result.getServerMsg().getMsg())) {

                            if (result.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                Bundle b = new Bundle();
                                // The URL comes from the tracking response, while the title comes
                                // from the tapped thumbnail.
                                b.putString("url", result.getVehicleVisualVideoURL());
                                b.putString("title", title);
                                Intent i = new Intent(Vehicle_Visual_Videos.this, VisualVideoPage.class);
                                i.putExtras(b);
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
     * Always closes the dialog first. For request code 46 it replaces the shared output, resets
     * images and clears the old thumbnails before rebuilding. A null or empty list leaves the row
     * empty, and any other code only closes the dialog.
     */
    @Override
    public void VehicleVisualsResult(int requestcode, Object result) {

        hideProcess();
        switch (requestcode) {
            case 46:


                videoParentChildOutput = (ListOfChildVideoResponse) result;
                images = new ArrayList<>();
                thumbnailsContainer.removeAllViews();
                if (videoParentChildOutput.VehicleVisualVideosList != null && videoParentChildOutput.VehicleVisualVideosList.size() > 0) {

                    for (int i = 0; i < videoParentChildOutput.VehicleVisualVideosList.size(); i++) {

                        images.add(videoParentChildOutput.VehicleVisualVideosList.get(i).IconImage);
                    }


                    inflateThumbnails();

                }

                break;

        }
    }

    @Override
    public void Error(int requestcode, String result) {

        hideProcess();
        // Clears the thumbnails so the previous page's row is not left on screen after a failed
        // request.
        thumbnailsContainer.removeAllViews();
    }

    @Override
    public void showToast(String message) {
        Show_Toast(message);
    }

    @Override
    public void showProcess() {
        // The null check covers calls made before onCreate has created the progress bar.
        if (mAppProgressBar != null)
            mAppProgressBar.showDialog(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-requests portrait on resume for API levels below 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null)
            mAppProgressBar.closeDialog();
    }

    public void Show_Toast(String message) {
        // Uses the application context and a short duration.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }


}
