/*
 * Lets Matisse draw its picker thumbnails through the app's generated Glide API.
 */
package com.yz.note.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 用 Glide 加载缩略图
 */
public class GlideMatisseEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Decoded as a bitmap, sized to resize by resize and center-cropped, so every grid cell
        // shows a square thumbnail.
        GlideNote.with(context).asBitmap().load(uri).placeholder(placeholder).override(resize, resize).centerCrop().into(imageView);
    }
}
