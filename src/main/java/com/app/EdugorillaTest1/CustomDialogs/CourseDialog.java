/*
 * Shows a full-screen, searchable list of courses and reports the chosen course to the listener
 * given at construction. popUp builds the dialog and a CourseAdapter over the course list. Each
 * edit of the search box calls filter, which gives the adapter a new filtered list. Picking a
 * course dismisses the dialog and then calls the listener. Filtering never changes the course list
 * itself.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.CourseAdapter;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class CourseDialog {

    /**
     * The full list. filter always reads from it, so it must stay unfiltered for widening searches
     * to work.
     */
    private ArrayList<CourseModal> courses;
    private Context con;
    /**
     * Receives the chosen course once the dialog has been dismissed.
     */
    private CourseAdapter.CourseAdapterListener courseAdapterListener;
    private CourseAdapter adapter;
    private RecyclerView rec;
    private ImageView bt;
    private String Selected;
    private AutoCompleteTextView auto;
    public ArrayList<CourseModal> Tempdata;

    public CourseDialog(ArrayList<CourseModal> courses, Context con, CourseAdapter.CourseAdapterListener courseAdapterListener) {
        LocaleHelper.onAttach(con);
        this.courses = courses;
        this.con = con;
        this.courseAdapterListener = courseAdapterListener;
    }

    /**
     * Case-insensitive substring match on the course name. An empty string matches every course,
     * so clearing the box restores the full list. Each call starts again from courses, so deleting
     * characters widens the results.
     */
    private void filter(String text) {

        ArrayList<CourseModal> filteredList = new ArrayList<>();
        for (CourseModal item : courses) {
            // For example, text "phy" matches a course named "Physics 101", because both sides are
            // lowercased first.
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // The adapter gets a new list each time, so courses itself is never changed by a search.
        adapter.filterList(filteredList);
    }

    /**
     * Tempdata ends up as the same list object as courses, not a copy. The new ArrayList is replaced at
     * once.
     */
    public void Refereh_Data() {
        Tempdata = new ArrayList<>();
        Tempdata = courses;
    }

    public interface ContactsAdapterListener2 {
        void onContactSelected(String contact);
    }

    public void popUp() {

        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before the adapter is built, because Tempdata is the list the adapter is given.
        Refereh_Data();
        dialog.setContentView(R.layout.searchcustom);
        dialog.setTitle("Search");
        EditText et = (EditText) dialog.findViewById(R.id.search);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        android.support.v4.media.b_2.d(dialog, layoutParams);
        // Width and height are forced to MATCH_PARENT after the helper call, and the params are
        // then applied to the window, so the dialog fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        rec = (RecyclerView) dialog.findViewById(R.id.list);
        rec.setLayoutManager(new LinearLayoutManager(con));
        adapter = new CourseAdapter(Tempdata, new CourseAdapter.CourseAdapterListener() {
            @Override
            public void onCourseSelected(CourseModal course) {
                // The dialog is dismissed before the outer listener is told of the choice.
                Refereh_Data();
                dialog.dismiss();
                courseAdapterListener.onCourseSelected(course);
            }
        });


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs only after the text has changed. The two other callbacks do
                // nothing.
                filter(s.toString());
            }
        });
        rec.setAdapter(adapter);


        bt = (ImageView) dialog.findViewById(R.id.cancelButton);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-down animation is started on the button, the search box and the list,
                // but dismiss follows at once without waiting for it to finish.
                Animation slideDown=AnimationUtils.loadAnimation(con,R.anim.slide_down);
                bt.startAnimation(slideDown);
                et.startAnimation(slideDown);
                rec.startAnimation(slideDown);
                dialog.dismiss();
                Refereh_Data();
            }
        });

        dialog.show();
    }
}
