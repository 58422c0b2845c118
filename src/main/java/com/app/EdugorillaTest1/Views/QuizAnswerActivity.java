/*
 * Shows the answers of one quiz section in a pager that ignores swipe gestures, stepped with next
 * and previous buttons. A bottom sheet holds a grid of question numbers. onCreate reads quiz_rid,
 * sec_id and quiz_name from the intent and builds one QuizAnswerFragment. answersFragments lists
 * the fragments in page order, so current_section, updated on each page selection, picks the
 * fragment that the buttons and the grid act on. The grid appears only once updateBottomCard is
 * called with items, and the sheet's switch label responds to taps only after that call. Tapping a
 * grid number moves to that question and toggles the sheet.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.AnswersBottomSheetAdapter;
import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.QuizAnswerFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import preferences.AppPreferences;

public class QuizAnswerActivity extends EduGorillaBaseAppCompatActivity {

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.close)
    public ImageView close;

    @BindView(R.id.next)
    public Button next; @BindView(R.id.previous) public Button previous;

    @BindView(R.id.viewpager)
    public NonSwipeableViewPager viewPager;
    
    /**
     * Defaults to 0 when the intent carries no "quiz_rid".
     */
    private int quiz_rid;
    private String sec_id;

    @BindView(R.id.layoutBottomSheet)
    public ScrollView layoutBottomSheet;

    @BindView(R.id.recyclerview_bottom)
    public RecyclerView recyclerview_bottom;

    @BindView(R.id.switch_bottom_sheet)
    public TextView switch_bottom_sheet;
    @BindView(R.id.title)
    public TextView title;

    private Context context;
    public BottomSheetBehavior sheetBehavior;
    /**
     * Kept in the same order as the adapter's pages, so a page position is also an index into this
     * list.
     */
    private ArrayList<QuizAnswerFragment> answersFragments;
    private String quiz_name;
    /**
     * Page index of the visible section; it starts at the first page and follows onPageSelected.
     */
    private int current_section = 0;
    private retrofit2.Call<String> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_answer);
        ButterKnife.bind(this, getWindow().getDecorView());
        context = this;

        quiz_rid = getIntent().getIntExtra("quiz_rid", 0);
        sec_id = getIntent().getStringExtra("sec_id");
        quiz_name = getIntent().getStringExtra("quiz_name");

        close.setOnClickListener(view -> onCloseClicked(this, view));
        title.setText(quiz_name);

        getAppDynamicColor();



        answersFragments = new ArrayList<>();
        
        viewPager = findViewById(R.id.viewpager);
        // Returning true consumes every touch on the pager, so page changes happen only from code.
        viewPager.setOnTouchListener((v, event) -> true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current_section = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabs.setupWithViewPager(viewPager);

        setupViewPager(viewPager);


        // Needs the bound layoutBottomSheet, so it must follow ButterKnife.bind.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // The sheet starts collapsed, so the label starts with the up arrow.
        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the settled collapsed and expanded states change the icon; dragging or
                // settling leave it as it was.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp), null, null);
                        break;
                }
            }
        });

    }


    /**
     * Expands from any state other than expanded, including dragging or settling, and collapses
     * only from expanded.
     */
    public void toggleBottomSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            try {
               // Refreshes the current fragment's grid data before the sheet is shown; a failure
               // is only logged and the sheet still opens.
               answersFragments.get(current_section).updateData();
            } catch (Exception e) {
                e.printStackTrace();
            }
             // Sets the icon at once instead of waiting for the state callback, which sets the
             // same icon when the sheet settles.
             switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp), null, null);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);
        }
    }

    /**
     * Each colour is applied only if its preference key exists; the back arrow is always tinted.
     */
    private void getAppDynamicColor() {
        // Update button background
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color",next);
        }

        // Update button text color
        if (AppPreferences.contains("btn_text_color")) {
            styling.ButtonTextStyler.applyTextColor("btn_text_color",next);
        }

        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color",title);
        }

        CommonMethods.setImageDynamicColor(close,getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }


    static void onCloseClicked(QuizAnswerActivity context, View view) {
        context.finish();
    }

    public static void onNextClicked(QuizAnswerActivity context, View view) {
        try {
           // A missing fragment or a failing nextQuestion is logged and the tap does nothing.
           context.answersFragments.get(context.current_section).nextQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onPreviousClicked(QuizAnswerActivity context, View view) {
        try {
            context.answersFragments.get(context.current_section).previousQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid numbers are 1-based and questions are 0-based: number 5 moves to index 4.
     */
    static void onGridItemClicked(QuizAnswerActivity context, AnswerGridItemModal item) {
        try {
            int index = item.getNumber() - 1;
            context.answersFragments.get(context.current_section).gotoQuestion(index);
            // A grid tap normally happens with the sheet expanded, so this toggle collapses it.
            context.toggleBottomSheet();
        } catch (Exception e) {
            // Any failure in the jump shows the network failure message and closes the whole
            // screen.
            Toast.makeText(context.context, context.getResources().getString(R.string.network_failed), Toast.LENGTH_LONG).show();
            context.finish();
        }
    }

    static void onSwitchSheetClicked(QuizAnswerActivity context, View view) {
        context.toggleBottomSheet();
    }


    /**
     * Holds fragments and their tab titles in two parallel lists that addFrag keeps the same
     * length.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Sets the "states" entry to null, so the bundle no longer carries the saved fragment
            // states.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }
    }

    /**
     * Builds a single page for sec_id titled with quiz_name and wires the next and previous
     * buttons, which act on whichever page is current.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        QuizAnswerFragment answerFragment;

        answerFragment = QuizAnswerFragment.newInstance(sec_id, quiz_name ,quiz_rid);
        answersFragments.add(answerFragment);
        adapter.addFrag(answerFragment, quiz_name);

        // The adapter is attached only after its page is added, so the pager and the tabs already
        // attached to it see one page from the start.
        viewPager.setAdapter(adapter);

        // Set up the next button click listener
        next.setOnClickListener(view -> onNextClicked(this, view));
        previous.setOnClickListener(view -> onPreviousClicked(this, view));
    }

    /**
     * Replaces the grid adapter on each call, laying items out in five columns with each tap
     * routed to onGridItemClicked.
     */
    public void updateBottomCard(ArrayList<AnswerGridItemModal> items) {
        RecyclerView.Adapter adapter;

        adapter = new AnswersBottomSheetAdapter(items, context, item -> onGridItemClicked(this, item));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recyclerview_bottom.setLayoutManager(gridLayoutManager);
        recyclerview_bottom.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The switch label gets its click listener only here, so the sheet cannot be toggled from
        // it until a first grid update arrives.
        switch_bottom_sheet.setOnClickListener(view -> onSwitchSheetClicked(this, view));
    }

}
