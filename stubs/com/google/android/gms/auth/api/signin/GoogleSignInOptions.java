// Stands in for Play services' GoogleSignInOptions (Google sign-in not rebuilt). Besides the public API that
// IntroActivity uses, it carries the shrunk names LoginActivity reads: U1 = email scope, V1 = openid scope,
// W1 = games-lite scope, X1 = games scope, C(list) = extensions by type, and the option fields.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoogleSignInOptions {
    public static final Scope U1 = new Scope("email");
    public static final Scope V1 = new Scope("openid");
    public static final Scope W1 = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope X1 = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, listOf(new Scope("profile")),
            null, false, false, false, null, null, new HashMap<>(), null);

    /** Scopes. */
    public final ArrayList<Scope> b;
    /** Account. */
    public final Account c;
    /** Id token requested. */
    public final boolean d;
    /** Server auth code requested. */
    public final boolean e;
    /** Force code for refresh token. */
    public final boolean f;
    /** Server client id. */
    public final String g;
    /** Hosted domain. */
    public final String h;
    /** Extensions. */
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> q;
    /** Log session id. */
    public final String x;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.b = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.q = new ArrayList<>(extensions.values());
        this.x = logSessionId;
    }

    /** The extensions of a list, by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> C(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }

    private static ArrayList<Scope> listOf(Scope scope) {
        ArrayList<Scope> list = new ArrayList<>();
        list.add(scope);
        return list;
    }

    public static final class Builder {
        private final ArrayList<Scope> scopes;
        private boolean idTokenRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.scopes = new ArrayList<>(options.b);
            this.idTokenRequested = options.d;
            this.serverClientId = options.g;
        }

        public Builder requestEmail() {
            if (!scopes.contains(U1)) {
                scopes.add(U1);
            }
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            if (idTokenRequested && !scopes.contains(V1)) {
                scopes.add(V1);
            }
            return new GoogleSignInOptions(3, scopes, null, idTokenRequested, false, false, serverClientId, null,
                    new HashMap<>(), null);
        }
    }
}
