package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

/**
 * A root catalogue entry (from the start data): name and id.
 */
public class L0 implements Serializable {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
