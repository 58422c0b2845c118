// Stands in for Play services' Google sign-in screen (Google sign-in not rebuilt): it finishes at once and
// answers "not available" (status DEVELOPER_ERROR) to the screen that opened it.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String MESSAGE = "Google sign-in is not available";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
