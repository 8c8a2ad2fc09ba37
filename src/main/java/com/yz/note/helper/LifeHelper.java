/*
 * Builds a new mutable list of three built-in life tips on each call, each with an icon resource,
 * a title and a short text.
 */
package com.yz.note.helper;

import com.yz.note.R;
import com.yz.note.entity.LifeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置的生活小贴士
 */
public class LifeHelper {
    public static List<LifeBean> getDefaultList() {
        List<LifeBean> list = new ArrayList<>();
        list.add(new LifeBean(R.mipmap.ic_food, "早餐", "一天之计在于晨, 早餐要吃好。"));
        list.add(new LifeBean(R.mipmap.ic_life_sport, "运动", "每天步行半小时, 身体更健康。"));
        list.add(new LifeBean(R.mipmap.ic_life_sleep, "睡眠", "晚上十一点前入睡, 精神更饱满。"));
        return list;
    }
}
