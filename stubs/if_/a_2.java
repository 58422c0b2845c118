// Stands in for the image chooser library's ImagePickerCallback under its shrunk name.
package if_;

import java.util.List;

import jf.b_2;

public interface a_2 {
    void onImagesChosen(List<b_2> images);

    void onError(String message);
}
