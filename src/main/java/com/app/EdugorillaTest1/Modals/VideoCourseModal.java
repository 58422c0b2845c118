/*
 * Plain data holder for one lecture: the only constructor copies each of its fifteen arguments
 * into the public field of the same name, and no code here reads or changes the fields afterwards.
 * Callers build it in one step and then read the fields directly.
 */
package com.app.EdugorillaTest1.Modals;

import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;

import java.util.ArrayList;

/**
 * One lecture of a video course, merged with its watch position and its offline download row.
 */
public class VideoCourseModal {

    public int video_id;
    public String video_title;
    // Stored watch position; -1 when never started, 0 when finished
    public float watch_duration;
    public float video_duration;
    public int video_course_id;
    // A lecture that plays without the course being bought
    public boolean is_free;
    public String video_url;
    public boolean is_validity_date;
    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show up here too.
     */
    public ArrayList<PdfViewModals> pdf_list;
    public Boolean is_pdf_present;
    public String video_course_name;
    public String thumbnail_url;
    /**
     * Boxed types can hold null, unlike the primitive fields beside them, so download_status,
     * file_size_kb and is_pdf_present may be absent and must be null-checked before unboxing.
     */
    public Integer download_status;
    public Long file_size_kb;
    public String video_uri;

    /**
     * Arguments are positional, so swapping two of the same type, such as watch_duration and
     * video_duration or two of the Strings, still compiles but stores wrong values.
     */
    public VideoCourseModal(int video_id, String video_title, float watch_duration, float video_duration,
                            int video_course_id, boolean is_free, String video_url, boolean is_validity_date,
                            ArrayList<PdfViewModals> pdf_list, Boolean is_pdf_present, String video_course_name,
                            String thumbnail_url, Integer download_status, Long file_size_kb, String video_uri) {
        this.video_id = video_id;
        this.video_title = video_title;
        this.watch_duration = watch_duration;
        this.video_duration = video_duration;
        this.video_course_id = video_course_id;
        this.is_free = is_free;
        this.video_url = video_url;
        this.is_validity_date = is_validity_date;
        this.pdf_list = pdf_list;
        this.is_pdf_present = is_pdf_present;
        this.video_course_name = video_course_name;
        this.thumbnail_url = thumbnail_url;
        this.download_status = download_status;
        this.file_size_kb = file_size_kb;
        this.video_uri = video_uri;
    }
}
