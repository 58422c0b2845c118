// Stands in for the image chooser library's base picker under its shrunk name: k = the callback, c = the largest
// side in pixels of the delivered image (0 = as it comes), b = start picking, d = hand over the picked result (it is
// saved as a JPEG in the app's cache and k is called back).
package lf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import jf.b_2;

public abstract class a_2 {
    protected final Activity activity;
    public if_.a_2 k;
    public int c;

    protected a_2(Activity activity) {
        this.activity = activity;
    }

    /** The intent that lets the user pick or take the picture. */
    protected abstract Intent pickIntent();

    /** The request code the result comes back with. */
    protected abstract int requestCode();

    /** The picture in the result of the picking screen. */
    protected abstract Bitmap readResult(Intent data) throws Exception;

    public void b() throws kf.a_2 {
        try {
            activity.startActivityForResult(pickIntent(), requestCode());
        } catch (ActivityNotFoundException e) {
            throw new kf.a_2("No app found to pick an image");
        }
    }

    public void d(Intent data) {
        try {
            Bitmap bitmap = readResult(data);
            if (bitmap == null) {
                throw new IllegalStateException("No image in the result");
            }
            if (c > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > c) {
                float scale = (float) c / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File file = new File(activity.getCacheDir(), "picked_image_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (k != null) {
                k.onImagesChosen(Collections.singletonList(new b_2(file.getAbsolutePath())));
            }
        } catch (Exception e) {
            if (k != null) {
                k.onError(e.getMessage());
            }
        }
    }
}
