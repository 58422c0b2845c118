/*
 * Shows the answers of a finished test, with one pager page per score-card section and a
 * bottom-sheet grid of question numbers for jumping between questions. onCreate reads the exam
 * name, a ScoreCard and two ids from the intent, logs an analytics event, starts a report request
 * that may open a rating prompt, and builds the pages. The selected page index in current_section
 * is the shared state: it indexes answersFragments, and the next and previous buttons and the grid
 * taps all act on the fragment at that index. updateBottomCard replaces the grid's items and
 * enables the sheet toggle.
 */
package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;

import com.app.EdugorillaTest1.Adapter.AnswersBottomSheetAdapter;
import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.CustomDialogs.ProgressDialog;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.AnswersFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;


import preferences.AppPreferences;

import styling.ButtonTextStyler;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class ActivityAnswers extends EduGorillaBaseAppCompatActivity {
    @BindView(R.id.recyclerview_bottom)
    public RecyclerView recyclerview_bottom;
    @BindView(R.id.layoutBottomSheet)
    public ScrollView layoutBottomSheet;
    @BindView(R.id.switch_bottom_sheet)
    public TextView switch_bottom_sheet;
    @BindView(R.id.page_title)
    public TextView page_title;
    @BindView(R.id.next)
    public Button next;
    @BindView(R.id.previous)
    public Button previous;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewpager)
    public NonSwipeableViewPager viewPager;
    /**
     * current_section changes only in onPageSelected and starts at 0. id and main_id default to 0
     * when the extra is absent. main_id keys the report request, and id is passed to every section
     * fragment.
     */
    private int current_section = 0,id,main_id;
    private Context context;
    public BottomSheetBehavior sheetBehavior;
    private Call<String> call;
    private ScoreCard scoreCard;
    private ArrayList<AnswersFragment> answersFragments;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);


        // Analytics runs only when an fb_app_id is stored in the "AnalyticsEssentials"
        // preferences. Any exception from SDK setup or logging is logged and swallowed so the
        // screen still opens.
        String fbAppId = getApplicationContext().getSharedPreferences("AnalyticsEssentials", 0).getString("fb_app_id", null);
        if (fbAppId != null) {
            try {
                FacebookSdk.setApplicationId(fbAppId);
                FacebookSdk.setAutoInitEnabled(true);
                AppEventsLogger.newLogger(getApplication().getApplicationContext()).logEvent("View Answers");
            } catch (Exception e) {

                Timber.e("Error in facebook analytics : %s", e.toString());
            }
        }

        // Binding must come before the bound views are used, starting with page_title just below.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        if (getIntent().getStringExtra("exam_name") != null) {
            page_title.setText(getIntent().getStringExtra("exam_name"));
        }

        context = this;
        // setupViewPager reads sections from this score card without a null check, so callers must
        // pass the "data" extra.
        scoreCard = (ScoreCard) getIntent().getSerializableExtra("data");
        id = getIntent().getIntExtra("id", 0);
        main_id = getIntent().getIntExtra("main_id", 0);
        // The request only decides whether to show the rating prompt, so pages are built without
        // waiting for it.
        getData(main_id);
        setImageDynamicColor();

        close.setOnClickListener(view -> finish());
        answersFragments = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        // Consume all touches so sections can only be changed through the tabs
        viewPager.setOnTouchListener((v, event) -> {
            return true;
        });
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
        // Tabs are linked before setupViewPager sets the adapter. TabLayout reacts to the adapter
        // change and creates one tab per page title.
        tabs.setupWithViewPager(viewPager);

        setupViewPager(viewPager);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's layout
        // params carry a BottomSheetBehavior, as with a CoordinatorLayout child.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // The arrow shows the direction the sheet can move: up when collapsed and down
                // when expanded. Dragging, settling and hidden leave the icon as it is.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_SETTLING:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp), null, null);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }


        });
    }

    private void getData(int main_id) {
        call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getReport(main_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call_, Throwable t) {
                Timber.e("ERROR: %S", t.getLocalizedMessage());
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {
                // The report is only read when the parsed response carries a result. A missing
                // test_details or rid throws JSONException, which is printed and ignored. A failed
                // request is only logged.
                Response responseModal = ApiClient.getResponseModal(response.body());
                try {

                    if (responseModal.getResult() != null) {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(responseModal.getResult().getData());
                        // A null or zero rating counts as unrated. For example, rating 0 with rid
                        // 57 opens the prompt for 57, while rating 4 does nothing.
                        if (jsonObject.getJSONObject("test_details").isNull("rating") || jsonObject.getJSONObject("test_details").getInt("rating") == 0) {
                            int rid = jsonObject.getJSONObject("test_details").getInt("rid");
                            new ProgressDialog(context, rid).initExamRating();
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A report request still pending must not open the rating prompt on a closed screen.
        if (call != null) call.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Any state other than expanded opens the sheet, including dragging or hidden. Before opening,
     * the current fragment refreshes its data. An exception there, such as an empty fragment list,
     * is printed and the sheet still opens. The icon is set here as well as in the state callback.
     */
    public void toggleBottomSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            try {

                answersFragments.get(current_section).updateData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp), null, null);

        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            switch_bottom_sheet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp), null, null);

        }
    }

    /**
     * Static entries for a listener object holding this screen: previous and next question, as
     * the previous and next lambdas in setupViewPager do.
     */
    public static void onPreviousClicked(ActivityAnswers activity, View view) {
        try {
            activity.answersFragments.get(activity.current_section).previousQueston();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNextClicked(ActivityAnswers activity, View view) {
        // With no pages, get throws IndexOutOfBoundsException, which is printed and the click does
        // nothing.
        try {
            activity.answersFragments.get(activity.current_section).nextQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter over the given items in a five-column grid. Grid numbers are
     * 1-based, so tapping item 3 calls gotoQuestion(2) on the current section. The following
     * toggle collapses the sheet when it is expanded. Any exception in that path shows the
     * network-failed toast and closes the screen.
     */
    public void updateBottomCard(ArrayList<AnswerGridItemModal> gridModal) {
        RecyclerView.Adapter<AnswersBottomSheetAdapter.AnswersBottomSheetViewHolder> adapter = new AnswersBottomSheetAdapter(gridModal, context, answerGridItemModal -> {

            try {
                answersFragments.get(current_section).gotoQuestion(answerGridItemModal.getNumber() - 1);
                toggleBottomSheet();
            } catch (Exception e) {
                Toast.makeText(context, getResources().getString(R.string.network_failed), Toast.LENGTH_LONG).show();
                ActivityAnswers.this.finish();
            }

        });
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 5);
        recyclerview_bottom.setLayoutManager(mLayoutManager);
        recyclerview_bottom.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The toggle listener is attached only here, so tapping switch_bottom_sheet does nothing
        // until the grid has been filled once.
        switch_bottom_sheet.setOnClickListener(view -> {
            toggleBottomSheet();
        });
    }

    /**
     * The back icon is always tinted. The next button's background and text colors and the title
     * color are applied only when their preference key exists.
     */
    private void setImageDynamicColor() {
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
        if (AppPreferences.contains("app_btn_background_color"))
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", next);
        if (AppPreferences.contains("btn_text_color"))
            ButtonTextStyler.applyTextColor("btn_text_color", next);
        if (AppPreferences.contains("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
    }


    /**
     * Sections with no entry in the score list are skipped. This keeps the pager pages and
     * answersFragments in the same order. For example, names A, B, C with B missing give pages A
     * and C, and current_section 1 then means C. Each fragment gets the card's rid, its section's
     * sid and name, and id.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ArrayList<String> section_names = scoreCard.getSection_name();

        for (int i = 0; i < section_names.size(); i++) {
            if (scoreCard.getScoreList().get(section_names.get(i)) != null) {
                AnswersFragment answersFragment = AnswersFragment.newInstance(scoreCard.getRid(), scoreCard.getScoreList().get(section_names.get(i)).getSid(), scoreCard.getSection_name().get(i), id);
                answersFragments.add(answersFragment);
                adapter.addFrag(answersFragment, section_names.get(i));
            }
        }
        viewPager.setAdapter(adapter);
        // Both buttons act on the fragment of the selected page. Errors, such as having no pages,
        // are printed and ignored.
        next.setOnClickListener(view -> {
            try {
                answersFragments.get(current_section).nextQuestion();
            } catch (Exception e) {
                e.printStackTrace();

            }
        });
        previous.setOnClickListener(view -> {
            try {
                answersFragments.get(current_section).previousQueston();
            } catch (Exception e) {
                e.printStackTrace();

            }
        });


    }

    /**
     * Holds prebuilt fragment instances, so getItem returns the same object that answersFragments
     * holds for that index, as long as the adapter creates it. The titles list runs in parallel
     * and supplies the tab labels.
     */
    public class ViewPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Both lists grow together so index i gives page i and its title. setupViewPager adds
         * every page before attaching the adapter, because the adapter never calls
         * notifyDataSetChanged.
         */
        public void addFrag(Fragment fragment, String title) {

            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Parcelable saveState() {
            try {
                // If the base returns a non-Bundle or null, the cast or put throws. The catch then
                // falls back to the base state unchanged.
                Bundle bundle = (Bundle) super.saveState();
                bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
                return bundle;
            } catch (Exception e) {
                e.printStackTrace();
                return super.saveState();
            }
        }

        @Override
        public int getCount() {
            // The count is the number of sections that had a score entry, which may be zero.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
