/*
 * Tests the MV tab. mvs opens it and returns its list. marks reads row 1's follow text, the follow
 * button's background resource and the heart's resource as one string, so each toggle is checked
 * by a single comparison.
 */
package com.yz.note;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.yz.note.activity.MainActivity;
import com.yz.note.entity.MvBean;
import com.yz.note.helper.MvHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowVideoView;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.MediaStore.ACTION_VIDEO_CAPTURE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 18: the MV list, playing an MV, recording one. */
public class MvTest extends AppTest {

    private static RecyclerView mvs(MainActivity main) {
        tab(main, R.id.tv_tab_mv);
        return main.findViewById(R.id.rv_mv);
    }

    private static String marks(RecyclerView rv) {
        View attention = item(rv, 1, R.id.tv_attention);
        return text(attention) + shadowOf(attention.getBackground()).getCreatedFromResId() + res(item(rv, 1, R.id.iv_favorite));
    }

    /**
     * Row 1 shows the built-in MV's watch and heart numbers, each followed by two spaces and its
     * label. One tap each turns +关注 into 已关注 with the solid_rec_ccc_radius_10 background, and the
     * heart into its coloured icon.
     */
    @Test
    public void listShowsBuiltInMvsFollowAndFavouriteToggle() {
        RecyclerView rv = mvs(startApp());
        MvBean mv = MvHelper.getDefaultList().get(1);
        assertEquals(MvHelper.getDefaultList().size(), layOut(rv).getAdapter().getItemCount());
        assertEquals(mv.getName() + mv.getWatchNum() + "  观看" + mv.getFavoriteNum() + "  比心",
                text(item(rv, 1, R.id.tv_name)) + text(item(rv, 1, R.id.tv_watch)) + text(item(rv, 1, R.id.tv_favorite)));
        assertEquals("+关注" + R.drawable.solid_rec_eb126e_radius_10 + R.mipmap.ic_favorite, marks(rv));
        click(item(rv, 1, R.id.tv_attention));
        click(item(rv, 1, R.id.iv_favorite));
        assertEquals("已关注" + R.drawable.solid_rec_ccc_radius_10 + R.mipmap.ic_favorite_color, marks(rv));
    }

    /**
     * Tapping row 2's thumbnail starts the player with that MV's URL and the video already
     * started.
     */
    @Test
    public void thumbnailPlaysThatMv() throws Exception {
        MainActivity main = startApp();
        click(item(mvs(main), 2, R.id.iv_thumb));
        ShadowVideoView player = shadowOf((VideoView) next(main).findViewById(R.id.video_view));
        assertEquals(MvHelper.getDefaultList().get(2).getVideoUrl(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /**
     * Without permissions, the first tap requests CAMERA and WRITE_EXTERNAL_STORAGE in that order,
     * and the request is cancelled. Once they are granted and a camera activity is registered, the
     * second tap starts the capture, and the path of the result's file URI appears in the toast.
     */
    @Test
    public void fabAsksForMissingPermissionsThenRecordsAndToasts() throws Exception {
        MainActivity main = startApp();
        View fab = mvs(main).getRootView().findViewById(R.id.fab);
        click(fab);
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, asked(main));
        shadowOf(main.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Gives the capture intent an activity to resolve to in the package manager.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_VIDEO_CAPTURE),
                ShadowResolveInfo.newResolveInfo("camera", "camera", "camera.Capture"));
        click(fab);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ACTION_VIDEO_CAPTURE, capture.getAction());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/v.mp4")));
        assertEquals("发布视频成功，待审核后同步\n本地存储路径为：/sdcard/v.mp4", latestToast());
    }
}
