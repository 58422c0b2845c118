// Stands in for doodle chips' contact entry under its shrunk name: e = the display name shown on the chip.
package a8;

import android.net.Uri;

public final class a_2 {
    public final String a;
    public final String b;
    public final String e;
    public final String d;
    public final Uri f;

    public a_2(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.a = firstName;
        this.b = lastName;
        this.e = displayName;
        this.d = emailAddress;
        this.f = avatarUri;
    }
}
