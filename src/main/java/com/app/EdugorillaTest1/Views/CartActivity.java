/*
 * Shows the signed-in user's cart from the local database and pays for every plan in it with one
 * request. loadCart fills cart_items, and both the inner adapter and the payment code read that
 * field. Pay opens a details dialog; its submit checks the phone number, closes the dialog and
 * calls startPayment, whose answer reaches onResponse on the UI thread. Clicks come in through
 * separate listener objects that are given this activity, and each static handler takes the
 * activity as its first argument.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import com.hbb20.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The cart: the plans the user has put in it (kept in the local database per user), their total,
 * and a pay button that starts the payment for all of them. The server decides the payment; a
 * refused payment shows its message and the cart stays as it is.
 */
public class CartActivity extends EduGorillaBaseAppCompatActivity {

    public TextView page_title;
    public ImageView close;
    public RecyclerView rv_cart_items;
    public TextView tv_empty_cart;
    public TextView tv_total_amount;
    public Button btn_pay;
    /**
     * loadCart replaces this list with a new one from the database. The adapter reads the field at
     * bind time, so it always shows the latest list; before the first load it is empty and no rows
     * are drawn.
     */
    public List<CartItemModal> cart_items = new ArrayList<>();
    /**
     * The latest details dialog, so the submit handler can close it; it stays null until Pay is
     * first pressed.
     */
    public android.app.Dialog details_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        rv_cart_items = findViewById(R.id.rv_cart_items);
        tv_empty_cart = findViewById(R.id.tv_empty_cart);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        btn_pay = findViewById(R.id.btn_pay);
        page_title.setText(getString(R.string.my_cart));
        close.setOnClickListener(new ViewClickRouter(this, 2));
        btn_pay.setOnClickListener(new ClickRouter(this, 1));
        rv_cart_items.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to be set before loadCart, because loadCart calls
        // getAdapter().notifyDataSetChanged() and would hit a null adapter otherwise.
        rv_cart_items.setAdapter(new CartItemAdapter());
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        }
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
        loadCart();
    }

    private void loadCart() {
        // Cart rows are stored per user, keyed by the user_id preference.
        cart_items = EduGorillaDatabase.getDBInstance(this).dao().getCartItems(AppPreferences.getInt("user_id"));
        rv_cart_items.getAdapter().notifyDataSetChanged();
        double total = 0;
        for (CartItemModal item : cart_items) {
            // A missing or unparsable price adds nothing to the total, but its row still appears
            // in the list.
            try {
                total += Double.parseDouble(item.getPrice());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // A whole total is shown without decimals: prices "199" and "300" give 499.0, shown as the
        // rupee symbol then 499; a total of 499.5 keeps its fraction.
        tv_total_amount.setText(getString(R.string.rupee_symbol) + (total == Math.floor(total) ? String.valueOf((long) total) : String.valueOf(total)));
        boolean empty = cart_items.isEmpty();
        tv_empty_cart.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv_cart_items.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty cart hides the list, shows the empty message and disables Pay; onButtonClick
        // checks for an empty cart again.
        btn_pay.setEnabled(!empty);
    }

    /**
     * The back icon.
     */
    public static void onViewClick(CartActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Pay: opens the details form (the contact number, pre-filled with the one on record; it is
     * required when none is on record). Its submit starts the payment.
     */
    public static void onButtonClick(CartActivity activity, View view) {
        if (activity.cart_items.isEmpty()) {
            return;
        }
        android.app.Dialog details = new android.app.Dialog(activity);
        // Kept on the activity because the submit handler receives only the activity, not this
        // dialog.
        activity.details_dialog = details;
        details.setContentView(R.layout.cart_details_dialog);
        EditText et_phone = details.findViewById(R.id.et_phone);
        CountryCodePicker ccp = details.findViewById(R.id.ccp);
        String mobile = AppPreferences.getString("mobile", "");
        et_phone.setText(mobile == null ? "" : mobile);
        // A number is required only when none is on record; a pre-filled number is not checked
        // before paying.
        Boolean phone_required = mobile == null || mobile.isEmpty();
        // The submit listener gets the phone field, the country picker and the required flag,
        // which are the arguments onSubmitClicked takes.
        details.findViewById(R.id.btn_submit).setOnClickListener(new com.app.EdugorillaTest1.CustomDialogs.CartFieldsClickListener(
                activity, et_phone, ccp, phone_required, 1));
        details.findViewById(R.id.btn_cancel).setOnClickListener(new DialogOrSignUpClickListener(activity, details, 0));
        // Routes key presses on the dialog so that back closes it; see onDialogKey.
        details.setOnKeyListener(new KeyEventDispatcher(activity, 1));
        details.show();
    }

    /**
     * Starts the payment for every plan in the cart.
     */
    private static void startPayment(CartActivity activity) {
        // The ids come from the in-memory cart_items, so the request covers exactly the rows on
        // screen.
        ArrayList<String> pack_ids = new ArrayList<>();
        for (CartItemModal item : activity.cart_items) {
            pack_ids.add(item.pack_id);
        }
        JSONObject object = new JSONObject();
        try {
            // No coupon is sent. All plans go in one comma-joined string, so ids "12" and "15"
            // become "12,15", and the gateway is fixed to "payu".
            object.put("coupon_code", "");
            object.put("pack_id", TextUtils.join(",", pack_ids));
            object.put("gateway_type", "payu");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialog progress_dialog = new ProgressDialog(activity);
        // The progress dialog cannot be cancelled, so the user can't change the cart while the
        // request runs; only onResponse or onFailure dismisses it.
        progress_dialog.setCancelable(false);
        progress_dialog.setMessage(activity.getString(R.string.loading_please_wait));
        progress_dialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.StartPayment(RequestBody.create(MediaType.parse("application/json"), object.toString()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        // The body is handed on as is. Retrofit gives a null body for a non-2xx
                        // answer, and onResponse deals with whatever getResponseModal makes of it.
                        activity.runOnUiThread(new PushNotificationRunnable(activity, response.body(), progress_dialog, 0));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_dialog.dismiss();
                        // A network failure leaves the cart untouched.
                        Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The payment answer. Only a confirmed payment empties the cart; any other answer shows the
     * server's message.
     */
    public static void onResponse(CartActivity activity, String body, ProgressDialog progress_dialog) {
        progress_dialog.dismiss();
        Response modal = ApiClient.getResponseModal(body);
        // An answer that cannot be read as a response model only shows the network message, and
        // the cart stays.
        if (modal == null) {
            Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            return;
        }
        if (modal.getStatus()) {
            // Each row paid for is deleted by its database id. loadCart then shows the empty state
            // and disables Pay.
            for (CartItemModal item : activity.cart_items) {
                EduGorillaDatabase.getDBInstance(activity).dao().deleteCartItem(item.id);
            }
            activity.loadCart();
        }
        // The server's message is shown on success and on refusal alike.
        Toast.makeText(activity, modal.getMsg(), Toast.LENGTH_LONG).show();
    }

    /**
     * The remove icon of a cart row.
     */
    public static void onCartItemClick(CartActivity activity, CartItemModal item, View view) {
        // The row is deleted first and then loadCart runs, so the list, total and Pay button match
        // the database.
        EduGorillaDatabase.getDBInstance(activity).dao().deleteCartItem(item.id);
        activity.loadCart();
    }

    /**
     * Static entries for the other listener objects of this screen: the primary action pays, the
     * other views leave the cart, like the back icon.
     */
    public static void onPrimaryClick(CartActivity activity, View view) {
        onButtonClick(activity, view);
    }

    public static void onCartViewClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onSecondaryClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onIconClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onImageClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onTextClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onLayoutClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    public static void onCardClick(CartActivity activity, View view) {
        onViewClick(activity, view);
    }

    /**
     * Closes only the alert; the cart screen stays.
     */
    public static void onAlertButtonClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Pay after a contact number: when the number is required it must be valid for the picked
     * country.
     */
    public static void onSubmitClicked(CartActivity activity, EditText et_phone, CountryCodePicker ccp, Boolean phone_required, View view) {
        // The field is registered on each submit so the picker reads the current text.
        // isValidFullNumber then checks that text against the picked country's code.
        ccp.registerCarrierNumberEditText(et_phone);
        // When a number is already on record, any text passes, including an empty field.
        if (phone_required && !ccp.isValidFullNumber()) {
            Toast.makeText(activity, activity.getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.details_dialog != null) {
            activity.details_dialog.dismiss();
        }
        startPayment(activity);
    }

    /**
     * Back on a dialog of this screen closes the dialog.
     */
    public static boolean onDialogKey(CartActivity activity, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, but the dialog closes only on release, so
        // one press closes it once. Any other key returns false and keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Posted work: both reload the cart's rows and total.
     */
    public static void runQueued(CartActivity activity) {
        activity.loadCart();
    }

    public static void runScheduled(CartActivity activity) {
        activity.loadCart();
    }

    public static void runDeferred(CartActivity activity) {
        activity.loadCart();
    }

    /**
     * A button of a dialog on this screen closes the dialog.
     */
    public static void onDialogButtonClick(CartActivity activity, android.app.Dialog dialog, View view) {
        dialog.dismiss();
    }

    // One row per plan in the cart: name, price and a remove icon
    private class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartViewHolder> {

        @NonNull
        @Override
        public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
            // Reads the shared cart_items field, so a bind after loadCart shows the new data.
            CartItemModal item = cart_items.get(position);
            holder.tv_cart_item_name.setText(item.getPackName());
            holder.tv_cart_item_price.setText(getString(R.string.rupee_symbol) + item.getPrice());
            // A new listener is set on each bind because holders are reused; it carries this row's
            // item, so the tap removes that item.
            holder.iv_remove_item.setOnClickListener(new DialogActionDispatcher(CartActivity.this, item, 1));
        }

        @Override
        public int getItemCount() {
            return cart_items.size();
        }

        class CartViewHolder extends RecyclerView.ViewHolder {
            TextView tv_cart_item_name;
            TextView tv_cart_item_price;
            ImageView iv_remove_item;

            CartViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_cart_item_name = itemView.findViewById(R.id.tv_cart_item_name);
                tv_cart_item_price = itemView.findViewById(R.id.tv_cart_item_price);
                iv_remove_item = itemView.findViewById(R.id.iv_remove_item);
            }
        }
    }
}
