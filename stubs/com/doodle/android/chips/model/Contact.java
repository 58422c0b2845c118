// Stands in for doodle chips' Contact: the display name is the one shown on the chip.
package com.doodle.android.chips.model;

import android.net.Uri;

public final class Contact {
    private final String firstName;
    private final String lastName;
    private final String displayName;
    private final String emailAddress;
    private final Uri avatarUri;

    public Contact(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.avatarUri = avatarUri;
    }

    public String getDisplayName() {
        return displayName;
    }
}
