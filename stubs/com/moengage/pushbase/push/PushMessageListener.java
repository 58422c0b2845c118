// Stands in for MoEngage's com.moengage.pushbase.push.PushMessageListener (push SDK not rebuilt; keeps nothing).
package com.moengage.pushbase.push;

import push.NotificationClickHandler;

public class PushMessageListener {
    /** The click handler that holds the SDK instance this listener belongs to. */
    public final NotificationClickHandler f = new NotificationClickHandler();
}
