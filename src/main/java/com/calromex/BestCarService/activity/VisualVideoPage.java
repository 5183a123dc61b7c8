package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * Plays one vehicle visual video. The callers pass the video address in the "url" extra and its
 * title in "title"; the platform's VideoView streams it (the media player is the host's part).
 */
public class VisualVideoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_visual_video_page);
        final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        findViewById(R.id.toolbar).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setImageResource(R.drawable.backbutton_arrow);
        mBack.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(getIntent().getStringExtra("title"));
        mTitle.setTextColor(TextUtils.isEmpty(LoginDetails.getTitleTextColor()) ? Color.WHITE : Color.parseColor(LoginDetails.getTitleTextColor()));

        String mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(this, mPrefsMgr.getString("Video_Not_Found", " "), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        final TextView mBuffer = findViewById(R.id.s2_video_buffer);
        mBuffer.setText(LanguageDetails.BUFFER());
        VideoView mVideo = findViewById(R.id.s2_video);
        MediaController mController = new MediaController(this);
        mController.setAnchorView(mVideo);
        mVideo.setMediaController(mController);
        mVideo.setOnPreparedListener(mp -> {
            mBuffer.setVisibility(View.GONE);
            mp.start();
        });
        mVideo.setOnErrorListener((mp, what, extra) -> {
            mBuffer.setVisibility(View.GONE);
            Toast.makeText(this, mPrefsMgr.getString("Cant_play_video", " "), Toast.LENGTH_SHORT).show();
            return true;
        });
        mVideo.setVideoURI(Uri.parse(mUrl));
    }
}
