package com.yz.note.utils;

import android.os.Environment;

import java.io.File;

public class CameraUtils {
    /**
     * 拍照保存的路径, 存储不可用时为空
     */
    public static String getCameraFilePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
