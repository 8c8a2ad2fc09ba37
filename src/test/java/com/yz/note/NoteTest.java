/*
 * Tests the note editor reached from the home page. Each test starts from a fresh app opened in
 * open, which JUnit runs after AppTest's reset because superclass @Before methods go first. The
 * helpers work in one order: newNote or openNote starts the editor, type edits and reads back its
 * text, and saved taps completed and checks that the editor closes. saved also checks that exactly
 * one note row exists before returning it, so a second save of a reopened note proves replacement.
 * Images serves one picture to the Matisse picker through MediaStore's authority.
 */
package com.yz.note;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yz.note.activity.MainActivity;
import com.yz.note.activity.NoteActivity;
import com.yz.note.entity.CategorySubBean;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.utils.ToolUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 8: the note editor, from the home page's new-note button and its list. */
public class NoteTest extends AppTest {
    /**
     * Write comes first because the rationale settings in deniedPermissionsToastAndOpenNothing use
     * STORAGE[0].
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void open() {
        main = startApp();
    }

    private NoteActivity openNote() throws Exception {
        // Opens the list's first row, the newest note, which in these tests is the only saved one.
        click(row(main.findViewById(R.id.rv_main), 0));
        return next(main);
    }

    /**
     * Appending and moving the cursor to the end makes later inserts, such as pictures, land after
     * the text. Called with an empty string, it just reads back the current text.
     */
    private static Editable type(NoteActivity note, String text) {
        EditText editText = note.findViewById(R.id.edit_text);
        editText.append(text);
        editText.setSelection(editText.length());
        return editText.getText();
    }

    private static CategorySubBean saved(NoteActivity note) {
        click(note.findViewById(R.id.tv_completed));
        assertTrue(note.isFinishing());
        List<CategorySubBean> all = GreenDaoManager.getInstance().getCategorySubBeanDao().loadAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Long categoryId(int index) {
        return GreenDaoManager.getInstance().getCategoryBeanDao().loadAll().get(index).getId();
    }

    /**
     * background is a colour resource id, and ToolUtils.COLOR_ARRAY maps it to the resource of the
     * matching text colour.
     */
    private void assertColours(NoteActivity note, int background) {
        assertEquals(ContextCompat.getColor(app, background), ((ColorDrawable) note.findViewById(R.id.ll_root).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(app, ToolUtils.COLOR_ARRAY.get(background)), ((TextView) note.findViewById(R.id.edit_text)).getCurrentTextColor());
    }

    /**
     * An empty note only closes the editor. A typed note is saved as type 1 with the first six
     * characters as its title (今天去公园散 from eight), the first category, the first theme colour, and
     * the whole text as its one text item.
     */
    @Test
    public void newNoteIsSavedAndListedWhileAnEmptyOneJustCloses() throws Exception {
        NoteActivity note = newNote(main);
        click(note.findViewById(R.id.tv_completed));
        assertTrue(note.isFinishing());
        assertEquals(0, GreenDaoManager.getInstance().getCategorySubBeanDao().count());

        note = newNote(main);
        type(note, "今天去公园散步了");
        CategorySubBean bean = saved(note);
        assertEquals(1, bean.getNoteTye());
        assertEquals("今天去公园散", bean.getTitle());
        assertEquals(categoryId(0), bean.getCategorySubId());
        assertEquals(ToolUtils.COLOR_VALUES[0], bean.getThemeColor());
        assertEquals("今天去公园散步了", bean.getNoteList().get(0).getText());
        assertEquals("今天去公园散", text(item(main.findViewById(R.id.rv_main), 0, R.id.tv_title)));
    }

    @Test
    public void categoryPickedInTheTitlePopupIsSaved() throws Exception {
        NoteActivity note = newNote(main);
        type(note, "下周的工作");
        // The popup closes once a category is picked, and the category's name replaces the
        // editor's title.
        assertFalse(pickCategory(note, 1).isShowing());
        assertEquals("工作", text(note.findViewById(R.id.tv_title)));
        assertEquals(categoryId(1), saved(note).getCategorySubId());
    }

    /**
     * Reopening shows the saved text, the category, the time as MM月dd日 HH:mm from the saved
     * millis, and the default colours. Saving again must update the note, leaving one note row,
     * one text row and one list item.
     */
    @Test
    public void reopenedNoteComesBackAndIsReplacedWhenSavedAgain() throws Exception {
        NoteActivity note = newNote(main);
        type(note, "第一版");
        pickCategory(note, 2);
        long millis = saved(note).getMillis();

        note = openNote();
        assertEquals("第一版", type(note, "").toString());
        assertEquals("生活", text(note.findViewById(R.id.tv_title)));
        assertEquals(new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(millis), text(note.findViewById(R.id.tv_time)));
        assertColours(note, ToolUtils.COLOR_VALUES[0]);
        type(note, "改");
        CategorySubBean bean = saved(note);
        assertEquals("第一版改", bean.getText());
        assertEquals(categoryId(2), bean.getCategorySubId());
        assertEquals(1, GreenDaoManager.getInstance().getNoteBeanDao().count());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_main)).getAdapter().getItemCount());
    }

    /**
     * Both toggles cover the four typed characters. Reopened, the text is centred and spanned
     * bold, and a further tap turns that span's style to NORMAL.
     */
    @Test
    public void boldAndCentreAreSavedRestoredAndBoldTogglesBack() throws Exception {
        NoteActivity note = newNote(main);
        type(note, "加粗居中");
        click(note.findViewById(R.id.iv_bold));
        click(note.findViewById(R.id.iv_gravity));
        CategorySubBean bean = saved(note);
        assertTrue(bean.getIsBold() && bean.getIsCenter());

        note = openNote();
        Editable text = type(note, "");
        assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) note.findViewById(R.id.edit_text)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Typeface.BOLD, text.getSpans(0, 4, StyleSpan.class)[0].getStyle());
        click(note.findViewById(R.id.iv_bold));
        assertEquals(Typeface.NORMAL, text.getSpans(0, 4, StyleSpan.class)[0].getStyle());
    }

    /**
     * The skin dialog's child views are colour choices, with the current one marked ✓. Picking
     * child 4 closes the dialog and applies note_black, and the theme is stored as that resource
     * id.
     */
    @Test
    public void skinChangesBackgroundAndTextColourAndIsSaved() throws Exception {
        NoteActivity note = newNote(main);
        click(note.findViewById(R.id.iv_skin));
        LinearLayout colours = (LinearLayout) note.getSupportFragmentManager().findFragmentByTag("SkinDialogFragment").getView();
        assertEquals("✓", text(colours.getChildAt(0)));
        click(colours.getChildAt(4));
        assertNull(note.getSupportFragmentManager().findFragmentByTag("SkinDialogFragment"));
        assertColours(note, R.color.note_black);
        type(note, "夜间");
        assertEquals(R.color.note_black, saved(note).getThemeColor());
    }

    /** The device's one image, as MediaStore lists it to the picker. */
    public static class Images extends ContentProvider {
        /**
         * Static so the test can set it before the provider is created under MediaStore's
         * authority.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row holding id 1 and the path, placed in the
            // projection's column order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A 40 by 30 JPEG is offered by the provider and the picker runs for real. Its first cell
     * starts a Glide request, item 0 is picked and confirmed, and the picker's result is handed
     * back to the editor.
     */
    @Test
    public void albumPicturesAreInsertedSavedWithCoverAndKeepTheTextAfterThem() throws Exception {
        String path = image(new File(app.getFilesDir(), "a.jpg"), 40, 30).getPath();
        Images.path = path;
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(STORAGE);
        NoteActivity note = newNote(main);
        type(note, "前");
        click(note.findViewById(R.id.iv_album));
        Intent intent = shadowOf(note).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(MatisseActivity.GRID_ID);
        assertTrue(grid.getAdapter().getView(0, null, grid).getTag() instanceof Request);
        // Position 0 with id 1, the id the provider gave the row.
        grid.performItemClick(null, 0, 1);
        click(picker.findViewById(MatisseActivity.CONFIRM_ID));
        shadowOf(note).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Editable text = type(note, "后");
        // Pictures are kept in the text as the path wrapped in <img and img>, with one ImageSpan
        // drawn over it.
        String picture = "<img" + path + "img>";
        assertEquals("前" + picture + "后", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        CategorySubBean bean = saved(note);
        // A picture makes the note type 2, with the picture's path and its 40x30 size as the
        // cover, and the text before it as the title.
        assertEquals(2, bean.getNoteTye());
        assertEquals(path + "40x30", bean.getPic() + bean.getPicWidth() + "x" + bean.getPicHeight());
        assertEquals("前", bean.getTitle());
        assertNotNull(item(main.findViewById(R.id.rv_main), 0, R.id.iv_img));
        note = openNote();
        // Reloaded, the text after the picture is separated from it by \r\n. It is the third of
        // the note's items: text, picture, text.
        assertEquals("前" + picture + "\r\n后", type(note, "").toString());
        assertEquals("后", saved(note).getNoteList().get(2).getText());
    }

    /**
     * The editor is built through a controller so it can be recreated while the camera is away.
     * The photo is written under the public Pictures directory, with the file name given by the
     * capture intent's output URI.
     */
    @Test
    public void cameraPhotoIsScannedAndInserted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(main.findViewById(R.id.fab_add));
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        click(controller.get().findViewById(R.id.iv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()), 20, 10);
        NoteActivity note = controller.recreate().get();
        // The result carries no data, as with an output URI, so the recreated editor must still
        // know the photo's path. It then hands that path to the media scanner and inserts it as an
        // img tag.
        shadowOf(note).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
        assertEquals("<img" + photo.getPath() + "img>", type(note, "").toString());
    }

    /**
     * When a denied storage permission should show a rationale, the plain failure toast appears;
     * when none should, the toast says to go to settings. Either way, the next activity started
     * for a result is a permission request, not a picker or camera.
     */
    @Test
    public void deniedPermissionsToastAndOpenNothing() throws Exception {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        NoteActivity note = newNote(main);
        click(note.findViewById(R.id.iv_album));
        deny(note, STORAGE);
        assertEquals(app.getString(R.string.request_permissions_failure), latestToast());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        click(note.findViewById(R.id.iv_camera));
        deny(note, Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        assertEquals(app.getString(R.string.need_to_go_to_the_settings), latestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(note).getNextStartedActivityForResult().intent.getAction());
    }

    private static void deny(NoteActivity note, String... permissions) {
        // -1 is PackageManager.PERMISSION_DENIED, given for each permission straight to
        // RxPermissions' fragment under its own request code, as the system would after the
        // dialog.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, -1);
        ((RxPermissions.RxPermissionsFragment) note.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG))
                .onRequestPermissionsResult(RxPermissions.REQUEST_CODE, permissions, results);
    }
}
