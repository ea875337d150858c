/*
 * Reads a DataCollectionConfig from a Parcel in the SafeParcel format. The header gives the end
 * offset, each field is read by its numeric id until that offset, and the ten boolean values are
 * passed to the constructor in id order. newArray supplies typed arrays for Parcelable arrays.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the parcel position where this
        // object ends; the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Ids absent from the parcel keep false, so an empty object yields a config with all ten
        // flags false.
        boolean field1 = false;
        boolean field2 = false;
        boolean field3 = false;
        boolean field4 = false;
        boolean field5 = false;
        boolean field6 = false;
        boolean field7 = false;
        boolean field8 = false;
        boolean field9 = false;
        boolean field10 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids may arrive in any order, and a repeated id overwrites the earlier value; for
            // example, ids 3 then 1 set field3 and field1 and leave the rest false.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 10: {
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                // Field numbers outside 1 to 10 go to skipUnknownField with their header and are not stored.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // Checks that reading stopped exactly at the end offset and throws if the position does
        // not match, so a bad length is not silently carried into what follows.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataCollectionConfig(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataCollectionConfig[size];
    }
}
