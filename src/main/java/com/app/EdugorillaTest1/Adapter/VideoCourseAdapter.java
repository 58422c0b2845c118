/*
 * Each bind fills a row from one VideoCourseModal and wires four click targets. The download text
 * goes to downloadLecture, the PDF text to a CourseClickListener, the play icon to a
 * QuizClickListener and the whole row to an EbookClickListener. The static methods below are entry
 * points that take the adapter explicitly and lead to playLecture or PdfListActivity. Both playing
 * and downloading first require is_bought or the lecture's is_free flag. Download state is kept
 * twice: in the modal, which drives the row, and in the database row that downloadLecture writes.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDao;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;
import com.app.EdugorillaTest1.Modals.VideoCourseModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.PdfListActivity;
import com.app.EdugorillaTest1.Views.VideoCourse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Lists the lectures of a video course: title, duration, whether it was watched to the end, a
 * download button or its offline mark, and a PDF button when the lecture has notes. A tap plays the
 * lecture, from its downloaded file when there is one.
 */
public class VideoCourseAdapter extends RecyclerView.Adapter<VideoCourseAdapter.VideoCourseLayoutViewHolder> {

    public ArrayList<VideoCourseModal> videos_list;
    public Activity activity;
    public ProgressDialog progress_dialog;
    // The course is bought, so every lecture plays; otherwise only free lectures do
    public boolean is_bought;
    public boolean show_pdf;
    public RecyclerView recycler_view;

    public VideoCourseAdapter(ArrayList<VideoCourseModal> videos_list, Activity activity, ProgressDialog progress_dialog,
                              boolean is_bought, boolean show_pdf, RecyclerView recycler_view) {
        this.videos_list = videos_list;
        this.activity = activity;
        this.progress_dialog = progress_dialog;
        this.is_bought = is_bought;
        this.show_pdf = show_pdf;
        this.recycler_view = recycler_view;
    }

    @NonNull
    @Override
    public VideoCourseLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_course_item, parent, false);
        return new VideoCourseLayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCourseLayoutViewHolder holder, int position) {
        VideoCourseModal modal = videos_list.get(position);
        holder.tv_video_title.setText(modal.video_title);
        // Duration is split into whole minutes and leftover seconds, and minutes are not capped at
        // 59: 125 shows as 02:05 and 3725 as 62:05.
        int minutes = (int) (modal.video_duration / 60);
        int seconds = (int) (modal.video_duration % 60);
        holder.tv_video_duration.setText(String.format("%02d:%02d", minutes, seconds));
        // A stored position of exactly 0 means the lecture was watched to the end
        holder.iv_video_completed.setVisibility(modal.watch_duration == 0 ? View.VISIBLE : View.GONE);
        // The offline mark and the download button show for different statuses, so a row never
        // shows both, and a null status shows neither.
        holder.tv_offline.setVisibility(modal.download_status != null
                && modal.download_status.equals(C.KEY_VIDEO_DOWNLOAD_FINISHED) ? View.VISIBLE : View.GONE);
        // Offered while no download is finished or under way (a row under way has a null status)
        holder.tv_download.setVisibility(modal.download_status != null
                && modal.download_status.equals(C.KEY_VIDEO_DOWNLOAD_NOT_STARTED) ? View.VISIBLE : View.GONE);
        holder.tv_download.setOnClickListener(v -> downloadLecture(modal));
        // A null is_pdf_present counts as false. Both branches set the visibility because recycled
        // rows keep whatever was set last.
        if (show_pdf && Boolean.TRUE.equals(modal.is_pdf_present)) {
            holder.tv_pdf.setVisibility(View.VISIBLE);
            holder.tv_pdf.setOnClickListener(new CourseClickListener(this, modal.pdf_list, modal, 1));
        } else {
            holder.tv_pdf.setVisibility(View.GONE);
        }
        holder.iv_play.setOnClickListener(new QuizClickListener(this, modal, 1));
        holder.itemView.setOnClickListener(new EbookClickListener(this, holder, modal, 1));
    }

    @Override
    public int getItemCount() {
        return videos_list.size();
    }

    // Plays the lecture, from its downloaded file when the download finished
    private void playLecture(VideoCourseModal modal) {
        if (!is_bought && !modal.is_free) {
            Toast.makeText(activity, activity.getString(R.string.buy_course_to_watch), Toast.LENGTH_SHORT).show();
            return;
        }
        // Once downloadLecture has set video_uri, the local file address is used instead of the
        // streaming url.
        String address = modal.video_uri != null ? modal.video_uri : modal.video_url;
        if (address == null || address.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(address), "video/*");
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.no_app_to_play_video), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the lecture into app storage off the main thread. Its row is written first with a null
     * status (a download under way, as Splash reads it), then marked finished with the file's size
     * and address; a failed fetch removes it.
     */
    private void downloadLecture(VideoCourseModal modal) {
        if (!is_bought && !modal.is_free) {
            Toast.makeText(activity, activity.getString(R.string.buy_course_to_watch), Toast.LENGTH_SHORT).show();
            return;
        }
        VideoCourseDetails row = new VideoCourseDetails();
        try {
            // The activity is cast to VideoCourse, so downloading works only when this adapter is
            // hosted by that screen. A JSON failure here stops the download before any row is
            // written or any status changes.
            JSONArray details = new JSONObject(((VideoCourse) activity).data).getJSONArray("video_course_details");
            row.video_package_image = details.getString(3);
            row.validity = getValidity(details);
        } catch (JSONException e) {
            Timber.e(e);
            return;
        }
        row.l2_id = CommonMethods.getExamId(activity);
        row.video_package_id = modal.video_course_id;
        row.video_package_name = modal.video_course_name;
        row.video_data = ((VideoCourse) activity).data;
        row.video_id = modal.video_id;
        // Clearing the status and rebinding hides the download button at once, so a second tap
        // cannot start another fetch of the same lecture.
        modal.download_status = null;
        notifyDataSetChanged();
        progress_dialog.show();
        // The file name is the course id, an underscore and the lecture id; for example, course 12
        // and lecture 5 give "12_5.mp4" in the private VIDEO_LECTURES directory.
        File file = new File(activity.getDir("VIDEO_LECTURES", Context.MODE_PRIVATE), modal.video_course_id + "_" + modal.video_id + ".mp4");
        new Thread(() -> {
            EduGorillaDao dao = EduGorillaDatabase.getDBInstance(activity).dao();
            row.l2_name = CommonMethods.fetchExamName(activity);
            // Deleting by course and lecture id before inserting keeps a retry from adding a
            // second row for the lecture. The id returned by the insert is the one the later
            // status update targets.
            dao.deleteVideo(modal.video_course_id, modal.video_id);
            long id = dao.insertVideo(row);
            boolean saved = CommonMethods.downloadFile(modal.video_url, file);
            // Size is rounded up to whole kilobytes: 1 byte gives 1, 1024 gives 1 and 1025 gives
            // 2. A missing file has length 0 and gives 0.
            long file_size_kb = (file.length() + 1023) / 1024;
            String video_uri = Uri.fromFile(file).toString();
            if (saved) {
                dao.setVideoDownloaded(id, C.KEY_VIDEO_DOWNLOAD_FINISHED, file_size_kb, video_uri);
            } else {
                // On failure the row written before the fetch is removed, so no row with a null
                // status is left behind.
                dao.deleteVideo(modal.video_course_id, modal.video_id);
            }
            activity.runOnUiThread(() -> {
                progress_dialog.dismiss();
                if (saved) {
                    // The modal is updated on the UI thread to match the database. On success the
                    // rebind shows the offline mark; on failure it brings the download button
                    // back.
                    modal.download_status = C.KEY_VIDEO_DOWNLOAD_FINISHED;
                    modal.file_size_kb = file_size_kb;
                    modal.video_uri = video_uri;
                } else {
                    modal.download_status = C.KEY_VIDEO_DOWNLOAD_NOT_STARTED;
                    Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * The course's end as Splash reads it (UTC "yyyy-MM-dd kk:mm:ss"): its date, or today plus its
     * days; null when it has none.
     */
    static String getValidity(JSONArray details) throws JSONException {
        // Index 8 holds either an end date or a number of days, and index 7 says which: true means
        // index 8 is used as is. For false, a value of 30 gives now plus 30 × 86400000 ms,
        // formatted in UTC.
        if (details.isNull(8)) {
            return null;
        }
        if (details.getBoolean(7)) {
            return details.getString(8);
        }
        // Locale.US keeps the digits and format the same whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The day count is multiplied by a long constant, so the product is computed in long
        // arithmetic and large day counts do not overflow an int.
        return sdf.format(new Date(System.currentTimeMillis() + details.getLong(8) * 86400000L));
    }

    /**
     * The lecture's PDF button: opens the list of its PDFs.
     */
    public static void onVideoCourseListClicked(VideoCourseAdapter adapter, ArrayList pdf_list, VideoCourseModal modal, View view) {
        Bundle bundle = new Bundle();
        // The list travels as a Serializable inside a Bundle stored under PDF_BUNDLE.
        // PdfListActivity must unwrap the bundle first, and the list's items must be serializable.
        bundle.putSerializable("PDF_LIST", pdf_list);
        Intent intent = new Intent(adapter.activity, PdfListActivity.class);
        intent.putExtra("PDF_BUNDLE", bundle);
        intent.putExtra("PDF_NAME", modal.video_title);
        adapter.activity.startActivity(intent);
    }

    /**
     * A tap on the lecture row plays it.
     */
    public static void onVideoCourseClicked(VideoCourseAdapter adapter, VideoCourseLayoutViewHolder holder, VideoCourseModal modal, View view) {
        // The row tap and the play icon both go through playLecture, so they share the same
        // purchase check and address choice.
        adapter.playLecture(modal);
    }

    /**
     * The play icon of the lecture row plays it.
     */
    public static void onVideoCourseModalClicked(VideoCourseAdapter adapter, VideoCourseModal modal, View view) {
        adapter.playLecture(modal);
    }

    public static class VideoCourseLayoutViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_video_title;
        public TextView tv_video_duration;
        public ImageView iv_video_completed;
        public ImageView iv_play;
        public TextView tv_offline;
        public TextView tv_pdf;
        public TextView tv_download;

        public VideoCourseLayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
            iv_video_completed = itemView.findViewById(R.id.iv_video_completed);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_offline = itemView.findViewById(R.id.tv_offline);
            tv_pdf = itemView.findViewById(R.id.tv_pdf);
            tv_download = itemView.findViewById(R.id.tv_download);
        }
    }
}
