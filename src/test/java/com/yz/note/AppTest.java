package com.yz.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yz.note.activity.MainActivity;
import com.yz.note.activity.NoteActivity;
import com.yz.note.greendao.GreenDaoManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as it joins itself: fresh database and event bus, background work done at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshApp() throws Exception {
        // Clearing these static instances keeps objects built by one test out of the next one.
        resetStatic(GreenDaoManager.class, "sInstance");
        resetStatic(EventBus.class, "defaultInstance");
        // Glide's singleton is dropped too, so it is built again against this test's application.
        Glide.tearDown();
        // With trampoline, work scheduled on io or main runs at once on the calling thread, so the
        // results are there when click returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * The field name must match the declared static exactly, or getDeclaredField throws and setup
     * fails.
     */
    private static void resetStatic(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.yz.note");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The page the tab shows after a click on it. */
    protected static Fragment tab(MainActivity main, int tabId) {
        click(main.findViewById(tabId));
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** A tap, then what the main thread has queued (ButterKnife takes one click per frame). */
    protected static void click(View view) {
        view.performClick();
        // Running the main looper's queue lets a second click in the same test count.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // Each call takes the next recorded intent; with none left, the lookup below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new note, from the home page's button. */
    protected static NoteActivity newNote(MainActivity main) throws Exception {
        click(main.findViewById(R.id.fab_add));
        return next(main);
    }

    /** A category picked in the popup of the note's title. */
    protected static PopupWindow pickCategory(NoteActivity note, int position) {
        click(note.findViewById(R.id.tv_title));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(popup.getContentView().findViewById(R.id.recycler_view), position));
        return popup;
    }

    /** The permissions the system was asked for, the request then dismissed. */
    protected static String[] asked(Activity activity) {
        // Robolectric records a permission request as an activity started for a result; the
        // platform puts the asked-for names in this extra.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        return request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    }

    protected static RecyclerView layOut(RecyclerView rv) {
        // A fixed width of 1080 and room up to 100000 pixels high makes every row lay out, so each
        // position has a view holder. Otherwise a row off screen has none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    protected static View row(RecyclerView rv, int position) {
        // Throws if the position has no view holder, for instance past the end of the adapter.
        return layOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View item(RecyclerView rv, int position, int viewId) {
        return row(rv, position).findViewById(viewId);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    protected static int res(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A real picture file, as a camera or the album would leave it. */
    protected static File image(File file, int width, int height) throws Exception {
        // An RGB image, since the JPEG writer takes no alpha channel; the width and height end up
        // in the file for code that reads its size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Whether Glide, given time for its background work, puts a picture in the view. */
    protected static boolean loaded(View image) throws InterruptedException {
        // Glide decodes on its own threads, which trampoline does not cover. Up to 500 tries of 10
        // ms, about 5 seconds, each idling the main looper so Glide's callback can set the
        // drawable.
        for (int i = 0; i < 500 && ((ImageView) image).getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((ImageView) image).getDrawable() != null;
    }

    protected static String latestToast() {
        // Throws if no toast has been shown yet.
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }
}
