// Stand-in for Google Play services com.google.android.gms.common.api.internal.BaseImplementation:
// only its ResultHolder, the receiver of an API call's result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public class BaseImplementation {

    public interface ResultHolder<R> {

        void setResult(R result);

        void setFailedResult(Status status);
    }
}
