// Stands in for a shrunk input-validation helper inlined into the app.
package validation;

import android.util.Patterns;

public final class Validators {
    private Validators() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
