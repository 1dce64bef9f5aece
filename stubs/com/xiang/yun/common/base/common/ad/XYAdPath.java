// Stand-in for the ad SDK's ad path (not served): where an ad request comes from, passed as a Parcelable extra.
package com.xiang.yun.common.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class XYAdPath implements Parcelable {
    public String path = "";

    public XYAdPath() {
    }

    public XYAdPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<XYAdPath> CREATOR = new Creator<XYAdPath>() {
        @Override
        public XYAdPath createFromParcel(Parcel source) {
            return new XYAdPath(source.readString());
        }

        @Override
        public XYAdPath[] newArray(int size) {
            return new XYAdPath[size];
        }
    };
}
