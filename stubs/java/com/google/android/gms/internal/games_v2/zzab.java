// Stand-in for Play Games Services v2 com.google.android.gms.internal.games_v2.zzab (an SDK-internal
// class under its own obfuscated name): a handle the games client hands out.
package com.google.android.gms.internal.games_v2;

public abstract class zzab {
}
