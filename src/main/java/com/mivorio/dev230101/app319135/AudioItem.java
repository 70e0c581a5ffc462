package com.mivorio.dev230101.app319135;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR returns a fresh instance
 * without reading the parcel, so any round trip yields an equivalent empty object built only
 * through the private constructor.
 */
public final class AudioItem implements Parcelable
{
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
    }
}
