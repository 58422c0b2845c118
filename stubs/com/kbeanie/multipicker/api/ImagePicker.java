// Stands in for the image picker library's (MultiPicker's) ImagePicker (gallery): result request code
// Picker.PICK_IMAGE_DEVICE.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kbeanie.multipicker.core.ImagePickerImpl;

import java.io.InputStream;

public final class ImagePicker extends ImagePickerImpl {
    public ImagePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    protected int requestCode() {
        return Picker.PICK_IMAGE_DEVICE;
    }

    @Override
    protected Bitmap readResult(Intent data) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
