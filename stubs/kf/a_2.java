// Stands in for the image chooser library's PickerException under its shrunk name.
package kf;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
