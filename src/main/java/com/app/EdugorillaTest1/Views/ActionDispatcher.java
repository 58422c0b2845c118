/*
 * Serves several unrelated callbacks from one class, with kind fixed at construction choosing the
 * branch. As a Transformer it advances a database cursor, or for kind 4 turns a Throwable into a
 * LockException. As a position check it defers to MyProfile, and its boolean callback c either
 * raises an SDK feature flag or queues an events task.
 */
package com.app.EdugorillaTest1.Views;

import android.database.Cursor;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.suke.widget.SwitchButton;

import config.StoreOption;
import events.EventsManager;
import events.EventsTask;
import locking.LockException;
import persistence.EventStore;
import sdk.SdkSettings;
import support.IntChecks;
import transform.Transformer;

// Several callbacks share this class; kind selects which one an instance serves.
public final class ActionDispatcher implements Transformer, r8.m_2.a_2, IntChecks.Check, EventStore.Operation {
    public static final ActionDispatcher fiveInstance;
    public static final ActionDispatcher oneInstance;
    public static final ActionDispatcher threeInstance;
    public static final ActionDispatcher twoInstance;
    public static final ActionDispatcher zeroInstance;
    /**
     * Selects the branch in apply and c; isAllowed ignores it.
     */
    public final int kind;

    static {
        // Built once at class load so callers can share them; these cover kinds 0, 1, 2, 3 and 5,
        // and kind 4 exists only through the public constructor.
        zeroInstance = new ActionDispatcher(0);
        oneInstance = new ActionDispatcher(1);
        twoInstance = new ActionDispatcher(2);
        threeInstance = new ActionDispatcher(3);
        fiveInstance = new ActionDispatcher(5);
    }

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object cursor) {
        switch (kind) {
            // The throwable becomes the cause, and apply never returns normally for this kind.
            case 4:
                Throwable th = (Throwable) cursor;
                StoreOption option = EventStore.DEFAULT_OPTION;
                throw new LockException("Timed out while trying to acquire the lock.", th);
            default:
                // Every other kind expects an android Cursor: the result is true while another row
                // exists and false past the last one, so a caller can loop until it gets false.
                return Boolean.valueOf(((Cursor) cursor).moveToNext());
        }
    }

    @Override
    public final boolean isAllowed(int position) {
        return MyProfile.isAllowed(position);
    }

    @Override
    public final void c(boolean enabled) {
        switch (kind) {
            case 2:
                {
                    // Only true sets the flag; false leaves it as it was, so it is never cleared
                    // here.
                    if (enabled) {
                        SdkSettings.featureEnabled = true;
                    }
                    return;
                }
            default:
                if (enabled) {
                    // The task is skipped while the crash shield marks EventsManager as crashing.
                    if (!CrashShieldHandler.isObjectCrashing(EventsManager.class)) {
                        try {
                            // The inner catch takes every Exception, so only Errors and other
                            // non-Exception throwables reach the outer handler.
                            try {
                                SdkSettings.getExecutor().execute(EventsTask.INSTANCE);
                            } catch (Exception e) {
                                // scheduling failures are ignored
                            }
                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(e, EventsManager.class);
                        }
                    }
                }
                return;
        }
    }
}
