package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The root of the test catalogue (the getL0 data), passed between screens as the "data" extra.
 * Gson fills it from {"l0":[{"id":..,"name":..},…], …}.
 */
public class Data implements Serializable {

    private ArrayList<L0> l0 = new ArrayList<>();

    public ArrayList<L0> getL0() {
        return l0;
    }
}
