// Stand-in for Play Games Services v2 com.google.android.gms.internal.games_v2.zzac (an SDK-internal
// class under its own obfuscated name): makes a new zzab on each call.
package com.google.android.gms.internal.games_v2;

public abstract class zzac {

    public abstract zzab zza();
}
