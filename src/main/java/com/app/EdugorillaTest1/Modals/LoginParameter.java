package com.app.EdugorillaTest1.Modals;

/**
 * The body of the Login request, written to JSON with Gson. country_code stays out of the JSON
 * while it is null, so only international apps send it.
 */
public class LoginParameter {

    private String username;
    private String password;
    private String country_code;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
