/*
 * Shows a drill-down of up to five levels (root, then levels 1 to 4) in one RecyclerView, with a
 * row of breadcrumb titles above it that grows as the user goes deeper. onCreate either builds the
 * root level from the intent's Data or jumps straight to level 1, 2 or 3 from intent extras.
 * Tapping an item calls the next setUpL…List method, and tapping a breadcrumb title or going back
 * calls an earlier one. Each level keeps its adapter, title and id in fields: a null adapter makes
 * its setUp method fetch that level over Retrofit, while a cached adapter is shown again without a
 * request. Callers null every deeper adapter before opening a shallower level, so deeper levels
 * fetch afresh, and the step field names the level on screen so answers for a level already left
 * are dropped.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L0Adapter;
import com.app.EdugorillaTest1.Adapter.L1Adapter;
import com.app.EdugorillaTest1.Adapter.L2Adapter;
import com.app.EdugorillaTest1.Adapter.L3Adapter;
import com.app.EdugorillaTest1.Adapter.L4Adapter;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.L0;
import com.app.EdugorillaTest1.Modals.L1;
import com.app.EdugorillaTest1.Modals.L2;
import com.app.EdugorillaTest1.Modals.L3;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.UIChangerMode.BaseTheme;

import java.util.ArrayList;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class TestListActivity extends BaseTheme {
    /**
     * When true, read from the "finish" extra, the breadcrumb titles get no click listeners, so
     * only back and the close icon move between levels.
     */
    private boolean finish;
    /**
     * Cached level adapters; a null one makes the next call to that level's setUp method request
     * it again.
     */
    L1Adapter l1Adapter;
    L2Adapter l2Adapter;
    /**
     * Shown when a level comes back empty or its request fails; every view field here is null
     * until ButterKnife binds it in onCreate.
     */
    @BindView(R.id.coming_soon)
    public TextView coming_soon;
      @BindView(R.id.page_title)
    public TextView page_title;

    @BindView(R.id.common_recyclerview)
    public RecyclerView common_recyclerview;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * Breadcrumb titles, one per level; each is shown by its level's setUp method and hidden again
     * when a shallower level is opened.
     */
    @BindView(R.id.tv_L0_title)
    public TextView tv_L0_title;
    @BindView(R.id.tv_L1_title)
    public TextView tv_L1_title;
    @BindView(R.id.tv_L2_title)
    public TextView tv_L2_title;
    @BindView(R.id.tv_L3_title)
    public TextView tv_L3_title;
    @BindView(R.id.tv_L4_title)
    public TextView tv_L4_title;
    /**
     * Spacers shown and hidden in step with the breadcrumb title of the same level.
     */
    @BindView(R.id.v_L1_spacer)
    public TextView v_L1_spacer;
    @BindView(R.id.v_L2_spacer)
    public TextView v_L2_spacer;
    @BindView(R.id.v_L3_spacer)
    public TextView v_L3_spacer;
    @BindView(R.id.v_L4_spacer)
    public TextView v_L4_spacer;

    /**
     * Holds the breadcrumb row; each setUp method scrolls it fully right so the newest title is in
     * view.
     */
    @BindView(R.id.horizontalScrollView)
    public HorizontalScrollView horizontalScrollView;

    @BindView(R.id.close)
    public ImageView close;

    /**
     * Level on screen, 0 to 4; set at the start of each setUp method and checked by backAction and
     * by every response callback.
     */
    private int step = 0;

    /**
     * Ids of the items whose lists were last fetched, stored only when a level is requested and -1
     * until then; breadcrumb taps and back pass them to reopen a level.
     */
    private int id_l1 = -1, id_l2 = -1, id_l3 = -1, id_l4 = -1;

    private L0Adapter l0Adapter;
    private L3Adapter l3Adapter;
    private L4Adapter l4Adapter;

    /**
     * Titles paired with the ids above; a setUp method called with a null title shows the stored
     * one instead.
     */
    private String titlel1, titlel2, titlel3, titlel4;
    private String scoreSummary, url_l4;
    private ArrayList<String> url_list;

    private ArrayList<Integer> score, final_score;
    /**
     * Replaced with the level-3 list each time a level-3 response with a result arrives.
     */
    private ArrayList<L3> data_score;


    Context context;

    /**
     * System back and the close icon both go through backAction, so they behave the same.
     */
    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * Reads the intent to choose the first level. With open_list true, list_num 1, 2 or 3 opens
     * that level directly with the title and id extras (id defaults to 0), and any other list_num
     * sets up no list; otherwise the root is built from the Data extra's L0 list. For example
     * list_num 2, title "Maths", id 5 calls setUpL2List("Maths", 5), which requests level 2 for id
     * 5.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        context = TestListActivity.this;
        // Views must be bound here, before any setUp method touches them.
        ButterKnife.bind(this,getWindow().getDecorView());

        score = new ArrayList<>();
        final_score = new ArrayList<>();
        data_score = new ArrayList<>();
        finish = getIntent().getBooleanExtra("finish", false);
        Data data = (Data) getIntent().getSerializableExtra("data");

        if (getIntent().getBooleanExtra("open_list", false)) {
            if (!(getIntent().getIntExtra("list_num", 0) == 0)) {
                if (getIntent().getIntExtra("list_num", 0) == 1) {
                    String title = getIntent().getStringExtra("title");
                    int id = getIntent().getIntExtra("id", 0);
                    l2Adapter = null;
                    l3Adapter = null;
                    l4Adapter = null;
                    setUpL1List(title, id);
                } else if (getIntent().getIntExtra("list_num", 0) == 2) {
                    String title = getIntent().getStringExtra("title");
                    int id = getIntent().getIntExtra("id", 0);
                    l3Adapter = null;
                    l4Adapter = null;
                    setUpL2List(title, id);
                } else if (getIntent().getIntExtra("list_num", 0) == 3) {
                    String title = getIntent().getStringExtra("title");
                    int id = getIntent().getIntExtra("id", 0);
                    l4Adapter = null;
                    setUpL3List(title, id);
                }
            }
        } else {
            // Only this path creates the root adapter, and it needs the Data extra to be present.
            setUpL0List(data.getL0());
        }

        // A one-column grid, so a plain vertical list, shared by every level since all of them
        // swap adapters in this one RecyclerView.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        common_recyclerview.setLayoutManager(layoutManager);

        close.setOnClickListener(this::onBackClick);

        // The level-4 title never gets a listener; level 4 is left only by back or by a shallower
        // title.
        if (!finish) {
            tv_L0_title.setOnClickListener(this::onL0TitleClick);
            tv_L1_title.setOnClickListener(this::onL1TitleClick);
            tv_L2_title.setOnClickListener(this::onL2TitleClick);
            tv_L3_title.setOnClickListener(this::onL3TitleClick);
        }
    }

    /**
     * Only level 4 steps back in place: its adapter is dropped so the next level-4 item is fetched
     * again, and level 3 is shown from its cached adapter with the stored title and id. So back at
     * step 4 gives step 3, and a second back closes the activity, as back from levels 0 to 2 does.
     */
    private void backAction() {
        if (step == 4) {
            l4Adapter = null;

            setUpL3List(titlel3, id_l3);
        } else {
            finish();
        }
    }

    void onBackClick(View view) {
        backAction();
    }

    /**
     * Clears levels 1 to 4 so each is fetched again on its next visit.
     */
    public void onL0TitleClick(View view) {
        // Opened with open_list, the screen was given no root list to return to.
        if (l0Adapter == null) return;

        l1Adapter = null;
        l2Adapter = null;
        l3Adapter = null;
        l4Adapter = null;

        // The cached L0 adapter built from the intent data is reused, so no list is passed.
        setUpL0List(null);
    }

    /**
     * Drops levels 2 to 4 so they refetch later, then reshows level 1 with the stored title and
     * id, from its cached adapter when one exists.
     */
    void onL1TitleClick(View view) {

        l2Adapter = null;
        l3Adapter = null;
        l4Adapter = null;

        setUpL1List(titlel1, id_l1);

    }

    /**
     * Drops levels 3 and 4, then reshows level 2 with its stored title and id.
     */
    void onL2TitleClick(View view) {

        l3Adapter = null;
        l4Adapter = null;
        setUpL2List(titlel2, id_l2);
    }

    /**
     * Drops level 4, then reshows level 3 with its stored title and id.
     */
    private void onL3TitleClick(View view) {

        l4Adapter = null;
        setUpL3List(titlel3, id_l3);
    }



    /**
     * The three scroll helpers do the same thing: jump the breadcrumb row to its right end.
     */
    void scrollL1ToEnd() {

        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    void scrollL2ToEnd() {

        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    private void scrollL3ToEnd() {

        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    /**
     * Resets to the root by hiding every deeper breadcrumb and the empty message. The list
     * argument is read only while no root adapter exists, so later calls can pass null; tapping a
     * root item opens level 1 for it.
     */
    private void setUpL0List(ArrayList<L0> l0List) {


        step = 0;
        coming_soon.setVisibility(View.GONE);
        tv_L1_title.setVisibility(View.GONE);
        v_L1_spacer.setVisibility(View.GONE);
        tv_L2_title.setVisibility(View.GONE);
        v_L2_spacer.setVisibility(View.GONE);
        tv_L3_title.setVisibility(View.GONE);
        v_L3_spacer.setVisibility(View.GONE);
        tv_L4_title.setVisibility(View.GONE);
        v_L4_spacer.setVisibility(View.GONE);

        if (l0Adapter == null) {
            l0Adapter = new L0Adapter(l0List, context, new L0Adapter.OnLoItemClicked() {
                @Override
                public void onItemClicked(String title, int id) {
                    setUpL1List(title, id);
                }
            });
        }

        common_recyclerview.setAdapter(l0Adapter);
        progress_bar.setVisibility(View.GONE);

    }

    /**
     * Shows level 1 for the given item, hiding the list until an adapter is set or the cached one
     * is reattached. With no cached adapter the title and id are stored and level 1 is requested;
     * with one, the id is ignored and the cached list is shown again with autoskip off.
     */
    private void setUpL1List(String title_L1, int id_l1) {
        common_recyclerview.setVisibility(View.GONE);
        step = 1;
        coming_soon.setVisibility(View.GONE);
        if (title_L1 != null) {
            tv_L1_title.setText(title_L1);
        } else {
            tv_L1_title.setText(titlel1);
        }
        tv_L1_title.setVisibility(View.VISIBLE);
        v_L1_spacer.setVisibility(View.VISIBLE);
        tv_L2_title.setVisibility(View.GONE);
        v_L2_spacer.setVisibility(View.GONE);
        tv_L3_title.setVisibility(View.GONE);
        v_L3_spacer.setVisibility(View.GONE);
        tv_L4_title.setVisibility(View.GONE);
        v_L4_spacer.setVisibility(View.GONE);

        if (l1Adapter == null) {

            this.titlel1 = title_L1;
            this.id_l1 = id_l1;
            progress_bar.setVisibility(View.VISIBLE);

            ApiClient
                    .getInstance()
                    .getClient(false)
                    .create(ApiInterface.class)
                    .getL1(id_l1)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            progress_bar.setVisibility(View.GONE);
                            // A level left before its answer came is not shown.
                            if (step != 1) return;
                            Response responseModal

                                    = ApiClient.getResponseModal(

                                    response.body()

                            );

                            Timber.d("l2: %s", responseModal.getResult().getData());
                            Gson jsonParser = new Gson();


                            ArrayList<L1> l1a = new ArrayList<>();

                            try {

                                // The response's data is itself a JSON array in string form; each
                                // element is read back as a string and parsed by Gson into an L1.
                                JSONArray l1s

                                        = new JSONArray(

                                        responseModal.getResult().getData()

                                );

                                for (int i = 0; i < l1s.length(); i++)
                                    l1a.add(jsonParser


                                            .fromJson(

                                                    l1s.getString(i),

                                                    L1.class

                                            ));

                                l1Adapter

                                        = new L1Adapter(

                                        l1a,

                                        context,

                                        (name, itemId, nameView) -> setUpL2List(name, itemId));

                                // Freshly fetched adapters get autoskip true; the else branch
                                // below sets it false when a cached adapter is reshown.
                                l1Adapter.autoskip = true;

                                common_recyclerview.setAdapter(l1Adapter);

                                common_recyclerview.setVisibility(View.VISIBLE);

                            } catch (JSONException e) {
                                // On bad JSON the list stays hidden and no adapter is cached, so
                                // the next visit to level 1 requests it again.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable th) {

                            // A failed request leaves the adapter null, so returning to level 1
                            // retries it; only this level reports failure with a toast.
                            progress_bar.setVisibility(View.GONE);
                            common_recyclerview.setVisibility(View.GONE);

                            Toast.makeText(
                                    TestListActivity.this,
                                    getString(R.string.network_fail_message_one),
                                    Toast.LENGTH_SHORT
                            ).show();

                        }
                    });

        }

        else {
            l1Adapter.autoskip = false;
            common_recyclerview.setAdapter(l1Adapter);
            common_recyclerview.setVisibility(View.VISIBLE);
        }

        // Delayed 100 ms so the breadcrumb row has laid out the new title before it is scrolled to
        // its right end.
        horizontalScrollView.postDelayed((new Runnable() {
            @Override
            public void run() {
                scrollL1ToEnd();
            }
        }), 100L);
    }

    /**
     * Same pattern as level 1, with two differences: breadcrumbs up to level 1 are left as they
     * are, and an empty result shows the empty message instead of a list.
     */
    final void setUpL2List(String title_L2, int id_l2) {
        common_recyclerview.setVisibility(View.GONE);

        step = 2;
        if (title_L2 != null) {
            tv_L2_title.setText(title_L2);
        } else {
            tv_L2_title.setText(titlel2);
        }
        tv_L2_title.setVisibility(View.VISIBLE);
        v_L2_spacer.setVisibility(View.VISIBLE);
        tv_L3_title.setVisibility(View.GONE);
        v_L3_spacer.setVisibility(View.GONE);
        tv_L4_title.setVisibility(View.GONE);
        v_L4_spacer.setVisibility(View.GONE);

        if (l2Adapter == null) {

            this.titlel2 = title_L2;
            this.id_l2 = id_l2;
            progress_bar.setVisibility(View.VISIBLE);
            // INVISIBLE hides the message while keeping its layout space during the load.
            coming_soon.setVisibility(View.INVISIBLE);

            ApiClient
                    .getInstance()
                    .getClient(false)
                    .create(ApiInterface.class)
                    .getL2(id_l2)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            progress_bar.setVisibility(View.GONE);
                            // A level left before its answer came is not shown.
                            if (step != 2) return;

                            Timber.d("l3: %s", response.body());
                            Response responseModal = ApiClient.getResponseModal(response.body());
                            ArrayList<L2> l2a = new ArrayList<>();

                            try {
                                JSONArray l2s = new JSONArray(responseModal.getResult().getData());
                                // For example an entry ["Physics", "p", 7] becomes an L2 with name
                                // Physics, url p and id 7; an entry that is too short or of the
                                // wrong type throws JSONException and ends the whole parse.
                                for (int i = 0; i < l2s.length(); i++) {
                                    L2 l2 = new L2();
                                    // each entry is [name, url, id]
                                    JSONArray entry = l2s.getJSONArray(i);
                                    l2.setName(entry.getString(0));
                                    l2.setUrl(entry.getString(1));
                                    l2.setId(entry.getInt(2));
                                    l2a.add(l2);
                                }

                                // An empty array caches no adapter, so reopening level 2 asks
                                // again.
                                if (l2a.isEmpty()) {
                                    coming_soon.setVisibility(View.VISIBLE);
                                    common_recyclerview.setVisibility(View.GONE);
                                } else {

                                    // Tapping an item opens level 3 by its name and id.
                                    l2Adapter = new L2Adapter(l2a, context, (name, itemId) -> setUpL3List(name, itemId));

                                    common_recyclerview.setAdapter(l2Adapter);
                                    l2Adapter.autoskip = true;
                                    common_recyclerview.setVisibility(View.VISIBLE);
                                    coming_soon.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                common_recyclerview.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable th) {

                            // Failure shows the empty message and leaves the adapter null, so the
                            // next visit retries.
                            progress_bar.setVisibility(View.GONE);
                            coming_soon.setVisibility(View.VISIBLE);
                            common_recyclerview.setVisibility(View.GONE);

                        }

                    });

        } else {
            l2Adapter.autoskip = false;
            common_recyclerview.setAdapter(l2Adapter);
            common_recyclerview.setVisibility(View.VISIBLE);
            coming_soon.setVisibility(View.GONE);
        }

        horizontalScrollView.postDelayed((new Runnable() {
            @Override
            public void run() {

                scrollL2ToEnd();
            }
        }), 100L);
    }

    /**
     * Same pattern again for level 3, but the data parses straight into an L3Obj, whose list also
     * replaces data_score, and each item's click passes its url on to level 4.
     */
    final void setUpL3List(String title_L3, int id_l3) {

        common_recyclerview.setVisibility(View.GONE);
        step = 3;
        if (title_L3 != null) {
            tv_L3_title.setText(title_L3);
        } else {
            tv_L3_title.setText(titlel3);
        }
        tv_L3_title.setVisibility(View.VISIBLE);
        v_L3_spacer.setVisibility(View.VISIBLE);
        tv_L4_title.setVisibility(View.GONE);
        v_L4_spacer.setVisibility(View.GONE);

        if (l3Adapter == null) {
            this.titlel3 = title_L3;
            this.id_l3 = id_l3;
            progress_bar.setVisibility(View.VISIBLE);
            coming_soon.setVisibility(View.INVISIBLE);


            ApiClient
                    .getInstance()
                    .getClient(false)
                    .create(ApiInterface.class)
                    .getL3(id_l3)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            progress_bar.setVisibility(View.GONE);
                            // A level left before its answer came is not shown.
                            if (step != 3) return;
                            Timber.d("**l1: %s " , response.body());
                            Response responseModal = ApiClient.getResponseModal(response.body());
                            Gson jsonParser = new Gson();

                            // With no result, nothing is cached and the list and message both stay
                            // hidden, leaving only an empty area.
                            if (responseModal.getResult() != null) {
                                L3Obj l3_obj = jsonParser.fromJson(responseModal.getResult().getData(), L3Obj.class);
                                data_score = l3_obj.getL3();
                                // An empty level-3 list leaves l3Adapter null, so the next visit
                                // refetches.
                                if (l3_obj.getL3().isEmpty()) {
                                    coming_soon.setVisibility(View.VISIBLE);
                                } else {

                                    coming_soon.setVisibility(View.GONE);

                                    l3Adapter = new L3Adapter(l3_obj.getL3(), context, new L3Adapter.OnL3ItemClicked() {
                                        @Override
                                        public void onItemClicked(String title, String url, int id) {

                                            setUpL4List(title, url, id);
                                        }
                                    });
                                    l3Adapter.autoskip = true;
                                    common_recyclerview.setAdapter(l3Adapter);
                                    common_recyclerview.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable th) {

                            progress_bar.setVisibility(View.GONE);
                            coming_soon.setVisibility(View.VISIBLE);
                            common_recyclerview.setVisibility(View.GONE);
                        }
                    });

        } else {
            l3Adapter.autoskip = false;
            common_recyclerview.setAdapter(l3Adapter);
            common_recyclerview.setVisibility(View.VISIBLE);
            coming_soon.setVisibility(View.GONE);

        }

        horizontalScrollView.postDelayed((new Runnable() {
            @Override
            public void run() {

                scrollL3ToEnd();
            }
        }), 100L);
    }

    /**
     * Opens level 4 for a level-3 item, fetching from the url that item carried rather than by id.
     * The title, url and id are stored and the id is handed to L4Adapter; no click callback or
     * autoskip flag is given to this adapter.
     */
    private void setUpL4List(String title_L4, String url_L4, int id_l4) {

        common_recyclerview.setVisibility(View.GONE);
        step = 4;
        if (title_L4 != null) {
            tv_L4_title.setText(title_L4);
        } else {
            tv_L4_title.setText(titlel4);
        }

        tv_L4_title.setVisibility(View.VISIBLE);
        v_L4_spacer.setVisibility(View.VISIBLE);

        if (l4Adapter == null) {

            this.titlel4 = title_L4;
            this.url_l4 = url_L4;
            this.id_l4 = id_l4;

            Timber.d("id_l4 %s id %s", id_l4, id_l4);
            progress_bar.setVisibility(View.VISIBLE);
            coming_soon.setVisibility(View.INVISIBLE);

            Call<String> l4Call = ApiClient
                    .getInstance()
                    .getClient(false)
                    .create(ApiInterface.class)
                    .makeGetRequest(url_L4);
            Timber.d("URL: " + url_L4);
            l4Call
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            progress_bar.setVisibility(View.GONE);
                            // A level left before its answer came is not shown.
                            if (step != 4) return;
                            Timber.d("l4: %s", response.body());

                            Response responseModal
                                    = ApiClient.getResponseModal(response.body());

                            ArrayList<L4> l4a = new ArrayList<>();

                            try {
                                JSONArray l4s = new JSONArray(responseModal.getResult().getData());
                                Gson jsonParser = new Gson();

                                for (int i = 0; i < l4s.length(); i++) {

                                    // Each element is turned back into a JSON string and parsed
                                    // into an L4; only entries with a non-empty getL5 list are
                                    // kept. For example three entries whose L5 lists hold 2, 0 and
                                    // 1 items keep the first and third, and if all are empty the
                                    // empty message shows instead.
                                    L4 l4 = jsonParser.fromJson(l4s.get(i).toString(), L4.class);

                                    if (!l4.getL5().isEmpty()) {
                                        l4a.add(l4);
                                    }
                                }

                                if (l4a.isEmpty()) {
                                    coming_soon.setVisibility(View.VISIBLE);
                                    common_recyclerview.setVisibility(View.GONE);
                                } else {
                                    coming_soon.setVisibility(View.GONE);
                                    if (l4a.size() > 0) {
                                        l4Adapter = new L4Adapter(l4a, context, id_l4);

                                        // The fall-down layout animation is set only here but
                                        // stays set on the RecyclerView when shallower levels are
                                        // shown again.
                                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
                                        common_recyclerview.setLayoutAnimation(controller);
                                        common_recyclerview.setAdapter(l4Adapter);
                                        common_recyclerview.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                // Unlike levels 1 and 2, a parse error here shows the empty
                                // message.
                                progress_bar.setVisibility(View.GONE);
                                coming_soon.setVisibility(View.VISIBLE);
                                common_recyclerview.setVisibility(View.GONE);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable th) {

                            // The list is made INVISIBLE here where other failures use GONE, so it
                            // keeps its space while hidden.
                            coming_soon.setVisibility(View.VISIBLE);
                            common_recyclerview.setVisibility(View.INVISIBLE);
                            progress_bar.setVisibility(View.GONE);
                        }
                    });

        } else {

            // Reshows the cached list; a non-null title still updates the breadcrumb, but the url
            // and id arguments are ignored.
            coming_soon.setVisibility(View.GONE);
            common_recyclerview.setAdapter(l4Adapter);
            common_recyclerview.setVisibility(View.VISIBLE);
        }
        // The same delayed scroll as the other levels, written inline.
        horizontalScrollView.postDelayed((new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }), 100L);

    }
}
