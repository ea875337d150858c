/*
 * Reads a TagSet from a SafeParcel object and records in a set the id of every field present, so a
 * field sent with its default can be told apart from one never sent. Fields arrive in any order.
 * Strings, byte arrays and nested parcelables are created from the parcel, and field 6 is read
 * through DeviceMetaData.CREATOR.
 */
package app.parcel2;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

public final class TagSetCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields that were present in the parcel
        HashSet hashSet = new HashSet();
        int firstInt = 0;
        String text = null;
        byte[] bytes = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData flags = null;
        int secondInt = 0;
        // Unknown ids are skipped and not recorded. A repeated id overwrites its value and leaves
        // the set unchanged. For example, a parcel holding only fields 1 and 4 gives the set {1,
        // 4}, a null text and a second int of 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    hashSet.add(1);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    hashSet.add(2);
                    break;
                case 3:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    hashSet.add(3);
                    break;
                case 4:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    hashSet.add(4);
                    break;
                case 5:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    hashSet.add(5);
                    break;
                case 6:
                    flags = SafeParcelReader.createParcelable(parcel, header, DeviceMetaData.CREATOR);
                    hashSet.add(6);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The object must end exactly at end, and reading past it throws a ParseException that
        // names end.
        if (parcel.dataPosition() == end) {
            return new TagSet(hashSet, firstInt, text, secondInt, bytes, pendingIntent, flags);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TagSet[i];
    }
}
