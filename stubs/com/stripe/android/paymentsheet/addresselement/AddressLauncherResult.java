// Stands in for Stripe's AddressLauncherResult (payments are not rebuilt).
package com.stripe.android.paymentsheet.addresselement;

public final class AddressLauncherResult {
}
