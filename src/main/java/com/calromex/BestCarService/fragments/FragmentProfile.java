/*
 * Runs the profile tab: it shows the user's picture, name and company, loads a list of options
 * from the server, and opens the matching screen when an option is tapped. It also lets the user
 * replace the profile picture and sign out. For a new picture, the user takes a photo or picks one
 * from the gallery, crops it with UCrop, and the result is JPEG-compressed, Base64-encoded and
 * uploaded. The loaded option list is shared with permitOnClick, so a tapped position indexes the
 * list the server returned. Camera paths (mPath, mCurrentPhotoPath) are set before a capture
 * starts and read back in onActivityResult.
 */
package com.calromex.BestCarService.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.activity.Change_Language;
import com.calromex.BestCarService.activity.Change_Password;
import com.calromex.BestCarService.activity.ChoosePreferLoc;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Notification_settings;
import com.calromex.BestCarService.activity.Permit_term_activity;
import com.calromex.BestCarService.activity.Refer_Friend;
import com.calromex.BestCarService.adapters.ProfileOption_Adapter;
import com.calromex.BestCarService.inertfaces.ProfileListPermitOnClick;
import com.calromex.BestCarService.models.GetProfileOption_Response;
import com.calromex.BestCarService.models.Profile_Options_Request;
import com.calromex.BestCarService.models.Profile_Upd_Request;
import com.calromex.BestCarService.models.Profile_Upd_Response;
import com.calromex.BestCarService.models.RemoveDeviceIdInput;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jackandphantom.circularimageview.CircleImage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click handler for the option adapter rows (permitOnClick) and for the profile
 * picture view (onClick). Each view lookup happens in Varibleinit, not in onCreateView, so the
 * fields stay null until the first load runs.
 */
public class FragmentProfile extends Fragment implements ProfileListPermitOnClick ,View.OnClickListener {


    private AppProcessBar mAppProcessBar;
    private AlertDialog mAlertDialog;
    private RecyclerView mProfile_Listview ;
    private CircleImage mProfile_Image;
    private TextView mProfile_name,mCompanyName;
    View mView;
    /**
     * Varibleinit runs only when both flags are true. mIs_Frag_visible is set once the host
     * activity exists, and misVisibleToUser mirrors the last setUserVisibleHint value.
     */
    private boolean mIs_Frag_visible = false,misVisibleToUser=false;
    PreferenceManager mPref_manager;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * mPath holds the file path of a photo from the legacy camera path (request code 1).
     * mEncodedimg keeps the last Base64 string sent to the server.
     */
    private String mEncodedimg,mImage_Path,mPath ;
    private Uri mCaptureUri,mImageUri;
    /**
     * Set to true as soon as the user taps the picture. This stops onResume from running
     * Varibleinit again when the camera, gallery or crop screen returns, which would reset the
     * views and reload the options.
     */
    private boolean IsProfile_Loaded = false;
    private String mCurrentPhotoPath;
    /**
     * Replaced as a whole by the server response. permitOnClick reads it by adapter position, so
     * it must stay the same list instance that was handed to the adapter.
     */
    private ArrayList<GetProfileOption_Response.ProfileOptions> mProfile_List_Array = new ArrayList<>();

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.profile_frag, container, false);
        return mView;
    }


    /**
     * Marks the view hierarchy as ready. A visibility hint that arrives before this point does
     * nothing, and the first load then happens in onResume.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIs_Frag_visible = true;
    }

    /**
     * Covers a tab becoming visible while the fragment is already set up. This path loads again
     * each time the hint turns true, whatever IsProfile_Loaded says.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        misVisibleToUser = isVisibleToUser;
        if (misVisibleToUser && mIs_Frag_visible) {
            Varibleinit();
        }
    }

    /**
     * Covers the first display and returns from other screens. A finished image pick sets
     * IsProfile_Loaded, which skips this path.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (misVisibleToUser && mIs_Frag_visible && !IsProfile_Loaded) {
            Varibleinit();
        }
    }

    /**
     * Looks up every view, applies the header colour and cached profile data, then hides the list
     * until Load_ProfileOptions fills it. Each call builds a new AppProcessBar and adapter, so
     * calling it again fully rebuilds the screen.
     */
    private void Varibleinit() {
        mAppProcessBar = new AppProcessBar(getActivity());
        mPref_manager = PreferenceManager.getInstance();
        // Both branches set mTab_Click to true. Only mTab_Loading differs: 3 when
        // LoginDetails.isToolsShow() is true, 2 otherwise.
        if (LoginDetails.isToolsShow()) {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 3;
        } else {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 2;
        }

        LinearLayout layout = (mView.findViewById(R.id.curvedlayout));
        GradientDrawable gradientDrawable = (GradientDrawable) layout.getBackground();
        // The view's background must be a GradientDrawable or the cast fails. Empty colours keep
        // the layout's default. Color.parseColor accepts strings such as "#RRGGBB" and throws on
        // anything it cannot parse.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            gradientDrawable.setColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        mCompanyName = mView.findViewById(R.id.businessname);
        mProfile_Listview = mView.findViewById(R.id.profilelistview);
        mProfile_Listview.setHasFixedSize(true);
        mProfile_Listview.setItemViewCacheSize(20);
        mProfile_Listview.setDrawingCacheEnabled(true);
        mProfile_Listview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mProfile_Listview.setLayoutManager(layoutManager);
        mProfile_Image = mView.findViewById(R.id.profilePic);
        mProfile_Image.setOnClickListener(this);
        mProfile_name = mView.findViewById(R.id.profileName);
        // The disk cache is disabled and the memory cache skipped, so an image replaced at the
        // same address is fetched again instead of being served from a cache.
        if (!TextUtils.isEmpty(LoginDetails.GetProfile_Image())) {
            Glide.with(getActivity()).load(LoginDetails.GetProfile_Image()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(mProfile_Image);
        }

        // A customer SK of 0 stands for a guest session throughout this fragment. It decides the
        // label here and the SkipLogin prompts in permitOnClick and onClick.
        if (LoginDetails.getCUSTOMERSK() == 0) {
            mProfile_name.setText("Guest");
        } else {
            if (!TextUtils.isEmpty(LoginDetails.getName()))
                mProfile_name.setText(LoginDetails.getName());
        }

        if (!TextUtils.isEmpty(LoginDetails.GetCompanyName())) {
            mCompanyName.setText(LoginDetails.GetCompanyName());
        } else {
            mCompanyName.setVisibility(View.GONE);
        }
        // Hidden until a "Success" response arrives. Any other reply or a failure leaves the list
        // hidden.
        mProfile_Listview.setVisibility(View.GONE);
        Load_ProfileOptions();
    }

    //Load Profile Options

    private void Load_ProfileOptions() {

        // Sends the customer and shop keys with fixed name, demo and parent-shop values, and asks
        // for language labels ("Y"). The response is handled asynchronously through Retrofit's
        // enqueue, and the same progress-bar call is made on every response path.
        mAppProcessBar.showDialog(null);
        Profile_Options_Request request = new Profile_Options_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        request.setNeedLangaugeLabel("Y");
        request.setName("HDBest");
        request.demo = "demo";
        request.setParentShopSK("1523");
        Call<GetProfileOption_Response> call = CommonCheck.GetServicesUpgrade().GetProfile_Options(request);
        final Callback<GetProfileOption_Response> callback = new Callback<GetProfileOption_Response>() {
            @Override
            public void onResponse(Call<GetProfileOption_Response> call, Response<GetProfileOption_Response> response) {

                // Only HTTP 200 is parsed. The message is compared case-insensitively, so
                // "success" and "SUCCESS" both show the list.
                if (response.code() == 200) {
                    mAppProcessBar.IsShowing();
                    final GetProfileOption_Response json = response.body();
                    if (!TextUtils.isEmpty(json.getServerMsg().getMsg())) {
                        if (json.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProfile_Listview.setVisibility(View.VISIBLE);
                            mProfile_List_Array = json.getProfileOptions();
                            // Drops the first option the server returns before the adapter sees
                            // it. Positions in permitOnClick therefore count from the server's
                            // second entry; for example, adapter position 0 is the server's item
                            // 1.
                            mProfile_List_Array.remove(0);
                            mProfile_Listview.setAdapter(new ProfileOption_Adapter(getActivity(), mProfile_List_Array, FragmentProfile.this));
                        } else {
                            mAppProcessBar.IsShowing();
                        }
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<GetProfileOption_Response> call, Throwable t) {
                mAppProcessBar.IsShowing();
            }
        };
        call.enqueue(callback);
    }


    /**
     * Prompts a guest to sign in, with labels from the language table. Sign-in opens HomePage and
     * finishes the host activity, and Cancel only closes the dialog. Any exception while building
     * the dialog is logged and no prompt appears.
     */
    private void SkipLogin() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.skiploginalert);
            TextView SignIn = dialog.findViewById(R.id.yes);
            TextView Titleheader = dialog.findViewById(R.id.titleheader);
            Titleheader.setText(CommonCheck.GetLanguageObject("please_login"));
            SignIn.setText(CommonCheck.GetLanguageObject("Signin"));
            TextView Cancel = dialog.findViewById(R.id.no);
            Cancel.setText(CommonCheck.GetLanguageObject("Cancel"));
            SignIn.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
            });
            Cancel.setOnClickListener(v -> dialog.dismiss());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the option's code, ignoring case. A code not listed here does nothing.
     * REFERAL, PRELOC, CHPASS and NOITFSOUND require a signed-in customer and show SkipLogin to
     * guests. LOGOUT sends a guest straight to HomePage; a customer gets the sign-out confirmation
     * first.
     */
    @Override
    public void permitOnClick(int position) {
        if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("CHLANG")) {
            startActivity(new Intent(getActivity(), Change_Language.class));
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("LOGOUT")) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
            } else {
                Signout_Function();
            }
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("REFERAL")) {
            // The option's URL is stored under "refer_msg" before the guest check, so it is saved
            // even when the guest prompt is shown.
            mPref_manager.setString("refer_msg", mProfile_List_Array.get(position).getURL());
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                startActivity(new Intent(getActivity(), Refer_Friend.class));
            }
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("PRIVACY")) {
            // PRIVACY and TERMS open the same activity. Only the localized title key
            // ("privacy_policy" or "term_use") and the option URL differ.
            startActivity(new Intent(getActivity(), Permit_term_activity.class).putExtra("title", mPref_manager.getString("privacy_policy", " ")).putExtra("url", mProfile_List_Array.get(position).getURL()));
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("TERMS")) {
            startActivity(new Intent(getActivity(), Permit_term_activity.class).putExtra("title", mPref_manager.getString("term_use", " ")).putExtra("url", mProfile_List_Array.get(position).getURL()));
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("PRELOC")) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                startActivity(new Intent(getActivity(), ChoosePreferLoc.class));
            }
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("CHPASS")) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                startActivity(new Intent(getActivity(), Change_Password.class));
            }
        } else if (mProfile_List_Array.get(position).getOptCode().equalsIgnoreCase("NOITFSOUND")) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                // The option's URL field is saved under "NotificationSound" just before the
                // settings screen opens.
                mPref_manager.setString("NotificationSound",mProfile_List_Array.get(position).getURL());
                startActivity(new Intent(getActivity(), Notification_settings.class));
            }

        }
    }

    /**
     * Only the profile picture is registered with this listener, so the profilePic case is the
     * only one handled.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.profilePic:
                if (LoginDetails.getCUSTOMERSK() == 0) {
                    SkipLogin();
                } else {
                    // Setting this before the chooser opens is what keeps onResume from reloading
                    // when the picker or camera returns.
                    IsProfile_Loaded = true;
                    selectImage();
                }
                break;
        }

    }


    /**
     * The dialog items map by index: 0 takes a photo, 1 picks from the gallery, 2 closes. Labels
     * come from preferences and default to a single space.
     */
    private void selectImage() {
        CharSequence[] options = {mPref_manager.getString("Take_photo", " "), mPref_manager.getString("Choose_gallery", " "), mPref_manager.getString("Cancel", " ")};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mPref_manager.getString("Add_photo", " "));
        builder.setItems(options, (dialog, item) -> {
            if (item == 0) {
                // On API 23 and above, camera and storage-write permissions are requested one
                // after the other at runtime. Denying either one ends the flow without any
                // message.
                if (Build.VERSION.SDK_INT > 22) {
                    final RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            final RxPermissions rxPermissions1 = new RxPermissions(getActivity());
                            rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted1 -> {
                                if (granted1) {
                                    // Makes a temporary file in the "vvImages" folder of external
                                    // storage. On API 24 and above, this file is not passed to the
                                    // camera, because dispatchTakePictureIntent creates its own.
                                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vvImages");
                                    if (!mediaStorageDir.exists()) {
                                        mediaStorageDir.mkdirs();
                                    }
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                                    final File file = File.createTempFile("IMG_" + timeStamp, ".jpg", mediaStorageDir);

                                    if (Build.VERSION.SDK_INT > 23) {
                                        try {
                                            dispatchTakePictureIntent();
                                        } catch (IOException ignored) {
                                        }
                                    } else {
                                        // mPath is what onActivityResult reads for request code 1
                                        // to insert the photo into MediaStore.
                                        mCaptureUri = Uri.fromFile(file);
                                        mPath = file.getAbsolutePath();
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Below API 23, permissions are granted at install time, so the file is
                    // created directly. If createTempFile fails, the exception is logged and file
                    // stays null.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vvImages");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    File file = null;
                    try {
                        file = File.createTempFile("IMG_" + timeStamp, ".jpg", mediaStorageDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (Build.VERSION.SDK_INT > 23) {
                        try {
                            dispatchTakePictureIntent();
                        } catch (IOException ignored) {
                        }
                    } else {
                        mCaptureUri = Uri.fromFile(file);
                        mPath = file.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, 1);
                    }
                }

            } else if (item == 1) {
                PickFromGallery();

            } else if (item == 2) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens any app that can return an openable image. The result arrives as request code 2. On
     * API 23 and above, read-storage permission is asked first, and a denial ends the flow without
     * any message.
     */
    private void PickFromGallery() {
        if (Build.VERSION.SDK_INT > 22) {
            final RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request codes: 1 is the legacy camera, 3 the
     * FileProvider camera, 2 the gallery, and UCrop.REQUEST_CROP the finished crop. The first
     * three all lead into UCrop, whose result comes back here to be uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                try {
                    // The MediaStore insert runs off the main thread behind a non-cancelable
                    // progress dialog. A content URI is needed as the crop input for request code
                    // 1.
                    final AsyncTask<Void, Void, Uri> voidUriAsyncTask = new AsyncTask<Void, Void, Uri>() {
                        ProgressDialog dialog;

                        @Override
                        protected Uri doInBackground(Void... params) {
                            Uri uri = null;

                            try {
                                mImage_Path = mPath;
                                // insertImage returns the new row's URI as a string, or null. A
                                // null or any exception leaves uri null, and onPostExecute then
                                // shows the "Cant_retrieve_Selimg" toast instead of cropping.
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mPath, "sample", null));
                            } catch (Exception ignored) {
                            }
                            return uri;

                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                            dialog = new ProgressDialog(getActivity());
                            dialog.setMessage("LOADING");
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                        @Override
                        protected void onPostExecute(Uri uri) {

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (uri != null) {
                                final String name = "SampleCropImage".concat(".jpg");
                                // Every crop writes to the same "SampleCropImage.jpg" in the app
                                // cache directory, so each new crop overwrites the previous one.
                                // Starting UCrop with this fragment sends its result back to
                                // onActivityResult here.
                                UCrop of = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), name)));
                                of = basisConfig(of);
                                of = advancedConfig(of);
                                of.start(getActivity(), FragmentProfile.this);
                            } else {
                                Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", " "), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute(null, null, null);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 3) {

                // mCurrentPhotoPath carries a "file:" prefix from createImageFile, so Uri.parse
                // yields a file URI that UCrop can open.
                final Uri parse = Uri.parse(mCurrentPhotoPath);
                if (parse != null) {
                    final String name = "SampleCropImage".concat(".jpg");
                    UCrop of = UCrop.of(parse, Uri.fromFile(new File(getActivity().getCacheDir(), name)));
                    of = basisConfig(of);
                    of = advancedConfig(of);
                    of.start(getActivity(), FragmentProfile.this);
                } else {
                    Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", " "), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 2) {
                // The gallery app returns the picked image's content URI in the result intent. A
                // null URI shows the same retrieval toast as the camera paths.
                mImageUri = data.getData();
                if (mImageUri != null) {
                    final String name = "SampleCropImage".concat(".jpg");
                    UCrop of = UCrop.of(mImageUri, Uri.fromFile(new File(getActivity().getCacheDir(), name)));
                    of = basisConfig(of);
                    of = advancedConfig(of);
                    of.start(getActivity(), FragmentProfile.this);
                } else {
                    Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", " "), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped bitmap is shown right away, before the upload, so the new picture
                // appears even if there is no network. An IOException while reading the bitmap is
                // only logged.
                final Uri uri = UCrop.getOutput(data);
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    mProfile_Image.setImageBitmap(bitmap);
                    // The server receives the Base64 text, not a file. Without a connection,
                    // nothing is sent and the "verifyint" message is shown.
                    mEncodedimg = encodeImage(bitmap);
                    if (CommonCheck.isNetworkAvailable(getActivity())) {
                        Update_Profile(mEncodedimg);
                    } else {
                        Show_Toast(mPref_manager.getString("verifyint", " "));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //update Profile

    private void Update_Profile(String image) {

        // Sends the customer SK and the Base64 image. On a "Success" message, the picture is
        // reloaded from the URL the server returns, that URL is stored under "profilelogo", and
        // the same tab constants as in Varibleinit are set again.
        mAppProcessBar.showDialog(null);
        Profile_Upd_Request request = new Profile_Upd_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setImageData(image);
        Call<Profile_Upd_Response> call = CommonCheck.GetServicesUpgrade().Update_Profile(request);
        final Callback<Profile_Upd_Response> callback = new Callback<Profile_Upd_Response>() {
            @Override
            public void onResponse(Call<Profile_Upd_Response> call, Response<Profile_Upd_Response> response) {

                if (response.code() == 200) {
                    mAppProcessBar.IsShowing();
                    final Profile_Upd_Response json = response.body();
                    if (json != null) {
                        if (!TextUtils.isEmpty(json.getServerMsg().getMsg())) {
                            mAppProcessBar.closeDialog();
                            if (json.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                IsProfile_Loaded = true;
                                Glide.with(getActivity()).
                                        load(json.getImage()).into(mProfile_Image);
                                mPref_manager.setString("profilelogo",json.getImage());
                                if (LoginDetails.isToolsShow()) {
                                    Constants.mTab_Click = true;
                                    Constants.mTab_Loading = 3;
                                } else {
                                    Constants.mTab_Click = true;
                                    Constants.mTab_Loading = 2;
                                }
                            }
                        }
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<Profile_Upd_Response> call, Throwable t) {
                mAppProcessBar.IsShowing();
            }
        };
        call.enqueue(callback);
    }

    /**
     * Returns the image as Base64 text of a JPEG. If compression or encoding throws, the literal
     * "imagepath" is returned instead.
     */
    private String encodeImage(Bitmap bm) {
        String encodedImage = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 80 on the 0–100 JPEG scale. Every 3 output bytes become 4 Base64 characters,
            // so a 30,000-byte JPEG encodes to 40,000 characters before line breaks.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline. trim removes
            // the final newline, but the inner line breaks stay in the string.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
            encodedImage = "imagepath";

        }
        return encodedImage;
    }


    /**
     * Starts the crop frame at the source image's own aspect ratio. A NumberFormatException is
     * caught and the unchanged builder is returned.
     */
    private UCrop basisConfig(UCrop uCrop) {
        try {

            uCrop = uCrop.useSourceImageAspectRatio();

        } catch (NumberFormatException e) {

        }
        return uCrop;
    }

    /**
     * Enables free-style cropping so the user can resize the frame, saves the output as JPEG, and
     * draws a visible crop frame with a stroke width of 5.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setShowCropFrame(true);
        options.setCropFrameStrokeWidth(5);

        return uCrop.withOptions(options);
    }


    /**
     * Does nothing if no app can handle ACTION_IMAGE_CAPTURE or if creating the file fails.
     * Otherwise the camera writes to a FileProvider URI and the result arrives as request code 3.
     */
    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a provider declared in the app manifest, or
                // getUriForFile throws. createImageFile runs again here, so the URI given to the
                // camera, and mCurrentPhotoPath, point to this second file rather than photoFile.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.calromex.BestCarService.provider", createImageFile());

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 3);
            }
        }
    }


    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_", followed by the random
     * digits createTempFile adds before ".jpg". It also updates mCaptureUri and mCurrentPhotoPath
     * as side effects, so the last call decides which file onActivityResult crops.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile requires the DCIM/Camera folder to exist already; nothing here creates
        // it.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCaptureUri = Uri.fromFile(image);

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for confirmation, then removes this device's push token on the server. Local login
     * state is cleared and the user sent to HomePage only when the server answers "SUCCESS". A
     * network failure shows a toast, and any other reply changes nothing.
     */
    private void Signout_Function() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
        alertdialog.setTitle(mPref_manager.getString("Confirm_label", " "));
        alertdialog.setMessage(mPref_manager.getString("logout_stmt", " "));
        alertdialog.setPositiveButton(mPref_manager.getString("yes", " "), (dialog, which) -> {
            if (CommonCheck.isNetworkAvailable(getActivity())) {
                final RemoveDeviceIdInput input = new RemoveDeviceIdInput();
                input.setCustomerSK(LoginDetails.getCUSTOMERSK());
                // The current Firebase instance token identifies the device, so the server can
                // drop it for this customer.
                input.setDeviceID(FirebaseInstanceId.getInstance().getToken());
                input.setNeedLangaugeLabel("Y");
                try {
                    Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().removeDevice(input);
                    Callback<Server_Message_Response> callback = new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(@NonNull Call<Server_Message_Response> call, @NonNull Response<Server_Message_Response> response) {
                            if (response.code() == 200) {
                                final Server_Message_Response json = response.body();
                                if (json != null && !json.getMsg().isEmpty()) {
                                    try {
                                        if (json.getMsg().equalsIgnoreCase("SUCCESS")) {
                                            // Local sign-out sequence: clear the view reference,
                                            // clear LoginDetails, write logout=0 to the LOGIN
                                            // shared preferences, run the PreferenceManager
                                            // logout, then store the session and logout markers.
                                            FragmentProfile.this.mView = null;
                                            LoginDetails.AppLogout();
                                            // apply() writes the preference asynchronously and
                                            // does not wait for the disk write.
                                            final SharedPreferences.Editor edit = getActivity().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE).edit();
                                            edit.putInt("logout", 0);
                                            edit.apply();
                                            PreferenceManager preferenceManager = PreferenceManager.getInstance();
                                            preferenceManager.performLogout();
                                            preferenceManager.setInt("LOGOUTSession", 0);
                                            preferenceManager.setString("clikedlogout", "1");
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), HomePage.class));
                                            // finishAffinity closes every activity in this task
                                            // under the host, leaving the new HomePage as the only
                                            // screen.
                                            getActivity().finishAffinity();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                            Show_Toast(mPref_manager.getString("validationfailed", " "));
                        }
                    };
                    call.enqueue(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            } else {
                dialog.dismiss();
                Toast.makeText(getActivity(), mPref_manager.getString("verifyint", " "), Toast.LENGTH_SHORT).show();

            }

        });
        alertdialog.setNegativeButton(mPref_manager.getString("no", " "), (dialog, which) -> dialog.dismiss());
        alertdialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertdialog.show();
    }

    /**
     * Uses getContext(), which returns null once the fragment is detached.
     */
    public void Show_Toast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();

    }
}
