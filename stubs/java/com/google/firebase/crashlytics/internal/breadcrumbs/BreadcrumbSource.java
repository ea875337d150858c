// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource:
// a source of breadcrumbs that a handler registers with.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {

    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
