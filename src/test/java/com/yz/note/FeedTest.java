/*
 * Tests the 生活圈 tab by driving the app as a user would. feed opens the tab and returns its list.
 * publish goes from the main activity to the publishing screen and taps 发布, optionally after
 * supplying an album pick's result. Assertions then read rows of the list or the database.
 * saveProfile fills 我的 first, so a published post can carry the saved name and gender.
 */
package com.yz.note;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yz.note.activity.MainActivity;
import com.yz.note.entity.LiveCircleBean;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.helper.LiveCircleHelper;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 15: the 生活圈 feed, a post's detail, publishing a thought. */
public class FeedTest extends AppTest {

    /**
     * Static and package-visible so PagesTest reuses it; the values pass through the same save
     * button a user taps, so its checks apply.
     */
    static void saveProfile(MainActivity main, String name, String gender) {
        tab(main, R.id.tv_tab_mine);
        ((TextView) main.findViewById(R.id.et_name)).setText(name);
        ((TextView) main.findViewById(R.id.et_gender)).setText(gender);
        click(main.findViewById(R.id.tv_save));
    }

    /**
     * Clicks the tab each time, so calling it again after publishing reopens the page before its
     * list is read.
     */
    private static RecyclerView feed(MainActivity main) {
        tab(main, R.id.tv_tab_live);
        return main.findViewById(R.id.rv_live_circle);
    }

    /** From the feed's 发布; with a picture picked in the album when a file is given. */
    private static void publish(MainActivity main, String thought, File picture) throws Exception {
        click(main.findViewById(R.id.tab_mv));
        Activity screen = next(main);
        if (picture != null) {
            image(picture, 8, 8);
            // Storage is granted before the tap so the tap starts the picker. The picker's result
            // is then supplied here with the file's path in Matisse's selection list.
            shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            click(screen.findViewById(R.id.iv_picture));
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                            new ArrayList<>(Arrays.asList(picture.getPath()))));
        }
        ((TextView) screen.findViewById(R.id.et_thought)).setText(thought);
        click(screen.findViewById(R.id.tv_publish));
    }

    /**
     * Two thoughts published in order come out newest first, 二 then 一, above the first built-in
     * post. Tapping that post's heart twice takes its count from 0 to 1 with the coloured icon,
     * and back to 0 with the plain one.
     */
    @Test
    public void savedPostsNewestFirstAboveBuiltInOnesFavouriteToggles() throws Exception {
        MainActivity main = startApp();
        feed(main);
        publish(main, "一", null);
        publish(main, "二", null);
        RecyclerView rv = feed(main);
        assertEquals("二一" + LiveCircleHelper.getDefaultList().get(0).getThought(),
                text(item(rv, 0, R.id.tv_thought)) + text(item(rv, 1, R.id.tv_thought)) + text(item(rv, 2, R.id.tv_thought)));
        click(item(rv, 2, R.id.iv_favorite));
        assertEquals("1" + R.mipmap.ic_favorite_color, text(item(rv, 2, R.id.tv_favorite)) + res(item(rv, 2, R.id.iv_favorite)));
        click(item(rv, 2, R.id.iv_favorite));
        assertEquals("0" + R.mipmap.ic_favorite, text(item(rv, 2, R.id.tv_favorite)) + res(item(rv, 2, R.id.iv_favorite)));
    }

    /**
     * Row 0 is the post just published with an 8 by 8 file, whose detail picture Glide must load.
     * Row 1 is the first built-in post, whose detail shows its own name, thought and drawable
     * resources.
     */
    @Test
    public void commentIconShowsThePostWithItsDrawableOrPictureFile() throws Exception {
        MainActivity main = startApp();
        RecyclerView rv = feed(main);
        publish(main, "有图", new File(main.getFilesDir(), "p.jpg"));
        click(item(rv, 0, R.id.iv_comment));
        assertTrue(loaded(next(main).findViewById(R.id.iv_thought)));
        click(item(rv, 1, R.id.iv_comment));
        Activity detail = next(main);
        LiveCircleBean post = LiveCircleHelper.getDefaultList().get(0);
        assertEquals(post.getName() + post.getThought() + post.getHeadImg() + post.getThoughtImg(),
                text(detail.findViewById(R.id.tv_name)) + text(detail.findViewById(R.id.tv_thought))
                        + res(detail.findViewById(R.id.iv_head)) + res(detail.findViewById(R.id.iv_thought)));
    }

    /**
     * With 小明 and 男 saved, the stored post has that name, man set to true and the thought trimmed
     * of its spaces. It is row 0 both in the list taken before publishing and after the tab is
     * reopened.
     */
    @Test
    public void publishedThoughtCarriesTheProfileAndStaysOnTop() throws Exception {
        MainActivity main = startApp();
        saveProfile(main, "小明", "男");
        RecyclerView rv = feed(main);
        publish(main, " 晴天 ", null);
        LiveCircleBean saved = GreenDaoManager.getInstance().getLiveCircleBeanDao().loadAll().get(0);
        assertEquals("小明true晴天", saved.getName() + saved.getMan() + saved.getThought());
        assertEquals("晴天", text(item(rv, 0, R.id.tv_thought)));
        assertEquals("晴天", text(item(feed(main), 0, R.id.tv_thought)));
    }

    /**
     * A thought of spaces only is treated as empty: the toast shows and no row is written.
     */
    @Test
    public void emptyThoughtPublishesNothing() throws Exception {
        MainActivity main = startApp();
        feed(main);
        publish(main, "  ", null);
        assertEquals("说点什么吧", latestToast());
        assertEquals(0, GreenDaoManager.getInstance().getLiveCircleBeanDao().count());
    }
}
