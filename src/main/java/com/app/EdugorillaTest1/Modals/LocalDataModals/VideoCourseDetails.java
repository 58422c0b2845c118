package com.app.EdugorillaTest1.Modals.LocalDataModals;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One downloaded (or downloading) lecture of a video course, kept in the local database.
 */
@Entity(tableName = "video_course_details")
public class VideoCourseDetails {

    @PrimaryKey(autoGenerate = true)
    public int id;

    // the L2 entry (exam or category) the course was downloaded under
    public int l2_id;
    public String l2_name;

    public int video_package_id;
    public String video_package_name;
    // relative image path of the course
    public String video_package_image;
    // the course JSON that VideoCourse reads from its "video_data" extra
    public String video_data;
    // UTC "yyyy-MM-dd kk:mm:ss", null when the course never expires
    public String validity;

    // lecture id
    public int video_id;
    // one of the C.KEY_VIDEO_DOWNLOAD_* values, null for a cancelled download
    public Integer offline_download_status;
    public Long video_file_size_kb;
    // local file of the downloaded lecture
    public String video_uri;
}
