/*
 * greenDAO entity for one life-circle post: author, gender, text, counters and an image. The image
 * is either a built-in drawable id or a file path. ThoughtActivity inserts it and also posts it on
 * EventBus as the new-post event.
 */
package com.yz.note.entity;

/**
 * 生活圈的一条动态, 也是发布新动态的事件
 */
public class LiveCircleBean {
    private Long id;
    /**
     * Boxed types allow null. ThoughtActivity stores a null head image and a null id for the posts
     * it creates.
     */
    private Integer headImg;
    private String name;
    private Boolean man;
    private String thought;
    private Integer commentNum;
    private Integer favoriteNum;
    /**
     * 内置图片的 drawable id, 没有为0
     */
    private int thoughtImg;
    private String thoughtImgPath;
    /**
     * Transient, so a favourite mark exists only in memory and is lost when the entity is
     * reloaded.
     */
    private transient boolean favorite;

    /**
     * The argument order must match the fields. ThoughtActivity passes them as id, head image,
     * name, man, text, comment count, favourite count, image id and path.
     */
    public LiveCircleBean(Long id, Integer headImg, String name, Boolean man, String thought,
            Integer commentNum, Integer favoriteNum, int thoughtImg, String thoughtImgPath) {
        this.id = id;
        this.headImg = headImg;
        this.name = name;
        this.man = man;
        this.thought = thought;
        this.commentNum = commentNum;
        this.favoriteNum = favoriteNum;
        this.thoughtImg = thoughtImg;
        this.thoughtImgPath = thoughtImgPath;
    }

    public LiveCircleBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(Integer headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getMan() {
        return this.man;
    }

    public void setMan(Boolean man) {
        this.man = man;
    }

    public String getThought() {
        return this.thought;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }

    public Integer getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getFavoriteNum() {
        return this.favoriteNum;
    }

    public void setFavoriteNum(Integer favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getThoughtImg() {
        return this.thoughtImg;
    }

    public void setThoughtImg(int thoughtImg) {
        this.thoughtImg = thoughtImg;
    }

    public String getThoughtImgPath() {
        return this.thoughtImgPath;
    }

    public void setThoughtImgPath(String thoughtImgPath) {
        this.thoughtImgPath = thoughtImgPath;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
