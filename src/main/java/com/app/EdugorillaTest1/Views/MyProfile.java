/*
 * Shows a profile card: a picture, name, address, qualification, phone, email and a chip list
 * built from getCoi. onCreate uses a ProfileCardModal from the "profile_card" intent extra when
 * one is present. Otherwise getProfileCard fetches the card through Retrofit and parses the result
 * data with Gson. Both paths end in populateView. The edit button opens EditProfile for a result
 * under REQUEST_CODE, and a RESULT_OK reply triggers a refetch that runs populateView again on the
 * same views. recycleSpace persists across those repeated calls.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ChipsAdapter;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import h0.l4_2;

import k6.g_2;

import n6.e_2;

import com.google.gson.Gson;
import timber.log.Timber;


public class MyProfile extends EduGorillaBaseAppCompatActivity {

    @BindView(R.id.close)
    public ImageView close;

    @BindView(R.id.image)
    public CircleImageView image;
    @BindView(R.id.page_title)
    public TextView page_title;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.education)
    public TextView education;
    @BindView(R.id.tv_mobile)
    public TextView tv_mobile;
    @BindView(R.id.tv_email)
    public TextView tv_email;

    @BindView(R.id.edit_profile)
    public Button edit_profile;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Assigned in onCreate and read by populateView, the toasts and openEditProfile, so none of
     * them may run before onCreate sets it.
     */
    private Context context;
    /**
     * Sent with the EditProfile launch and matched again in onActivityResult; both places must use
     * this same value or edits never trigger a refresh.
     */
    private int REQUEST_CODE = 121;
    /**
     * Starts true and is cleared after the first populateView, so a refetched card reuses the item
     * decoration already on the list instead of adding a second one.
     */
    private boolean recycleSpace = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Binding must come before any use of the @BindView fields; the close listener on the next
        // lines would otherwise hit a null view.
        ButterKnife.bind(this, getWindow().getDecorView());
        context = this;
        close.setOnClickListener(view -> goBack(this, view));

        page_title.setText(getString(R.string.my_profile));

        // getSerializableExtra returns null when no card was passed, and that null is what selects
        // the network fetch below.
        ProfileCardModal profile_card = (ProfileCardModal) getIntent().getSerializableExtra("profile_card");

        if(profile_card != null){
            populateView(profile_card);
        }else{
            getProfileCard();
        }
    }

    /**
     * Runs once per card, from onCreate or from the network callback, and rebuilds the chip layout
     * manager and adapter every time while reusing the bound views.
     */
    private void populateView(ProfileCardModal modal){

        Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("you have passed null context to builder");
        }

        // Chips layout for the profile's areas of interest
        ChipsLayoutManager manager;

        manager = new ChipsLayoutManager(context);
        manager.f = true;
        manager.g=2;
        manager.e = position -> Gravity.CENTER;
        // Rows break after these item positions
        manager.h = position -> position == 6 || position == 11 || position == 2;
        manager.i = 1;
        manager.j = 1;
        manager.k = true;
        Integer defaultSpacing = Gravity.CENTER;

        if(manager.e == null){
            if(defaultSpacing != null){
                manager.e = new e_2(defaultSpacing);
            }else{
                manager.e = new l4_2();
            }
        }
        // manager.i was set to 1 a few lines up, so with this setup the o6.d0_2 branch is the one
        // taken.
        manager.t = manager.i == 1? new o6.d0_2(manager): new o6.e_2(manager);
        manager.a = manager.t.h();
        manager.v = manager.t.a();
        manager.w = manager.t.b();

        manager.s = new l6.b_2();
        manager.b = new k6.b_2(manager.a, manager.c, manager.t);

        g_2 itemDecoration = new g_2(100, 20);

        // Hiding the spinner here covers both entry paths, including the intent path where it was
        // never shown.
        progressBar.setVisibility(View.INVISIBLE);

        ChipsAdapter adapter = new ChipsAdapter(modal.getCoi(), this.context);
        // On the first call recycleSpace is true and the decoration is added; on a refresh after
        // editing it is false and the existing one stays.
        if(recycleSpace){
            recyclerview.addItemDecoration(itemDecoration);
        }

        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        recycleSpace = false;

        // R.drawable.user_profile is passed to Utils.LoadImage as the fallback image for this
        // call.
        Utils.LoadImage(this, image, modal.getProfileImage(), R.drawable.user_profile);
        name.setText(Utils.capitalize(modal.getName()));
        address.setText(modal.getAddress());
        education.setText(modal.getQualification());
        tv_mobile.setText(modal.getPhoneNo());
        tv_email.setText(modal.getEmail());
        // The listener captures this call's modal, so after a refetch the editor receives the new
        // card, not the old one.
        edit_profile.setOnClickListener(view -> openEditProfile(this, modal, view));

    }

    /**
     * Sends the card under the "data" key and waits for the editor's result under REQUEST_CODE,
     * which onActivityResult checks.
     */
    static void openEditProfile(MyProfile activity, ProfileCardModal profile_card, View view) {
        Intent editIntent = new Intent(activity.context, EditProfile.class);
        editIntent.putExtra("data", profile_card);
        activity.startActivityForResult(editIntent, activity.REQUEST_CODE);
    }

    /**
     * Row breaker of the chips layout (the manager.h lambda): rows break after these positions.
     */
    static boolean isAllowed(int position) {
        // Example: positions 2, 6 and 11 return true; 3 or 12 return false.
        return position == 6 || position == 11 || position == 2;
    }

    /**
     * Gravity of each chip in the chips layout (the manager.e lambda).
     */
    static int chipGravity(int position) {
        return Gravity.CENTER;
    }

    /**
     * Goes through onBackPressed, which in this class only calls finish.
     */
    private static void goBack(MyProfile activity, View view) {
        activity.onBackPressed();
    }

    @Override
        public void onBackPressed() {
        finish();
    }

    /**
     * Shows the spinner and enqueues the request asynchronously; the Retrofit callbacks then hide
     * the spinner and either populate the views or show a toast.
     */
    public void getProfileCard(){
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.getInstance().getClient(true).create(ApiInterface.class).getProfileCard()
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        Response responseModal;
                        Gson jsonParser = new Gson();
                        responseModal = ApiClient.getResponseModal(response.body());
                        // The spinner is hidden before parsing, so it disappears even when parsing
                        // throws.
                        progressBar.setVisibility(View.INVISIBLE);


                        ProfileCardModal profile_card;
                        // Any exception from parsing the result data or populating the views shows
                        // the same network failure toast as a transport failure, and the views
                        // keep their previous values.
                        try {
                            Timber.d("response profile card: %s", response.body());
                            profile_card = jsonParser.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                            populateView(profile_card);
                        } catch (Exception e) {
                            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error profile card: %s", t.getLocalizedMessage());
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The superclass handler runs first, and any exception it throws is caught below along
            // with the rest.
            super.onActivityResult(requestCode, resultCode, data);
            // The card is refetched only when the editor reports success, and any exception here
            // is swallowed.
            if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                getProfileCard();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
