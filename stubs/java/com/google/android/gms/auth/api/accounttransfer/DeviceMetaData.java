// Stand-in for Google Play services com.google.android.gms.auth.api.accounttransfer.DeviceMetaData:
// facts about the device an account transfer comes from. Parcelled here field by field, in
// constructor order.
package com.google.android.gms.auth.api.accounttransfer;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceMetaData implements Parcelable {

    public static final Parcelable.Creator<DeviceMetaData> CREATOR = new Parcelable.Creator<DeviceMetaData>() {
        @Override
        public DeviceMetaData createFromParcel(Parcel parcel) {
            return new DeviceMetaData(parcel.readInt(), parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0);
        }

        @Override
        public DeviceMetaData[] newArray(int size) {
            return new DeviceMetaData[size];
        }
    };

    final int versionCode;
    private final boolean isLockScreenSolved;
    private final long minAgeOfLockScreen;
    private final boolean isChallengeAllowed;

    public DeviceMetaData(int versionCode, boolean isLockScreenSolved, long minAgeOfLockScreen,
            boolean isChallengeAllowed) {
        this.versionCode = versionCode;
        this.isLockScreenSolved = isLockScreenSolved;
        this.minAgeOfLockScreen = minAgeOfLockScreen;
        this.isChallengeAllowed = isChallengeAllowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four fields in constructor order with no per-field headers, unlike the Play
     * services class, which uses the SafeParcel layout, so only this stub's CREATOR above can read
     * the result back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(versionCode);
        parcel.writeInt(isLockScreenSolved ? 1 : 0);
        parcel.writeLong(minAgeOfLockScreen);
        parcel.writeInt(isChallengeAllowed ? 1 : 0);
    }
}
