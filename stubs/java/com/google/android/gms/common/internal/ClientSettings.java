// Stand-in for Google Play services com.google.android.gms.common.internal.ClientSettings: the
// settings a client is built with (none are read here).
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
