// Stand-in for Firebase com.google.firebase.DataCollectionDefaultChange: the event published when
// data collection is turned on or off by default.
package com.google.firebase;

public class DataCollectionDefaultChange {

    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
