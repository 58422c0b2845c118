/*
 * Plain holder of one session's details with no parsing: the date and link are kept as strings
 * exactly as set. packageIndex links the session back to its purchase row by position, so the list
 * it indexes must not be reordered once sessions are built from it.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * One booked mock-interview session of a bought package. packageIndex is the position of the
 * purchase row it belongs to.
 */
public class MiSessionDetailModal {

    private String interviewDate;
    private String interviewLink;
    private String teacherEmail;
    private String teacherName;
    /**
     * Defaults to 0, which is also the first purchase row, so an index that was never set looks
     * like a real one.
     */
    private int packageIndex;

    public String getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    public String getInterviewLink() {
        return interviewLink;
    }

    public void setInterviewLink(String interviewLink) {
        this.interviewLink = interviewLink;
    }

    public String getTeacherEmail() {
        return teacherEmail;
    }

    public void setTeacherEmail(String teacherEmail) {
        this.teacherEmail = teacherEmail;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }
}
