/*
 * Wraps a Context to answer package and permission questions, sending each lookup through the
 * context's PackageManager. Lookups that name an unknown package pass
 * PackageManager.NameNotFoundException on to the caller. isCallerInstantApp and checkPackageForUid
 * check the current Binder caller or a given uid. When the caller is this process itself,
 * isCallerInstantApp uses InstantAppChecker, so its cached answer is reused.
 */
package app.security;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import android.util.Pair;
import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {

    protected final Context context;

    public PackageHelper(final Context context) {
        this.context = context;
    }

    /**
     * checkCallingOrSelfPermission reports on the calling process while an incoming IPC call is
     * being handled, and otherwise on this process. The result is PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public int checkSelfPermission(final String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    @ResultIgnorabilityUnspecified
    public int checkPermission2(final String permission, final String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    @ResultIgnorabilityUnspecified
    public ApplicationInfo getApplicationInfo2(
            final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with flags 0 and passes it to getApplicationLabel.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    @ResultIgnorabilityUnspecified
    public Pair<CharSequence, Drawable> getAppLabelAndIcon(String packageName) throws PackageManager.NameNotFoundException {
        // A single ApplicationInfo lookup serves both the label (first of the Pair) and the icon
        // (second).
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return Pair.create(context.getPackageManager().getApplicationLabel(appInfo), context.getPackageManager().getApplicationIcon(appInfo));
    }

    @ResultIgnorabilityUnspecified
    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this process's own uid is answered from InstantAppChecker and not by a
        // lookup by name.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        }

        // Only Android O and above can map another caller's uid to a package and ask isInstantApp.
        // On older versions, or when the uid has no name, the result is false.
        if (PlatformVersion.isAtLeastO()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) return context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }

    @TargetApi(19)
    public final boolean checkPackageForUid(int uid, String packageName) {
        // On KitKat and above, AppOpsManager.checkPackage throws SecurityException when the
        // package does not belong to the uid, and that exception becomes false.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Before KitKat, scans the packages that share the uid for an exact name match. A null
        // package name, or a uid with no packages, gives false.
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packageName != null && packages != null) {
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) return true;
            }
        }
        return false;
    }
}
