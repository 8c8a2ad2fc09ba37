/*
 * Lazily opens one greenDAO session over note.db and hands out its DAOs for categories, category
 * entries, notes and life-circle posts. Three categories are seeded only when the database file is
 * first created. The writable database opens in the constructor, so the first getInstance call
 * does the disk work.
 */
package com.yz.note.greendao;

import com.blankj.utilcode.util.Utils;
import com.yz.note.R;
import com.yz.note.entity.CategoryBean;

import org.greenrobot.greendao.database.Database;

public class GreenDaoManager {
    private static GreenDaoManager sInstance;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), "note.db") {
            @Override
            public void onCreate(Database db) {
                super.onCreate(db);
                // 默认分类, 第一个不能删除
                CategoryBeanDao dao = new DaoMaster(db).newSession().getCategoryBeanDao();
                dao.insert(new CategoryBean(null, "默认", R.drawable.dot_gray));
                dao.insert(new CategoryBean(null, "工作", R.drawable.dot_blue));
                dao.insert(new CategoryBean(null, "生活", R.drawable.dot_red));
            }
        };
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that two threads can never both see null and open two helpers on the same
     * file.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (sInstance == null) {
            sInstance = new GreenDaoManager();
        }
        return sInstance;
    }

    public CategoryBeanDao getCategoryBeanDao() {
        return mDaoSession.getCategoryBeanDao();
    }

    public CategorySubBeanDao getCategorySubBeanDao() {
        return mDaoSession.getCategorySubBeanDao();
    }

    public NoteBeanDao getNoteBeanDao() {
        return mDaoSession.getNoteBeanDao();
    }

    public LiveCircleBeanDao getLiveCircleBeanDao() {
        return mDaoSession.getLiveCircleBeanDao();
    }
}
