// Stand-in for a Play services parcelable of ten boolean fields that parcel.FlagsCreator builds (not
// identified), kept under the name the code uses.
package parcel;

final class DataCollectionConfig {

    final boolean[] flags;

    DataCollectionConfig(boolean field1, boolean field2, boolean field3, boolean field4, boolean field5,
            boolean field6, boolean field7, boolean field8, boolean field9, boolean field10) {
        this.flags = new boolean[] {field1, field2, field3, field4, field5, field6, field7, field8, field9, field10};
    }
}
