package com.app.EdugorillaTest1.Modals;

/**
 * One lecture's offline download row, as read from the local video table by
 * dao().getVideoAndOfflineStatusFromVideoDetails(courseId). Column names match the field names.
 */
public class VideoAndOfflineStatusTuple {

    // Lecture id, the key VideoCourse matches each lecture on
    public int video_id;

    // One of the C.KEY_VIDEO_DOWNLOAD_* values, or null for a cancelled download
    public Integer offline_download_status;

    public Long video_file_size_kb;

    // Local file of the downloaded lecture
    public String video_uri;
}
