/*
 * Lets the user write a new note or edit a stored one, mixing text with inline images, then saves
 * it with greenDAO. `launcher` passes an id, where -1 means a new note. `initData` reads either
 * the category list alone or the stored note plus the list on an io thread, then sets up the views
 * on the main thread. While editing, each image sits in the `EditText` as the placeholder `"<img"
 * + path + "img>"` covered by an `ImageSpan`. `commit` parses that text back into rows inside one
 * transaction. The bold flag, alignment, theme colour, category list and category index are shared
 * fields: the click handlers change them, and `saveData` reads them when saving.
 */
package com.yz.note.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.gyf.barlibrary.OnKeyboardListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yz.note.R;
import com.yz.note.base.BaseActivity;
import com.yz.note.dialog.SkinDialogFragment;
import com.yz.note.entity.CategoryBean;
import com.yz.note.entity.CategorySubBean;
import com.yz.note.entity.NoteBean;
import com.yz.note.entity.NoteOptionalBean;
import com.yz.note.entity.event.RefreshMainListEvent;
import com.yz.note.greendao.CategoryBeanDao;
import com.yz.note.greendao.CategorySubBeanDao;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.greendao.NoteBeanDao;
import com.yz.note.helper.GlideMatisseEngine;
import com.yz.note.helper.MediaScanner;
import com.yz.note.helper.PermissionHelper;
import com.yz.note.utils.CameraUtils;
import com.yz.note.utils.ToolUtils;
import com.yz.note.window.SpinnerPopupWindow;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class NoteActivity extends BaseActivity {


    /**
     * Request code for the camera capture, matched in `onActivityResult`; it must differ from
     * `REQUEST_CODE_MATISSE` so the two results are not confused.
     */
    private static final int REQUEST_CODE_CAMERA = 200;
    private static final int REQUEST_CODE_MATISSE = 100;


    /**
     * Opens the editor for a new note; -1 is the "no stored note" value that `initData` and
     * `saveData` test for.
     */
    public static void launcher(Context context) {
        launcher(context, -1);
    }

    /**
     * The id travels under the "id" extra, which `initData` reads back with -1 as its default.
     */
    public static void launcher(Context context, long id) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.status_view)
    Space mStatusView;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.ll_tool)
    LinearLayout mLlTool;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    //是否粗体
    private boolean isBold;
    // 是否居中
    private boolean isCenter;
    //拍照
    private String mCameraFilePath;
    //主题颜色
    private int mThemeColorIdRes;
    /**
     * Created on the first album or camera request and reused by later requests.
     */
    private RxPermissions mRxPermissions;

    /**
     * Null until the async query delivers its result, so `updateCategoryTitle`,
     * `showSpinnerWindow` and `saveData` depend on that load having finished;
     * `mCurrentCategoryIndex` indexes into it.
     */
    private List<CategoryBean> mCategoryList;
    //当前分类的下标
    private int mCurrentCategoryIndex;

    // 记事的id
    private long mId;

    // 每行EditText能容纳的宽度
    private int mEditTextWidth;

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_note;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // -1 when no id was passed, which selects the new-note path below.
        mId = getIntent().getLongExtra("id", -1);
        if (savedInstanceState != null) {
            // Restores the pending photo path so a camera result that arrives after the activity
            // is recreated still finds its file.
            mCameraFilePath = savedInstanceState.getString("cameraFilePath");
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // -30 是因为 - EditText 的内边距
        mEditTextWidth = screenWidth - SizeUtils.dp2px(30);
        // `measureView` returns width and height; only the height of the title text is used below.
        int[] ints = SizeUtils.measureView(mTvTitle);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        // 减去状态栏高度、标题栏高度和标题文字高度
        int minHeight = screenHeight - statusBarHeight - actionBarHeight - ints[1];
        mEditText.setMinHeight(minHeight);
        // A new note needs only the categories; an existing note also needs its stored header and
        // content rows.
        if (mId == -1) {
            queryCategoryList();
        } else {
            queryCategorySubBean(mId);
        }
    }



    /**
     * Runs the category query on the io scheduler and hands the list to the main thread; the error
     * consumer ignores failures, so the title then stays unset.
     */
    private void queryCategoryList() {
        Observable.create(new ObservableOnSubscribe<List<CategoryBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CategoryBean>> e) throws Exception {
                CategoryBeanDao categoryBeanDao = GreenDaoManager.getInstance().getCategoryBeanDao();
                //清除缓存
                categoryBeanDao.detachAll();
                List<CategoryBean> list = categoryBeanDao.queryBuilder().build().list();
                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoryBean>>() {
                    @Override
                    public void accept(List<CategoryBean> categoryBeans) throws Exception {
                        configCategory(categoryBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Applies the defaults for a new note: first category, left-aligned, not bold, first theme
     * colour and the current time. The list must not be empty, or `get(0)` in
     * `updateCategoryTitle` throws.
     */
    private void configCategory(List<CategoryBean> categoryBeans) {
        mCategoryList = categoryBeans;
        mCurrentCategoryIndex = 0;
        updateCategoryTitle();
        mEditText.setGravity(Gravity.START);
        mEditText.getPaint().setFakeBoldText(false);
        mThemeColorIdRes = ToolUtils.COLOR_VALUES[0];
        updateThemeColor();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        mTvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), format));
    }

    /**
     * Loads the note header with this id and all categories off the main thread. The category
     * index is derived by counting the categories whose id is at most the note's category id. For
     * ids 1, 2 and 5 and a note in category 5, the count is 3 and the index is 2. This treats list
     * position as rank by ascending id.
     */
    private void queryCategorySubBean(long id) {
        Observable.just(id).map(new Function<Long, NoteOptionalBean>() {
            @Override
            public NoteOptionalBean apply(Long noteId) throws Exception {
                CategorySubBeanDao categorySubBeanDao = GreenDaoManager.getInstance().getCategorySubBeanDao();
                categorySubBeanDao.detachAll();
                CategorySubBean subBean = categorySubBeanDao.queryBuilder()
                        .where(CategorySubBeanDao.Properties.Id.eq(noteId))
                        .build()
                        .unique();

                CategoryBeanDao categoryBeanDao = GreenDaoManager.getInstance().getCategoryBeanDao();
                //清除缓存
                categoryBeanDao.detachAll();
                QueryBuilder<CategoryBean> queryBuilder = categoryBeanDao.queryBuilder();
                List<CategoryBean> list = queryBuilder.build().list();
                // The list was already fetched on the line above, so adding this condition to the
                // same builder affects only the count.
                long count = queryBuilder.where(CategoryBeanDao.Properties.Id.le(subBean.getCategorySubId())).count();
                return new NoteOptionalBean(subBean, list, (int) (count - 1));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NoteOptionalBean>() {
            @Override
            public void accept(NoteOptionalBean noteOptionalBean) throws Exception {
                configView(noteOptionalBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 配置 note
     *
     * @param bean
     */
    private void configView(NoteOptionalBean bean) {
        CategorySubBean subBean = bean.getCategorySubBean();
        mThemeColorIdRes = subBean.getThemeColor();
        updateThemeColor();
        isCenter = subBean.getIsCenter();
        isBold = subBean.getIsBold();
        mEditText.setGravity(subBean.getIsCenter() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        mEditText.getPaint().setFakeBoldText(subBean.getIsBold());
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        mTvTime.setText(TimeUtils.millis2String(subBean.getMillis(), format));
        configEditText(subBean.getNoteList(), subBean.getIsBold());
        mCategoryList = bean.getCategoryList();
        mCurrentCategoryIndex = bean.getCurrentIndex();
        updateCategoryTitle();
    }

    /**
     * `mThemeColorIdRes` is a colour resource id used as the background; `COLOR_ARRAY` maps it to
     * the matching text-colour resource.
     */
    private void updateThemeColor() {
        @ColorInt int argb = ContextCompat.getColor(this, mThemeColorIdRes);
        mLlRoot.setBackgroundColor(argb);
        @ColorInt int textColor = ContextCompat.getColor(this, ToolUtils.COLOR_ARRAY.get(mThemeColorIdRes));
        mEditText.setTextColor(textColor);
    }

    /**
     * Requires `mCategoryList` to be loaded and `mCurrentCategoryIndex` to be within its bounds.
     */
    private void updateCategoryTitle() {
        mTvTitle.setText(mCategoryList.get(mCurrentCategoryIndex).getName());
    }


    /**
     * Rebuilds the editor text from stored rows. Text rows after the first are prefixed with
     * "\r\n" and wrapped in a `StyleSpan`; image rows become a placeholder covered by an
     * `ImageSpan`. For example, text "a", image /p.jpg and text "b" give "a<img/p.jpgimg>\r\nb".
     * `saveData` strips the "\r\n" after an image again.
     */
    private void configEditText(List<NoteBean> noteList, boolean isBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < noteList.size(); i++) {
            NoteBean bean = noteList.get(i);
            String pic = bean.getPic();
            //如果不是图片
            if (TextUtils.isEmpty(bean.getPic())) {
                String text = bean.getText();
                if (i != 0) {
                    text = "\r\n" + text;
                }
                builder.append(text);
                builder.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ImageSpan imageSpan = generateImageSpan(pic, bean.getPicWidth(), bean.getPicHeight());
                String imagePlace = generateImagePlace(pic);
                builder.append(imagePlace);
                builder.setSpan(imageSpan, builder.length() - imagePlace.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        mEditText.setText(builder);
        // Puts the cursor at the end so typing continues after the existing content.
        mEditText.setSelection(builder.length());

    }

    /**
     * Builds the marker that `saveData` detects by its "<img" and "img>" ends; for /a.jpg it
     * returns "<img/a.jpgimg>".
     */
    private String generateImagePlace(String pic) {
        StringBuilder builder = new StringBuilder();
        builder.append("<img").append(pic).append("img>");
        return builder.toString();
    }

    /**
     * Scales the picture down to at most the editor width, keeping its aspect ratio. A 2000×1000
     * image with a 1050 px width becomes 1050×525; smaller images keep their size. The drawable
     * bounds come from the decoded bitmap's own size.
     */
    private ImageSpan generateImageSpan(String pic, int picWidth, int picHeight) {
        //最大宽度
        int maxWidth = mEditTextWidth;
        int width = Math.min(maxWidth, picWidth);
        int height = picHeight * width / picWidth;
        Bitmap bitmap = ToolUtils.getBitmap(pic, width, height);
        Drawable drawable = ImageUtils.bitmap2Drawable(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable);
    }


    /**
     * With keyboard handling enabled, the formatting tool row is shown only while the soft
     * keyboard is up.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mStatusView)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        mLlTool.setVisibility(isPopup ? View.VISIBLE : View.GONE);
                    }
                }).init();
    }

    /**
     * Dispatches every toolbar and header click; the bold and alignment toggles change shared
     * fields that `commit` later saves.
     */
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.tv_completed, R.id.iv_bold, R.id.iv_gravity, R.id.iv_skin, R.id.iv_album, R.id.iv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backPrevious();
                break;
            case R.id.tv_title:
                showSpinnerWindow();
                break;
            case R.id.tv_completed:
                commit();
                break;
            case R.id.iv_bold:
                // Sets the paint flag for newly typed text, and `changeTypeface` restyles existing
                // spans to match.
                isBold = !isBold;
                mEditText.getPaint().setFakeBoldText(isBold);
                changeTypeface();
                // Hiding the keyboard also hides the tool row via the keyboard listener.
                KeyboardUtils.hideSoftInput(mEditText);
                break;
            case R.id.iv_gravity:
                isCenter = !isCenter;
                mEditText.setGravity(isCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                KeyboardUtils.hideSoftInput(mEditText);
                break;
            case R.id.iv_skin:
                showSkinDialog();
                break;
            case R.id.iv_album:
                requestExternalStoragePermission();
                break;
            case R.id.iv_camera:
                requestCameraPermission();
                break;
        }
    }

    /**
     * 改变文字样式
     */
    private void changeTypeface() {
        Editable text = mEditText.getText();
        StyleSpan[] styleSpans = text.getSpans(0, text.length(), StyleSpan.class);

        SparseIntArray array = new SparseIntArray();
        for (StyleSpan styleSpan : styleSpans) {
            int spanStart = text.getSpanStart(styleSpan);
            int spanEnd = text.getSpanEnd(styleSpan);

            array.put(spanStart, spanEnd);

            text.removeSpan(styleSpan);
        }

        for (int i = 0, size = array.size(); i < size; i++) {
            int key = array.keyAt(i);
            int value = array.valueAt(i);
            text.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), key, value, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 改变皮肤
     */
    private void showSkinDialog() {
        SkinDialogFragment.newInstance(mThemeColorIdRes).setOnSkinSelectedListener(new SkinDialogFragment.OnSkinSelectedListener() {
            @Override
            public void onSkinSelected(int colorIdRes) {
                mThemeColorIdRes = colorIdRes;
                updateThemeColor();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 完成，保存内容
     */
    private void commit() {
        Editable editable = mEditText.getText();
        if (TextUtils.isEmpty(editable)) {
            backPrevious();
            return;
        }
        Observable.just(editable).map(new Function<Editable, Boolean>() {
            @Override
            public Boolean apply(final Editable editable) throws Exception {
                GreenDaoManager.getInstance().getNoteBeanDao().getSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        saveData(editable);
                    }
                });
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        EventBus.getDefault().post(new RefreshMainListEvent());
                        backPrevious();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort("数据保存错误，请稍后重试！");
                    }
                });
    }

    /**
     * For an existing note, first deletes its content rows and its header. A new header is then
     * inserted rather than updated, so the saved note takes the id assigned by that insert. The
     * header stores the selected category, the current time and the style fields.
     */
    private void saveData(Editable editable) {
        //先清除原有的内容
        if (mId != -1) {
            GreenDaoManager.getInstance().getNoteBeanDao()
                    .queryBuilder()
                    .where(NoteBeanDao.Properties.NoteId.eq(mId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            GreenDaoManager.getInstance().getCategorySubBeanDao().deleteByKey(mId);
        }
        //保存主题记录 一个categorySubBean
        CategorySubBean categorySubBean = new CategorySubBean();
        categorySubBean.setCategorySubId(mCategoryList.get(mCurrentCategoryIndex).getId());
        categorySubBean.setMillis(System.currentTimeMillis());
        categorySubBean.setThemeColor(mThemeColorIdRes);
        categorySubBean.setIsBold(isBold);
        categorySubBean.setIsCenter(isCenter);

        String string = editable.toString();
        // Only text containing both marker ends is treated as a note with images; anything else is
        // saved as a single text row.
        boolean isImg = string.contains("<img") && string.contains("img>");
        //纯文字
        if (!isImg) {
            categorySubBean.setNoteTye(1);
            // The title is the first six characters, so "Shopping list" gives "Shoppi".
            categorySubBean.setTitle(editable.length() <= 6 ? editable.toString() : editable.toString().substring(0, 6));
            categorySubBean.setText(editable.toString());
            //保存笔记 一个categorySubBean  对应 几个NoteBean
            GreenDaoManager.getInstance().getCategorySubBeanDao().insert(categorySubBean);
            NoteBean bean = new NoteBean();
            // The header id is read after its insert so the content row can reference it.
            bean.setNoteId(categorySubBean.getId());
            bean.setText(editable.toString());
            GreenDaoManager.getInstance().getNoteBeanDao().insert(bean);
            return;
        }
        // Splits before each "<img" (consuming it) and after each "img>" (a zero-width
        // lookbehind). "a<img/p.jpgimg>\r\nb" gives "a", "/p.jpgimg>", "\r\nb". A leading image
        // yields an empty first piece; trailing empty pieces are dropped.
        String[] strings = string.split("<img|(?<=img>)");
        List<NoteBean> beanList = new ArrayList<>();
        boolean isTitle = true;
        boolean isCover = true;
        String pic = null;
        String title = null;
        int picWidth = 0, picHeight = 0;
        for (String s : strings) {
            // Because "<img" was consumed by the split, image pieces are exactly those ending with
            // "img>".
            boolean isImage = s.endsWith("img>");
            //去掉加载时在图片后加的换行
            if (!isImage && !beanList.isEmpty()) {
                // Removes one "\r\n" that `configEditText` placed before text following an earlier
                // piece.
                s = s.replaceFirst("^\r\n", "");
            }
            // The first text piece becomes the title source, even when it is empty.
            if (isTitle && !isImage) {
                title = s;
                isTitle = false;
            }
            NoteBean noteBean = new NoteBean();
            if (isImage) {
                // Stripping the closing marker leaves the bare file path.
                String realPic = s.replaceAll("img>", "");
                noteBean.setPic(realPic);
                int[] size = ToolUtils.getImageSize(realPic);
                noteBean.setPicWidth(size[0]);
                noteBean.setPicHeight(size[1]);
                // The first image becomes the header's cover picture along with its size.
                if (isCover) {
                    isCover = false;
                    pic = realPic;
                    picWidth = size[0];
                    picHeight = size[1];
                }
            } else {
                noteBean.setText(s);
            }
            beanList.add(noteBean);
        }
        categorySubBean.setNoteTye(2);
        categorySubBean.setPic(pic);
        categorySubBean.setPicWidth(picWidth);
        categorySubBean.setPicHeight(picHeight);
        // An empty first text piece leaves the title and text unset.
        if (!TextUtils.isEmpty(title)) {
            categorySubBean.setTitle(title.length() <= 6 ? title : title.substring(0, 6));
            categorySubBean.setText(title);
        }
        GreenDaoManager.getInstance().getCategorySubBeanDao().insert(categorySubBean);
        for (NoteBean bean : beanList) {
            bean.setNoteId(categorySubBean.getId());
            GreenDaoManager.getInstance().getNoteBeanDao().insert(bean);
        }
    }


    /**
     * Album picking needs storage permission; denial shows a toast, and a permanent denial shows a
     * different message pointing to settings.
     */
    private void requestExternalStoragePermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        PermissionHelper.externalStorage(new PermissionHelper.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                launcherAlbum();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ToastUtils.showShort(R.string.request_permissions_failure);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtils.showShort(R.string.need_to_go_to_the_settings);
            }
        }, mRxPermissions);
    }

    /**
     * Same flow as the album request, but for the camera permission, continuing to
     * `launcherCamera` on success.
     */
    private void requestCameraPermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        PermissionHelper.launchCamera(new PermissionHelper.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                launcherCamera();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ToastUtils.showShort(R.string.request_permissions_failure);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtils.showShort(R.string.need_to_go_to_the_settings);
            }
        }, mRxPermissions);
    }

    /**
     * The path is stored before the capture starts so `onActivityResult` and the saved state can
     * find the photo; an empty path aborts without launching.
     */
    private void launcherCamera() {
        mCameraFilePath = CameraUtils.getCameraFilePath();
        if (TextUtils.isEmpty(mCameraFilePath)) {
            return;
        }
        Uri fileUri = UriUtils.file2Uri(new File(mCameraFilePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens the image picker for up to nine images, which return to `onActivityResult` under
     * `REQUEST_CODE_MATISSE`.
     */
    private void launcherAlbum() {
        Matisse.from(NoteActivity.this)
                .choose(MimeType.ofImage(), true)//选择图片类型
                .theme(R.style.matisse_theme)
                .showSingleMediaType(true)
                .countable(true)//计数
                .maxSelectable(9)//最大数量
                .spanCount(3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideMatisseEngine())
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_MATISSE);
    }

    /**
     * Selecting an entry changes only the in-memory index; it is persisted when `commit` saves.
     */
    private void showSpinnerWindow() {
        new SpinnerPopupWindow(this, mCategoryList).setOnSpinnerItemClickListener(new SpinnerPopupWindow.OnSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int index) {
                mCurrentCategoryIndex = index;
                updateCategoryTitle();
            }
        }).showAtCenter(mTvTitle);
    }

    /**
     * 返回
     */
    private void backPrevious() {
        KeyboardUtils.hideSoftInput(mEditText);
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path across recreation; `initData` reads it back.
        outState.putString("cameraFilePath", mCameraFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is inserted at the cursor, and each insert moves the cursor past its
        // image, so several images keep their picked order.
        if (requestCode == REQUEST_CODE_MATISSE && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            for (String path : paths) {
                insertImage(path);
            }
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Asks the media scanner to index the new photo, then inserts it like a picked image.
            new MediaScanner().scan(mCameraFilePath);
            insertImage(mCameraFilePath);
        }
    }

    /**
     * Wraps the placeholder in an `ImageSpan` sized from the file, inserts it at the cursor and
     * moves the cursor just after it, so the next image or typed text follows the inserted one.
     */
    private void insertImage(String path) {
        //<img/storage/emulated/0/Pictures/example.jpgimg>
        String tag = generateImagePlace(path);
        SpannableString ss = new SpannableString(tag);

        int[] size = ToolUtils.getImageSize(path);
        ImageSpan imageSpan = generateImageSpan(path, size[0], size[1]);

        ss.setSpan(imageSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = mEditText.getText();
        int selectionStart = mEditText.getSelectionStart();
        editable.insert(selectionStart, ss);

        mEditText.setSelection(selectionStart + ss.length());
    }
}
