// Stands in for the image chooser library's ImagePicker (gallery) under its shrunk name: result request code 3111.
package hf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import lf.a_2;

public final class b_2 extends a_2 {
    public b_2(Activity activity) {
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
        return 3111;
    }

    @Override
    protected Bitmap readResult(Intent data) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
