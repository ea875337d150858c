// Stand-in for Firebase installations com.google.firebase.installations.InstallationTokenResult: an
// installation auth token (none is read here).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
