/*
 * Shows a feed of live-circle posts in a RecyclerView. Stored posts are read through GreenDao on
 * an io thread and handed to the main thread. New posts arrive as EventBus events and are pushed
 * onto the top of the same adapter, so both paths share mLiveCircleAdapter. Taps on a row either
 * open a detail screen or flip that row's favorite state in memory.
 */
package com.yz.note.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.note.R;
import com.yz.note.activity.DetailActivity;
import com.yz.note.activity.ThoughtActivity;
import com.yz.note.adapter.LiveCircleAdapter;
import com.yz.note.base.BaseFragment;
import com.yz.note.entity.LiveCircleBean;
import com.yz.note.greendao.GreenDaoManager;
import com.yz.note.greendao.LiveCircleBeanDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFrag extends BaseFragment {

    @BindView(R.id.tab_mv)        View       mTabMv;
    @BindView(R.id.rv_live_circle) RecyclerView mRvLiveCircle;

    private LiveCircleAdapter mLiveCircleAdapter;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.frag_live;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Must run first: it creates mLiveCircleAdapter and starts the database load.
        initLiveCircleRv();

        mTabMv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThoughtActivity.launch(getContext());
            }
        });
    }

    /**
     * Stays true because onEvent below is an EventBus subscriber and only gets posts while the
     * fragment is registered.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes the adapter. The new post goes to index 0 and the
     * list scrolls there, matching the newest-first order of the database load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveCircleBean liveCircleBean) {
        mLiveCircleAdapter.add(0, liveCircleBean);
        mRvLiveCircle.scrollToPosition(0);
    }

    private void initLiveCircleRv() {
        mRvLiveCircle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveCircleAdapter = new LiveCircleAdapter();
        mRvLiveCircle.setAdapter(mLiveCircleAdapter);

        mLiveCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveCircleBean item = (LiveCircleBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_comment:
                        // A null head image falls back to R.mipmap.ic_food.
                        DetailActivity.launch(
                                getContext(),
                                item.getHeadImg() == null ? R.mipmap.ic_food : item.getHeadImg(),
                                item.getName(),
                                item.getThought(),
                                item.getThoughtImg(),
                                item.getThoughtImgPath()
                        );
                        break;
                    case R.id.iv_favorite:
                        // The count is set, not incremented: it ends as 1 when favorited and 0
                        // when not, whatever it was before. Only the in-memory item changes, and
                        // notifyItemChanged redraws just that row.
                        if (item.isFavorite()) {
                            item.setFavoriteNum(0);
                            item.setFavorite(false);
                        } else {
                            item.setFavoriteNum(1);
                            item.setFavorite(true);
                        }
                        mLiveCircleAdapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Reads every stored post ordered by Id descending, so rows with ids 1, 2, 3 arrive as 3,
        // 2, 1.
        Observable.fromCallable(new Callable<List<LiveCircleBean>>() {
            @Override
            public List<LiveCircleBean> call() throws Exception {
                return GreenDaoManager.getInstance()
                        .getLiveCircleBeanDao()
                        .queryBuilder()
                        .orderDesc(LiveCircleBeanDao.Properties.Id)
                        .list();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LiveCircleBean>>() {
                    @Override
                    public void accept(List<LiveCircleBean> liveCircleBeans) throws Exception {
                        // Inserts at index 0, ahead of anything already in the adapter, such as
                        // posts added by onEvent while the query ran. The backing list is changed
                        // directly, so notifyDataSetChanged is needed for the view to update.
                        mLiveCircleAdapter.getData().addAll(0, liveCircleBeans);
                        mLiveCircleAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // A failed query ends here and leaves the list as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
