// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler:
// receives a breadcrumb.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {

    void handleBreadcrumb(String breadcrumb);
}
