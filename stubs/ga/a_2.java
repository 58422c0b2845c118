// Stands in for Play services' GoogleSignInOptionsExtension parcel under its shrunk name: a = extension type.
package ga;

public final class a_2 {
    public final int a;

    public a_2(int type) {
        this.a = type;
    }
}
