// Stands in for Play services' GoogleSignInApi implementation under its shrunk name (Google sign-in not rebuilt):
// a = getSignInIntent (opens the sign-in screen stand-in, which answers at once), b = getSignInResultFromIntent
// (always "not available": DEVELOPER_ERROR).
package ga;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import fa.b_2;

public final class e_2 implements fa.a_2 {
    public Intent a(ja.e_2 client) {
        return new Intent(client.a, SignInHubActivity.class);
    }

    public b_2 b(Intent data) {
        return new b_2(null, new Status(CommonStatusCodes.DEVELOPER_ERROR, SignInHubActivity.MESSAGE));
    }
}
