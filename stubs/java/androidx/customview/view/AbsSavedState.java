// Stand-in for AndroidX customview androidx.customview.view.AbsSavedState: saved view state that
// carries the state of its superclass.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the AndroidX class, this stub declares no CREATOR, so a parcel cannot rebuild it
 * directly.
 */
public abstract class AbsSavedState implements Parcelable {

    public static final AbsSavedState EMPTY_STATE = new AbsSavedState() {
    };

    private final Parcelable superState;

    private AbsSavedState() {
        this.superState = null;
    }

    protected AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable state = source.readParcelable(loader);
        this.superState = state != null ? state : EMPTY_STATE;
    }

    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
