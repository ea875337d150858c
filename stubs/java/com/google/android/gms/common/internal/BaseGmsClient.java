// Stand-in for Google Play services com.google.android.gms.common.internal.BaseGmsClient: only its
// SignOutCallbacks, told when a sign-out is complete.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {

    public interface SignOutCallbacks {

        void onSignOutComplete();
    }
}
