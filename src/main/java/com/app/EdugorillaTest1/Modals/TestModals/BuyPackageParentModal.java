/*
 * Groups a package's name and int id with an ordered list of its child items, each holding its own
 * sub-item names.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.util.ArrayList;

/**
 * One package that can be unlocked, with the items it contains.
 */
public class BuyPackageParentModal {

    private String name;
    private int id;
    /**
     * Starts empty, not null; the getter returns this same list, so adding through it changes the
     * package.
     */
    private ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<BuyPackageChildModal> getBuyPackageChildModalArrayList() {
        return buyPackageChildModalArrayList;
    }

    public void setBuyPackageChildModalArrayList(ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList) {
        this.buyPackageChildModalArrayList = buyPackageChildModalArrayList;
    }
}
