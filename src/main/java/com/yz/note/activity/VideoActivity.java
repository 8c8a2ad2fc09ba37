/*
 * Plays a video from a URL passed in by the static launcher. Playback starts at once, with a
 * standard MediaController for the user's controls.
 */
package com.yz.note.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.yz.note.R;
import com.yz.note.base.BaseActivity;

/**
 * 播放视频
 */
public class VideoActivity extends BaseActivity {

    public static void launch(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @BindView(R.id.video_view) VideoView mVideoView;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mVideoView.setMediaController(new MediaController(this));
        // The URL string from the extra is parsed into a Uri. Uri.parse throws on a null string,
        // so the activity needs the extra set by launch.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        mVideoView.start();
    }
}
