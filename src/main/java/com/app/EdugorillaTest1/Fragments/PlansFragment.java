/*
 * Loads the plans of the test series whose id arrives in the "id" argument, lists them and lets
 * the user pick one. On confirmation the plan is stored as a cart item in the local database and
 * CartActivity opens. getPlans fills the shared plans list, and PlanListAdapter draws from it,
 * checking the row whose object is selected_plan. selectPlan records the choice and shows the
 * amount and proceed bar, which start hidden. onPlansViewClick and onPlanSelectClick are static
 * and take the fragment as a parameter, reading its public binding and selected_plan.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.databinding.FragmentPlansBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The plans of one test series: its name and description, the plans with price and validity, and,
 * once a plan is picked, the amount and a proceed button that puts the plan in the cart.
 */
public class PlansFragment extends Fragment {

    private static final String ARG_ID = "id";

    /**
     * Stays 0 when the fragment has no arguments, and 0 is then sent to getPlans as the id.
     */
    public int plan_id;
    public FragmentPlansBinding binding;
    /**
     * Filled only by getPlans. It is both the adapter's data and the pool that selected_plan is
     * picked from.
     */
    public ArrayList<JSONObject> plans = new ArrayList<>();
    /**
     * Null until a row is tapped, and proceed does nothing while it is null. Rows are checked by
     * reference, so this must be one of the objects held in plans.
     */
    public JSONObject selected_plan;

    public static PlansFragment newInstance(int plan_id) {
        PlansFragment fragment = new PlansFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, plan_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plan_id = getArguments().getInt(ARG_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlansBinding.inflate(inflater, container, false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerview.setAdapter(new PlanListAdapter());
        // The proceed bar stays hidden until selectPlan runs. viewExam is hidden here and nothing
        // in this class shows it.
        binding.proceedToPay.setVisibility(View.GONE);
        binding.viewExam.setVisibility(View.GONE);
        binding.readMore.setOnClickListener(new PlansClickDispatcher(this, 2));
        binding.btnProceedToPayment.setOnClickListener(new PlansClickDispatcher(this, 2));
        getPlans();
        return binding.getRoot();
    }

    private void getPlans() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getPlans(plan_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // The reply can arrive after onDestroyView has cleared binding. Returning here
                // keeps the callback from touching views that are gone.
                if (binding == null) {
                    return;
                }
                Response modal = ApiClient.getResponseModal(response.body());
                try {
                    if (modal == null || !modal.getStatus()) {
                        // A null modal (an unreadable body) shows the generic network message; a
                        // false status shows the server's own msg.
                        binding.msg.setText(modal == null ? getString(R.string.network_fail_message_one) : modal.getMsg());
                        return;
                    }
                    JSONObject data = new JSONObject(modal.getResult().getData());
                    binding.testName.setText(data.optString("name"));
                    binding.msg.setText(data.optString("description"));
                    JSONArray array = data.getJSONArray("plans");
                    // Clearing first stops a repeated load from doubling the rows. The reloaded
                    // objects are new, so the old selected_plan matches none of them and no row
                    // stays checked.
                    plans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        plans.add(array.getJSONObject(i));
                    }
                    binding.recyclerview.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    binding.msg.setText(getString(R.string.network_fail_message_one));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void selectPlan(JSONObject plan) {
        selected_plan = plan;
        // For example, price "499" shows as the rupee symbol followed by 499. The text is used as
        // sent and is never parsed as a number.
        binding.totalAmountToPay.setText(getString(R.string.rupee_symbol) + plan.optString("price"));
        binding.proceedToPay.setVisibility(View.VISIBLE);
        // Rebinding every row is what unchecks the previous radio button, because each row's
        // checked state comes from the identity test in onBindViewHolder.
        binding.recyclerview.getAdapter().notifyDataSetChanged();
    }

    /**
     * Read more expands the description; proceed asks to put the picked plan in the cart.
     */
    public static void onPlansViewClick(PlansFragment fragment, View view) {
        // Any view other than read_more is treated as the proceed button.
        if (view.getId() == R.id.read_more) {
            // Lifting the line limit shows the whole description, and read more then hides itself
            // since there is nothing left to expand.
            fragment.binding.msg.setMaxLines(Integer.MAX_VALUE);
            fragment.binding.readMore.setVisibility(View.GONE);
            return;
        }
        if (fragment.selected_plan == null) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(fragment.requireContext());
        dialog.setTitle(fragment.selected_plan.optString("pack_name"));
        dialog.setBody(fragment.getString(R.string.add_plan_to_cart));
        dialog.setButton1(fragment.getString(R.string.text_no), v -> dialog.dismiss());
        Intent intent = new Intent(fragment.requireContext(), CartActivity.class);
        // The yes button's listener receives the plan as JSON text, together with the database,
        // the dialog and the cart intent. These match the parameters onPlanSelectClick takes.
        dialog.setButton3(fragment.getString(R.string.text_yes), new MultiFieldClickListener(fragment,
                EduGorillaDatabase.getDBInstance(fragment.requireContext()), fragment.selected_plan.toString(), dialog, intent, 0));
        dialog.show();
    }

    /**
     * The confirm button: the plan (as JSON text) goes into the cart of the current user, then
     * the cart opens.
     */
    public static void onPlanSelectClick(PlansFragment fragment, EduGorillaDatabase database, String plan_json,
                                         CustomAlertDialog dialog, Intent intent, View view) {
        try {
            // pack_id is read with getString, so a plan without it throws here and nothing is
            // inserted. The dialog still closes and the cart still opens below.
            JSONObject plan = new JSONObject(plan_json);
            CartItemModal item = new CartItemModal();
            // The item belongs to whichever user id AppPreferences holds at the moment of
            // confirmation.
            item.user_id = AppPreferences.getInt("user_id");
            item.pack_id = plan.getString("pack_id");
            item.pack_name = plan.optString("pack_name");
            item.price = plan.optString("price");
            database.dao().insertCartItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        fragment.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check in getPlans's callback depends on binding being cleared here.
        binding = null;
    }

    // One row per plan: name, validity and price; a tap picks the plan
    private class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {

        @NonNull
        @Override
        public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
            JSONObject plan = plans.get(position);
            holder.rb_plan_name.setText(plan.optString("pack_name"));
            // Reference comparison: only the exact object stored by selectPlan is shown checked.
            holder.rb_plan_name.setChecked(plan == selected_plan);
            holder.tv_plan_validity.setText(plan.optString("validity"));
            holder.tv_plan_price.setText(getString(R.string.rupee_symbol) + plan.optString("price"));
            // Both the radio button and the whole row pick the plan, so a tap anywhere on the row
            // works.
            holder.rb_plan_name.setOnClickListener(v -> selectPlan(plan));
            holder.itemView.setOnClickListener(v -> selectPlan(plan));
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }

        class PlanViewHolder extends RecyclerView.ViewHolder {
            RadioButton rb_plan_name;
            TextView tv_plan_validity;
            TextView tv_plan_price;

            PlanViewHolder(@NonNull View itemView) {
                super(itemView);
                rb_plan_name = itemView.findViewById(R.id.rb_plan_name);
                tv_plan_validity = itemView.findViewById(R.id.tv_plan_validity);
                tv_plan_price = itemView.findViewById(R.id.tv_plan_price);
            }
        }
    }
}
