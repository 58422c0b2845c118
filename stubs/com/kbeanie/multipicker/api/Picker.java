// Stands in for the image picker library's (MultiPicker's) request codes.
package com.kbeanie.multipicker.api;

public final class Picker {
    public static final int PICK_IMAGE_DEVICE = 3111;
    public static final int PICK_IMAGE_CAMERA = 4222;

    private Picker() {
    }
}
