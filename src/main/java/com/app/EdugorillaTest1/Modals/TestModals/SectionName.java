package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A section's name in each language, keyed by language id as a string.
 */
public class SectionName implements Serializable {
    private HashMap<String, String> sectionName = new HashMap<>();

    public Map<String, String> getSectionName() {
        return sectionName;
    }

    public void setSectionName(HashMap<String, String> sectionName) {
        this.sectionName = sectionName;
    }
}
