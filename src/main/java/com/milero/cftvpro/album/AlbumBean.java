/*
 * Carries one album file's absolute path and whether it is a video, and can be parcelled so that a
 * list of them passes through fragment arguments.
 */
package com.milero.cftvpro.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一个文件：抓图（.jpg）或录像（.mp4）
 */
public class AlbumBean implements Parcelable {
    public String path;
    public boolean isVideo;

    public AlbumBean(String path, boolean isVideo) {
        this.path = path;
        this.isVideo = isVideo;
    }

    protected AlbumBean(Parcel in) {
        path = in.readString();
        // Fields are read in the order writeToParcel writes them: the path, then the flag as one
        // byte, where nonzero means true.
        isVideo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
