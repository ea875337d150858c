// Stand-in for Google Play services com.google.android.gms.common.internal.safeparcel.SafeParcelable:
// a Parcelable written in the SafeParcel layout (a header per field).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
