package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile card, read with Gson from the data of getProfileCard.
 * The address is kept in the "city, state" form that the profile screens split on the comma.
 */
public class ProfileCardModal implements Serializable {

    private Integer user_id;
    private String name;
    private String email;
    private String phone_no;
    private String profile_image;
    private String address;
    private String qualification;
    private List<String> coi;

    public Integer getUserId() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phone_no;
    }

    public String getProfileImage() {
        return profile_image;
    }

    public String getAddress() {
        return address;
    }

    public String getQualification() {
        return qualification;
    }

    public List<String> getCoi() {
        return coi;
    }
}
