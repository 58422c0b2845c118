// Stands in for the image picker library's (MultiPicker's) PickerException.
package com.kbeanie.multipicker.api.exceptions;

public class PickerException extends Exception {
    public PickerException(String message) {
        super(message);
    }
}
