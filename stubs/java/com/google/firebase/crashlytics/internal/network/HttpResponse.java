// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.network.HttpResponse:
// the status code and body of an HTTP answer.
package com.google.firebase.crashlytics.internal.network;

public class HttpResponse {

    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
