package com.app.EdugorillaTest1.Modals;

/**
 * One app language offered on the language screen: its stored id, shown name and locale code.
 */
public class LanguageModal {

    private int lang_num;
    private String lang_name;
    private String lang_code;

    public int getLang_num() {
        return lang_num;
    }

    public void setLang_num(int lang_num) {
        this.lang_num = lang_num;
    }

    public String getLang_name() {
        return lang_name;
    }

    public void setLang_name(String lang_name) {
        this.lang_name = lang_name;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }
}
