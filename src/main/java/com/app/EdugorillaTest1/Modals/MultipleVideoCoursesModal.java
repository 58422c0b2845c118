package com.app.EdugorillaTest1.Modals;

/**
 * One downloaded video course of an L2 entry, as read from the local video table by
 * dao().getCourseInfo(l2Id, status). Column names match the field names.
 */
public class MultipleVideoCoursesModal {

    public int video_package_id;

    public String video_package_name;

    // Relative image path of the course
    public String video_package_image;

    // The course JSON that VideoCourse reads from its "video_data" extra
    public String video_data;

    public int getVideoPackageId() {
        return video_package_id;
    }

    public String getVideoPackageName() {
        return video_package_name;
    }

    public String getVideoPackageImage() {
        return video_package_image;
    }

    public String getVideoData() {
        return video_data;
    }
}
