/*
 * Describes one device image, with its bucket id and name, its file path and a selection flag, and
 * lets it pass between Android components as a Parcelable.
 */
package com.ralraro.collagemaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Picture implements Parcelable {
    public long bucketId;
    public String bucketName;
    public String path;
    public boolean selected;

    public static final Parcelable.Creator<Picture> CREATOR = new Creator() {
        @Override
        public Picture createFromParcel(Parcel parcel) {
            return new Picture(parcel);
        }

        @Override
        public Picture[] newArray(int i) {
            return new Picture[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Picture(long bucketId, String bucketName, String path, boolean selected) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.selected = selected;
    }

    /**
     * Fields are read in the same order writeToParcel writes them. The selected flag is not in the
     * parcel, so a restored Picture always has selected set to false.
     */
    private Picture(Parcel parcel) {
        this.bucketId = parcel.readLong();
        this.bucketName = parcel.readString();
        this.path = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.bucketId);
        parcel.writeString(this.bucketName);
        parcel.writeString(this.path);
    }
}
