/*
 * Each row shows a PDF name, and its click calls openPdf with that modal. openPdf tries two local
 * names in the app-private NEW_E_LIBRARY directory before fetching anything. The first is the
 * address itself used as a file name; the second is built from the course id, the lecture id and
 * the last path part of the address. Only when neither exists does it download on a new thread,
 * keeping the progress dialog up until the result returns to the UI thread. showPdf hands
 * PdfViewerActivity only a file name in that directory, under DOWNLOADED_PDF_NAME.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.LocalDataModals.EbookCourseDetails;
import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.PdfViewerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a lecture's PDFs. A tap opens the PDF from the app-private "NEW_E_LIBRARY" directory,
 * downloading it there first when it is not there yet; a downloaded e-book PDF is recorded in the
 * database so My downloads lists it.
 */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {

    public RecyclerView recycler_view;
    public ArrayList<PdfViewModals> pdf_list;
    public Activity activity;
    public ProgressDialog progress_dialog;

    public PdfListAdapter(RecyclerView recycler_view, ArrayList<PdfViewModals> pdf_list, Activity activity, ProgressDialog progress_dialog) {
        this.recycler_view = recycler_view;
        this.pdf_list = pdf_list;
        this.activity = activity;
        this.progress_dialog = progress_dialog;
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PdfViewHolder(LayoutInflater.from(activity).inflate(R.layout.pdf_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, int position) {
        PdfViewModals modal = pdf_list.get(position);
        holder.tv_pdf_name.setText(modal.getPdfName());
        holder.itemView.setOnClickListener(v -> openPdf(modal));
    }

    @Override
    public int getItemCount() {
        return pdf_list == null ? 0 : pdf_list.size();
    }

    private void openPdf(PdfViewModals modal) {
        // a downloaded e-book PDF: its address is its file name in NEW_E_LIBRARY
        if (new File(activity.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE), modal.getPdfUrl()).isFile()) {
            showPdf(modal.getPdfUrl());
            return;
        }
        // Example: course 12, lecture 5 and address "files/notes.pdf" give "12_5_notes.pdf"; an
        // e-book PDF with lecture id 0 gives "12_0_notes.pdf".
        String file_name = modal.video_course_id + "_" + modal.video_id + "_" + new File(modal.getPdfUrl()).getName();
        File file = new File(activity.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE), file_name);
        if (file.exists()) {
            showPdf(file_name);
            return;
        }
        // Addresses beginning with "http", which also covers "https", are used as they are;
        // anything else is taken as a path on the base URL.
        String url = modal.getPdfUrl().startsWith("http") ? modal.getPdfUrl() : CommonMethods.getBaseUrl() + modal.getPdfUrl();
        progress_dialog.show();
        new Thread(() -> {
            // The download and the database insert run off the main thread. Dismissing the dialog,
            // showing the Toast and opening the viewer are passed back through runOnUiThread.
            boolean saved = CommonMethods.downloadFile(url, file);
            // an e-book's PDF (no lecture) is recorded as a finished download of its course, under the exam
            if (saved && modal.video_id == 0) {
                EbookCourseDetails row = new EbookCourseDetails();
                row.l2_id = CommonMethods.getExamId(activity);
                row.l2_name = CommonMethods.fetchExamName(activity);
                row.ebook_course_id = modal.video_course_id;
                row.ebook_course_name = modal.video_course_name;
                row.ebook_course_image_url = modal.video_course_image;
                row.pdf_name = modal.getPdfName();
                // pdf_uri holds the bare file name, not a path or URI, which is the same form
                // showPdf passes to the viewer.
                row.pdf_uri = file_name;
                row.offline_download_status = C.KEY_VIDEO_DOWNLOAD_FINISHED;
                EduGorillaDatabase.getDBInstance(activity).dao().insertEbookPdf(row);
            }
            activity.runOnUiThread(() -> {
                progress_dialog.dismiss();
                if (saved) {
                    showPdf(file_name);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private void showPdf(String file_name) {
        activity.startActivity(new Intent(activity, PdfViewerActivity.class).putExtra("DOWNLOADED_PDF_NAME", file_name));
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pdf_name;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pdf_name = itemView.findViewById(R.id.tv_pdf_name);
        }
    }
}
