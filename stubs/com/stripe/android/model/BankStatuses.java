// Stands in for Stripe's BankStatuses (payments are not rebuilt).
package com.stripe.android.model;

public final class BankStatuses {
}
