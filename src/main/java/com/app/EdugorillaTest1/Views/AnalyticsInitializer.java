package com.app.EdugorillaTest1.Views;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import d8.s_2;

import n6.f_2;

import r8.r;

/**
 * Holds no state, so DEFAULT and SECONDARY behave the same.
 */
public final class AnalyticsInitializer implements f_2, r8.m_2.a_2 {
    public static final AnalyticsInitializer DEFAULT = new AnalyticsInitializer();
    public static final AnalyticsInitializer SECONDARY = new AnalyticsInitializer();

    @Override
    public int a(int i) {
        return MyProfile.chipGravity(i);
    }

    /**
     * Acts only when enabled is true and CrashShieldHandler.isObjectCrashing(s_2.class) returns
     * false. It adds a new d8.r to r.e and then calls r.c(). Any Throwable goes to
     * CrashShieldHandler.handleThrowable instead of reaching the caller.
     */
    @Override
    public void c(boolean enabled) {
        if (enabled && !CrashShieldHandler.isObjectCrashing(s_2.class)) {
            try {
                d8.r entry = new d8.r();
                r.e.add(entry);
                r.c();
            } catch (Throwable th) {
                CrashShieldHandler.handleThrowable(th, s_2.class);
            }
        }
    }
}
