// Stands in for Stripe's 3DS2 InformationZoneView (payments are not rebuilt); c is its shrunk click lambda.
package com.stripe.android.stripe3ds2.views;

import android.view.View;

public final class InformationZoneView {
    public static void c(InformationZoneView zoneView, View view) {
    }
}
