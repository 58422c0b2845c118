package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A question's text and options in each language, keyed by language id as a string.
 */
public class QuestionDetail implements Serializable {
    private HashMap<String, Que> question_detail = new HashMap<>();

    public Map<String, Que> getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(HashMap<String, Que> question_detail) {
        this.question_detail = question_detail;
    }
}
