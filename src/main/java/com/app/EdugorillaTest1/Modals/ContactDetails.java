package com.app.EdugorillaTest1.Modals;

/**
 * The contact fields of the exam's app feature status, kept in the "contact_details"
 * preferences for the Contact us sheet.
 */
public class ContactDetails {

    private String contact_email;
    private String contact_phone;

    public String getContactEmail() {
        return contact_email;
    }

    public String getContactPhone() {
        return contact_phone;
    }
}
