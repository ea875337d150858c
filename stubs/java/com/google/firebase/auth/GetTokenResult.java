// Stand-in for Firebase Auth com.google.firebase.auth.GetTokenResult: an ID token (none is read
// here).
package com.google.firebase.auth;

public class GetTokenResult {
}
