// Stands in for the image picker library's (MultiPicker's) CameraImagePicker: result request code
// Picker.PICK_IMAGE_CAMERA; the camera app returns the picture in the result.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.kbeanie.multipicker.core.ImagePickerImpl;

public final class CameraImagePicker extends ImagePickerImpl {
    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent pickIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Override
    protected int requestCode() {
        return Picker.PICK_IMAGE_CAMERA;
    }

    @Override
    protected Bitmap readResult(Intent data) {
        return data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }
}
