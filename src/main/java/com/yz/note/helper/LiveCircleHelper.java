/*
 * Supplies three built-in life-circle posts that are not yet stored, so each one's id is null.
 */
package com.yz.note.helper;

import com.yz.note.R;
import com.yz.note.entity.LiveCircleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活圈内置的动态
 */
public class LiveCircleHelper {
    public static List<LiveCircleBean> getDefaultList() {
        List<LiveCircleBean> list = new ArrayList<>();
        list.add(new LiveCircleBean(null, R.mipmap.ic_head_1, "小林", true, "周末去爬山, 山顶的风景真好。", 12, 0, R.mipmap.ic_thought_1, null));
        list.add(new LiveCircleBean(null, R.mipmap.ic_head_2, "阿美", false, "今天学会了做红烧肉。", 8, 0, R.mipmap.ic_thought_2, null));
        // This post has a null headImg and a thoughtImg of 0, so it has no avatar and no image
        // resource.
        list.add(new LiveCircleBean(null, null, "大卫", true, "早睡早起, 坚持第十天。", 3, 0, 0, null));
        return list;
    }
}
