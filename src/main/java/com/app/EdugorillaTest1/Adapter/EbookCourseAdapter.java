/*
 * Binds ebook courses to rows showing a name and a Glide-loaded image. When the list is not
 * online, a tap reads the course's finished downloads from the local database, turns them into a
 * PdfViewModals list and opens PdfListActivity with that list and the course name.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.LocalDataModals.EbookCourseDetails;
import com.app.EdugorillaTest1.Modals.TestModals.EbookCourseModal;
import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.PdfListActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists ebook courses with their image. A downloaded course opens the list of its downloaded PDFs.
 */
public class EbookCourseAdapter extends RecyclerView.Adapter<EbookCourseAdapter.EbookCourseViewHolder> {

    public Activity activity;
    public ArrayList<EbookCourseModal> ebook_courses_list;
    // Courses listed straight from the server rather than from the downloads
    public boolean is_online;

    public EbookCourseAdapter(Activity activity, ArrayList<EbookCourseModal> ebook_courses_list, boolean is_online) {
        this.activity = activity;
        this.ebook_courses_list = ebook_courses_list;
        this.is_online = is_online;
    }

    @NonNull
    @Override
    public EbookCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EbookCourseViewHolder(LayoutInflater.from(activity).inflate(R.layout.course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EbookCourseViewHolder holder, int position) {
        EbookCourseModal modal = ebook_courses_list.get(position);
        holder.tv_course_name.setText(modal.getName());
        // The relative image path is joined to CommonMethods.getBaseUrl(); a null path skips the
        // load.
        if (modal.getImageUrl() != null) {
            Glide.with(activity).load(CommonMethods.getBaseUrl() + modal.getImageUrl()).into(holder.iv_course_image);
        }
        // Online rows get no click listener here, so tapping them does nothing through this
        // adapter.
        if (!is_online) {
            holder.itemView.setOnClickListener(v -> openDownloadedPdfs(modal));
        }
    }

    // Lists the PDFs of a downloaded course whose download finished; they open from app storage
    private void openDownloadedPdfs(EbookCourseModal modal) {
        ArrayList<PdfViewModals> pdf_list = new ArrayList<>();
        // Rows are filtered by this course id and the finished-download status constant, so
        // unfinished downloads are left out of the list.
        for (EbookCourseDetails row : EduGorillaDatabase.getDBInstance(activity).dao()
                .getDownloadedPdfs(modal.getId(), C.KEY_VIDEO_DOWNLOAD_FINISHED)) {
            // Each row maps to a PdfViewModals with its stored URI, name and course fields; the
            // third argument is always 0 here.
            pdf_list.add(new PdfViewModals(row.pdf_uri, row.pdf_name, 0, row.ebook_course_id, row.ebook_course_name,
                    row.ebook_course_image_url));
        }
        // The list goes inside a Bundle under PDF_LIST, and that bundle goes into the intent as
        // PDF_BUNDLE, so PdfListActivity must read both keys in that nesting; putSerializable
        // needs PdfViewModals to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PDF_LIST", pdf_list);
        activity.startActivity(new Intent(activity, PdfListActivity.class)
                .putExtra("PDF_BUNDLE", bundle)
                .putExtra("PDF_NAME", modal.getName()));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return ebook_courses_list == null ? 0 : ebook_courses_list.size();
    }

    public static class EbookCourseViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_course_name;
        public ImageView iv_course_image;

        public EbookCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            iv_course_image = itemView.findViewById(R.id.iv_course_image);
        }
    }
}
