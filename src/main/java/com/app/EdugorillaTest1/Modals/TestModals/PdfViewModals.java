package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

/**
 * One PDF of a lecture. A lecture's PDF entries are [name, url] pairs. Serializable, so a list of them travels in the "PDF_LIST" extra.
 */
public class PdfViewModals implements Serializable {

    public String pdf_name;
    public String pdf_url;
    public int video_id;
    public int video_course_id;
    public String video_course_name;
    public String video_course_image;

    public PdfViewModals(String pdf_url, String pdf_name, int video_id, int video_course_id,
                         String video_course_name, String video_course_image) {
        this.pdf_name = pdf_name;
        this.pdf_url = pdf_url;
        this.video_id = video_id;
        this.video_course_id = video_course_id;
        this.video_course_name = video_course_name;
        this.video_course_image = video_course_image;
    }

    public String getPdfName() {
        return pdf_name;
    }

    public String getPdfUrl() {
        return pdf_url;
    }
}
