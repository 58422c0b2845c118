// Stands in for the image picker library's (MultiPicker's) base picker: callback = the callback, c (its shrunk name) =
// the largest side in pixels of the delivered image (0 = as it comes), pick = start picking, submit = hand over the
// picked result (it is saved as a JPEG in the app's cache and the callback is called).
package com.kbeanie.multipicker.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.api.exceptions.PickerException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public abstract class ImagePickerImpl {
    protected final Activity activity;
    public ImagePickerCallback callback;
    public int c;

    protected ImagePickerImpl(Activity activity) {
        this.activity = activity;
    }

    /** The intent that lets the user pick or take the picture. */
    protected abstract Intent pickIntent();

    /** The request code the result comes back with. */
    protected abstract int requestCode();

    /** The picture in the result of the picking screen. */
    protected abstract Bitmap readResult(Intent data) throws Exception;

    public void pick() throws PickerException {
        try {
            activity.startActivityForResult(pickIntent(), requestCode());
        } catch (ActivityNotFoundException e) {
            throw new PickerException("No app found to pick an image");
        }
    }

    public void submit(Intent data) {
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
            if (callback != null) {
                callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath())));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }
}
