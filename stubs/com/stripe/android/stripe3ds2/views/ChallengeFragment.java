// Stands in for Stripe's 3DS2 ChallengeFragment (payments are not rebuilt); h and j are its shrunk lambdas.
package com.stripe.android.stripe3ds2.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class ChallengeFragment {
    /** Shows a downloaded brand image. */
    public static void h(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void j(ChallengeFragment fragment, View view) {
    }
}
