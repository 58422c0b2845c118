package com.app.EdugorillaTest1.Modals.TestModals;

import java.util.ArrayList;

/**
 * One item of a package, with the names of its sub items.
 */
public class BuyPackageChildModal {

    private String name;
    private ArrayList<String> subChild = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSubChild() {
        return subChild;
    }

    public void setSubChild(ArrayList<String> subChild) {
        this.subChild = subChild;
    }
}
