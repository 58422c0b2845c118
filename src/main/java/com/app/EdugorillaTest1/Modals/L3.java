package com.app.EdugorillaTest1.Modals;

/**
 * A test series of an exam, read with Gson from getL3; url is where its L4 list is fetched.
 */
public class L3 {
    private String name;
    private String url;
    private int id;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
