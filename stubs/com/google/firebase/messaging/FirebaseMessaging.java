/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. The served SDK needs an initialised FirebaseApp and
 * Google's servers (installation id, token, topic calls), which the host cannot reach: this one keeps the topics
 * the app subscribes to and sends nothing. Its tasks are play-services-tasks' real Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The topics subscribed to now, in the order they were first subscribed. */
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
