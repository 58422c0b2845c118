/*
 * Shows the instructions screen for one test identified by the "id" intent extra, through a chain
 * of three asynchronous requests. getLanguages fills the language map and then calls
 * getAllTestDataRetrofit. That call parses, shuffles and stores the test data, picks the exam
 * language and then calls setUpInstructionView. setUpInstructionView fetches the instruction JSON
 * and opens a GeneralInstructionDialog with the stored test data. Any failure along the chain
 * shows a toast or dialog and finishes the activity, and the back button goes through an exit
 * confirmation instead of closing directly.
 */
package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.GeneralInstructionDialog;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Parsers.AllTestDataParser;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;
import preferences.AppPreferences;

@SuppressLint("BinaryOperationInTimber")
public class InstructionActivity extends EduGorillaBaseAppCompatActivity {
    /**
     * Time at which onCreate started, in milliseconds since the epoch.
     */
    public long init_mili_time;
    /**
     * Copied from the first item of the loaded test data once it has been parsed; false until
     * then.
     */
    public boolean isOptionalSectional = false;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public FragmentManager fm;
    Context context;
    /**
     * Language id to language details, filled from the languages response and attached to the test
     * data before the instructions are shown.
     */
    TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap;
    /**
     * Parsed and shuffled test data; set only on a successful test-data response and read later by
     * setUpInstructionView.
     */
    AllTestData allTestDataa;
    public ProfileCardModal profileCardModal;

    /**
     * Adds the fragment on top of whatever is already in the window's content root, unlike
     * replaceFragment, which removes it first.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_mili_time = System.currentTimeMillis();
        setContentView(R.layout.activity_instruction);
        ButterKnife.bind(this,getWindow().getDecorView());
        context=this;
        // With no "id" extra the default 0 is used, no request is started and nothing is loaded.
        int id=getIntent().getIntExtra("id",0);
        if(id!=0){
            getLanguages(id);
        }
        // The map is created after getLanguages has queued its request. Retrofit delivers the
        // callback on the main thread only after onCreate returns, so the map exists before the
        // callback fills it.
        languageModalFullTreeMap=new TreeMap<>();
        fm = getSupportFragmentManager();
    }




    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }

    /**
     * Loads the full test data for the given id. On success it continues to setUpInstructionView.
     * On a false status it shows a dialog chosen by the response code.
     */
    private void getAllTestDataRetrofit(int id){
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getAllTestData(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Response form retrofit data: " + t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                finish();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response form retrofit data: " + response.body());
                try {
                    // Unwraps the common response envelope; its status, code, message and data
                    // drive every branch below.
                    Response responseModal = ApiClient.getResponseModal(response.body());
                    if (responseModal.getStatus()) {
                        Timber.d("Response form retrofit data: " + responseModal.getResult().getData());
                        allTestDataa = new AllTestDataParser().parseData(responseModal.getResult().getData());
                        // The shuffled copy replaces the parsed one, so everything later sees the
                        // shuffled order.
                        allTestDataa =new Shuffle().startTestDataShuffle(allTestDataa);
                        isOptionalSectional=allTestDataa.getArrayItemOne().isOptional_sec();
                        allTestDataa.setLanguageModalFullTreeMap(languageModalFullTreeMap);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("all_data", allTestDataa);
                        // When the server sends this header, its value is kept in preferences as
                        // "test_cookie"; when it is absent, the stored value is left as it was.
                        String cookie = response.raw().headers().get("X-Device-Test-Auth");
                        if (cookie != null) {
                            AppPreferences.putString("test_cookie", cookie);
                        }
                        // Picks the exam language. A test with a single language always uses it.
                        // Otherwise the app default "lang_default" is used only if it is among the
                        // test's languages. For example, the list ["1","2"] with lang_default 2
                        // stores 2, while lang_default -1 (unset) stores nothing and keeps any
                        // earlier value.
                        if (allTestDataa.getArrayItemThree().getArrayItemThreeList().size() == 1) {
                            AppPreferences.putInt("exam_lang_default", Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(0)));
                        } else {
                            for (int c = 0; c < allTestDataa.getArrayItemThree().getArrayItemThreeList().size(); c++) {
                                if (Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(c)) == AppPreferences.getInt("lang_default", -1)) {
                                    AppPreferences.putInt("exam_lang_default", Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(c)));
                                }
                            }
                        }
                        setUpInstructionView();
                    } else {
                        // The error message may contain HTML; the flagged overload is used from
                        // API 24 (N) and the older one before that.
                        Spanned msg;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            msg = Html.fromHtml(responseModal.getMsg(),Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            msg = Html.fromHtml(responseModal.getMsg());
                        }

                        // Codes 400 and 413 and all other codes show the message with a dismiss
                        // button that finishes the activity. Code 411 gets its own layout.
                        if (responseModal.getCode() == 400) {
                            CustomAlertDialog fa = new CustomAlertDialog(context);
                            fa.setBody(msg+"");
                            fa.setButton3(context.getString(R.string.dismiss), v -> finish());
                            fa.show();
                        } else if (responseModal.getCode() == 411) {
                            CustomAlertDialog fa = new CustomAlertDialog(context);
                            // For code 411 the message text is itself JSON carrying "info" for the
                            // body and "l3_id" for the purchase screen. A missing key throws, and
                            // the catch below then finishes the activity.
                            JSONObject jsonObject=new JSONObject(msg+"");
                            fa.setBody(jsonObject.getString("info"));
                            int l3_id=jsonObject.getInt("l3_id");
                            fa.setButton1(context.getString(R.string.dismiss), v -> finish());
                            // Opens MainActivity with fragment id 1 and the l3 id as a string,
                            // leaving this activity open behind it.
                            fa.setButton3("Buy Package", v->{
                                startActivity(new Intent(context, MainActivity.class).putExtra("framgnet_id", 1).putExtra("l3id", String.valueOf(l3_id)));
                            });
                            fa.show();
                        } else if (responseModal.getCode() == 413) {
                            CustomAlertDialog fa = new CustomAlertDialog(context);
                            fa.setBody(msg+"");
                            fa.setButton3(context.getString(R.string.dismiss), v -> finish());
                            fa.show();
                        } else {
                            CustomAlertDialog fa = new CustomAlertDialog(context);
                            fa.setBody(msg+"");
                            fa.setButton3(context.getString(R.string.dismiss), v -> finish());
                            fa.show();
                        }
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Timber.e("EXCEPTION IN PARSING DATA: " + e.getLocalizedMessage());
                    Toast.makeText(InstructionActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }


    /**
     * Fetches all languages, stores them in languageModalFullTreeMap and only then requests the
     * test data, so the map is filled before it is attached to the test.
     */
    private void getLanguages(int test_type_id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getLanguages();
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
                finish();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Call<String> call, final retrofit2.Response<String> response) {
                // The bar is hidden here and shown again at once by getAllTestDataRetrofit on the
                // success path.
                progressBar.setVisibility(View.INVISIBLE);
                try{
                    JSONObject languageObject = null;
                    languageObject = new JSONObject(response.body());
                    // Each top-level key is a numeric language id whose value holds "fullname" and
                    // "lang_code"; a key that is not a number throws and finishes the activity.
                    for (int i = 0; i < languageObject.names().length(); i++) {
                        String key = languageObject.names().getString(i);
                        JSONObject languageObjectInside = languageObject.getJSONObject(key);
                        LanguageModalFull languageModalFull= new LanguageModalFull();
                        languageModalFull.setFull_name(languageObjectInside.getString("fullname"));
                        languageModalFull.setLang_code(languageObjectInside.getString("lang_code"));
                        languageModalFull.setId(Integer.parseInt(key));
                        languageModalFullTreeMap.put(Integer.parseInt(key),languageModalFull);
                    }
                    // The second request starts only after every language has been stored.
                    getAllTestDataRetrofit(test_type_id);
                }catch (Exception e){
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    finish();
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Asks for confirmation; Yes dismisses the dialog and finishes the activity, and No only
     * dismisses it.
     */
    private void showExitConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setTitle(getString(R.string.text_confirm));
        alertDialog.setMessage( getString(R.string.do_you_really_want_to_exit));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes),
                (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no),
                (dialog12, which) -> {
                    //Stays in current page
                    dialog12.dismiss();
                });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Last step of the chain: fetches the instruction JSON, maps it with Gson and shows the
     * instruction dialog for allTestDataa. It relies on allTestDataa already being set by
     * getAllTestDataRetrofit.
     */
    public void setUpInstructionView() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> call = apiInterface.instructionJson();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                String data = response.body();
                // With a null body nothing is shown and the progress bar stays as it was.
                if (data != null) {
                    Gson parser = new Gson();
                    try {

                        InstructionModal model = parser.fromJson(data, InstructionModal.class);
                          GeneralInstructionDialog generalInstructionDialog = new GeneralInstructionDialog(context,allTestDataa,false,model);
                        generalInstructionDialog.show();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A parse or dialog error is only logged; the activity stays open with no
                        // dialog.
                        Timber.d("*****data %s %s", e, response.body().getClass().getName());
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
