// Stands in for the image chooser library's ChosenImage under its shrunk name: V1 = the path of the image file.
package jf;

public final class b_2 {
    public final String V1;

    public b_2(String originalPath) {
        this.V1 = originalPath;
    }
}
