package com.app.EdugorillaTest1.Modals;

/**
 * One L2 entry (exam or category) that has finished downloads, as read by dao().getDataForExams
 * and dao().getCoursesNameForPdf. Column names match the field names.
 */
public class L2ExamInfo {

    public int l2_id;

    public String l2_name;

    public int getL2Id() {
        return l2_id;
    }

    public String getL2Name() {
        return l2_name;
    }
}
