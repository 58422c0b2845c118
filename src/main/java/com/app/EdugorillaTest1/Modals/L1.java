package com.app.EdugorillaTest1.Modals;

/**
 * A level-1 catalogue entry, read with Gson from getL1.
 */
public class L1 {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
