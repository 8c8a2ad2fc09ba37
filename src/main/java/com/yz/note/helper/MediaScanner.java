/*
 * Asks the system media scanner to index one file, giving no mime type and no callback.
 */
package com.yz.note.helper;

import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.Utils;

/**
 * 通知系统扫描新文件, 让相册能看到
 */
public class MediaScanner {
    public void scan(String path) {
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{path}, null, null);
    }
}
