package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase's FirebaseMessaging (firebase-messaging): topic subscription. Without
 * Google's servers the subscription is recorded on the device, in the stand-in's
 * SharedPreferences ({@link FirebaseInstanceId#PREFS}, string set "topics"); like the real call it
 * makes the device's token first if there is none.
 */
public class FirebaseMessaging {

    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String TOPIC_PREFIX = "/topics/";
    private static final String KEY_TOPICS = "topics";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Messaging for the default {@link FirebaseApp}. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    /** Subscribes the device to the topic; the task fails for an invalid topic name. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic != null && topic.startsWith(TOPIC_PREFIX)) {
            topic = topic.substring(TOPIC_PREFIX.length());
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        FirebaseInstanceId.getInstance().getInstanceId();
        SharedPreferences preferences = context.getSharedPreferences(FirebaseInstanceId.PREFS, Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(preferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
            topics.add(topic);
            preferences.edit().putStringSet(KEY_TOPICS, topics).commit();
        }
        return Tasks.forResult(null);
    }
}
