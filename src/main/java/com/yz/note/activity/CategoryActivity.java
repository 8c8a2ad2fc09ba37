/*
 * Lists the note categories, lets the user tick some of them in edit mode, and deletes the ticked
 * ones. Every database step runs on an RxJava io thread, and the result comes back to the main
 * thread before the adapter or views are touched. A delete moves the notes of each removed
 * category into the first category in the list. After a delete, the screen leaves edit mode and
 * reloads its own list. It also posts RefreshMainListEvent, so a registered MainFrag reloads its
 * list and drawer menu too.
 */
package com.yz.note.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.note.R;
import com.yz.note.adapter.CategoryAdapter;
import com.yz.note.base.BaseActivity;
import com.yz.note.callback.OnCheckChangeListener;
import com.yz.note.entity.CategoryBean;
import com.yz.note.entity.CategorySubBean;
import com.yz.note.entity.event.RefreshMainListEvent;
import com.yz.note.greendao.CategoryBeanDao;
import com.yz.note.greendao.GreenDaoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类管理
 */
public class CategoryActivity extends BaseActivity {

    @BindView(R.id.tv_edit)     TextView     mTvEdit;
    @BindView(R.id.tv_delete)   TextView     mTvDelete;
    @BindView(R.id.rv_category) RecyclerView mRvCategory;

    private CategoryAdapter mCategoryAdapter;
    /**
     * Starts false. It is flipped by the edit button, and a finished delete forces it back to
     * false through setEdit.
     */
    private boolean isEdit;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_category;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mCategoryAdapter = new CategoryAdapter();
        // 选中状态由适配器记在 item 上
        mCategoryAdapter.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
            }
        });
        mRvCategory.setAdapter(mCategoryAdapter);
        // The query is asynchronous, so the adapter stays empty until the database result arrives
        // on the main thread.
        queryCategoryList();
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                setEdit(!isEdit);
                break;
            case R.id.tv_delete:
                deleteCheckedCategory();
                break;
        }
    }

    /**
     * The flag, the button text, the visibility of the delete button and the adapter's check boxes
     * are all changed together so they cannot drift apart. A full notifyDataSetChanged is needed
     * because every visible row must show or hide its check box.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        mTvEdit.setText(edit ? "完成" : "编辑");
        mTvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        mCategoryAdapter.shownCheckBox(edit);
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every category on the io thread and hands the list to the adapter on the main thread.
     */
    private void queryCategoryList() {
        Observable.fromCallable(new Callable<List<CategoryBean>>() {
            @Override
            public List<CategoryBean> call() throws Exception {
                CategoryBeanDao categoryBeanDao = GreenDaoManager.getInstance().getCategoryBeanDao();
                // Clearing the DAO's identity cache makes loadAll build new entities. Without it,
                // cached objects would come back with their old checked flags and their
                // already-loaded note lists.
                categoryBeanDao.detachAll();
                return categoryBeanDao.loadAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoryBean>>() {
                    @Override
                    public void accept(List<CategoryBean> categoryBeans) throws Exception {
                        // Replaces the adapter's data wholesale, so no checked flag survives from
                        // the previous list.
                        mCategoryAdapter.setNewData(categoryBeans);
                    }
                });
    }

    /**
     * 删除选中的分类, 其中的记事移到第一个分类
     */
    private void deleteCheckedCategory() {
        // The adapter's list is captured on the main thread and then read on the io thread. Its
        // checked flags decide which categories are removed.
        final List<CategoryBean> list = mCategoryAdapter.getData();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The first category is the target for moved notes and is never deleted, because
                // the loop starts at index 1. For example, with ids 1, 5 and 9 where 5 and 9 are
                // checked, every note of 5 and 9 gets categorySubId 1 and both categories are
                // removed. If only id 1 is checked, nothing changes.
                Long firstId = list.get(0).getId();
                for (CategoryBean bean : list.subList(1, list.size())) {
                    if (bean.isChecked()) {
                        List<CategorySubBean> subList = bean.getCategorySubList();
                        for (CategorySubBean subBean : subList) {
                            subBean.setCategorySubId(firstId);
                        }
                        // The notes are saved with their new owner in one transaction before the
                        // category row is deleted, so they are never left pointing at a removed
                        // category.
                        GreenDaoManager.getInstance().getCategorySubBeanDao().updateInTx(subList);
                        GreenDaoManager.getInstance().getCategoryBeanDao().delete(bean);
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The event goes out only after the io work has finished, so the main note
                        // list reloads after the deletions are done.
                        EventBus.getDefault().post(new RefreshMainListEvent());
                        setEdit(false);
                        queryCategoryList();
                    }
                });
    }
}
