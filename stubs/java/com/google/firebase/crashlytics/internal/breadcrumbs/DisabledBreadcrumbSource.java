// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource:
// a source that never gives breadcrumbs, so registering does nothing.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
    }
}
