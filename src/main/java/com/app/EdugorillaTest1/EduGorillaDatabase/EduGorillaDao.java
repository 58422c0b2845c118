/*
 * Declares the Room queries over three tables: video_course_details for downloaded lectures,
 * ebook_course_details for downloaded PDFs and cart_items for each user's cart. Video rows are
 * read back per package, per exam level (l2_id) and per download status. Rows whose status is NULL
 * are handled on their own: they can be listed, given one status in bulk or deleted. The grouped
 * queries return one row per video package or ebook course.
 */
package com.app.EdugorillaTest1.EduGorillaDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.app.EdugorillaTest1.Modals.DownloadEbookCourseModal;
import com.app.EdugorillaTest1.Modals.L2ExamInfo;
import com.app.EdugorillaTest1.Modals.LocalDataModals.EbookCourseDetails;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;
import com.app.EdugorillaTest1.Modals.MultipleVideoCoursesModal;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.Modals.VideoAndOfflineStatusTuple;

import java.util.List;

/**
 * The queries of the local database: downloads (video lectures, ebook PDFs) and the cart.
 */
@Dao
public interface EduGorillaDao {

    // ---- video downloads ----

    @Query("SELECT * FROM video_course_details")
    List<VideoCourseDetails> getAllVideoCourses();

    /**
     * IS NULL is needed here because a comparison with = NULL never matches in SQL.
     */
    @Query("SELECT * FROM video_course_details WHERE offline_download_status IS NULL")
    List<VideoCourseDetails> getAllNullStatusVideos();

    @Query("SELECT video_id, offline_download_status, video_file_size_kb, video_uri FROM video_course_details"
            + " WHERE video_package_id = :courseId")
    List<VideoAndOfflineStatusTuple> getVideoAndOfflineStatusFromVideoDetails(int courseId);

    /**
     * GROUP BY gives one row per package, and SQLite fills the other columns from one row of that
     * group, so name, image and video_data come from one of the package's videos.
     */
    @Query("SELECT video_package_id, video_package_name, video_package_image, video_data FROM video_course_details"
            + " WHERE l2_id = :l2Id AND offline_download_status = :status GROUP BY video_package_id")
    List<MultipleVideoCoursesModal> getCourseInfo(int l2Id, int status);

    /**
     * DISTINCT keeps one entry per exam level even when the level has many videos with this
     * status.
     */
    @Query("SELECT DISTINCT l2_id, l2_name FROM video_course_details WHERE offline_download_status = :status")
    List<L2ExamInfo> getDataForExams(int status);

    @Query("DELETE FROM video_course_details")
    void deleteAllVideoCourses();

    /**
     * Returns the new row's id, which is the id that setVideoDownloaded later matches.
     */
    @Insert
    long insertVideo(VideoCourseDetails video);

    /**
     * Writes the status, the size in KB and the file URI on the one row whose primary key is id.
     */
    @Query("UPDATE video_course_details SET offline_download_status = :status, video_file_size_kb = :fileSizeKb,"
            + " video_uri = :videoUri WHERE id = :id")
    void setVideoDownloaded(long id, int status, long fileSizeKb, String videoUri);

    /**
     * Removes one lecture of a package; deleteVideoCourse below removes all of a package's
     * lectures.
     */
    @Query("DELETE FROM video_course_details WHERE video_package_id = :videoPackageId AND video_id = :videoId")
    void deleteVideo(int videoPackageId, int videoId);

    @Query("DELETE FROM video_course_details WHERE video_package_id = :videoPackageId")
    void deleteVideoCourse(int videoPackageId);

    @Query("DELETE FROM video_course_details WHERE offline_download_status IS NULL")
    void deleteNullStatusVideos();

    /**
     * Gives every row that still has no status the same status in one statement.
     */
    @Query("UPDATE video_course_details SET offline_download_status = :status WHERE offline_download_status IS NULL")
    void setNullStatusVideos(int status);

    // ---- ebook downloads ----

    @Query("SELECT DISTINCT l2_id, l2_name FROM ebook_course_details WHERE offline_download_status = :status")
    List<L2ExamInfo> getCoursesNameForPdf(int status);

    /**
     * One row per ebook course, with its name and image taken from one of its PDF rows.
     */
    @Query("SELECT ebook_course_id, ebook_course_name, ebook_course_image_url FROM ebook_course_details"
            + " WHERE l2_id = :l2Id AND offline_download_status = :status GROUP BY ebook_course_id")
    List<DownloadEbookCourseModal> getEbookCourseInfo(int l2Id, int status);

    /**
     * Returns all PDF rows of one course that have the given status.
     */
    @Query("SELECT * FROM ebook_course_details WHERE ebook_course_id = :ebookCourseId AND offline_download_status = :status")
    List<EbookCourseDetails> getDownloadedPdfs(int ebookCourseId, int status);

    @Query("DELETE FROM ebook_course_details")
    void deleteAllEbookCourses();

    @Insert
    void insertEbookPdf(EbookCourseDetails pdf);

    // ---- cart ----

    @Query("SELECT * FROM cart_items WHERE user_id = :userId")
    List<CartItemModal> getCartItems(int userId);

    /**
     * Counts every cart row of the user, whatever its fields hold, and returns 0 when the cart is
     * empty.
     */
    @Query("SELECT COUNT(*) FROM cart_items WHERE user_id = :userId")
    int countNonNullFields(int userId);

    @Insert
    void insertCartItem(CartItemModal item);

    /**
     * Deletes by the cart row's own id, not by user.
     */
    @Query("DELETE FROM cart_items WHERE id = :id")
    void deleteCartItem(int id);
}
