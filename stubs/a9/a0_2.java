// Stands in for the Facebook SDK's LoginResult under its shrunk name: a = access token.
package a9;

import c8.a_2;

public final class a0_2 {
    public final a_2 a;

    public a0_2(a_2 accessToken) {
        this.a = accessToken;
    }
}
