/*
 * Holds one language's int id, full name and code, each set on its own; being Serializable, it can
 * travel inside AllTestData and AllQuizData.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

/**
 * One exam language from getLanguages: numeric id, full name and locale code.
 */
public class LanguageModalFull implements Serializable {
    /**
     * An int, while QuestionDetail and SectionName key by language id as a string, so lookups
     * there need the string form: id 2 becomes "2".
     */
    private int id;
    private String full_name;
    private String lang_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }
}
