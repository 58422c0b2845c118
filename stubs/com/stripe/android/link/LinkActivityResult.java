// Stands in for Stripe's LinkActivityResult (payments are not rebuilt).
package com.stripe.android.link;

public final class LinkActivityResult {
}
