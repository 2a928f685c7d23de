// Stand-in for com.google.firebase.iid.FirebaseInstanceId (the served firebase-iid 19+ is AndroidX-only and
// needs Google's servers): only the members this app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The device's push token: made once per process and kept.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
