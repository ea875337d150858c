// Stand-in for a Play Games Services v2 internal class (real name obfuscated in the SDK), kept under
// the name the code uses: something that hands out a zzaf handle.
package app.games;

import com.google.android.gms.internal.games_v2.zzaf;

abstract class SelectableItem {

    public abstract zzaf getHandle();
}
