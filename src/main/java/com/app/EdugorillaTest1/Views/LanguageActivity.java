/*
 * Lets the user pick the app language, either on first run or from settings. onCreate builds the
 * adapter with an empty list. updateLanguageView receives whether this is an international app and
 * then fills the list through getData. Choosing a language stores it through onLanguageSelected. A
 * confirmed choice, from the adapter's select callback or the continue button, applies the locale
 * and opens SettingsActivity or SliderActivity. nextActivity also records the choice in analytics;
 * the continue button path does not.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.LanguageAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.LanguageModal;
import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import uk.f_2;
import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;

public class LanguageActivity extends AppCompatActivity {
    private LanguageAdapter adapter;
    private Context context;
    /**
     * True once the adapter reports a confirmed selection; both navigation paths refuse to move on
     * while it is false.
     */
    private Boolean flag = Boolean.FALSE;
    private String lang;
    private int lang_num;
    private ArrayList<LanguageModal> list;
    private Data data;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.continuee)
    public Button continuee;
    @BindView(R.id.language_loader)
    public MKLoader language_loader;
    public boolean is_international_app;
    /**
     * True when opened from settings, which changes where the user is sent after choosing.
     */
    private boolean fromSettings=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        context = this;
        ButterKnife.bind(this,getWindow().getDecorView());
        fromSettings=getIntent().getBooleanExtra("from_settings",false);
        this.list = new ArrayList<>();
        this.data=(Data) getIntent().getSerializableExtra("data");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        CommonMethods.checkInternationalAppAndDoCallback(context,"LanguageActivity");
        CommonMethods.checkInternetConnectivity(this);
        // The first callback stores the tapped language. The second one sets the selection flag
        // and, when it is true, navigates at once through nextActivity.
        adapter = new LanguageAdapter(context,this.list, language -> onLanguageSelected(language), new LanguageAdapter.OnSelectListener() {
            @Override
            public void onSelect(Boolean flag) {
                LanguageActivity.this.flag = flag;
                if(flag){
                    nextActivity();
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        continuee.setOnClickListener(v -> {
            if (flag) {
                // -23 stands for "no language saved yet"; the check passes only after
                // onLanguageSelected has stored a value.
                if (AppPreferences.getInt("lang_default", -23) != -23) {
                    AppPreferences.putBoolean("is_lang_default_set",true);
                    Intent intent;
                    // From settings, the locale is applied directly and SettingsActivity is
                    // restarted as a new task with the old task cleared, so the screens are
                    // rebuilt in the new language.
                    if(fromSettings){
                        AppPreferences.putInt("lang_default", lang_num);
                        LocaleHelper.setLocale(context, LocaleHelper.getLangCode(lang_num));
                        LocaleHelper.onAttach(context,lang);
                        intent=new Intent(context, SettingsActivity.class).putExtra("data",data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else {
                        LocaleHelper.onAttach(context, lang );
                        intent = new Intent(context, SliderActivity.class).putExtra("data", data);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.default_language), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, getString(R.string.text_not_lang), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the list with a fixed set of languages chosen by package name and the international
     * flag. Each branch builds its last entry without adding it, and the add after the branches
     * appends it. That gives six entries for the named package, five for a non-international app
     * and two (English and Español) for an international one.
     */
    private void getData() {
        LanguageModal lang1;
        // This package gets every language, including Español, whatever the international flag
        // says.
        if (context.getPackageName().equals("com.app.testseries.edugorilla")) {
            lang1 = new LanguageModal();
            lang1.setLang_num(1);
            lang1.setLang_name("English");
            lang1.setLang_code("en");
            this.list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(2);
            lang1.setLang_name("\u0939\u093f\u0902\u0926\u0940");
            lang1.setLang_code("hi");
            this.list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(3);
            lang1.setLang_name("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1");
            lang1.setLang_code("kn");
            this.list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(4);
            lang1.setLang_name("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0");
            lang1.setLang_code("gu");
            this.list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(5);
            lang1.setLang_name("\u092e\u0930\u093e\u0920\u0940");
            lang1.setLang_code("mr");
            this.list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(6);
            lang1.setLang_name("Español");
            lang1.setLang_code("es");

        } else if (!is_international_app) {
            lang1 = new LanguageModal();
            lang1.setLang_num(1);
            lang1.setLang_name("English");
            lang1.setLang_code("en");
            list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(2);
            lang1.setLang_name("\u0939\u093f\u0902\u0926\u0940");
            lang1.setLang_code("hi");
            list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(3);
            lang1.setLang_name("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1");
            lang1.setLang_code("kn");
            list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(4);
            lang1.setLang_name("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0");
            lang1.setLang_code("gu");
            list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(5);
            lang1.setLang_name("\u092e\u0930\u093e\u0920\u0940");
            lang1.setLang_code("mr");
        } else {
            lang1 = new LanguageModal();
            lang1.setLang_num(1);
            lang1.setLang_name("English");
            lang1.setLang_code("en");
            list.add(lang1);

            lang1 = new LanguageModal();
            lang1.setLang_num(6);
            lang1.setLang_name("Español");
            lang1.setLang_code("es");
        }
        // Adds the last entry built in whichever branch ran.
        this.list.add(lang1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves the language number to preferences at once and keeps its code and number for the
     * navigation step.
     */
    void onLanguageSelected(LanguageModal language) {
        AppPreferences.putInt("lang_default", language.getLang_num());
        lang=language.getLang_code();
        lang_num=language.getLang_num();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(f_2.a(base));
    }

    /**
     * Same navigation as the continue button, plus analytics. When no language is saved, it still
     * logs a selection event with the current lang_num, which stays 0 if onLanguageSelected never
     * ran, and sets the user property to "en".
     */
    public void  nextActivity(){

        if (flag) {
            if (AppPreferences.getInt("lang_default", -23) != -23) {
                AppPreferences.putBoolean("is_lang_default_set",true);

                Intent intent;
                if(fromSettings){
                    AppPreferences.putInt("lang_default", lang_num);
                    LocaleHelper.setLocale(context, LocaleHelper.getLangCode(lang_num));
                    LocaleHelper.onAttach(context,lang);
                    intent=new Intent(context, SettingsActivity.class).putExtra("data",data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    LocaleHelper.onAttach(context, lang );
                    intent = new Intent(context, SliderActivity.class).putExtra("data", data);
                }
                startActivity(intent);
                UserTracker.getInstance(getApplicationContext()).setProperty("selected_language", LocaleHelper.getLangCode(lang_num));
                EventProperties _user_properties = new EventProperties();
                _user_properties.put("selected_language",  LocaleHelper.getLangCode(lang_num));
                _user_properties.put("app_name", getString(R.string.app_name));
                _user_properties.put("app_package", getPackageName());
                Bundle fbuser_properties=new Bundle();
                fbuser_properties.putString("selected_language", LocaleHelper.getLangCode(lang_num));
                AppController.logFacebookAndGoogleAnalyticsEvent(fbuser_properties,"app_language_select");
                UserTracker.getInstance(context).track("app_language_select",_user_properties);
                finish();
            } else {
                Toast.makeText(context, getString(R.string.default_language), Toast.LENGTH_SHORT).show();
                UserTracker.getInstance(getApplicationContext()).setProperty("selected_language", "en");
                EventProperties _user_properties = new EventProperties();
                _user_properties.put("selected_language",  LocaleHelper.getLangCode(lang_num));
                _user_properties.put("app_name", getString(R.string.app_name));
                _user_properties.put("app_package", getPackageName());
                Bundle fbuser_properties=new Bundle();
                fbuser_properties.putString("selected_language", LocaleHelper.getLangCode(lang_num));
                AppController.logFacebookAndGoogleAnalyticsEvent(fbuser_properties,"app_language_select");
                UserTracker.getInstance(context).track("app_language_select",_user_properties);
            }
        } else {
            Toast.makeText(context, getString(R.string.text_not_lang), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the international flag before getData reads it, then hides the loader; calling it more
     * than once appends the languages again.
     */
    public void updateLanguageView(Boolean isInternationalApp) {
        this.is_international_app=isInternationalApp;
        getData();
        language_loader.setVisibility(View.GONE);
    }


}
