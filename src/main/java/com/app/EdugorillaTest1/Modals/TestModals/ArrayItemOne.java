package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

/**
 * Item 1 of the test data array: the test's details and its sections.
 */
public class ArrayItemOne implements Serializable {
    private String test_id;
    private String test_time;
    private boolean sec_timing;
    private boolean optional_sec;
    private SectionDetails sectionDetails = new SectionDetails();
    private SectionDetails parentSectionDetails;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    /**
     * Whole-test time in seconds, as a decimal string.
     */
    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public boolean isSec_timing() {
        return sec_timing;
    }

    public void setSec_timing(boolean sec_timing) {
        this.sec_timing = sec_timing;
    }

    public boolean isOptional_sec() {
        return optional_sec;
    }

    public void setOptional_sec(boolean optional_sec) {
        this.optional_sec = optional_sec;
    }

    public SectionDetails getSectionDetails() {
        return sectionDetails;
    }

    public void setSectionDetails(SectionDetails sectionDetails) {
        this.sectionDetails = sectionDetails;
    }

    /**
     * The parent sections grouping the sections, or null when the test has none.
     */
    public SectionDetails getParentSectionDetails() {
        return parentSectionDetails;
    }

    public void setParentSectionDetails(SectionDetails parentSectionDetails) {
        this.parentSectionDetails = parentSectionDetails;
    }
}
