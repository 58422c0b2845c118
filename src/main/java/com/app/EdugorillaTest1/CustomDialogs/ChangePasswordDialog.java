/*
 * Shows a password dialog and submits either a password change or a reset of a forgotten password,
 * depending on type. show builds the views and gives the save button a SavePasswordClickListener
 * built from this instance, the fields and otp. onSaveClicked is the static entry that forwards to
 * saveChanges. saveChanges checks the fields in a fixed order; if all pass, it calls savePassword
 * for type 1 or savePasswordForget for any other type. Both methods post a JSON body through
 * Retrofit, swap the button for a loader while the call runs, and then act on a 0 or 1 result in
 * the reply.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import styling.ButtonTextStyler;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;
import preferences.AppPreferences;

/**
 * The Class ChangePasswordDialog.
 */
public class ChangePasswordDialog {

    /**
     * Used for toasts, strings and the dialog, and cast to Activity to finish it after a
     * successful reset.
     */
    private Context context;

    /**
     * 1 = change password, 2 = reset a forgotten password.
     */
    private int type;

    /**
     * Passed as the first argument to ChangePasswordForget. The change path in savePassword does
     * not send it.
     */
    private String cookie;

    /**
     * Sent as the email field, and only when is_verification_mode_email is true.
     */
    private String credential;

    /**
     * Decides whether the reset body carries the email field. The other three fields are the same
     * either way.
     */
    private boolean is_verification_mode_email;
    private Call<String> call;

    /**
     * Instantiates a new change password dialog.
     *
     * @param context                      the context
     * @param type                         the type
     * @param cookie                       the cookie
     * @param credential                   the credential
     * @param is_verification_mode_email whether verification is done by email
     */
    public ChangePasswordDialog(Context context,
                                int type, String cookie, String credential, boolean is_verification_mode_email) {

        LocaleHelper.onAttach(context);
        this.context = context;
        this.type = type;
        this.cookie = cookie;
        this.credential = credential;
        this.is_verification_mode_email = is_verification_mode_email;
    }

    /**
     * Show.
     *
     * @param otp the otp verification code
     */
    public void show(final String otp) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.change_password_dialog_design);
        // This later call overrides setCancelable(false) above, so the back key can close the
        // dialog. Taps outside the dialog are still blocked by setCanceledOnTouchOutside(false)
        // below.
        dialog.setCancelable(true);
        final Button save_btn = (Button) dialog
                .findViewById(R.id.save_password);
        final EditText old_password = (EditText) dialog
                .findViewById(R.id.et_old_password);

        final EditText new_password = (EditText) dialog
                .findViewById(R.id.et_new_password);
        final MKLoader loader = (MKLoader) dialog.findViewById(R.id.MKLoader);

        final EditText confirm_password = (EditText) dialog
                .findViewById(R.id.et_new_confirm_password);
        TextView tv_old_password = dialog
                .findViewById(R.id.tv_old_password);
        TextView tv_new_password = dialog
                .findViewById(R.id.tv_new_password);
        TextView tv_confirm_password = dialog
                .findViewById(R.id.tv_confirm_password);
        CardView parent = dialog.findViewById(R.id.cv_parent);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new SheetActionClickListener(dialog, 0));
        dialog.setCanceledOnTouchOutside(false);
        // Only type 2 hides the old-password field, its label and its input layout. saveChanges
        // checks that field only for type 1.
        if (type == 2) {
            old_password.setVisibility(View.GONE);
            tv_old_password.setVisibility(View.GONE);
            dialog.findViewById(R.id.textInputLayout2).setVisibility(View.GONE);
        }
        // The otp given to show travels with this listener and is used only on the reset path in
        // savePasswordForget.
        save_btn.setOnClickListener(new SavePasswordClickListener(this, save_btn, old_password, new_password, confirm_password, dialog, loader, otp));
        // The dialog is shown only for an Activity context that is not finishing. Otherwise the
        // save button is never on screen to be tapped.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Theme colours come from AppPreferences and are applied after show. Each one is skipped
        // when its key is absent.
        if (AppPreferences.contains("app_btn_background_color")) {
            com.app.EdugorillaTest1.Adapter.ButtonColorHelper.applyBackgroundColor("app_btn_background_color", save_btn);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", save_btn);
        }
        if (AppPreferences.contains("heading_text_color")) {
            // Color.parseColor throws IllegalArgumentException if the stored string is not a
            // colour it accepts, such as "#RRGGBB".
            tv_old_password.setTextColor(Color.parseColor(AppPreferences.getString("heading_text_color"))); // setting heading text color
            tv_new_password.setTextColor(Color.parseColor(AppPreferences.getString("heading_text_color"))); // setting heading text color
            tv_confirm_password.setTextColor(Color.parseColor(AppPreferences.getString("heading_text_color"))); // setting heading text color
        }
        CommonMethods.setImageDynamicColor(iv_close,
                context.getDrawable(R.drawable.ic_close_white_24dp));
        // Tapping the card background hides the soft keyboard, through a method reference that
        // receives the tapped view.
        parent.setOnClickListener(Utils::hideSoftKeyboardView);
    }

    /**
     * Save changes.
     *
     * @param save_btn         the save btn
     * @param old_password     the old password
     * @param new_password     the new password
     * @param confirm_password the confirm password
     * @param dialog           the dialog
     * @param loader           the loader
     * @param otp              the otp verification code
     * @param v                the clicked view
     */
    private void saveChanges(Button save_btn, EditText old_password,
                             EditText new_password, EditText confirm_password, Dialog dialog,
                             MKLoader loader, String otp, View v) {

        // The keyboard is hidden before validation, whether or not a check below fails.
        Utils.hideSoftKeyboardView(save_btn);

        // Checks run in order and stop at the first failure, each failure showing one toast: old
        // password (type 1 only), new, confirm, equality, then length. For example, new "abc12"
        // with confirm "abc13" gets the mismatch message rather than the length one, because
        // equality is tested first.
        if (type == 1 && LayoutMeasureHelper.isEditTextEmpty(old_password)) {
            Toast.makeText(
                    context,
                    context.getString(R.string.enter_old_Password_), Toast.LENGTH_SHORT)
                    .show();
        } else if (LayoutMeasureHelper.isEditTextEmpty(new_password)) {
            Toast.makeText(
                    context,
                    context.getString(R.string.enter_new_passwrd_), Toast.LENGTH_SHORT)
                    .show();

        } else if (LayoutMeasureHelper.isEditTextEmpty(confirm_password)) {
            Toast.makeText(
                    context,
                    context.getString(R.string.please_confirm_password),
                    Toast.LENGTH_SHORT).show();
        } else if (!new_password.getText().toString()
                .equals(confirm_password.getText().toString())) {
            Toast.makeText(
                    context,
                    context.getString(R.string.passwords_do_not_match),
                    Toast.LENGTH_SHORT).show();
        } else if (new_password.getText().length() < 6) {
            // Counts the characters of the new field, so "abc12" (5) is rejected and "abc123" (6)
            // passes. Confirm is the same string here because it already matched.
            Toast.makeText(context, context.getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT)
                    .show();

        } else {

            // Only type 1 sends the old password. Any other type takes the reset path with otp.
            if (type == 1) {
                savePassword(dialog, old_password.getText().toString(),
                        new_password.getText().toString(), loader, save_btn);
            } else {
                savePasswordForget(dialog, new_password.getText().toString(),
                        loader, save_btn, otp);
            }
        }

    }


    /**
     * Save password.
     *
     * @param dialog the dialog
     * @param oldPass    the old password
     * @param newPass the new password
     * @param mkLoader   the progress bar
     * @param button     the button
     */
    private void savePassword(final Dialog dialog, String oldPass,
                              String newPass, final MKLoader mkLoader, final Button button) {

        // show progress bar
        mkLoader.setVisibility(View.VISIBLE);
        // The button is made invisible rather than disabled. An invisible view takes no clicks, so
        // no second request can start until a callback shows it again.
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            // new_conf_pass and new_pass both get newPass, which saveChanges has already checked
            // is equal to the confirm field.
            params.put("new_conf_pass", newPass);
            params.put("old_pass", oldPass);
            params.put("new_pass", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch the loader, button and toasts directly.
        apiService.ChangePassword(body).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", new Object[]{t.getLocalizedMessage()});

                // hide progress bar
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(context,
                        context.getString(R.string.network_fail_message_one),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<String> call,
                                   retrofit2.Response<String> response) {
                Timber.d("Change Password response: %s", new Object[]{response.body()});

                // The raw body string is parsed into the app's Response modal, whose result data
                // decides the outcome below.
                Response responseModal = ApiClient.getResponseModal(response.body());
                // hide progress bar
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                // A result of 0 means the old password was rejected, and the dialog stays open for
                // another try. A result of 1 is success, and the dialog is dismissed. Any other
                // value only restores the button.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.old_Password_wrong),
                            Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(
                            context,
                            context.getString(
                                    R.string.password_change_success),
                            Toast.LENGTH_LONG).show();
                    Dialogs.dismissDialog(dialog);
                }
            }

        });

    }

    /**
     * Save password forget.
     *
     * @param dialog              the dialog
     * @param confirmPassword     the confirm password
     * @param mkLoader            the progress bar
     * @param button              the button
     * @param otp_verification_id the otp verification code
     */
    private void savePasswordForget(final Dialog dialog,
                                    String confirmPassword, final MKLoader mkLoader,
                                    final Button button, String otp_verification_id) {

        // show progress bar
        mkLoader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            // Both branches put confirm_password, password and otp with the same values. Email
            // mode also adds the stored credential as email.
            if (!is_verification_mode_email) {
                params.put("confirm_password", confirmPassword);
                params.put("password", confirmPassword);
                params.put("otp", otp_verification_id);
            } else {
                params.put("confirm_password", confirmPassword);
                params.put("password", confirmPassword);
                params.put("otp", otp_verification_id);
                params.put("email", credential);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // The stored cookie is sent with the reset request, unlike in savePassword.
        apiService.ChangePasswordForget(cookie, body).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", new Object[]{t.getLocalizedMessage()});

                // hide progress bar
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(context,
                        context.getString(R.string.network_fail_message_one),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<String> call,
                                   retrofit2.Response<String> response) {
                Timber.d("Change Password response: %s", new Object[]{response.body()});
                Response responseModal = ApiClient.getResponseModal(response.body());
                // hide progress bar
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                // The result is read the same way as in savePassword. When data is 0 the server's
                // own message is shown, as no old password was sent.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(context,
                            responseModal.getMsg(),
                            Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(
                            context,
                            context.getString(
                                    R.string.password_change_success_fully_),
                            Toast.LENGTH_LONG).show();
                    // After a successful reset the dialog is dismissed and the host Activity is
                    // finished. The cast below relies on show having displayed the dialog only for
                    // an Activity context.
                    Dialogs.dismissDialog(dialog);
                    ((Activity) context).finish();
                }
            }
        });

    }

    /**
     * Static entry that forwards a save click, with its views and otp, to saveChanges on the given
     * owner.
     */
    public static void onSaveClicked(ChangePasswordDialog owner, Button button, EditText oldPassword, EditText newPassword, EditText confirmPassword, Dialog dialog, MKLoader loader, String otp, View view) {
        owner.saveChanges(button, oldPassword, newPassword, confirmPassword, dialog, loader, otp, view);
    }

    /**
     * Closes the dialog through dismiss. The clicked view is not used.
     */
    public static void onDismissClicked(Dialog dialog, View view) {
        dismiss(dialog, view);
    }

    private static void dismiss(final Dialog dialog, View v) {
        dialog.dismiss();

    }
}
