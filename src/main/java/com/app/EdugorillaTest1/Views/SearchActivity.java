/*
 * A search screen that sends the text typed or dictated into the field to the search endpoint and
 * lists the matches. From three characters on, each text change posts a JSON body with a "keyword"
 * field. The reply's data array is parsed into SearchItems inside the list that the adapter also
 * holds. A loader and a no-result label are shown or hidden around each request. One button either
 * clears the field or starts speech recognition, depending on whether the field has text. Dictated
 * text is written back into the field, so it goes through the same watcher and search path.
 */
package com.app.EdugorillaTest1.Views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.SearchAdapter;
import com.app.EdugorillaTest1.CustomDialogs.CustomEditText;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.SearchItems;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

public class SearchActivity extends EduGorillaBaseAppCompatActivity {

    private Context context;
    @BindView(R.id.ll_search)
    public RelativeLayout ll_search;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so results with any
     * other request code are ignored there.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.search)
    public CustomEditText search;
    @BindView(R.id.clear)
    public ImageButton clear;
    @BindView(R.id.listView)
    public ListView listView;

    @BindView(R.id.mk_loader_search)
    public MKLoader mkLoader;

    private TextWatcher mSearchTw;
    private SearchAdapter adapter;
    /**
     * The adapter is given this exact instance, and the callbacks clear and refill it in place
     * before notifying. Reassigning it after the adapter is built would leave the adapter showing
     * a stale list.
     */
    private ArrayList<SearchItems> list = new ArrayList();
    @BindView(R.id.no_result)
    public TextView no_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = SearchActivity.this;
        Log.d("Current In","SearchAct");
        ButterKnife.bind(this, getWindow().getDecorView());
        close.setOnClickListener(this::onCloseClicked);
        // When the launching intent carries voice=true, the recognizer opens at once, and its text
        // arrives later through onActivityResult.
        Boolean setSpeech = getIntent().getBooleanExtra("voice",false);
        if(setSpeech){ startSpeechToTextEngine(); }

        search.setOnKeyPreImeListener(this::handleBackPress);

        // This replaces the list before the adapter is constructed, so the adapter and the
        // callbacks share one list.
        list = new ArrayList<>();
        adapter = new SearchAdapter(SearchActivity.this, list);
        listView.setAdapter(adapter);

        // Must run before addTextChangedListener, because mSearchTw is null until initData assigns
        // it.
        initData();
        search.addTextChangedListener(mSearchTw);
        clear.setOnClickListener(this::onClearOrVoiceClicked);
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for the focused field as soon as the screen appears.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initData() {
        mSearchTw = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    // The icon matches what onClearOrVoiceClicked will do: a close icon when there
                    // is text to clear, a mic icon when the field is empty.
                    clear.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_black_24dp));
                }else{
                    clear.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black_24dp));
                }
                // The server is only queried once at least three characters are typed
                if (s.length() >= 3) {
                    mkLoader.setVisibility(View.VISIBLE);
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("keyword", s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json"),jsonObject1.toString()
                    );
                    // Each change at three or more characters enqueues a new request, and earlier
                    // requests are not cancelled, so several replies can arrive in any order.
                    Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).SearchAction(body);
                    no_result.setVisibility(View.GONE);
                    // Only the answer for the text still in the field is shown
                    final String keyword = s.toString();
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable tr) {
                            // For example, typing "phy" then "phys" sends two requests. If the
                            // "phy" reply comes back while the field reads "phys", it is dropped
                            // here, and the loader stays up for the newer request.
                            if (!keyword.equals(search.getText().toString())) return;
                            mkLoader.setVisibility(View.INVISIBLE);
                            no_result.setVisibility(View.VISIBLE);
                            Timber.e(tr.getLocalizedMessage(), new Object[0]);
                        }

                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                            if (!keyword.equals(search.getText().toString())) return;
                            // If the data fails to parse, jsonArray is still the empty array
                            // created below, so the no-result branch runs. A throw midway through
                            // the loop keeps the items added before it. NullPointerException
                            // covers a missing result or data object.
                            list.clear();
                            JSONArray jsonArray = new JSONArray();
                            Timber.d("response: %s", new Object[]{response.body()});
                            Response responseModal = ApiClient.getResponseModal(response.body());
                            try {
                                jsonArray = new JSONArray(responseModal.getResult().getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SearchItems items = new SearchItems();
                                    items.setName(jsonArray.getJSONObject(i).getString("name"));
                                    items.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                    list.add(items);
                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                            // Both branches hide the loader and refresh the adapter. They differ
                            // only in whether the no-result label is shown.
                            if (jsonArray.length() > 0) {
                                mkLoader.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                                no_result.setVisibility(View.GONE);
                            } else {
                                no_result.setVisibility(View.VISIBLE);
                                mkLoader.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });


                } else {
                    // Below three characters, results are cleared without a request. Any reply
                    // still in flight for longer text is dropped by the keyword check, because the
                    // field text no longer matches.
                    list.clear();
                    no_result.setVisibility(View.INVISIBLE);
                    mkLoader.setVisibility(View.INVISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Hides the keyboard before finishing so it does not stay open after the screen closes.
     */
    private void onCloseClicked(View view) {
        Utils.hideSoftKeyboardView(close);
        finish();
    }

    /**
     * Called from the field's pre-IME key listener. With an empty field, back closes the screen.
     * With text present, it only hides the keyboard and the screen stays open.
     */
    private void handleBackPress() {
        if (search.getText().toString().equals("")) {
            finish();
        } else {
            Utils.hideSoftKeyboardView(search);
        }
    }

    void onClearOrVoiceClicked(View view) {
        // Clearing the text fires the watcher with length 0, which empties the results and
        // switches the icon back to the mic.
        if (!search.getText().toString().isEmpty()) {
            search.setText("");
        } else {
            startSpeechToTextEngine();
        }
    }

    /**
     * Asks for free-form recognition in the device's default locale. If no activity can handle the
     * intent, a toast is shown instead of letting ActivityNotFoundException propagate.
     */
    private void startSpeechToTextEngine() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // A cancelled recognition or a null intent leaves the field untouched.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first returned string is used. Setting it triggers the text watcher, so
                // a dictated phrase of three or more characters starts a search right away.
                search.setText(result.get(0));
                Utils.hideSoftKeyboardView(search);
            }
        }
    }
}
