/*
 * Builds one card per BoughtModal by stacking text for every purchase type it carries: each
 * non-null id among pack, Mi, ebook course, video course, live class course and book adds a title
 * line and, for some types, detail lines. Booked sessions come from a second list and are matched
 * to a card by its adapter position, so both lists must be ordered alike. The private append
 * helper joins all lines with newlines.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.MiSessionDetailModal;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Lists the bought packages: the title and details of each type a purchase holds, its price and
 * date, and the booked interview sessions that belong to it (tied by package index).
 */
public class BoughtAdapter extends RecyclerView.Adapter<BoughtAdapter.BoughtViewHolder> {

    /**
     * Both lists are public and held by reference; each entry of mi_sessions_list carries a
     * package index that must equal the position of its purchase in bought_list.
     */
    public ArrayList<BoughtModal> bought_list;
    public ArrayList<MiSessionDetailModal> mi_sessions_list;
    public Activity activity;

    public BoughtAdapter(ArrayList<BoughtModal> bought_list, ArrayList<MiSessionDetailModal> mi_sessions_list, Activity activity) {
        this.bought_list = bought_list;
        this.mi_sessions_list = mi_sessions_list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public BoughtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoughtViewHolder(LayoutInflater.from(activity).inflate(R.layout.bought_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BoughtViewHolder holder, int position) {
        BoughtModal modal = bought_list.get(position);
        // The builders start empty on each bind so lines from a recycled card never carry over; a
        // purchase with none of the ids set shows blank title and details.
        StringBuilder titles = new StringBuilder();
        StringBuilder details = new StringBuilder();
        // The checks are independent rather than else-if, so a purchase holding several types
        // lists each title in this fixed order.
        if (modal.getTsPackId() != null) {
            append(titles, modal.getPackName());
            append(details, activity.getString(R.string.total_tests) + ": " + modal.getTotalTests());
            append(details, activity.getString(R.string.validity) + ": " + modal.getValidity());
        }
        if (modal.getMiId() != null) {
            append(titles, activity.getString(R.string.mock_interview));
            // Shows scheduled over total, e.g. counts 2 and 5 give the label followed by ': 2/5'.
            append(details, activity.getString(R.string.sessions_scheduled) + ": " + modal.getTotalScheduledMi() + "/" + modal.getTotalNumberOfMi());
            // Every session is scanned on each bind; a session whose package index matches no
            // purchase position is never shown.
            for (MiSessionDetailModal session : mi_sessions_list) {
                if (session.getPackageIndex() == position) {
                    append(details, session.getInterviewDate() + " " + session.getTeacherName() + " " + session.getInterviewLink());
                }
            }
        }
        if (modal.getEbookCourseId() != null) {
            append(titles, modal.getEbookCourseTitle());
        }
        if (modal.getVideoCourseId() != null) {
            append(titles, modal.getVideoCourseTitle());
            append(details, activity.getString(R.string.validity) + ": " + modal.getVideoCourseValidity());
        }
        if (modal.getLiveClassCourseId() != null) {
            append(titles, modal.getLiveClassCourseName());
        }
        if (modal.getBookId() != null) {
            append(titles, modal.getBookTitle());
            // A book without a delivery status adds only its title and no ship-by line.
            if (modal.getDeliveryStatus() != null) {
                append(details, activity.getString(R.string.ship_by) + ": " + modal.getDeliveryStatus());
            }
        }
        holder.tv_pack_title.setText(titles.toString());
        holder.tv_pack_details.setText(details.toString());
        holder.tv_price.setText(modal.getTotalPrice());
        holder.tv_purchased_date.setText(modal.getPurchasedDate());
    }

    /**
     * Puts a newline before every piece but the first, e.g. appending A then B yields A, newline,
     * B with no leading or trailing break.
     */
    private static void append(StringBuilder builder, String text) {
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(text);
    }

    @Override
    public int getItemCount() {
        return bought_list.size();
    }

    public static class BoughtViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pack_title;
        public TextView tv_pack_details;
        public TextView tv_price;
        public TextView tv_purchased_date;

        public BoughtViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pack_title = itemView.findViewById(R.id.tv_pack_title);
            tv_pack_details = itemView.findViewById(R.id.tv_pack_details);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_purchased_date = itemView.findViewById(R.id.tv_purchased_date);
        }
    }
}
