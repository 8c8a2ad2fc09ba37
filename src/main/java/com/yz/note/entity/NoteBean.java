/*
 * Holds one note: its text, an optional picture path with size, checkbox display and selection
 * flags, and noteId linking it to another note. It implements Parcelable so it can travel in
 * Intents and Bundles. writeToParcel and the Parcel constructor must handle the same eight fields
 * in the same order, or later reads shift and cast the wrong values.
 */
package com.yz.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteBean implements Parcelable{
    /**
     * Every field is a boxed type and may be null; the parcel code below keeps those nulls intact.
     */
    private Long id;
    /**
     * 笔记内容
     */
    private String text;
    /**
     * 笔记图片路径
     */
    private String pic;
    /**
     * 笔记图片宽度
     */
    private Integer picWidth;
    /**
     * 笔记图片高度
     */
    private Integer picHeight;
    /**
     * 是否显示复选框
     */
    private Boolean isShowCheckBox;
    /**
     * 是否被选中
     */
    private Boolean isChecked;
    /**
     * 笔记id，this作为某个笔记的小点
     */
    private Long noteId;
    public NoteBean(Long id, String text, String pic, Integer picWidth,
            Integer picHeight, Boolean isShowCheckBox, Boolean isChecked,
            Long noteId) {
        this.id = id;
        this.text = text;
        this.pic = pic;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.isShowCheckBox = isShowCheckBox;
        this.isChecked = isChecked;
        this.noteId = noteId;
    }
    /**
     * Leaves every field null until the setters fill them in.
     */
    public NoteBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getText() {
        return this.text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getPic() {
        return this.pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public Integer getPicWidth() {
        return this.picWidth;
    }
    public void setPicWidth(Integer picWidth) {
        this.picWidth = picWidth;
    }
    public Integer getPicHeight() {
        return this.picHeight;
    }
    public void setPicHeight(Integer picHeight) {
        this.picHeight = picHeight;
    }
    public Boolean getIsShowCheckBox() {
        return this.isShowCheckBox;
    }
    public void setIsShowCheckBox(Boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }
    public Boolean getIsChecked() {
        return this.isChecked;
    }
    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
    public Long getNoteId() {
        return this.noteId;
    }
    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }


    // 实现Parcelable的代码
    public static final Creator<NoteBean> CREATOR = new Creator<NoteBean>() {
        // The Parcelable contract requires this; it rebuilds the note through the protected Parcel
        // constructor.
        public NoteBean createFromParcel(Parcel source) {
            return new NoteBean(source);
        }

        public NoteBean[] newArray(int size) {
            return new NoteBean[size];
        }
    };

    /**
     * Zero because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for the boxed fields because it records a type tag and accepts null, so a
     * null picWidth comes back as null rather than 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.text);
        dest.writeString(this.pic);
        dest.writeValue(this.picWidth);
        dest.writeValue(this.picHeight);
        dest.writeValue(this.isShowCheckBox);
        dest.writeValue(this.isChecked);
        dest.writeValue(this.noteId);
    }

    protected NoteBean(Parcel in) {
        // Reads follow the exact write order above: id, text, pic, picWidth, picHeight,
        // isShowCheckBox, isChecked, noteId.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.text = in.readString();
        this.pic = in.readString();
        this.picWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.picHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isShowCheckBox = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.noteId = (Long) in.readValue(Long.class.getClassLoader());
    }

}
