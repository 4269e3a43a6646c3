/* Stand-in for Firebase Instance ID (the push token service), which is not served here. */
package com.google.firebase.iid;

import java.util.UUID;

/** The push token of this install, made on first use. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
