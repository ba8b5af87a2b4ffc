package com.ralraro.collagemaker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image entry carried between components as a Parcelable.
 */
public class Picture implements Parcelable {
    public long dateAdded;
    public String path;
    public String name;
    public boolean selected;

    /**
     * Parcelable requires this static CREATOR to rebuild instances.
     */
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

    public Picture(long j, String str, String str2, boolean z) {
        this.dateAdded = j;
        this.path = str;
        this.name = str2;
        this.selected = z;
    }

    /**
     * Read order must match writeToParcel exactly. selected is not parceled, so it is false after
     * a round trip.
     */
    private Picture(Parcel parcel) {
        this.dateAdded = parcel.readLong();
        this.path = parcel.readString();
        this.name = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.dateAdded);
        parcel.writeString(this.path);
        parcel.writeString(this.name);
    }
}
