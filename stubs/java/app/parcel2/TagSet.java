// Stand-in for the Play services account-transfer progress parcelable that TagSetCreator builds (an
// SDK-internal class whose real name is obfuscated), kept under the name the code uses: the ids of
// the fields that were sent, and the fields.
package app.parcel2;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

import java.util.Set;

public final class TagSet {

    final Set<Integer> indicatorSet;
    final int versionCode;
    final String accountType;
    final int transferType;
    final byte[] transferBytes;
    final PendingIntent pendingIntent;
    final DeviceMetaData deviceMetaData;

    TagSet(Set<Integer> indicatorSet, int versionCode, String accountType, int transferType, byte[] transferBytes,
            PendingIntent pendingIntent, DeviceMetaData deviceMetaData) {
        this.indicatorSet = indicatorSet;
        this.versionCode = versionCode;
        this.accountType = accountType;
        this.transferType = transferType;
        this.transferBytes = transferBytes;
        this.pendingIntent = pendingIntent;
        this.deviceMetaData = deviceMetaData;
    }
}
