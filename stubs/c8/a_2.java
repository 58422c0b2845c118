// Stands in for the Facebook SDK's AccessToken under its shrunk name: e = token.
package c8;

public final class a_2 {
    public final String e;

    public a_2(String token) {
        this.e = token;
    }
}
