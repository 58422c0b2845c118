package com.app.EdugorillaTest1.Views;

public final class IntroLoginRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IntroLoginRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // target type follows kind: QuotationThread for 0, CartActivity for 1; 2 and every
        // unlisted value expect a LoginActivity
        switch (kind) {
            case 0:
                QuotationThread.updateQuotation((QuotationThread) target);
                return;
            case 1:
                CartActivity.runDeferred((CartActivity) target);
                return;
            default:
                ((LoginActivity) target).hideMkLoader();
                return;
        }
    }
}
