/*
 * Reads a DeviceMetaData from a SafeParcel object. Fields are read in any order up to the object's
 * end, then passed to the constructor in the order int, flag, long, flag.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a DeviceMetaData from a parcel. Unlike TagSetCreator it keeps no record of which fields were
 * present, so a missing field and a sent default look the same.
 */
public final class FlagsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: 0, false, false and 0L.
        int intValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        long longValue = 0;
        // Each field header gives an id and a size. Ids 1 to 4 are read and any other id is
        // skipped, so added fields do not break reading. A repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws a ParseException if reading stopped anywhere but the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceMetaData(intValue, firstFlag, longValue, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DeviceMetaData[i];
    }
}
