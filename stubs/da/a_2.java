// Stands in for Play services' Auth under its shrunk name: b = GOOGLE_SIGN_IN_API, c = GoogleSignInApi.
package da;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api<GoogleSignInOptions> b = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final fa.a_2 c = new ga.e_2();

    private a_2() {
    }
}
