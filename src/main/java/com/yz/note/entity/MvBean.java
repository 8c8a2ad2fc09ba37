/*
 * Mutable holder for one video row: cover, poster name, view and favorite counts, favorite and
 * follow flags, and video address. Every field has a getter and a setter and nothing is validated,
 * so any value, including null strings or negative counts, is kept as given.
 */
package com.yz.note.entity;

/**
 * 视频bean
 */
public class MvBean {

    private int     mThumb;//视频封面
    private String  mName;//用户昵称
    private int     mWatchNum;//观看数量
    private int     mFavoriteNum;//红心数量
    private boolean isFavorite;//是否红心
    private boolean isAttention;//是否关注
    private String  mVideoUrl;//视频地址

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Only the flag changes; mFavoriteNum is left alone, so a caller that wants the count to
     * follow must set it separately.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public int getThumb() {
        return mThumb;
    }

    public void setThumb(int thumb) {
        mThumb = thumb;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getWatchNum() {
        return mWatchNum;
    }

    public void setWatchNum(int watchNum) {
        mWatchNum = watchNum;
    }

    public int getFavoriteNum() {
        return mFavoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        mFavoriteNum = favoriteNum;
    }
}
