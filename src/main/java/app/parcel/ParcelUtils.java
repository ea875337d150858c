/*
 * Converts SafeParcelable objects to and from raw Parcel bytes. On top of that it stores them as
 * byte-array Intent extras or as Base64 strings. Each reader needs the matching Parcelable.Creator
 * to rebuild the object.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Base64Utils;

public final class ParcelUtils {

    public static <T extends SafeParcelable> byte[] toBytes(T playerScore) {
        Parcel parcel = Parcel.obtain();
        playerScore.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // marshall() has already returned the bytes, so the pooled Parcel can go back to the pool.
        parcel.recycle();
        return bytes;
    }

    public static <T extends SafeParcelable> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 for the
        // creator to read from the start.
        parcel.setDataPosition(0);
        T createFromParcel = creator.createFromParcel(parcel);
        parcel.recycle();
        return createFromParcel;
    }

    public static <T extends SafeParcelable> void putInIntent(T playerScore, Intent intent, String key) {
        intent.putExtra(key, toBytes(playerScore));
    }

    public static <T extends SafeParcelable> T fromIntent(Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        if (byteArrayExtra == null) {
            // A missing key gives null instead of an exception.
            return null;
        }
        return (T) fromBytes(byteArrayExtra, creator);
    }

    public static <T extends SafeParcelable> String toEncodedString(T playerScore) {
        return Base64Utils.encode(toBytes(playerScore));
    }

    public static <T extends SafeParcelable> T fromEncodedString(String encoded, Parcelable.Creator<T> creator) {
        // The string must come from toEncodedString and be read with a creator of the same type.
        return (T) fromBytes(Base64Utils.decode(encoded), creator);
    }
}
