/*
 * Collects a mobile number and posts it to the server. Most click handlers here just go back.
 * onSaveMobileClicked passes the screen's save button, number field and loader to saveMobile.
 * saveMobile checks the length, swaps the button for the loader during the request, and restores
 * both in either callback. saveMobile takes a plain Activity, so any screen holding the same three
 * views can call it.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Asks for the user's mobile number and saves it on the profile. Its close icon, back arrow and
 * buttons other than save leave the screen; its alert dialogs' buttons close the dialog.
 */
public class PhoneVerificationActivity extends EduGorillaBaseAppCompatActivity {

    /**
     * Like the three handlers after it, this hands the click to onBackPressed, so whatever back
     * does on this screen applies.
     */
    public static void onVerifyClicked(PhoneVerificationActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onButtonClick(PhoneVerificationActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onViewClick(PhoneVerificationActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onIconClick(PhoneVerificationActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Only closes the dialog. The screen stays open.
     */
    public static void onDialogButtonClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Forwards the views gathered by the caller. The clicked view is not needed.
     */
    public static void onSaveMobileClicked(PhoneVerificationActivity activity, Button button, EditText et_mobile, MKLoader loader, View view) {
        saveMobile(activity, button, et_mobile, loader);
    }

    /**
     * Sends the typed number to the same endpoint EditProfile uses to set a number without OTP.
     * On success the screen closes; otherwise the server's message is shown and the form stays.
     */
    static void saveMobile(Activity activity, Button button, EditText et_mobile, MKLoader loader) {
        // Trimmed, so leading or trailing spaces do not count toward the length.
        String phone = et_mobile.getText().toString().trim();
        // Only a minimum of 10 characters is checked. Any longer or non-digit text is left for the
        // server to judge.
        if (phone.length() < 10) {
            Toast.makeText(activity, activity.getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the button blocks a second tap while the request runs. INVISIBLE keeps its space,
        // so the layout does not shift.
        button.setVisibility(View.INVISIBLE);
        loader.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            // The body carries a single phone_no field.
            object.put("phone_no", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.sendPhoneToVerify(RequestBody.create(MediaType.parse("application/json"), object.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Both callbacks restore the button and hide the loader first, so the form can be
                // used again whatever the outcome.
                button.setVisibility(View.VISIBLE);
                loader.setVisibility(View.INVISIBLE);
                // The body is read into the shared status and message wrapper, and a true status
                // means the number was saved.
                Response res = ApiClient.getResponseModal(response.body());
                if (res.getStatus()) {
                    Toast.makeText(activity, activity.getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                    // The activity that was passed in is closed, which ends this screen when
                    // called from here.
                    activity.finish();
                } else {
                    Toast.makeText(activity, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                button.setVisibility(View.VISIBLE);
                loader.setVisibility(View.INVISIBLE);
                // A network failure keeps the typed number so the user can try again.
                Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
