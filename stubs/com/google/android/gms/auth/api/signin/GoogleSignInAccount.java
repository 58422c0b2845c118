// Stands in for Play services' GoogleSignInAccount (Google sign-in not rebuilt: no account is ever signed in).
// Fields b..f are the shrunk names LoginActivity reads.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    /** Id. */
    public final String b;
    /** Id token. */
    public final String c;
    /** Email. */
    public final String d;
    /** Display name. */
    public final String e;
    /** Photo address. */
    public final Uri f;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.b = id;
        this.c = idToken;
        this.d = email;
        this.e = displayName;
        this.f = photoUrl;
    }

    public String getId() {
        return b;
    }

    public String getIdToken() {
        return c;
    }

    public String getEmail() {
        return d;
    }

    public String getDisplayName() {
        return e;
    }

    public Uri getPhotoUrl() {
        return f;
    }
}
