// Stand-in for Play Games Services v2 com.google.android.gms.internal.games_v2.zzaf (an SDK-internal
// class under its own obfuscated name): an opaque handle.
package com.google.android.gms.internal.games_v2;

public class zzaf {
}
