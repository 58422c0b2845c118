package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * The body of PostTestAnswers (a main test), written out with Gson under these field names.
 */
public class PostTestAnswer {
    private String default_language;
    private int test_id;
    private double test_time;
    private String eg_user;
    private ArrayList<UserInput> user_input;

    public void setDefaultLanguage(String defaultLanguage) {
        this.default_language = defaultLanguage;
    }

    public void setTestId(int testId) {
        this.test_id = testId;
    }

    /**
     * Minutes taken for the whole test.
     */
    public void setTestTime(double testTime) {
        this.test_time = testTime;
    }

    public void setEgUser(String egUser) {
        this.eg_user = egUser;
    }

    public void setUserInput(ArrayList<UserInput> userInput) {
        this.user_input = userInput;
    }
}
