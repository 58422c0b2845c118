// Stands in for Stripe's 3DS2 ChallengeResult (payments are not rebuilt).
package com.stripe.android.stripe3ds2.transaction;

public final class ChallengeResult {
}
