/*
 * Shows one post from the life circle, taking every value from the intent extras that the static
 * launcher writes. The post image comes from a built-in drawable id, or from a file path when that
 * id is zero, and the image view is hidden when neither is given.
 */
package com.yz.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.note.R;
import com.yz.note.base.BaseActivity;
import com.yz.note.helper.GlideNote;

import java.io.File;

/**
 * 生活圈动态详情
 */
public class DetailActivity extends BaseActivity {

    /**
     * The extra keys written here must match the keys read in initData. The intent is started from
     * the given context.
     */
    public static void launch(Context context, int headImg, String name, String thought, int thoughtImg, String thoughtImgPath) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("headImg", headImg);
        intent.putExtra("name", name);
        intent.putExtra("thought", thought);
        intent.putExtra("thoughtImg", thoughtImg);
        intent.putExtra("thoughtImgPath", thoughtImgPath);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_head)    ImageView mIvHead;
    @BindView(R.id.tv_name)    TextView  mTvName;
    @BindView(R.id.tv_thought) TextView  mTvThought;
    @BindView(R.id.iv_thought) ImageView mIvThought;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If no head image extra is present, the built-in ic_food mipmap is shown instead.
        mIvHead.setImageResource(intent.getIntExtra("headImg", R.mipmap.ic_food));
        mTvName.setText(intent.getStringExtra("name"));
        mTvThought.setText(intent.getStringExtra("thought"));
        int thoughtImg = intent.getIntExtra("thoughtImg", 0);
        String path = intent.getStringExtra("thoughtImgPath");
        // The built-in image wins. For example, thoughtImg 0 with path "/sdcard/a.jpg" loads that
        // file, while thoughtImg 0 with a null or empty path hides the image view.
        if (thoughtImg != 0) {
            mIvThought.setImageResource(thoughtImg);
        } else if (!TextUtils.isEmpty(path)) {
            GlideNote.with(this).load(new File(path)).into(mIvThought);
        } else {
            mIvThought.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }
}
