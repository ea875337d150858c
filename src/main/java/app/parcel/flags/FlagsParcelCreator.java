/*
 * Rebuilds a VideoCapabilities from a parcel in SafeParcelable form. It reads the object header to
 * find where the data ends. Then it loops over tagged fields until that point and constructs the
 * object from whatever was found.
 */
package app.parcel.flags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.video.VideoCapabilities;

public final class FlagsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean[] firstArray = null;
        boolean[] secondArray = null;
        // Fields may come in any order. A field that is missing keeps its default of false or
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                thirdFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                firstArray = SafeParcelReader.createBooleanArray(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                secondArray = SafeParcelReader.createBooleanArray(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end reported by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoCapabilities(firstFlag, secondFlag, thirdFlag, firstArray, secondArray);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoCapabilities[size];
    }
}
