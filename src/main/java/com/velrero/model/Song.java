/*
 * Immutable sound record that can travel inside an Intent. writeToParcel writes the name, the
 * resource id and the icon id in that order, and CREATOR reads them back in the same order.
 */
package com.velrero.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sound: its shown name, its raw resource id and its icon's drawable id.
 */
public class Song implements Parcelable {
    private final String name;
    private final int resource;
    private final int icon;

    public Song(String name, int resource, int icon) {
        this.name = name;
        this.resource = resource;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(resource);
        dest.writeInt(icon);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order:
            // name, resource, icon. Both ids are ints, so swapping two reads would swap the ids
            // without any error.
            return new Song(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
