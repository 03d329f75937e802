/*
 * Holds one photo's folder, file name, path, size, dimensions, dates and two flags, and carries
 * them through a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, which differs from the parameter order of the other constructor. Two beans are equal
 * when their file names match, ignoring case.
 */
package com.solmenex.pipiyacamera.ui;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.YapPhotoBeanCreator;

/**
 * 图片实体类
 */
public class YapPhotoBean implements Parcelable {
    @Override
    public boolean equals(Object obj) {
        // An argument of another type fails the cast and falls back to identity through
        // Object.equals; same-type beans compare fileName ignoring case, so IMG.JPG equals
        // img.jpg.
        try {
            YapPhotoBean selectedPhoto = (YapPhotoBean) obj;
            return fileName.equalsIgnoreCase(selectedPhoto.fileName);
        } catch (ClassCastException e) {
            return super.equals(obj);
        }
    }

    public YapPhotoBean(Parcel in) {
        folder = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        dateTaken = in.readLong();
        dateModified = in.readLong();
        fileSize = in.readLong();
        // Each boolean travels as one byte, 1 or 0, matching writeToParcel.
        selected = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel.
     */
    public static final Creator<YapPhotoBean> CREATOR = new YapPhotoBeanCreator();

    /**
     * 所属文件目录
     */
    public String folder;

    /**
     * 完整文件名
     */
    public String fileName;

    /**
     * 完整目录和文件名
     */
    public String filePath;

    /**
     * 原始图片宽度
     */
    public int width;

    /**
     * 原始图片高度
     */
    public int height;

    /**
     * 添加时间
     */
    public long dateTaken;

    /**
     * 修改时间
     */
    public long dateModified;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * 是否已被选中
     */
    public boolean selected;

    /**
     * 是否有检测过
     */
    public boolean checked;

    public YapPhotoBean(String folder, String fileName, long fileSize, int width, int height, long dateTaken, long dateModified, String filePath) {
        super();
        this.folder = folder;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.width = width;
        this.height = height;
        this.filePath = filePath;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        // A new bean starts unselected and unchecked.
        this.selected = false;
        this.checked = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folder);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(dateTaken);
        dest.writeLong(dateModified);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
