// Stands in for Stripe's AddressLauncher; b is its shrunk result-forwarding lambda.
package com.stripe.android.paymentsheet.addresselement;

public final class AddressLauncher {
    private AddressLauncher() {
    }

    public static void b(AddressLauncherResultCallback callback, AddressLauncherResult result) {
        callback.onAddressLauncherResult(result);
    }
}
