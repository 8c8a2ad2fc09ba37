/*
 * Composes and publishes a new life-circle post made of text and an optional picture. Tapping the
 * picture first asks for storage permission, then opens the Matisse picker for a single image. The
 * result comes back through onActivityResult, which keeps the file path and shows a preview.
 * Publishing stores the post through the LiveCircleBean DAO, posts the same bean on EventBus, and
 * closes the screen.
 */
package com.yz.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yz.note.R;
import com.yz.note.base.BaseActivity;
import com.yz.note.entity.LiveCircleBean;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.helper.GlideMatisseEngine;
import com.yz.note.helper.GlideNote;
import com.yz.note.helper.PermissionHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 */
public class ThoughtActivity extends BaseActivity {
    /**
     * Tags the picker's result so that onActivityResult reacts only to that result.
     */
    private static final int REQUEST_CODE_MATISSE = 100;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ThoughtActivity.class));
    }

    @BindView(R.id.et_thought) EditText  mEtThought;
    @BindView(R.id.iv_picture) ImageView mIvPicture;

    private RxPermissions mRxPermissions;
    /**
     * Stays null until a picture is picked, and a null path is stored as is, meaning the post has
     * no picture.
     */
    private String mPicturePath;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_thought;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_picture, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_picture:
                // The picker opens only in the success callback. The two failure callbacks only
                // show a toast, one of them telling the user to go to the settings screen.
                PermissionHelper.externalStorage(new PermissionHelper.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        Matisse.from(ThoughtActivity.this)
                                .choose(MimeType.ofImage(), true)
                                .maxSelectable(1)
                                .imageEngine(new GlideMatisseEngine())
                                .forResult(REQUEST_CODE_MATISSE);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        ToastUtils.showShort(R.string.request_permissions_failure);
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        ToastUtils.showShort(R.string.need_to_go_to_the_settings);
                    }
                }, mRxPermissions);
                break;
            case R.id.tv_publish:
                publish();
                break;
        }
    }

    private void publish() {
        // The text is trimmed first, so input made only of whitespace counts as empty and is
        // rejected with a toast.
        String thought = mEtThought.getText().toString().trim();
        if (TextUtils.isEmpty(thought)) {
            ToastUtils.showShort("说点什么吧");
            return;
        }
        SPUtils sp = SPUtils.getInstance();
        // The name and gender come from SPUtils. Man is true only when the stored gender equals
        // "男". The id and head image are null, the counts are zero, and thoughtImg is 0, so the
        // detail screen falls back to the file path.
        LiveCircleBean bean = new LiveCircleBean(null, null, sp.getString("myName"), "男".equals(sp.getString("myGender")),
                thought, 0, 0, 0, mPicturePath);
        GreenDaoManager.getInstance().getLiveCircleBeanDao().insert(bean);
        // The inserted bean itself is the event. Subscribers receive the same object that was just
        // written to the database.
        EventBus.getDefault().post(bean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MATISSE && resultCode == RESULT_OK && data != null) {
            // Only the first path is taken, since maxSelectable(1) limits the picker to one image.
            mPicturePath = Matisse.obtainPathResult(data).get(0);
            GlideNote.with(this).load(new File(mPicturePath)).into(mIvPicture);
        }
    }
}
