// Stand-in for Firebase common com.google.firebase.platforminfo.UserAgentPublisher: gives the
// user-agent string of the Firebase libraries in use.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {

    String getUserAgent();
}
