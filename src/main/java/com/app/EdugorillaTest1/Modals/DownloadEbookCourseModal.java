package com.app.EdugorillaTest1.Modals;

/**
 * One downloaded ebook course of an L2 entry, as read from the local database by
 * dao().getEbookCourseInfo(l2Id, status). Column names match the field names.
 */
public class DownloadEbookCourseModal {

    public int ebook_course_id;

    public String ebook_course_name;

    public String ebook_course_image_url;

    public int getEbookCourseId() {
        return ebook_course_id;
    }

    public String getEbookCourseName() {
        return ebook_course_name;
    }

    public String getEbookCourseImageUrl() {
        return ebook_course_image_url;
    }
}
