package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

/**
 * One course of the lead form. A child course carries its parent's name and the type "child".
 */
public class CourseModal implements Serializable {

    private String name;
    private String type;
    private String parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
