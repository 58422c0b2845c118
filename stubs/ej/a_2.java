// Stands in for the subsampling image view's ImageSource under its shrunk name: a = ImageSource.uri(path).
package ej;

public final class a_2 {
    public final String path;

    private a_2(String path) {
        this.path = path;
    }

    public static a_2 a(String path) {
        return new a_2(path);
    }
}
