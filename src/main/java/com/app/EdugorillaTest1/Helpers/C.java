package com.app.EdugorillaTest1.Helpers;

/**
 * Constants shared by the download screens and the local database clean-up.
 */
public final class C {

    // offline_download_status of a downloaded lecture or ebook (null means a cancelled download)
    public static final int KEY_VIDEO_DOWNLOAD_NOT_STARTED = 0;
    public static final int KEY_VIDEO_DOWNLOAD_FINISHED = 1;

    // what CommonMethods.deleteEntriesFromDatabase removes
    public static final int DELETE_ALL_ENTRIES = 0;
    public static final int DELETE_BAD_ENTRIES = 1;
    public static final int DELETE_EXPIRED_ENTRIES = 2;

    private C() {
    }
}
