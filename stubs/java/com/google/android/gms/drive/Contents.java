// Stand-in for Google Drive API com.google.android.gms.drive.Contents: the contents of a Drive
// file a saved game is stored in (none are read here).
package com.google.android.gms.drive;

public final class Contents {
}
