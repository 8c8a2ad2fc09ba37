/*
 * Tests the 生活 tab and the 我的 page. Profile values are read back from SPUtils under myName and
 * myGender through saved, which joins them.
 */
package com.yz.note;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yz.note.activity.MainActivity;
import com.yz.note.entity.LifeBean;
import com.yz.note.helper.LifeHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.CAMERA;
import static android.provider.MediaStore.ACTION_IMAGE_CAPTURE;
import static com.yz.note.FeedTest.saveProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12, 19 and 20: the 生活 page; 我的's name, gender and photo. */
public class PagesTest extends AppTest {

    private static String saved() {
        return SPUtils.getInstance().getString("myName") + SPUtils.getInstance().getString("myGender");
    }

    /**
     * The list has one row per built-in item; row 2's title and description match, and Glide loads
     * its icon.
     */
    @Test
    public void lifeTabListsBuiltInItems() throws Exception {
        MainActivity main = startApp();
        tab(main, R.id.tv_tab_life);
        RecyclerView rv = main.findViewById(R.id.rv_life);
        LifeBean life = LifeHelper.getDefaultList().get(2);
        assertEquals(LifeHelper.getDefaultList().size(), layOut(rv).getAdapter().getItemCount());
        assertEquals(life.getTitle() + life.getDes(), text(item(rv, 2, R.id.tv_title)) + text(item(rv, 2, R.id.tv_des)));
        assertTrue(loaded(item(rv, 2, R.id.iv_icon)));
    }

    /**
     * A valid save toasts 保存成功！, stores both values, and the page shows them again when reopened.
     */
    @Test
    public void nameAndGenderAreSavedAndShownAgain() {
        MainActivity main = startApp();
        saveProfile(main, "小红", "女");
        assertEquals("保存成功！小红女", latestToast() + saved());
        tab(main, R.id.tv_tab_mine);
        assertEquals("小红女", text(main.findViewById(R.id.et_name)) + text(main.findViewById(R.id.et_gender)));
    }

    /**
     * A gender other than 男 or 女 gets the toast and leaves the stored pair from the first save,
     * 小红女.
     */
    @Test
    public void genderOtherThanManOrWomanIsNotStored() {
        MainActivity main = startApp();
        saveProfile(main, "小红", "女");
        saveProfile(main, "小红", "猫");
        assertEquals("性别只能是男或者女小红女", latestToast() + saved());
    }

    /**
     * The first tap asks for CAMERA. Once it is granted and a camera is registered, the second tap
     * starts a capture, and the result's data bitmap is shown as the very same object, with no
     * toast. Saving afterwards writes the head to a non-empty file whose path is stored under
     * myHead.
     */
    @Test
    public void headAsksForTheCameraThenShowsThePhoto() throws Exception {
        MainActivity main = startApp();
        tab(main, R.id.tv_tab_mine);
        ImageView head = main.findViewById(R.id.iv_head);
        click(head);
        assertEquals(CAMERA, asked(main)[0]);
        shadowOf(main.getApplication()).grantPermissions(CAMERA);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("camera", "camera", "camera.Capture"));
        click(head);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The photo arrives as the data extra, the form a capture without an output URI returns.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) head.getDrawable()).getBitmap());
        assertNull(ShadowToast.getLatestToast());
        ((TextView) main.findViewById(R.id.et_gender)).setText("男");
        click(main.findViewById(R.id.tv_save));
        assertTrue(new File(SPUtils.getInstance().getString("myHead")).length() > 0);
    }
}
