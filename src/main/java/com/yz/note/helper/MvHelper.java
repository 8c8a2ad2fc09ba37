/*
 * Builds three built-in video entries, each with a name, watch and favorite counts and a remote
 * video URL, through one private factory method.
 */
package com.yz.note.helper;

import com.yz.note.R;
import com.yz.note.entity.MvBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置的视频
 */
public class MvHelper {
    public static List<MvBean> getDefaultList() {
        List<MvBean> list = new ArrayList<>();
        list.add(create("小林", 1024, 128, "https://media.w3.org/2010/05/sintel/trailer.mp4"));
        list.add(create("阿美", 860, 96, "https://media.w3.org/2010/05/bunny/trailer.mp4"));
        list.add(create("大卫", 512, 64, "https://media.w3.org/2010/05/video/movie_300.mp4"));
        return list;
    }

    private static MvBean create(String name, int watchNum, int favoriteNum, String videoUrl) {
        MvBean bean = new MvBean();
        // Every entry gets the same thumbnail resource, and only these five fields are set on the
        // new bean.
        bean.setThumb(R.mipmap.ic_food);
        bean.setName(name);
        bean.setWatchNum(watchNum);
        bean.setFavoriteNum(favoriteNum);
        bean.setVideoUrl(videoUrl);
        return bean;
    }
}
