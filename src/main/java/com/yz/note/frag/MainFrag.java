/*
 * Main note screen. It shows notes in a two-column staggered grid, with a drawer menu of
 * categories used as filters. Database work runs on the io thread, and the notes and the category
 * menu are refreshed together on the main thread. A long press enters selection mode, and the
 * delete button removes the ticked notes. The screen reloads whenever a RefreshMainListEvent
 * arrives, which CategoryActivity posts after deleting categories.
 */
package com.yz.note.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.note.R;
import com.yz.note.activity.CategoryActivity;
import com.yz.note.activity.NoteActivity;
import com.yz.note.adapter.MainAdapter;
import com.yz.note.adapter.MenuAdapter;
import com.yz.note.base.BaseFragment;
import com.yz.note.callback.OnCheckChangeListener;
import com.yz.note.entity.CategoryBean;
import com.yz.note.entity.CategorySubBean;
import com.yz.note.entity.MainOptionalBean;
import com.yz.note.entity.event.RefreshMainListEvent;
import com.yz.note.greendao.CategoryBeanDao;
import com.yz.note.greendao.CategorySubBeanDao;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.greendao.NoteBeanDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 记事首页
 */
public class MainFrag extends BaseFragment {

    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_title)      TextView     mTvTitle;
    @BindView(R.id.tv_delete)     TextView     mTvDelete;
    @BindView(R.id.rv_main)       RecyclerView mRvMain;
    @BindView(R.id.rv_menu)       RecyclerView mRvMenu;

    private MainAdapter mMainAdapter;
    private MenuAdapter mMenuAdapter;
    // 当前显示的分类, null 为全部
    private Long mCategoryId;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.frag_main;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mRvMain.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mMainAdapter = new MainAdapter();
        // 选中状态由适配器记在 item 上
        mMainAdapter.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
            }
        });
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the editor for the tapped note, passing the note's database id.
                NoteActivity.launcher(getContext(), mMainAdapter.getData().get(position).getId());
            }
        });
        mMainAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Any long press turns on check boxes for the whole grid. It returns true to
                // consume the event, so no normal click follows.
                showCheckBox(true);
                return true;
            }
        });
        mRvMain.setAdapter(mMainAdapter);

        mRvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        mMenuAdapter = new MenuAdapter();
        mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryBean bean = mMenuAdapter.getData().get(position);
                // The category's id becomes the filter, and its name becomes the title.
                showCategory(bean.getId(), bean.getName());
            }
        });
        mRvMenu.setAdapter(mMenuAdapter);
        queryData();
    }

    @Override
    protected boolean useEventBus() {
        // Opting in makes BaseFragment register this fragment, so onEvent runs only while its view
        // exists.
        return true;
    }

    /**
     * Delivered on the main thread, as queryData expects to be called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMainListEvent event) {
        queryData();
    }

    @OnClick({R.id.iv_menu, R.id.tv_all, R.id.tv_category, R.id.tv_delete, R.id.fab_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tv_all:
                // A null id removes the category filter, so every note is shown.
                showCategory(null, "全部");
                break;
            case R.id.tv_category:
                mDrawerLayout.closeDrawers();
                // The drawer is closed first, so it is not still open on return. The category
                // screen's deletes come back through RefreshMainListEvent.
                startActivity(new Intent(getContext(), CategoryActivity.class));
                break;
            case R.id.tv_delete:
                deleteCheckedNote();
                break;
            case R.id.fab_add:
                NoteActivity.launcher(getContext());
                break;
        }
    }

    /**
     * Changes the filter, the title and the drawer together, then reloads, so the grid always
     * matches the title.
     */
    private void showCategory(Long categoryId, String name) {
        mCategoryId = categoryId;
        mTvTitle.setText(name);
        mDrawerLayout.closeDrawers();
        queryData();
    }

    /**
     * Turns selection mode on or off for every row, together with the delete button's visibility.
     */
    private void showCheckBox(boolean isShown) {
        mTvDelete.setVisibility(isShown ? View.VISIBLE : View.GONE);
        mMainAdapter.shownCheckBox(isShown);
        mMainAdapter.notifyDataSetChanged();
    }

    private void queryData() {
        // The filter is copied when the call is made, so the background query uses that value even
        // if the field changes before the query runs.
        final Long categoryId = mCategoryId;
        Observable.fromCallable(new Callable<MainOptionalBean>() {
            @Override
            public MainOptionalBean call() throws Exception {
                CategoryBeanDao categoryBeanDao = GreenDaoManager.getInstance().getCategoryBeanDao();
                CategorySubBeanDao categorySubBeanDao = GreenDaoManager.getInstance().getCategorySubBeanDao();
                //清除缓存
                categoryBeanDao.detachAll();
                categorySubBeanDao.detachAll();
                List<CategoryBean> categoryList = categoryBeanDao.loadAll();
                for (CategoryBean bean : categoryList) {
                    // Touching each category's note list loads it here on the io thread, so the
                    // lists are already filled when the categories reach the main thread.
                    bean.getCategorySubList();
                }
                QueryBuilder<CategorySubBean> queryBuilder = categorySubBeanDao.queryBuilder()
                        .orderDesc(CategorySubBeanDao.Properties.Millis);
                if (categoryId != null) {
                    // With a filter, only notes whose categorySubId equals that id are returned.
                    // For example, id 3 returns only the notes of category 3, newest first, while
                    // null returns every note.
                    queryBuilder.where(CategorySubBeanDao.Properties.CategorySubId.eq(categoryId));
                }
                return new MainOptionalBean(categoryList, queryBuilder.list());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainOptionalBean>() {
                    @Override
                    public void accept(MainOptionalBean bean) throws Exception {
                        // The menu and the grid are updated from the same query result, so they
                        // always reflect one snapshot.
                        mMenuAdapter.setNewData(bean.getCategoryList());
                        mMainAdapter.setNewData(bean.getCategorySubList());
                    }
                });
    }

    /**
     * 删除选中的记事
     */
    private void deleteCheckedNote() {
        // The adapter's current list is read on the io thread. Its checked flags choose which
        // notes are removed.
        final List<CategorySubBean> list = mMainAdapter.getData();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (CategorySubBean bean : list) {
                    if (bean.isChecked()) {
                        // The NoteBean rows whose NoteId is this note's id are removed before the
                        // note row itself, so the note does not leave child rows behind.
                        GreenDaoManager.getInstance().getNoteBeanDao()
                                .queryBuilder()
                                .where(NoteBeanDao.Properties.NoteId.eq(bean.getId()))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                        GreenDaoManager.getInstance().getCategorySubBeanDao().deleteByKey(bean.getId());
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Selection mode is turned off, then the reload replaces the adapter data
                        // with fresh entities whose checked flags are clear.
                        showCheckBox(false);
                        queryData();
                    }
                });
    }
}
