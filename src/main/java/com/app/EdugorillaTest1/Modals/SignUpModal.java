package com.app.EdugorillaTest1.Modals;

/**
 * The email or phone number the user is adding to the account.
 */
public class SignUpModal {

    private String email;
    private String phone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
