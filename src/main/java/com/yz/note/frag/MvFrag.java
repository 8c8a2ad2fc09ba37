/*
 * Shows a list of videos seeded from MvHelper.getDefaultList() and lets the user record a new one.
 * The floating button walks a chain of permission checks before starting the recorder. A recorded
 * clip's URI only produces a toast with its path; the list itself does not change. Row taps open
 * the video player or flip the tapped item's favorite or follow flag in memory.
 */
package com.yz.note.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.note.R;
import com.yz.note.activity.VideoActivity;
import com.yz.note.adapter.MvAdapter;
import com.yz.note.base.BaseFragment;
import com.yz.note.entity.MvBean;
import com.yz.note.helper.MvHelper;

public class MvFrag extends BaseFragment {
    private static final int REQUEST_VIDEO_CAPTURE = 2;

    @BindView(R.id.fab)   FloatingActionButton mFab;
    @BindView(R.id.rv_mv) RecyclerView         mRvMv;

    MvAdapter mMvAdapter;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.frag_mv;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initMvRv();
        // Replaces the adapter's data, so initMvRv must run first to create mMvAdapter.
        mMvAdapter.setNewData(MvHelper.getDefaultList());

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap handles one step. On a device with nothing granted, the first tap asks
                // for camera and write storage, the second asks for read storage, and only a later
                // tap starts recording.
                if (ContextCompat.checkSelfPermission(
                        getContext(),
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) {
                    // The cast assumes the hosting activity is an AppCompatActivity; any other
                    // host throws ClassCastException.
                    ActivityCompat.requestPermissions(
                            (AppCompatActivity)getContext(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1
                    );
                } else {
                    if (ContextCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                (AppCompatActivity)getContext(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1
                        );
                    } else {
                        dispatchTakeVideoIntent();
                    }
                }
            }
        });
    }

    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Skips silently when no app can record video.
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the request sent from dispatchTakeVideoIntent; cancelled or failed
        // recordings are ignored.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            Uri videoUri = data.getData();
            if (videoUri != null) {
                ToastUtils.showLong("发布视频成功，待审核后同步\n本地存储路径为：" + videoUri.getPath());
            }
        }
    }

    private void initMvRv() {
        mRvMv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMvAdapter = new MvAdapter();
        mRvMv.setAdapter(mMvAdapter);

        mMvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's own list, so position must be a current
                // adapter position.
                MvBean item = mMvAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_thumb:
                        VideoActivity.launch(getContext(), item.getVideoUrl());
                        break;
                    case R.id.iv_favorite:
                        // Only the flag flips and mFavoriteNum stays as it was, unlike the live
                        // feed, which sets its count to 0 or 1.
                        item.setFavorite(!item.isFavorite());
                        mMvAdapter.notifyItemChanged(position);
                        break;
                    // Follow state toggles the same way; taps on any other child view do nothing.
                    case R.id.tv_attention:
                        item.setAttention(!item.isAttention());
                        mMvAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }
}
