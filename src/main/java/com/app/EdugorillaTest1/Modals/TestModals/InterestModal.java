package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * A course of interest from the getAllInterests list: its id and name.
 */
public class InterestModal {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
