// Stands in for Play services' GoogleSignInResult under its shrunk name: a = status, b = account, a() = isSuccess.
package fa;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {
    public final Status a;
    public final GoogleSignInAccount b;

    public b_2(GoogleSignInAccount account, Status status) {
        this.a = status;
        this.b = account;
    }

    public boolean a() {
        return a.isSuccess() && b != null;
    }
}
