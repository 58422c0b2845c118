// Stands in for the image chooser library's CameraImagePicker under its shrunk name: result request code 4222; the
// camera app returns the picture in the result.
package hf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;


public final class a_2 extends lf.a_2 {
    public a_2(Activity activity) {
        super(activity);
    }

    @Override
    protected Intent pickIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Override
    protected int requestCode() {
        return 4222;
    }

    @Override
    protected Bitmap readResult(Intent data) {
        return data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }
}
