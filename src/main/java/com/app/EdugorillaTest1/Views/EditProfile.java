/*
 * Lets the user view and edit a profile of name, state, city, interests and photo, and change the
 * password, email and mobile number through dialogs. onCreate starts a chain of requests (profile,
 * then interests, then states, then cities) in which each step runs only from the previous step's
 * success branch, and the last step calls updateUI to fill and reveal the form. Edits and a picked
 * photo reveal the tick button. Its validateData turns the chosen interest names back into ids
 * through the loaded maps and sends the fields with or without the image file. Email changes
 * always go through an emailed code, while a new mobile number goes through an SMS code or
 * straight to the server depending on is_mobile_otp_enable, and each successful email or phone
 * change reloads the profile through the same chain. Several static methods take the activity as
 * an argument and work on its private fields and dialogs.
 */
package com.app.EdugorillaTest1.Views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.CustomDialogs.LayoutMeasureHelper;
import com.app.EdugorillaTest1.CustomDialogs.ListDialog;
import com.app.EdugorillaTest1.Fragments.ClickDispatcher;
import com.app.EdugorillaTest1.Helpers.BackClickListener;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.CityModal;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.SignUpModal;
import com.app.EdugorillaTest1.Modals.StateModal;
import com.app.EdugorillaTest1.Modals.TestModals.InterestModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.doodle.android.chips.ChipsView;
import com.doodle.android.chips.model.Contact;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.api.exceptions.PickerException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mukesh.OtpView;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import preferences.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;

import styling.ButtonTextStyler;

import validation.Validators;
import timber.log.Timber;
import analytics.UserTracker;
import events.EventProperties;

public class EditProfile extends EduGorillaBaseAppCompatActivity {

    /**
     * Shown while a profile save from saveData or saveDataWithImage is in flight, in place of the
     * tick button; both callbacks hide it again on success and on failure.
     */
    @BindView(R.id.mkLoader)
    public MKLoader mkLoader;
    /**
     * Shown by getProfileCard and by each loader in the startup chain. Each callback hides it, and
     * updateUI sets it invisible once the form appears.
     */
    @BindView(R.id.mk_loader)
    public MKLoader mk_loader;
    /**
     * Tick button that runs validateData. It stays invisible until an edit differs from the loaded
     * profile or a photo is picked, and it goes to GONE after a successful save until the next
     * change shows it again.
     */
    @BindView(R.id.btn_submit)
    public ImageView btn_submit;
    @BindView(R.id.change_photo)
    public ImageView change_photo;
    @BindView(R.id.header)
    public RelativeLayout header;
    @BindView(R.id.rl_submit)
    public RelativeLayout rl_submit;
    /**
     * Filled from the state picker built in getStates or from the loaded address; its text is used
     * as a key into stateNameList by setAdapter.
     */
    @BindView(R.id.et_state)
    public TextView et_state;
    /**
     * Filled from the city picker that setAdapter builds for the chosen state, and cleared
     * whenever a new state is picked, so a city of the old state is not kept.
     */
    @BindView(R.id.et_city)
    public TextView et_city;
    @BindView(R.id.submit)
    public Button submit;
    @BindView(R.id.circleImageView)
    public CircleImageView circleImageView;
    @BindView(R.id.full_name)
    public EditText full_name;
    @BindView(R.id.tv_mobile_heading)
    public TextView tv_mobile_heading;
    @BindView(R.id.tv_email)
    public TextView tv_email;
    @BindView(R.id.change_password)
    public TextView change_password;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    /**
     * Becomes tappable only after getCourseOfInterest succeeds and attaches the interest picker to
     * it.
     */
    @BindView(R.id.course_of_interest)
    public TextView course_of_interest;
    @BindView(R.id.page_title)
    public TextView page_title;
    @BindView(R.id.layer1)
    public LinearLayout layer1;
    @BindView(R.id.close)
    public ImageView close;
    /**
     * Parsed by getProfileCard and null until that response arrives. updateUI and its text
     * watchers read it, so they only work once the chain has run.
     */
    public ProfileCardModal profileCardModal;
    /**
     * Local file path of the picked photo, set together with image_selected by setImageURL and
     * read by validateData for the upload.
     */
    private String url;
    /**
     * State names used by the state picker, replaced in getStates with the sorted keys of
     * stateNameList.
     */
    private ArrayList<String> state;
    private Context context;
    private Map<String, CityModal> cityNameList;
    /**
     * State name to StateModal, filled by getStates. setAdapter resolves the chosen state's id
     * through it before looking up that state's cities.
     */
    private Map<String, StateModal> stateNameList;
    /**
     * Interest name to InterestModal, filled by getCourseOfInterest. validateData maps each chip's
     * label back to an id through it.
     */
    private Map<String, InterestModal> interestNameList;
    /**
     * state_id to the list of that state's cities. setUpData replaces the whole map on each load
     * rather than adding to it.
     */
    private Map<String, ArrayList<CityModal>> cityMap;
    /**
     * Holds one chip per selected interest. Chips come from the saved profile in updateUI or from
     * the interest picker, and validateData reads their display names.
     */
    private ChipsView chipViews2;
    /**
     * Becomes true once a picker delivers a photo and decides whether validateData sends it.
     */
    private boolean image_selected;
    private ChipGroup chipgroup;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraPicker;
    /**
     * Kept as fields so later callbacks can close the dialog that started them: OTP success closes
     * the email or mobile dialog, a password save and onDestroy close the password dialog.
     */
    private Dialog change_password_password, change_email_address, add_mobile_number;
    /**
     * Carries the new email or phone between the dialog that collects it and the OTP and update
     * requests; a new instance replaces it each time a value is submitted.
     */
    private SignUpModal sign_up_modal;
    /**
     * Blocking progress dialog shared by the phone update, phone OTP request and both OTP
     * verifications. Each new request replaces it, and that request's callbacks dismiss it.
     */
    private ProgressDialog social_progress;
    /**
     * Set through checkOtpVerification. submitMobileNumber takes the SMS OTP route only when this
     * equals 1; null or any other value sends the number directly.
     */
    public Integer is_mobile_otp_enable;

    private CityModal current_city;

    private CountDownTimer count_down_timer;

    private StateModal current_state;

    /**
     * saveData sends these as the tracked first and last name, whereas saveDataWithImage splits
     * the submitted full name itself.
     */
    private String fname = "";
    private String lname = "";

    /**
     * Creates a fresh CameraImagePicker on each call. onActivityResult hands the camera result to
     * whatever cameraPicker holds, and this callback then records the path, shows the preview and
     * reveals the tick button.
     */
    private void openCamera() {
        cameraPicker = new CameraImagePicker(this);

        cameraPicker.callback = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(final List<ChosenImage> images) {
                // Only the first chosen image is used. setImageURL sets image_selected, which
                // makes validateData switch to the upload with the photo.
                setImageURL(images.get(0).getOriginalPath());
                // The preview is decoded from the same original path that will later be uploaded,
                // so what the user sees is the file that gets sent.
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(images.get(0).getOriginalPath()));
                btn_submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(final String message) {
                Toast.makeText(context, EditProfile.this.getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
            }
        };


        // The outer catch handles anything other than PickerException thrown while launching the
        // camera, with a short toast instead of the long one from the callback.
        try {
            try {
                cameraPicker.pick();
            } catch (PickerException e) {
                e.printStackTrace();
                if (cameraPicker.callback != null) {
                    cameraPicker.callback.onError(e.getMessage());
                }
            }

        } catch (Exception e) {
            Toast.makeText(context, EditProfile.this.getString(R.string.error_while_capturing_image), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the state's cities from cityMap, or a new empty list when the map is empty or has no
     * entry for state_id. A found list is the one held in cityMap itself, not a copy.
     */
    private ArrayList<CityModal> getCityListOfState(String state_id) {
        ArrayList<CityModal> city = new ArrayList<CityModal>();
        if (!cityMap.isEmpty()) {
            if (cityMap.get(state_id) != null) {
                city = cityMap.get(state_id);
            }
        }

        return city;
    }

    /**
     * Works like openCamera but for the device gallery. imagePicker must still be this instance
     * when the result arrives, since onActivityResult submits the result to it.
     */
    private void openGallery() {
        imagePicker = new ImagePicker(this);

        imagePicker.callback = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(final List<ChosenImage> images) {
                setImageURL(images.get(0).getOriginalPath());
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(images.get(0).getOriginalPath()));
                btn_submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(final String message) {
                Toast.makeText(context, EditProfile.this.getString(R.string.error_while_selecting_image), Toast.LENGTH_LONG).show();
            }
        };
        imagePicker.c = 400;
        try {
            // pick launches the system chooser. The chosen file comes back through
            // onActivityResult, which passes it to imagePicker.submit and so to the callback
            // above.
            imagePicker.pick();
        } catch (PickerException e) {
            e.printStackTrace();
            if (imagePicker.callback != null) {
                imagePicker.callback.onError(e.getMessage());
            }
        }
    }

    /**
     * Sends name, state, city, the comma-joined interest ids and the photo file as one multipart
     * request. The loader replaces the tick button until either callback restores it.
     */
    private void saveDataWithImage(final String name, final String state, final String city, final String coi, String profile_pic) {
        mkLoader.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class);
        // The file is read from the local path the picker returned; the form field is named
        // profile_pic and carries the file's own name.
        File image = new File(profile_pic);
        MediaType imageType = MediaType.parse("multipart/form-data");
        RequestBody requestBody = RequestBody.create(imageType, image);
        MultipartBody.Part imageFileBody = MultipartBody.Part.createFormData("profile_pic", image.getName(), requestBody);

        apiInterface.updateProfileWithImage(
                RequestBody.create(MediaType.parse("multipart/form-data"), name),
                RequestBody.create(MediaType.parse("multipart/form-data"), state),
                RequestBody.create(MediaType.parse("multipart/form-data"), city),
                RequestBody.create(MediaType.parse("multipart/form-data"), coi),
                imageFileBody)
                .enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        // The result's data string is read as an integer: 0 shows the network-fail
                        // toast and 1 the success toast with tracking. Any other value shows no
                        // toast, but the body is still logged.
                        final Response responseModal = ApiClient.getResponseModal(response.body());
                        mkLoader.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);

                        if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                            Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                            Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                            // After success the tick button goes to GONE and returns only when
                            // another edit or photo pick shows it.
                            btn_submit.setVisibility(View.GONE);
                            EventProperties params = new EventProperties();
                            params.put("name", name);
                            params.put("city", city);
                            params.put("state", state);
                            params.put("app_name", EditProfile.this.getString(R.string.app_name));
                            params.put("app_package", getPackageName());

                            Bundle bundle = new Bundle();
                            bundle.putString("name", name);
                            bundle.putString("city", city);
                            bundle.putString("state", state);
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "user_profile_updation");

                            UserTracker.getInstance(getApplicationContext()).track("user_profile_updation", params);
                            String fullName = name;
                            String firstName = "";
                            String lastName = "";
                            // split with a limit of 2 cuts only at the first space, so everything
                            // after it becomes the last name. Example: "A B C" gives first name
                            // "A" and last name "B C"; a name with no space gives an empty last
                            // name.
                            String[] names = fullName.split(" ", 2);

                            if (names.length == 1) {
                                firstName = names[0];
                            } else {
                                firstName = names[0];
                                lastName = names[1];
                            }

                            Context context = getApplicationContext();

                            //update Profile
                            UserTracker.getInstance(context).setName(fullName);
                            UserTracker.getInstance(context).setFirstName(firstName);
                            UserTracker.getInstance(context).setLastName(lastName);
                            UserTracker.getInstance(context).setProperty("city", city);
                            UserTracker.getInstance(context).setProperty("state", state);
                            // The address is written as "city, state", the same form updateUI
                            // later splits back on the comma to fill the two fields.
                            UserTracker.getInstance(context).setProperty("address", city + ", " + state);
                        }
                        Timber.d("Response success:   %s", new Object[]{response.body()});
                    }


                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a transport failure the tick button comes back so the user can retry;
                        // no toast is shown, only a log line.
                        Timber.d("response error: %s", new Object[]{t.getLocalizedMessage()});
                        mkLoader.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds a new mobile-number dialog on each call and keeps it in add_mobile_number, which the
     * direct update and the OTP verification later dismiss on success.
     */
    private void setMobileNumber() {

        add_mobile_number = new Dialog(context);
        add_mobile_number.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_mobile_number.setContentView(R.layout.edit_mobile_number_dialog);
        add_mobile_number.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(add_mobile_number.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        add_mobile_number.getWindow().setAttributes(params);
        Button btn_add_phone_number = (Button) add_mobile_number.findViewById(R.id.btn_add_phone_number);
        TextView textView27 = (TextView) add_mobile_number.findViewById(R.id.textView27);
        EditText et_new_phone_number = (EditText) add_mobile_number.findViewById(R.id.et_new_phone_number);
        CountryCodePicker ccp = add_mobile_number.findViewById(R.id.ccp);


        // Each theme colour is applied only when the preferences hold its key; otherwise the
        // layout's own colours stay.
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btn_add_phone_number);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", btn_add_phone_number);
        }
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", textView27);
        }

        // Registering the edit text lets the country picker read the typed number, which
        // submitMobileNumber then checks with isValidFullNumber.
        if (ccp != null) {
            ccp.registerCarrierNumberEditText(et_new_phone_number);
        }
        // The listener is built with the activity, the edit text, the country picker and the
        // button, the same values submitMobileNumber takes.
        btn_add_phone_number.setOnClickListener(new FormDialogClickDispatcher(this, et_new_phone_number, ccp, btn_add_phone_number));

        add_mobile_number.show();
    }

    /**
     * Sets up views, listeners and empty maps but shows none of the form. The maps are created
     * before getProfileCard runs because the chain's callbacks fill them.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        // context is the activity itself and is used by every dialog, adapter and toast below.
        this.context = this;
        state = new ArrayList<>();
        chipViews2 = this.findViewById(R.id.chipsView2);
        // The validator accepts every chip, so the view never rejects one that is added.
        chipViews2.setChipsValidator(new com.doodle.android.chips.ChipsView.ChipValidator() {
            @Override
            public boolean isValid(Contact newChip) {
                return true;
            }
        });
        chipViews2.setEnabled(false);
        ArrayList<String> interestList = new ArrayList<>();
        // TreeMaps keep their keys in natural String order, so the picker lists built from keySet
        // come out sorted.
        cityNameList = new TreeMap<>();
        stateNameList = new TreeMap<>();
        interestNameList = new TreeMap<>();
        cityMap = new TreeMap<>();

        // ButterKnife fills the @BindView fields here; nothing above this line may touch those
        // fields.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The form and header stay hidden and the tick button invisible until updateUI runs at the
        // end of the loading chain.
        et_city.setFocusable(true);
        et_city.setClickable(false);
        rl_submit.setVisibility(View.VISIBLE);
        layer1.setVisibility(View.INVISIBLE);
        header.setVisibility(View.INVISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);

        close.setOnClickListener(new ClickRouter(this, 3));


        //set Dynamic Color
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
        CommonMethods.setImageDynamicColor(btn_submit, getDrawable(R.drawable.ic_tick));


        CommonMethods.checkSmsProviderEnabled(this, "EditProfile");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });

        change_photo.setOnClickListener(new ResultClickRouter(this, 3));

        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangePasswordDialog();
            }
        });

        tv_email.setOnClickListener(new BackClickListener(this, 4));

        tv_phone.setOnClickListener(new ClickDispatcher(this, 6));


        // Starts the loading chain. Each step begins only inside the previous step's success
        // branch, so a failure anywhere shows a toast and leaves the form hidden.
        getProfileCard();
    }

    /**
     * Fills the form from profileCardModal and attaches the change watchers. It runs at the end of
     * every full load, including the reloads after an email or phone change.
     */
    private void updateUI() {

        mk_loader.setVisibility(View.INVISIBLE);

        //Show Edit Profile layout on screen
        layer1.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        Utils.LoadImage(context, circleImageView, profileCardModal.getProfileImage(), R.drawable.user_profile);
        // The name is set before its watcher is attached, so filling in the loaded name does not
        // reveal the tick button.
        full_name.setText(profileCardModal.getName());

        // Add TextChangeListener For Full Name
        full_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show btn_submit when the name differs from the saved one.
                btn_submit.setVisibility((!full_name.getText().toString().equals(profileCardModal.getName())) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_email.setText(profileCardModal.getEmail());
        tv_phone.setText(profileCardModal.getPhoneNo());
        // Must run after tv_phone is filled, because it branches on whether that text is empty.
        checkMobileNumberNullOrNot();
        if (profileCardModal.getAddress() != null && !profileCardModal.getAddress().equals("")) {
            // The address is expected in the "city, state" form that the save callbacks write
            // back. Index 0 is the city and index 1 the state, each trimmed. Example: "Town,
            // Region" gives city "Town" and state "Region". A single value without a comma is
            // taken as the city, and the state stays empty.
            et_state.setText(profileCardModal.getAddress().contains(",") ? profileCardModal.getAddress().split(",")[1].trim() : "");
            et_city.setText(profileCardModal.getAddress().split(",")[0].trim());

            Timber.d("City: %s", new Object[]{profileCardModal.getAddress()});
            // The city watcher is set only inside this branch, so it runs only when the profile
            // carries a non-empty address.

            //add TextChanged on et_city
            et_city.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reveals the tick only when the city text no longer contains the saved city
                    // and is not empty. Example: with the saved address "Town, Region", a typed
                    // "Townsville" still contains "Town" and changes nothing, while "Village"
                    // reveals the tick.
                    if (!et_city.getText().toString().trim().contains(profileCardModal.getAddress().split(",")[0])) {
                        if (!et_city.getText().toString().isEmpty()) {
                            btn_submit.setVisibility(View.VISIBLE);
                            //setBackground
                            et_city.setBackground(getResources().getDrawable(R.drawable.edit_transparent));
                        }
                    }

                }
            });
        }


        // Add TextChangeListener  For State
        et_state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reveals the tick when the profile has no address, has no comma in it, or the
                // state text no longer contains the saved state part. The order of the || tests
                // means split(",")[1] is reached only when a comma exists.
                if (profileCardModal.getAddress() == null || !profileCardModal.getAddress().contains(",") || !et_state.getText().toString().trim().contains(profileCardModal.getAddress().split(",")[1].trim())) {
                    btn_submit.setVisibility(View.VISIBLE);
                }
                //setBackground
                et_city.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
            }
        });

        // Saved interests arrive as names and become chips labelled with that name. validateData
        // later maps each label back to an id through interestNameList. A reload (after an email or
        // mobile change) keeps the chips already shown instead of adding them twice.
        if (profileCardModal.getCoi() != null && chipViews2.getChips().isEmpty()) {
            for (int i = 0; i < profileCardModal.getCoi().size(); i++) {
                String tag = profileCardModal.getCoi().get(i);
                chipViews2.addChip(
                        tag,
                        null,
                        new Contact(null, null, tag, tag, null),
                        false
                );
            }
        }


        // When a state came from the address, this builds its city picker at once so et_city is
        // tappable without choosing the state again. An empty state leaves et_city without a click
        // listener until a state is picked.
        if (et_state.getText().length() != 0) {
            setAdapter(et_state.getText().toString());
        }

    }

    /**
     * Camera, read-storage and write-storage permissions must all be granted already to open the
     * source chooser; if any one is missing, the explanation dialog is shown instead.
     */
    public static void onUploadPhotoClicked(
            EditProfile router,
            View view
    ) {
        if (Utils.checkPermissions(Manifest.permission.CAMERA, router.context) &&
                Utils.checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, router.context) &&
                Utils.checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, router.context)) {
            //permission granted
            router.openUploadDialog();
        } else {
            // request permission from user
            router.showPermissinDialog();
        }

    }

    /**
     * Offers the camera on the neutral button and the gallery on the positive one. Each choice
     * dismisses the chooser before launching its picker.
     */
    private void openUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        AlertDialog alert11 = builder.create();
        alert11.setTitle(getString(R.string.upload_picture));
        alert11.setMessage(getString(R.string.image_upload_option));
        // The camera choice goes through a listener object built with this activity;
        // onUploadCameraChosen below has the matching dismiss-then-openCamera steps.
        alert11.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.text_camera), new ContentUnused(this, 0));
        alert11.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_galary), (dialog, which) -> {
            dialog.dismiss();
            openGallery();
        });
        alert11.show();

    }

    /**
     * Closes the chooser first and then starts the camera picker, whose result returns through
     * onActivityResult.
     */
    public static void onUploadCameraChosen(
            EditProfile router,
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
        router.openCamera();
    }

    /**
     * Shown when permissions are missing. Cancel only closes the dialog; only the positive button
     * goes on to the runtime request.
     */
    private void showPermissinDialog() {
        AlertDialog alert11 = new AlertDialog.Builder(context).create();
        alert11.setTitle(EditProfile.this.getString(R.string.text_grant_permissionn));
        alert11.setMessage(EditProfile.this.getString(R.string.permission_message_strorage_and_camera));
        alert11.setButton(DialogInterface.BUTTON_NEUTRAL, EditProfile.this.getString(R.string.text_cancel), (dialog, which) -> dialog.dismiss());
        alert11.setButton(DialogInterface.BUTTON_POSITIVE, EditProfile.this.getString(R.string.text_grant_permission), (dialog, which) -> {
            dialog.dismiss();
            askForPermission();
        });
        alert11.show();
    }

    /**
     * Requests the same three permissions that onUploadPhotoClicked checks. The chooser opens only
     * if all are granted, a permanent denial of any one shows a toast, and a plain denial does
     * nothing more.
     */
    private void askForPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            openUploadDialog();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(context, getString(R.string.permission_denied_profile_pic), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Checks name, then state, then city, and shows a toast for the first one that is empty
     * without sending anything. Only when all three are filled does it build the interest id
     * string and pick the request.
     */
    private void validateData() {

        if (LayoutMeasureHelper.isEditTextEmpty(full_name)) {
            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.text_missing_name), Toast.LENGTH_LONG).show();
        } else if (et_state.getText().toString().isEmpty()) {
            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.state_field_empty), Toast.LENGTH_LONG).show();
        } else if (et_city.getText().toString().isEmpty()) {
            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.city_field_is_empty), Toast.LENGTH_LONG).show();
        } else {

            String name = full_name.getText().toString();
            String state = et_state.getText().toString();
            String city = et_city.getText().toString();
            StringBuffer coi;
            coi = new StringBuffer();
            // Joins interest ids with commas and no trailing comma. Example: chips that resolve to
            // ids 4 and 9 give "4,9"; with no chips the string is empty and is still sent.
            for (int i = 0; i < chipViews2.getChips().size(); i++) {
                ChipsView.Chip view = chipViews2.getChips().get(i);
                // searchInterest returns the map entry for the chip text, or a blank entry for a
                // name the map does not hold.
                coi.append(searchInterest(view.getContact().getDisplayName()).getId());
                if (i != chipViews2.getChips().size() - 1) {
                    coi.append(",");
                }
            }

            // image_selected and url are set together by the picker callback. Only when
            // image_selected is set is the multipart request with the photo used.
            if (image_selected) {
                saveDataWithImage(name, state, city, coi.toString(), url);
            } else {
                saveData(name, state, city, coi.toString());
            }
        }

    }

    /**
     * Records whether new mobile numbers go through an SMS code; submitMobileNumber compares the
     * stored value with 1 each time a number is submitted.
     */
    public void checkOtpVerification(Integer is_mobile_otp_enable) {

        this.is_mobile_otp_enable = is_mobile_otp_enable;

    }

    /**
     * With a phone on file, the heading gets a not-allowed icon, which matches
     * onMobileNumberClicked refusing to edit it. With no phone, the heading text changes and the
     * phone field gets an edit icon.
     */
    private void checkMobileNumberNullOrNot() {
        if (!tv_phone.getText().toString().isEmpty()) {
            tv_mobile_heading.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.not_allowed), null);
            tv_phone.setText(profileCardModal.getPhoneNo());
        } else {
            tv_mobile_heading.setText(context.getString(R.string.edit_phone));
            tv_phone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_edit), null);
        }
    }

    /**
     * Follows the same flow as saveDataWithImage without the file part. It also logs and tracks
     * coi, and it takes the tracked first and last name from the fname and lname fields instead of
     * splitting the name.
     */
    private void saveData(final String name, final String state, final String city, final String coi) {
        mkLoader.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class);
        apiInterface.updateProfileWithoutImage(
                RequestBody.create(MediaType.parse("multipart/form-data"), name),
                RequestBody.create(MediaType.parse("multipart/form-data"), state),
                RequestBody.create(MediaType.parse("multipart/form-data"), city),
                RequestBody.create(MediaType.parse("multipart/form-data"), coi))
                .enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        mkLoader.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                        final Response responseModal = ApiClient.getResponseModal(response.body());

                        if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                            Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                            Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                            btn_submit.setVisibility(View.GONE);
                            EventProperties params = new EventProperties();
                            params.put("name", name);
                            params.put("city", city);
                            params.put("state", state);
                            params.put("coi", coi);
                            params.put("app_name", EditProfile.this.getString(R.string.app_name));
                            params.put("app_package", getPackageName());

                            Context context = getApplicationContext();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", name);
                            bundle.putString("city", city);
                            bundle.putString("state", state);
                            bundle.putString("coi", coi);
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "user_profile_updation");

                            UserTracker.getInstance(context).track("user_profile_updation", params);

                            //update Profile
                            UserTracker.getInstance(context).setName(name);
                            UserTracker.getInstance(context).setFirstName(fname);
                            UserTracker.getInstance(context).setLastName(lname);
                            UserTracker.getInstance(context).setProperty("city", city);
                            UserTracker.getInstance(context).setProperty("state", state);
                            UserTracker.getInstance(context).setProperty("coi", coi);
                            // Keeps the "city, state" address form shared with the photo save, so
                            // updateUI can split it back after a reload.
                            UserTracker.getInstance(context).setProperty("address", city + ", " + state);

                        }
                        Timber.d("Response success:   %s", new Object[]{response.body()});
                    }


                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.d("response error: %s", new Object[]{t.getLocalizedMessage()});
                        mkLoader.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the city picker for the named state. searchState gives the state's id, and
     * getCityListOfState gives its cities. With at least one city, a tap on et_city opens the
     * picker; with none, the city field is cleared.
     */
    private void setAdapter(String state) {
        StateModal state_modal = searchState(state);
        ArrayList<CityModal> city_list = getCityListOfState(state_modal.getId());
        ArrayList<String> city_name_list = new ArrayList<>();
        if (city_list.size() > 0) {
            for (int i = 0; i < city_list.size(); i++) {
                city_name_list.add(city_list.get(i).getName());
            }
            // The picker lists city names in the order cityMap holds them, which is the order the
            // city response listed them for that state.
            ListDialog cityPicker = new ListDialog(city_name_list, this, new ListDialog.ContactsAdapterListener2() {
                @Override

                public void onContactSelected(String city) {
                    // Setting the text fires et_city's watcher, if updateUI installed one, and
                    // that watcher may reveal the tick button.
                    et_city.setText(city);
                }
            });
            et_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityPicker.popUp(null);
                }
            });

        } else {
            et_city.setText("");
        }
    }

    //Getting CityList
    public void getCity() {
        // Last loader in the chain. The body is parsed directly as a JSON array, not taken from
        // the result's data, and setUpData then builds cityMap and calls updateUI. Any exception
        // in either step lands in the catch, so the form stays hidden.
        mk_loader.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class)
                .getCities()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        mk_loader.setVisibility(View.GONE);
                        try {
                            Timber.d("response city: %s", new Object[]{response.body()});
                            JSONArray response_object = new JSONArray(response.body());
                            setUpData(response_object);

                        } catch (Exception e) {
                            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error city: %s", new Object[]{t.getLocalizedMessage()});
                        mk_loader.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Entry to the loading chain, and also called after a successful phone or email change. It
     * runs the whole chain again, and repeated names overwrite their earlier map entries through
     * put instead of adding duplicates.
     */
    public void getProfileCard() {
        mk_loader.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class)
                .getProfileCard()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        Gson gson = new Gson();
                        final Response responseModal = ApiClient.getResponseModal(response.body());
                        mk_loader.setVisibility(View.GONE);
                        try {
                            Timber.d("response profile card: %s", new Object[]{response.body()});
                            // The result's data is itself JSON text that Gson turns into
                            // ProfileCardModal; only after that parse succeeds does the chain move
                            // on to interests.
                            profileCardModal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                            getCourseOfInterest();
                        } catch (Exception e) {
                            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error profile card: %s", new Object[]{t.getLocalizedMessage()});
                        mk_loader.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Reads the raw body as an array of objects with id and name, keys them by name in
     * stateNameList, and attaches a picker over the sorted names to et_state before starting
     * getCity.
     */
    public void getStates() {

        mk_loader.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class)
                .getStates()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        mk_loader.setVisibility(View.GONE);
                        try {
                            Timber.d("response state: %s", new Object[]{response.body()});
                            JSONArray response_object = new JSONArray(response.body());
                            for (int k = 0; k < response_object.length(); k++) {
                                JSONObject jsonObject = response_object.getJSONObject(k);
                                StateModal stateModal = new StateModal();
                                stateModal.setId(jsonObject.getString("id"));
                                stateModal.setName(jsonObject.getString("name"));
                                // The map is keyed by name, so two states with the same name keep
                                // only the later one.
                                stateNameList.put(jsonObject.getString("name"), stateModal);
                            }

                            String[] states = stateNameList.keySet().toArray(new String[stateNameList.keySet().size()]);

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, states);

                            // The list is rebuilt from the map's keys, so it is sorted and holds
                            // no duplicate names.
                            state = new ArrayList<String>(Arrays.asList(stateNameList.keySet().toArray(new String[stateNameList.keySet().size()])));

                            ListDialog statePicker = new ListDialog(state, EditProfile.this, new ListDialog.ContactsAdapterListener2() {
                                @Override
                                public void onContactSelected(String stateName) {
                                    // Picking a state rebuilds the city picker for it and then
                                    // clears the city, so validateData refuses to save until a
                                    // city is chosen for the new state.
                                    et_state.setText(stateName);
                                    setAdapter(et_state.getText().toString());
                                    et_city.setText("");
                                }
                            });

                            et_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    statePicker.popUp(null);
                                }
                            });

                            // Cities are requested only after the states have parsed and their
                            // picker is in place.
                            getCity();


                        } catch (Exception e) {
                            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error state: %s", new Object[]{t.getLocalizedMessage()});
                        mk_loader.setVisibility(View.GONE);
                    }
                });

    }


    /**
     * Unlike the state and city loaders, this one reads its array from the result's data, and each
     * entry is itself an array holding an id followed by a name.
     */
    public void getCourseOfInterest() {
        mk_loader.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class)
                .getAllInterests()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                        mk_loader.setVisibility(View.GONE);
                        final Response responseModal = ApiClient.getResponseModal(response.body());
                        try {
                            Timber.d("response interest: %s", new Object[]{response.body()});
                            JSONArray response_object = new JSONArray(responseModal.getResult().getData());
                            for (int k = 0; k < response_object.length(); k++) {
                                InterestModal interestModal = new InterestModal();

                                // Example: an entry ["7","Topic"] gives id "7" and name "Topic",
                                // and the name becomes the key in interestNameList.
                                interestModal.setId(response_object.getJSONArray(k).getString(0));
                                interestModal.setName(response_object.getJSONArray(k).getString(1));
                                interestNameList.put(response_object.getJSONArray(k).getString(1), interestModal);
                            }

                            // choice starts as every interest name in sorted order. The chips
                            // listener below removes a name when its chip is added and appends it
                            // back at the end when the chip is deleted, so after a removal the
                            // list is no longer fully sorted.
                            final ArrayList<String> choice = new ArrayList<String>(Arrays.asList(interestNameList.keySet().toArray(new String[interestNameList.keySet().size()])));

                            ListDialog course_of_inter = new ListDialog(choice, EditProfile.this, new ListDialog.ContactsAdapterListener2() {
                                @Override
                                public void onContactSelected(String interest) {
                                    // A chip added here gets the name only as its display name,
                                    // while the saved chips in updateUI also pass it as the fourth
                                    // Contact argument. validateData reads only the display name,
                                    // so both kinds resolve to ids the same way.
                                    chipViews2.addChip(
                                            interest,
                                            null,
                                            new Contact(null, null, interest, null, null),
                                            false
                                    );

                                }
                            });

                            chipViews2.setChipsListener(new ChipsView.ChipsListener() {
                                @Override
                                public void onChipAdded(ChipsView.Chip chip) {
                                    choice.remove(chip.getContact().getDisplayName());
                                }

                                @Override
                                public void onChipDeleted(ChipsView.Chip chip) {
                                    choice.add(chip.getContact().getDisplayName());
                                }

                                @Override
                                public boolean onInputNotRecognized(String text) {
                                    return false;
                                }

                                @Override
                                public void onTextChanged(CharSequence text) {

                                }
                            });

                            course_of_interest.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This picker is given chipViews2, unlike the state and city
                                    // pickers, which pass null.
                                    course_of_inter.popUp(chipViews2);
                                }
                            });
                            // States are requested only after the interests have parsed and their
                            // picker is wired.
                            getStates();


                        } catch (Exception e) {
                            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error interest: %s", new Object[]{t.getLocalizedMessage()});
                        mk_loader.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Sets the path and the flag together; validateData relies on the flag to decide whether to
     * upload the file at that path.
     */
    private void setImageURL(String url) {
        this.url = url;
        image_selected = true;
    }

    /**
     * On RESULT_OK the intent goes to the picker that matches the request code, and the method
     * returns without a toast. If submit throws, control falls through to the capture-error toast.
     * A cancel shows the not-selected toast, and any other result code shows the capture error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast toast;
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                    // cameraPicker or imagePicker must still be the instance that launched the
                    // request, since submit delivers to the callback set in openCamera or
                    // openGallery.
                    cameraPicker.submit(data);
                }
                if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                    imagePicker.submit(data);
                }
                return;

            } catch (Exception e) {
            }
            toast = Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG);

        } else if (resultCode == Activity.RESULT_CANCELED) {
            //handle cancel
            toast = Toast.makeText(context, getString(R.string.not_image_selected), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG);
        }

        toast.show();


    }

    /**
     * Groups cities by state_id into a fresh TreeMap and swaps it in whole. Example: rows
     * (1,A,s1), (2,B,s2), (3,C,s1) give s1 to [A, C] and s2 to [B]. A missing key throws
     * JSONException, and because updateUI runs here inside getCity's try, its exceptions also end
     * in the network toast.
     */
    private void setUpData(JSONArray jsonArray) throws Exception {
        TreeMap<String, ArrayList<CityModal>> citiesByState = new TreeMap<String, ArrayList<CityModal>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ArrayList<CityModal> cities;
            if (citiesByState.containsKey(jsonObject.getString("state_id")))
                cities = citiesByState.get(jsonObject.getString("state_id"));
            else
                cities = new ArrayList<>();
            CityModal cityModal = new CityModal();
            cityModal.setId(jsonObject.getString("id"));
            cityModal.setName(jsonObject.getString("name"));
            cityModal.setState_id(jsonObject.getString("state_id"));
            cities.add(cityModal);
            // Putting the list back is harmless for an existing state and needed for a state seen
            // for the first time.
            citiesByState.put(jsonObject.getString("state_id"), cities);
        }
        cityMap = citiesByState;
        updateUI();
    }

    /**
     * Unlike searchState, this returns whatever cityNameList holds for the name whenever the map
     * has entries, which is null for an unknown name; the blank default comes back only when the
     * map is empty.
     */
    private CityModal searchCity(String city) {
        CityModal Default = new CityModal();
        if (!cityNameList.isEmpty())
            return cityNameList.get(city);
        return Default;
    }

    /**
     * Like searchInterest, this falls back to a blank StateModal when the name is not in the map.
     */
    private StateModal searchState(String state) {
        StateModal Default = new StateModal();
        if (!stateNameList.isEmpty() && stateNameList.get(state) != null)
            return stateNameList.get(state);

        return Default;
    }

    /**
     * Returns a blank InterestModal when no interests have been loaded or the name is not among
     * them.
     */
    private InterestModal searchInterest(String interest) {
        InterestModal Default = new InterestModal();
        if (!interestNameList.isEmpty() && interestNameList.get(interest) != null)
            return interestNameList.get(interest);

        return Default;
    }

    /**
     * Shows the OTP dialog for the new phone. The auth value from sendOTPMobileNumber's response
     * header goes with the verify button's listener, together with the same values verifyMobileOtp
     * takes.
     */
    private void VerifyOTPOfMobileNumber(String X_Device_SignUp_Auth) {

        Dialog otp_dialog_box = new Dialog(context);
        otp_dialog_box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) means the back key and outside taps do not close this dialog.
        otp_dialog_box.setCancelable(false);
        otp_dialog_box.setContentView(R.layout.check_otp_dialog_design);
        TextView txt_email_or_phone_number = (TextView) otp_dialog_box.findViewById(R.id.text_mobile_otp_verification);
        Button btn_verify = (Button) otp_dialog_box.findViewById(R.id.btn_verify);
        ImageView iv_close = (ImageView) otp_dialog_box.findViewById(R.id.iv_close);
        EditText et_otp = (EditText) otp_dialog_box.findViewById(R.id.et_otp);

        otp_dialog_box.show();
        iv_close.setOnClickListener(new DialogAndViewClickRouter(otp_dialog_box, 6));
        // sign_up_modal must hold the new phone by now; submitMobileNumber sets it before either
        // phone request starts.
        txt_email_or_phone_number.setText(getString(R.string.enter_otp_text) + "\n" + sign_up_modal.getPhone());

        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btn_verify);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", btn_verify);
        }
        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_close_white_24dp));

        btn_verify.setOnClickListener(new FormClickDispatcher(this, et_otp, X_Device_SignUp_Auth, otp_dialog_box));


    }

    /**
     * Used when SMS OTP is off. It sends the phone from sign_up_modal, and on a true status closes
     * the mobile dialog and reloads the profile so tv_phone shows the new number; on a false
     * status it shows the server's message and leaves the dialog open.
     */
    private void updateMobileWithoutOTP() {
        social_progress = new ProgressDialog(context);
        social_progress.setMessage(getString(R.string.updating_mob_no));
        social_progress.setCancelable(false);
        social_progress.show();
        ApiInterface apiInterface = ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class);
        JSONObject object = new JSONObject();
        RequestBody requestBody;

        try {
            // A JSON error here only shows a toast; the request is still sent with whatever the
            // object holds.
            object.put("phone_no", sign_up_modal.getPhone());

            //PUTTING PARAMS IN REQUEST
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        apiInterface.sendPhoneToVerify(requestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                Timber.d("Response success:   " + response.body(), new Object[0]);
                Response res = ApiClient.getResponseModal(response.body());
                if (res.getStatus()) {
                    add_mobile_number.dismiss();
                    social_progress.dismiss();
                    getProfileCard();
                } else {
                    social_progress.dismiss();
                    Toast.makeText(EditProfile.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(EditProfile.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                social_progress.dismiss();
            }
        });

    }

    /**
     * First step of the OTP route: it asks the server to send a code to the phone, and on success
     * opens the OTP dialog with the value from the response header.
     */
    private void sendOTPMobileNumber(SignUpModal sign_up_modal) {

        social_progress = new ProgressDialog(context);
        social_progress.setMessage(getString(R.string.loading_please_wait));
        social_progress.setCancelable(false);
        social_progress.show();

        ApiInterface apiInterface = ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class);
        JSONObject object = new JSONObject();
        RequestBody requestBody;

        try {
            object.put("phone_no", sign_up_modal.getPhone());

            //PUTTING PARAMS IN REQUEST
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        apiInterface.NewPhoneNumber(requestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                Timber.d("Response success:   " + response.body(), new Object[0]);
                Response res = ApiClient.getResponseModal(response.body());
                // Both a true status and a non-null body are required; the mobile dialog closes
                // before the OTP dialog opens.
                if (res.getStatus() && response.body() != null) {
                    add_mobile_number.dismiss();
                    social_progress.dismiss();
                    // OkHttp header lookup ignores case, so this finds the header whatever
                    // capitalisation the server uses.
                    String X_Device_SignUp_Auth = response.headers().get("X-Device-Signup-Auth");

                    //show OTP Dialog on Screen
                    VerifyOTPOfMobileNumber(X_Device_SignUp_Auth);
                } else {
                    social_progress.dismiss();
                    Toast.makeText(EditProfile.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(EditProfile.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                social_progress.dismiss();
            }
        });
    }

    /**
     * Starts MainDashboard as a new activity and finishes this one rather than simply returning to
     * the previous screen; the RESULT_OK set here reaches only a caller that started this screen
     * for a result.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(EditProfile.this, MainDashboard.class);
        setResult(RESULT_OK, i);
        startActivity(i);
        finish();
    }

    /**
     * Dismisses the password dialog held in change_password_password when the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialogs.dismissDialog(change_password_password);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the server to email a code to the new address. On a true status it opens the OTP dialog
     * with the same request body, which is reused for resending.
     */
    private void sendOtp(SignUpModal signUpModal) {


        JSONObject admissionRegistrationObject = new JSONObject();
        try {
            admissionRegistrationObject.put("email", signUpModal.getEmail());

        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }

        RequestBody request_body = RequestBody.create(MediaType.parse("application/json"), admissionRegistrationObject.toString());


        ApiInterface apiInterface = (ApiInterface) ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.sendEmailOtpToVerify(request_body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                Response res = ApiClient.getResponseModal(response.body());

                if (res.getStatus()) {

                    showOtpPopUpAndVerifyOtp(request_body);

                    mkLoader.setVisibility(View.GONE);
                } else {
                    // matches treats its argument as a regular expression over the whole message,
                    // so only an exact "Email Already Exist" gets the localized string; any other
                    // message is shown as the server sent it.
                    if (res.getMsg().matches("Email Already Exist")) {
                        Toast.makeText(EditProfile.this, getString(R.string.email_already_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditProfile.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Non-cancellable dialog for the email code. It starts with the timer showing and resend
     * hidden, and hands those views and the timer to CommonMethods; resend reuses request_body and
     * the email in sign_up_modal.
     */
    private void showOtpPopUpAndVerifyOtp(RequestBody request_body) {

        Dialog otp_dialog_box;
        otp_dialog_box = new Dialog(context);
        otp_dialog_box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otp_dialog_box.setCancelable(false);
        otp_dialog_box.setContentView(R.layout.otp_pop_up_design);
        otp_dialog_box.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_email_or_phone_number = (TextView) otp_dialog_box.findViewById(R.id.txt_email_or_phone_number);
        TextView lbl_verify_its_you = (TextView) otp_dialog_box.findViewById(R.id.tv_verify_its_you);
        TextView lbl_enter_the_otp = (TextView) otp_dialog_box.findViewById(R.id.tv_enter_the_otp);
        Button btn_verify = (Button) otp_dialog_box.findViewById(R.id.btn_verify);
        ImageView iv_close = (ImageView) otp_dialog_box.findViewById(R.id.iv_close);
        OtpView otpView = otp_dialog_box.findViewById(R.id.et_otp);
        TextView tv_resend_code = otp_dialog_box.findViewById(R.id.tv_resend_code);
        ProgressBar progressbar_resend = otp_dialog_box.findViewById(R.id.progressbar_resend);
        TextView tv_time = otp_dialog_box.findViewById(R.id.tv_time);

        otp_dialog_box.show();

        tv_resend_code.setVisibility(View.GONE);
        progressbar_resend.setVisibility(View.GONE);
        tv_time.setVisibility(View.VISIBLE);

        CommonMethods.startSMSRetriever(tv_time, tv_resend_code, this, count_down_timer);

        tv_resend_code.setOnClickListener(v -> {
            CommonMethods.resendOtp(progressbar_resend, tv_resend_code, sign_up_modal.getEmail(), tv_time, true, this, count_down_timer, request_body, true);

        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_dialog_box.dismiss();
            }
        });
        txt_email_or_phone_number.setText(sign_up_modal.getEmail());


        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btn_verify);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", btn_verify);
        }
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", lbl_verify_its_you);
        }
        if (AppPreferences.contains("description_text_color")) {
            lbl_enter_the_otp.setTextColor(Color.parseColor(AppPreferences.getValue("description_text_color")));
            txt_email_or_phone_number.setTextColor(Color.parseColor(AppPreferences.getValue("description_text_color")));

        }

        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_close_white_24dp));

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpView.getText().toString();
                // Fewer than six characters is rejected locally with a red underline; six or more
                // is sent as typed together with the email.
                if (otp.length() < 6) {
                    Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
                    otpView.setLineColor(getResources().getColor(R.color.edugorilla_light_red));
                } else {
                    social_progress = new ProgressDialog(EditProfile.this.context);
                    social_progress.setMessage(EditProfile.this.getResources().getString(R.string.verifying_otp));
                    social_progress.setCancelable(false);
                    social_progress.show();
                    ApiInterface apiInterface = ApiClient.getInstance()
                            .getClient(false)
                            .create(ApiInterface.class);
                    JSONObject object = new JSONObject();
                    RequestBody requestBody;

                    try {
                        object.put("email", sign_up_modal.getEmail());
                        object.put("otp", otp);

                        //PUTTING PARAMS IN REQUEST
                    } catch (Exception e) {
                        Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                    requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
                    apiInterface.verifyOtpForEmailUpdate(requestBody).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            Response res = ApiClient.getResponseModal(response.body());
                            // On success the OTP and email dialogs close and getProfileCard
                            // reloads so the new email shows. On failure the code is cleared and
                            // underlined red, and the dialog stays for another try.
                            if (res.getStatus()) {

                                Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                                otp_dialog_box.dismiss();

                                social_progress.dismiss();
                                change_email_address.dismiss();
                                getProfileCard();
                            } else {
                                social_progress.dismiss();
                                otpView.getText().clear();
                                otpView.setLineColor(getResources().getColor(R.color.edugorilla_light_red));
                                Toast.makeText(EditProfile.this.context, EditProfile.this.getResources().getString(R.string.otp_not_match), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Toast.makeText(EditProfile.this.context, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            social_progress.dismiss();
                        }
                    });
                }
            }
        });


    }

    /**
     * Sends the new password as both new_pass and new_conf_pass, because the dialog has already
     * checked that the two entries match. Data 0 means the old password was wrong; 1 means success
     * and also closes the dialog.
     */
    private void savePassword(String oldPassword, String newPassword, MKLoader mk_loader, Button submit) {
        mk_loader.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class);
        JSONObject object = new JSONObject();
        RequestBody requestBody = null;

        try {
            object.put("new_conf_pass", newPassword);
            object.put("old_pass", oldPassword);
            object.put("new_pass", newPassword);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        apiInterface.ChangePassword(requestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Change Password response: %s", new Object[]{response.body()});
                final Response responseModal = ApiClient.getResponseModal(response.body());
                // The loader and button passed in belong to the password dialog, so only that
                // dialog's controls are swapped while the request runs.
                mk_loader.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.password_change_success), Toast.LENGTH_LONG).show();
                    Dialogs.dismissDialog(change_password_password);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Timber.d("Change Password error: %s", new Object[]{t.getLocalizedMessage()});
                mk_loader.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds a new dialog on each call and keeps it in change_password_password, which
     * savePassword dismisses on success and onDestroy dismisses on exit. Taps outside the dialog
     * do not close it.
     */
    private void showChangePasswordDialog() {
        change_password_password = new Dialog(context);
        change_password_password.requestWindowFeature(Window.FEATURE_NO_TITLE);
        change_password_password.setContentView(R.layout.change_password_dialog_design);
        change_password_password.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(change_password_password.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        change_password_password.getWindow().setAttributes(params);
        change_password_password.setCanceledOnTouchOutside(false);

        Button save_password = (Button) change_password_password.findViewById(R.id.save_password);
        EditText et_old_password = (EditText) change_password_password.findViewById(R.id.et_old_password);
        EditText et_new_password = (EditText) change_password_password.findViewById(R.id.et_new_password);
        EditText et_new_confirm_password = (EditText) change_password_password.findViewById(R.id.et_new_confirm_password);
        MKLoader mk_loader = (MKLoader) change_password_password.findViewById(R.id.MKLoader);
        TextView tv_confirm_password = (TextView) change_password_password.findViewById(R.id.tv_confirm_password);
        TextView tv_new_password = (TextView) change_password_password.findViewById(R.id.tv_new_password);
        TextView tv_old_password = (TextView) change_password_password.findViewById(R.id.tv_old_password);
        CardView cv_parent = (CardView) change_password_password.findViewById(R.id.cv_parent);
        ImageView iv_close = (ImageView) change_password_password.findViewById(R.id.iv_close);

        // Tapping the card body hides the soft keyboard.
        cv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboardView(v);
            }
        });
        iv_close.setOnClickListener(new AlertAndViewClickRouter(this, 5));
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", save_password);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", save_password);
        }
        if (AppPreferences.contains("heading_text_color")) {
            tv_old_password.setTextColor(Color.parseColor(AppPreferences.getValue("description_text_color")));
            tv_new_password.setTextColor(Color.parseColor(AppPreferences.getValue("description_text_color")));
            tv_confirm_password.setTextColor(Color.parseColor(AppPreferences.getValue("description_text_color")));

        }
        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_close_white_24dp));


        save_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: old password present, new password present, new password at
                // least six characters, then confirmation equal. Only the last path calls
                // savePassword. Example: a five-character new password stops at the length check
                // even if both entries match.
                if (LayoutMeasureHelper.isEditTextEmpty(et_old_password)) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.enter_old_Password_), Toast.LENGTH_SHORT).show();

                } else if (LayoutMeasureHelper.isEditTextEmpty(et_new_password)) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.enter_new_passwrd_), Toast.LENGTH_SHORT).show();
                } else if (et_new_password.getText().length() < 6) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
                } else {
                    if (et_new_confirm_password.getText().toString().equals(et_new_password.getText().toString())) {
                        savePassword(et_old_password.getText().toString(), et_new_password.getText().toString(), mk_loader, save_password);

                    } else {
                        Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.passwords_do_not_match), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        change_password_password.show();

    }

    /**
     * The button starts with the disabled colour and the error background, and its look changes as
     * text is typed. This styling is visual only, because the click handler checks the text again.
     * Theme colours, when present, are applied over the initial look.
     */
    private void showChangeEmailDialog() {
        change_email_address = new Dialog(context);
        change_email_address.requestWindowFeature(Window.FEATURE_NO_TITLE);
        change_email_address.setContentView(R.layout.change_email_dialog_design);
        change_email_address.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(change_email_address.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        change_email_address.getWindow().setAttributes(params);
        change_email_address.setCanceledOnTouchOutside(false);
        Button btn_change_email_address = (Button) change_email_address.findViewById(R.id.btn_change_email);
        EditText et_new_email_address = (EditText) change_email_address.findViewById(R.id.et_new_email_address);
        TextView textView27 = (TextView) change_email_address.findViewById(R.id.textView27);
        ImageView iv_close = (ImageView) change_email_address.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new NavigationClickDispatcher(this, 4));
        btn_change_email_address.setTextColor(getResources().getColor(R.color.disable_text_color));
        btn_change_email_address.setBackground(getResources().getDrawable(R.drawable.red_btn_for_error));
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btn_change_email_address);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", btn_change_email_address);
        }
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("description_text_color", textView27);
        }


        et_new_email_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any change swaps in the active background, but the red text colour applies only
                // when the trimmed text is non-empty. afterTextChanged restores the disabled look
                // once the field is empty.
                if (et_new_email_address.getText().toString().trim().length() > 0) {
                    btn_change_email_address.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }
                btn_change_email_address.setBackground(getResources().getDrawable(R.drawable.red_btn_download_video));


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_new_email_address.getText().toString())) {
                    btn_change_email_address.setTextColor(getResources().getColor(R.color.disable_text_color));
                    btn_change_email_address.setBackground(getResources().getDrawable(R.drawable.red_btn_for_error));

                }
            }
        });
        btn_change_email_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty address that fails validation shows the invalid toast, a valid one
                // starts sendOtp with a fresh sign_up_modal, and an empty field shows the empty
                // toast. Validation uses the trimmed text, but the text is stored as typed.
                if (et_new_email_address.getText().toString().length() > 0 &&
                        !Validators.isValidEmail(et_new_email_address.getText().toString().trim())) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.text_email_not_valid), Toast.LENGTH_SHORT).show();
                } else if (!LayoutMeasureHelper.isEditTextEmpty(et_new_email_address)) {
                    sign_up_modal = new SignUpModal();
                    sign_up_modal.setEmail(et_new_email_address.getText().toString());
                    Utils.hideSoftKeyboardView(btn_change_email_address);
                    sendOtp(sign_up_modal);
                } else {
                    Toast.makeText(EditProfile.this, EditProfile.this.getString(R.string.emailisempty), Toast.LENGTH_SHORT).show();

                }

            }
        });
        change_email_address.show();
    }


    /**
     * Rejects an empty field, then asks the country picker whether the full number is valid. Only
     * a valid number creates a new sign_up_modal and starts either the OTP request or the direct
     * update.
     */
    public static void submitMobileNumber(
            EditProfile activity,
            EditText et_new_phone_number,
            CountryCodePicker mycountry,
            Button btn_add_phone_number,
            View view
    ) {
        if (LayoutMeasureHelper.isEditTextEmpty(et_new_phone_number)) {
            Toast.makeText(activity, activity.getString(R.string.mobile_number_missing), Toast.LENGTH_SHORT).show();
        } else if (mycountry.isValidFullNumber()) {
            activity.sign_up_modal = new SignUpModal();
            // Example: with the selected code "91" the stored phone is the field text as typed;
            // with any other code it is getFullNumber, which includes the country code.
            if (mycountry.getSelectedCountryCode().equals("91")) {
                activity.sign_up_modal.setPhone(et_new_phone_number.getText().toString());
            } else {
                activity.sign_up_modal.setPhone(mycountry.getFullNumber());
            }
            // The check that follows, Integer.valueOf(1).equals, avoids unboxing, so a null
            // is_mobile_otp_enable picks the direct update instead of throwing.
            Utils.hideSoftKeyboardView(btn_add_phone_number);
            //check OTP Verification On/Off
            if (Integer.valueOf(1).equals(activity.is_mobile_otp_enable)) {
                //send OTP on phone Number
                activity.sendOTPMobileNumber(activity.sign_up_modal);
            } else {
                //directly Number change
                activity.updateMobileWithoutOTP();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A number can only be added, not replaced: the dialog opens only while tv_phone is empty, and
     * otherwise a toast explains that a number is already on file.
     */
    public static void onMobileNumberClicked(
            EditProfile router,
            View view
    ) {
        if (router.tv_phone.getText().toString().isEmpty()) {
            router.setMobileNumber();
        } else Toast.makeText(router.context, R.string.mobile_number_already_added, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the phone and the typed code with the X-Device-Signup-Auth header from
     * sendOTPMobileNumber. The header travels in a map for this one request and is not stored on
     * the activity.
     */
    public static void verifyMobileOtp(
            EditProfile router,
            EditText et_otp,
            String X_Device_SignUp_Auth,
            Dialog otp_dialog_box,
            View view
    ) {
        String otp = et_otp.getText().toString();
        // Uses the same six-character minimum as the email dialog, but without the red underline.
        if (otp.length() < 6) {
            Toast.makeText(router.context, router.getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
        } else {
            router.social_progress = new ProgressDialog(router.context);
            router.social_progress.setMessage(router.getResources().getString(R.string.verifying_otp));
            router.social_progress.setCancelable(false);
            router.social_progress.show();
            ApiInterface apiInterface = ApiClient.getInstance()
                    .getClient(false)
                    .create(ApiInterface.class);
            JSONObject object = new JSONObject();
            RequestBody requestBody;

            try {
                object.put("phone_no", router.sign_up_modal.getPhone());
                object.put("otp", otp);

                //PUTTING PARAMS IN REQUEST
            } catch (Exception e) {
                Toast.makeText(router.context, router.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
            requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Device-Signup-Auth", X_Device_SignUp_Auth);
            apiInterface.VerifyOTPNewPhoneNumber(headers, requestBody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                    Response res = ApiClient.getResponseModal(response.body());
                    // On success it closes the OTP dialog, the progress dialog and the mobile
                    // dialog, then reloads the profile. On failure it clears the code and keeps
                    // the OTP dialog open.
                    if (res.getStatus() && response.body() != null) {

                        Toast.makeText(router.context, router.getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                        otp_dialog_box.dismiss();
                        router.social_progress.dismiss();
                        router.add_mobile_number.dismiss();
                        router.getProfileCard();
                    } else {
                        router.social_progress.dismiss();
                        et_otp.getText().clear();
                        Toast.makeText(router.context, router.getResources().getString(R.string.otp_not_match), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    Toast.makeText(router, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    router.social_progress.dismiss();
                }
            });
        }
    }

    /**
     * Routes a close tap through onBackPressed, so it also opens MainDashboard and finishes this
     * screen.
     */
    public static void onBackClicked(
            EditProfile router,
            View view
    ) {
        router.onBackPressed();
    }

    /**
     * Opens the email dialog for a caller that holds only the activity and the clicked view.
     */
    public static void showChangeEmailDialog2(
            EditProfile profile,
            View view
    ) {
        profile.showChangeEmailDialog();
    }

    /**
     * Dismisses whatever dialog change_password_password holds; call only after
     * showChangePasswordDialog has created one.
     */
    public static void dismissChangePasswordDialog(
            EditProfile profile,
            View view
    ) {
        profile.change_password_password.dismiss();
    }

    /**
     * Dismisses whatever dialog change_email_address holds; call only after showChangeEmailDialog
     * has created one.
     */
    public static void dismissChangeEmailDialog(
            EditProfile profile,
            View view
    ) {
        profile.change_email_address.dismiss();
    }

    /**
     * Closes any dialog passed in; the view argument is not used.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
