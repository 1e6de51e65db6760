/*
 * Subscribes the device to one of two push topics, chosen by whether the user has deposited, and
 * unsubscribes it from the other, so a later call with the opposite flag switches it over.
 */
package com.syveno.android.core.push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * 推送主题: 实盘用户按是否入过金订阅其中一个, 退订另一个
 */
public class SubFirebaseTopic {

    public static final String TOPIC_DEPOSITED = "real_deposited";
    public static final String TOPIC_NOT_DEPOSITED = "real_not_deposited";

    public static void subscribeToTopic(boolean hasDeposit) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic(hasDeposit ? TOPIC_DEPOSITED : TOPIC_NOT_DEPOSITED);
        messaging.unsubscribeFromTopic(hasDeposit ? TOPIC_NOT_DEPOSITED : TOPIC_DEPOSITED);
    }
}
