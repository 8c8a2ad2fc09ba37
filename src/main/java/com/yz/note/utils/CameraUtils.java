/*
 * Creates an empty, uniquely named JPEG file in the public Pictures folder to receive a camera
 * shot.
 */
package com.yz.note.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CameraUtils {
    /**
     * 拍照保存的路径(文件已建好, UriUtils.file2Uri 只认存在的文件), 存储不可用时为空
     */
    public static String getCameraFilePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // && binds tighter than ||, so the result is empty when storage is unmounted, or when the
        // folder is missing and cannot be made.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !dir.exists() && !dir.mkdirs()) {
            return "";
        }
        try {
            return File.createTempFile("IMG_", ".jpg", dir).getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
