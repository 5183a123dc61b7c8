/*
 * Shows one image full screen. The URL from the "imgurl" intent extra is downloaded by an
 * AsyncTask while a progress dialog is shown, and the result is put into the image view. The
 * downloaded bitmap is kept in mBitmapContent so the save icon can write it as a JPEG into a
 * SampleGarage folder. The close icon finishes the activity.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.new_.helper.AppProcessBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class FullscreenIMage extends AppCompatActivity {

    private ImageView mMsgImage;

    private AppProcessBar mProgressView;
    /**
     * Set only by a successful download. It stays null otherwise, which makes saving do nothing.
     */
    private Bitmap mBitmapContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mProgressView = new AppProcessBar(FullscreenIMage.this);


        mMsgImage =  findViewById(R.id.image);
        ImageView mSaveImage =  findViewById(R.id.saveicon);
        ImageView closeWindowBtn =  findViewById(R.id.closeicon);

        closeWindowBtn.setOnClickListener(view -> {
            finish();
        });
        String mImgUrl = getIntent().getStringExtra("imgurl");


        new DownloadImageTask().execute(mImgUrl);


        mSaveImage.setOnClickListener(view -> {
            saveImageToInternalStorage(mBitmapContent);

        });


    }
    private class DownloadImageTask  extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... str) {
            String downloadUrl = str[0];
            Bitmap bitmap = null;
            // Any exception, including a malformed URL or a failed connection, yields a null
            // bitmap without any message.
            try {
                InputStream in = new URL(downloadUrl).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() { // runs on UI thread
            super.onPreExecute();
            mProgressView.showDialog(null);
        }

        @Override
        protected void onPostExecute(Bitmap result) {// runs on UI thread
            super.onPostExecute(result);
            mProgressView.closeDialog();

            if (result != null) {
                mBitmapContent = result;

            }

            // A null result clears the image view, while mBitmapContent keeps any earlier value.
            mMsgImage.setImageBitmap(result);
        }


    }

    protected void saveImageToInternalStorage(Bitmap b){

        // Nothing to save until an image has been downloaded
        if (b == null) {
            return;
        }

        ContextWrapper cw = new ContextWrapper(this);


        File mediaDir = new File("/sdcard/", "SampleGarage");
        if(!mediaDir.exists())
        {
            mediaDir.mkdir();
        }
        // The file name is a random number from 0 to 9999 plus ".jpg". When a number repeats,
        // FileOutputStream replaces the earlier file of that name.
        Random random = new Random();
        int rand =  random.nextInt(10000);
        cw.getDir("SampleGarage", Context.MODE_PRIVATE);
        File path = new File(mediaDir.getAbsolutePath(),rand + ".jpg");

        FileOutputStream out;
        try {
            out = new FileOutputStream( path );

            // Use the compress method on the BitMap object to write image to the OutputStream
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The toast text comes from the language key "attachment_saved" with its "XXXX"
            // placeholder replaced. A failed write only prints the stack trace, so no toast
            // appears.
            String mMessage = CommonCheck.GetLanguageObject("attachment_saved");
            mMessage = mMessage.replace("XXXX","SAMPLE GARAGE");
            Toast.makeText(this,mMessage,Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
