/*
 * Maps note background colours to text colours and loads or measures images given either a file
 * path or a drawable id written as digits.
 */
package com.yz.note.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.ImageUtils;
import com.yz.note.R;

public class ToolUtils {
    /**
     * 记事的背景颜色
     */
    public static final int[] COLOR_VALUES = {R.color.note_white, R.color.note_yellow, R.color.note_green, R.color.note_blue, R.color.note_black};
    /**
     * 背景颜色 -> 文字颜色
     */
    public static final SparseIntArray COLOR_ARRAY = new SparseIntArray();

    static {
        for (int color : COLOR_VALUES) {
            // Only the black background gets light text; the other four colours get dark text.
            COLOR_ARRAY.put(color, color == R.color.note_black ? R.color.text_light : R.color.text_dark);
        }
    }

    /**
     * @param pic 图片路径, 或内置图片的 drawable id
     */
    public static Bitmap getBitmap(String pic, int width, int height) {
        // A digits-only pic such as "123" is parsed as a drawable id, and any other string is used
        // as a file path; either bitmap is then scaled to width by height.
        Bitmap bitmap = isNumber(pic) ? ImageUtils.getBitmap(parseInt(pic)) : ImageUtils.getBitmap(pic);
        return ImageUtils.scale(bitmap, width, height);
    }

    /**
     * @return {宽, 高}
     */
    public static int[] getImageSize(String path) {
        return ImageUtils.getSize(path);
    }

    public static boolean isNumber(String s) {
        // Null or empty gives false, and a sign is not a digit, so "-5" is treated as a path.
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s);
    }
}
