package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's answers to one test or quiz: one Section per section, in the same order as the
 * test's section list.
 */
public class Answers implements Serializable {
    private ArrayList<Section> sectionList = new ArrayList<>();

    public ArrayList<Section> getSectionList() {
        return sectionList;
    }

    public void setSectionList(ArrayList<Section> sectionList) {
        this.sectionList = sectionList;
    }
}
