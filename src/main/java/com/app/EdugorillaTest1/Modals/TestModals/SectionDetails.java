/*
 * Wraps the ordered list of sections of a test, or of its parent sections; the getter returns the
 * live list.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionDetails implements Serializable {
    private ArrayList<Sections> sectionsList = new ArrayList<>();

    public ArrayList<Sections> getSectionsList() {
        return sectionsList;
    }

    public void setSectionsList(ArrayList<Sections> sectionsList) {
        this.sectionsList = sectionsList;
    }
}
