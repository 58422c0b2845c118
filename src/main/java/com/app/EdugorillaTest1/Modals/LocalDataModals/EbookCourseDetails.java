package com.app.EdugorillaTest1.Modals.LocalDataModals;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One downloaded PDF of an ebook course, kept in the local database.
 */
@Entity(tableName = "ebook_course_details")
public class EbookCourseDetails {

    @PrimaryKey(autoGenerate = true)
    public int id;

    // the L2 entry (exam or category) the course was downloaded under
    public int l2_id;
    public String l2_name;

    public int ebook_course_id;
    public String ebook_course_name;
    public String ebook_course_image_url;

    public String pdf_name;
    // name of the downloaded PDF file in the app-private "NEW_E_LIBRARY" directory
    public String pdf_uri;
    // one of the C.KEY_VIDEO_DOWNLOAD_* values, null for a cancelled download
    public Integer offline_download_status;
}
