/*
 * Lets the user edit a profile of name, gender and head photo kept through SPUtils. initData fills
 * the fields from the saved values. Tapping the head takes a photo, shows its thumbnail and writes
 * it to an app-private file; tapping save writes the fields back. drawablePath carries the photo's
 * file path from the capture result to the save tap.
 */
package com.yz.note.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.note.R;
import com.yz.note.base.BaseFragment;

public class MineFrag extends BaseFragment {
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @BindView(R.id.et_name)   EditText  mEtName;
    @BindView(R.id.et_gender) EditText  mEtGender;
    @BindView(R.id.iv_head)   ImageView mHead;

    /**
     * Set only after a capture whose bitmap was saved to a file; until then it stays null in this
     * fragment instance.
     */
    private String drawablePath;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtName.setText(SPUtils.getInstance().getString("myName"));
        mEtGender.setText(SPUtils.getInstance().getString("myGender"));
    }

    @OnClick({R.id.tv_save, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                dispatchTakePictureIntent();
                break;
            case R.id.tv_save:
                // The name is written before the gender check. An invalid gender such as "x" still
                // saves the new name but leaves gender and head unchanged.
                SPUtils.getInstance().put("myName", mEtName.getText().toString());
                String gender = mEtGender.getText().toString();
                if (gender.equals("男") || gender.equals("女")) {
                    SPUtils.getInstance().put("myGender", gender);
                } else {
                    ToastUtils.showShort("性别只能是男或者女");
                    return;
                }
                SPUtils.getInstance().put("myHead", drawablePath);
                ToastUtils.showShort("保存成功！");
                break;
        }
    }

    private void dispatchTakePictureIntent() {
        // Only CAMERA is checked. When it is missing, both permissions are requested with code 1
        // and this tap ends there, so the camera opens on a later tap.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles image capture, nothing happens.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // With no output URI given, the capture result carries only a small thumbnail
                // bitmap under the "data" extra.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                mHead.setImageBitmap(imageBitmap);
                // The same head.jpg in the app's files directory is overwritten on each capture.
                // The bitmap is shown even if saving it fails.
                String path = new File(getActivity().getFilesDir(), "head.jpg").getPath();
                if (ImageUtils.save(imageBitmap, path, Bitmap.CompressFormat.JPEG)) {
                    drawablePath = path;
                    return;
                }
            }
            ToastUtils.showShort("数据保存错误，请稍后重试！");
        }
    }
}
