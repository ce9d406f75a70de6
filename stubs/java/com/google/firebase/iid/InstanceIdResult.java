package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult (firebase-iid): what getInstanceId gives, the
 * device's messaging token.
 */
public interface InstanceIdResult {
    String getToken();
}
