/*
 * Collects the city and free-text query of a lead and posts the whole lead as JSON. The city comes
 * from ListDialog over the list in the arguments. Submit will not go on without a city; it copies
 * city and query onto LeadsActivity next to page 1's course and study mode. submitLead then builds
 * one JSON object from those four fields plus name, email and mobile from AppPreferences. While
 * the request runs, the progress layout shows and Submit is disabled; both callbacks undo that,
 * and a true status closes the activity.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.CustomDialogs.ListDialog;
import com.app.EdugorillaTest1.CustomDialogs.NavigationClickListener;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.LeadsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page 2 of the lead form: the city (picked from the server's city list) and the query. Submit
 * sends the whole lead, with page 1's course and study mode, and closes the form on success.
 */
public class FragmentLeadFormTwo extends Fragment {

    private static final String ARG_CITIES = "cities";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starts empty so the picker gets a list even when no cities were passed.
     */
    public ArrayList<String> cities = new ArrayList<>();
    public TextView tv_select_city;
    public EditText et_query;
    public Button btn_submit;
    public LinearLayout ll_progress_layout;
    /**
     * Null until a city is picked, and Submit checks this.
     */
    public String selected_city;

    public static FragmentLeadFormTwo newInstance(ArrayList<String> cities, String param2) {
        FragmentLeadFormTwo fragment = new FragmentLeadFormTwo();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_CITIES, cities);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getStringArrayList(ARG_CITIES) != null) {
            // The list is kept only when the arguments hold one.
            cities = getArguments().getStringArrayList(ARG_CITIES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lead_form_two, container, false);
        tv_select_city = view.findViewById(R.id.tv_select_city);
        et_query = view.findViewById(R.id.et_query);
        btn_submit = view.findViewById(R.id.btn_submit);
        ll_progress_layout = view.findViewById(R.id.ll_progress_layout);
        // The city field and Submit get different listener objects, each built with this fragment.
        tv_select_city.setOnClickListener(new PlansClickDispatcher(this, 1));
        btn_submit.setOnClickListener(new NavigationClickListener(this, 2));
        return view;
    }

    /**
     * The city field opens the city picker.
     */
    public static void onFormTwoClick(FragmentLeadFormTwo fragment, View view) {
        new ListDialog(fragment.cities, fragment.getContext(), new ContactSelectionAdapter(fragment, 0)).popUp(null);
    }

    /**
     * A city picked in the city dialog.
     */
    public static void handleContactSelected(FragmentLeadFormTwo fragment, String city) {
        fragment.selected_city = city;
        fragment.tv_select_city.setText(city);
    }

    /**
     * Submit: checks the city, then sends the lead.
     */
    public static void onButtonClicked(FragmentLeadFormTwo fragment, View view) {
        // Only the city is required; the query is not checked.
        if (fragment.selected_city == null) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.select_city_first), Toast.LENGTH_SHORT).show();
            return;
        }
        LeadsActivity activity = (LeadsActivity) fragment.requireActivity();
        activity.post_city = fragment.selected_city;
        // An empty query is sent as an empty string.
        activity.post_query = fragment.et_query.getText().toString();
        fragment.submitLead(activity);
    }

    private void submitLead(LeadsActivity activity) {
        JSONObject object = new JSONObject();
        try {
            // post_course and post_studymode were written by page 1 before goNext, so they are set
            // when this page is reached through Next.
            object.put("course", activity.post_course);
            object.put("studymode", activity.post_studymode);
            object.put("city", activity.post_city);
            object.put("query", activity.post_query);
            // who asks: the signed-in user's name, email and phone on record
            object.put("name", preferences.AppPreferences.getString("full_name", ""));
            // A missing preference goes in as an empty string, so the key is always present.
            object.put("email", preferences.AppPreferences.getString("email", ""));
            object.put("phone", preferences.AppPreferences.getString("mobile", ""));
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with the keys put so
            // far.
            e.printStackTrace();
        }
        // Progress shows and Submit is disabled so a second tap cannot send the lead again while
        // this request runs.
        ll_progress_layout.setVisibility(View.VISIBLE);
        btn_submit.setEnabled(false);
        // Sent through getOtherClient, not the getClient(false) client that the ebook screens use.
        ApiInterface apiInterface = ApiClient.getInstance().getOtherClient().create(ApiInterface.class);
        // The JSON text is the raw request body, with an application/json type.
        apiInterface.SubmitLead(RequestBody.create(MediaType.parse("application/json"), object.toString()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Both callbacks restore the button and hide the progress layout before
                        // anything else.
                        ll_progress_layout.setVisibility(View.GONE);
                        btn_submit.setEnabled(true);
                        com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                        if (modal.getStatus()) {
                            Toast.makeText(activity, activity.getString(R.string.lead_submitted), Toast.LENGTH_SHORT).show();
                            // Closing the activity ends the form, both pages included.
                            activity.finish();
                        } else {
                            // Shows the server's message when there is one, or else a generic
                            // network message; the form stays open for another try.
                            Toast.makeText(activity, modal.getMsg() != null ? modal.getMsg() : activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On network failure the form stays filled in and Submit is enabled again.
                        ll_progress_layout.setVisibility(View.GONE);
                        btn_submit.setEnabled(true);
                        Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
