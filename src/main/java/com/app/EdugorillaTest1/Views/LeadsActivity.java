/*
 * Collects a lead through a two-page form whose course and city choices come from the server. On
 * create, the screen shows a progress bar and requests courses. On success it flattens them into
 * one list and only then requests cities, so both requests run one after the other. Once cities
 * parse, it fills the pager with the course page and then the city page, and hides the progress
 * bar. Any failure along this chain hides the progress bar and shows a toast, and the pager is
 * left without an adapter. The close button and goNext/goPrevious move between the two fixed
 * pages.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.FragmentLeadFormOne;
import com.app.EdugorillaTest1.Fragments.FragmentLeadFormTwo;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;
import preferences.AppPreferences;

public class LeadsActivity extends EduGorillaBaseAppCompatActivity {
    private Context context;
    @BindView(R.id.page_title)
    public TextView page_title;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.viewPager)
    public NonSwipeableViewPager viewPager;
    @BindView(R.id.ll_progress_layout)
    public LinearLayout ll_progress_layout;
    public String post_course;
    public String post_city;
    public String post_studymode;
    public String post_query;
    /**
     * Created in onCreate before any request is sent, and filled only once by setUpViewPager after
     * both requests succeed.
     */
    private ViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads);

        // Binding must run before the bound views are used below, or page_title, close and
        // ll_progress_layout are still null.
        ButterKnife.bind(this, getWindow().getDecorView());
        ll_progress_layout.setVisibility(View.GONE);

        if (AppPreferences.contains("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        context = LeadsActivity.this;
        adapter = new ViewPagerAdapter(getSupportFragmentManager());


        // Starts the asynchronous course and then city chain; the title, listener and colours set
        // after this line are applied before any response arrives.
        getCourse();

        page_title.setText(getString(R.string.gork));
        close.setOnClickListener(new DownloadCloseClickListener(this,6));

        setAppDynamicColor();


    }
     // Closes the screen on the first page, otherwise goes back one page
     private void handleCloseClick(View view){
        // Page 0 closes the screen, and any later page steps back; on page 1 the first press
        // returns to page 0 and a second press finishes.
        if (viewPager.getCurrentItem() == 0)
            finish();
        else goPrevious();

     }

    private void setAppDynamicColor() {
        CommonMethods.setImageDynamicColor(close,getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * The order of addFragment sets the positions: the course form is page 0 and the city form is
     * page 1, which goNext and goPrevious depend on.
     */
    private void setUpViewPager(ArrayList<CourseModal> list, ArrayList<String> cityList) {
        FragmentLeadFormOne f1 = FragmentLeadFormOne.newInstance(list, "");
        FragmentLeadFormTwo f2 = FragmentLeadFormTwo.newInstance(cityList, "");
        adapter.addFragment(f1);
        adapter.addFragment(f2);
        viewPager.setAdapter(adapter);
        ll_progress_layout.setVisibility(View.GONE);
    }


    /**
     * Runs only from a successful course parse, and carries the course list along so both lists
     * reach setUpViewPager together.
     */
    public void getCity(final ArrayList<CourseModal> courseModalsList) {
        ApiInterface apiInterface = ApiClient.getInstance().getOtherClient().create(ApiInterface.class);
        apiInterface.getCity().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    ArrayList<String> list = new ArrayList<>();
                    Timber.d( "response city: %s" , response.body()  );
                    // Expects a JSON array of objects that each have a "name" field; a missing
                    // field or a non-array body falls into the catch below.
                    JSONArray arr = new JSONArray(response.body());

                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.getJSONObject(i).getString("name"));
                    }

                    // The progress bar stays visible until this call hides it, so a parse failure
                    // must hide it itself in the catch.
                    setUpViewPager(courseModalsList, list);

                } catch (Exception e) {
                    ll_progress_layout.setVisibility(View.GONE);
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                ll_progress_layout.setVisibility(View.GONE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e( "Error city: %s" , e.getLocalizedMessage());
            }
        });

    }


    /**
     * Holds fragments in the order they were added; getCount and getItem read straight from that
     * list, so pages exist only after addFragment.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles, so any tab strip attached would show blank labels.
            return "";
        }
    }


    public void getCourse() {
        // Shown here and hidden only at the end of the chain, in setUpViewPager, or in an error
        // branch.
        ll_progress_layout.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getOtherClient().create(ApiInterface.class);
        apiInterface.getCourse().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // A response with no body is reported as a connection problem rather than a parse
                // failure.
                if (response.body() != null) {

                    ArrayList<CourseModal> courseModalsList = new ArrayList<>();

                    try {
                        // Each top-level course becomes one entry followed by its descendents, so
                        // [{"name":"A","descendents":[{"name":"A1"},{"name":"A2"}]}] gives A, then
                        // A1 and A2, each of type child with parent A.
                        JSONArray arr = new JSONArray(response.body().toString());

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject course = arr.getJSONObject(i);
                            // Every course object must have a "descendents" array; one missing
                            // array throws and abandons the whole list.
                            JSONArray descendents = course.getJSONArray("descendents");

                            CourseModal mainModal = new CourseModal();
                            mainModal.setName(course.getString("name"));
                            mainModal.setType("parent");
                            mainModal.setType("");
                            courseModalsList.add(mainModal);

                            for (int j = 0; j < descendents.length(); j++) {
                                JSONObject descendent = descendents.getJSONObject(j);
                                CourseModal modal = new CourseModal();
                                modal.setName(descendent.getString("name"));
                                modal.setParent(course.getString("name"));
                                modal.setType("child");
                                courseModalsList.add(modal);
                            }
                        }

                        for (int i = 0; i < courseModalsList.size(); i++) {
                            Timber.d( "Name: %s  Type %s Parent %s" , courseModalsList.get(i).getName(), courseModalsList.get(i).getType(), courseModalsList.get(i).getParent());
                        }

                        // The city request starts only after the whole course list is built, so
                        // neither form page is created when the course step fails.
                        getCity(courseModalsList);

                    } catch (JSONException e) {
                        ll_progress_layout.setVisibility(View.GONE);
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else {
                    ll_progress_layout.setVisibility(View.GONE);
                    Toast.makeText(LeadsActivity.this, getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call call, Throwable e) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                ll_progress_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both page moves use fixed indexes, which matches the two fragments added in setUpViewPager.
     */
    public void goNext() {
        viewPager.setCurrentItem(1);
    }

    public void goPrevious() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Forwards to the private handler so code outside the class can trigger the same close
     * behaviour.
     */
    public static  void handleCloseClick(LeadsActivity activity,View view){
        activity.handleCloseClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
