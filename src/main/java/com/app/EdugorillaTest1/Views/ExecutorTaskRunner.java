/*
 * Runnable with two jobs: kind 0 runs a CartActivity's scheduled step, and any other kind executes
 * a TaskRegistry.Task passed in as target.
 */
package com.app.EdugorillaTest1.Views;

import support.TaskRegistry;

public final class ExecutorTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public ExecutorTaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                CartActivity.runScheduled((CartActivity) target);
                return;
            default:
                {
                    TaskRegistry.Task task = (TaskRegistry.Task) target;
                    TaskRegistry registry = TaskRegistry.INSTANCE;
                    // The task runs directly on whichever thread calls run, with no scheduling of
                    // its own.
                    task.execute();
                    return;
                }
        }
    }
}
