/*
 * Runs one of two jobs chosen by kind. Kind 0 hands a String response and a ProgressDialog to
 * CartActivity.onResponse; any other kind handles a push notification click. The click path takes
 * a listener, a Context and the click Intent, and stops early if the SDK is disabled, the intent
 * has no extras, the push is unsupported or its campaign id is blank. Otherwise it tracks a click
 * event on the listener's own SDK instance, queues a source update on every other registered
 * instance, and marks the click processed.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import controller.PushController;
import controller.SourceUpdateMessage;
import core.ControllerProvider;
import core.SdkInstances;
import instance.SdkInstance;
import jobs.BackgroundJob;
import logging.Logger;
import model.PushEvent;
import push.ClickErrorMessage;
import push.ClickEventParser;
import push.NotificationClickHandler;
import push.PushClickUtils;
import push.PushInstances;
import push.SdkDisabledMessage;
import pushutils.PushHelper;
import tasks.DeferredAction;
import text.StringChecks;

public final class PushNotificationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * A Context on the click path and a String for kind 0.
     */
    public final Object payload;
    /**
     * The click Intent on the click path and a ProgressDialog for kind 0.
     */
    public final Object extra;

    public PushNotificationRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                CartActivity.onResponse((CartActivity) target, (String) payload, (ProgressDialog) extra);
                return;
            default:
                // These casts and the read of the handler sit outside the try, so a wrong argument
                // type is not caught by the handler below.
                final PushMessageListener pushMessageListener = (PushMessageListener) target;
                Context context = (Context) payload;
                Intent intent = (Intent) extra;
                final NotificationClickHandler clickHandler = pushMessageListener.f;
                try {
                    PushInstances pushInstances = PushInstances.INSTANCE;
                    // When the SDK is disabled, the click is only logged and nothing is tracked.
                    if (!PushInstances.getRepository(context, clickHandler.sdkInstance).isSdkEnabled()) {
                        Logger.logDefault(clickHandler.sdkInstance.logger, 0, null, new SdkDisabledMessage(clickHandler), 3);
                        return;
                    }
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        PushHelper pushHelper = PushHelper.instance;
                        // Lazily creates the shared PushHelper; the second null check under the
                        // class lock stops two threads from each building one.
                        if (pushHelper == null) {
                            synchronized (PushHelper.class) {
                                pushHelper = PushHelper.instance;
                                if (pushHelper == null) {
                                    pushHelper = new PushHelper(null);
                                }
                                PushHelper.instance = pushHelper;
                            }
                        }
                        if (!pushHelper.isSupportedPush(extras)) {
                            return;
                        }
                        // A missing key yields the empty default, which counts as blank, so the
                        // click is dropped.
                        String string = extras.getString("gcm_campaign_id", "");
                        boolean campaignIdMissing = string == null || StringChecks.isBlank(string);
                        if (campaignIdMissing) {
                            return;
                        }
                        // The event is built once and reused for tracking here and for each other
                        // instance's update.
                        final PushEvent event = new ClickEventParser(extras, clickHandler.sdkInstance).buildEvent();
                        final SdkInstance sdkInstance = clickHandler.sdkInstance;
                        ControllerProvider controllerProvider = ControllerProvider.INSTANCE;
                        ControllerProvider.getController(context, sdkInstance).trackClick(event);
                        SdkInstances sdkInstances = SdkInstances.INSTANCE;
                        // every other SDK instance gets a source update for this click
                        Iterator it = ((LinkedHashMap) SdkInstances.instances).values().iterator();
                        while (it.hasNext()) {
                            SdkInstance otherInstance = (SdkInstance) it.next();
                            // Instances are compared by instanceId, so the instance that just
                            // tracked the click is skipped.
                            if (!Objects.equals(otherInstance.instanceMeta.instanceId, sdkInstance.instanceMeta.instanceId)) {
                                ControllerProvider otherProvider = ControllerProvider.INSTANCE;
                                final PushController controller = ControllerProvider.getController(context, otherInstance);
                                Logger.logDefault(controller.sdkInstance.logger, 0, null, new SourceUpdateMessage(controller), 3);
                                // Queued on that instance's own task handler as a background job
                                // rather than run inline.
                                controller.sdkInstance.taskHandler.submit(new BackgroundJob("SOURCE_UPDATE_NOTIFICATION_CLICK", false,
                                        new DeferredAction(controller, event, 1)));
                            }
                        }
                        PushClickUtils.onClickProcessed(context, clickHandler.sdkInstance, intent);
                        return;
                    }
                    return;
                } catch (Exception e10) {
                    clickHandler.sdkInstance.logger.log(1, e10, new ClickErrorMessage(clickHandler));
                    return;
                }
        }
    }
}
