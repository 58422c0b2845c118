package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Item 3 of the test data array: the ids (as strings) of the languages the test is offered in.
 */
public class ArrayItemThree implements Serializable {
    private ArrayList<String> arrayItemThreeList = new ArrayList<>();

    public List<String> getArrayItemThreeList() {
        return arrayItemThreeList;
    }

    public void setArrayItemThreeList(ArrayList<String> arrayItemThreeList) {
        this.arrayItemThreeList = arrayItemThreeList;
    }
}
