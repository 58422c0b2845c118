package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * The body of PostQuizAnswers, written out with Gson under these field names.
 */
public class PostQuizAnswer {
    private String default_language;
    private int quiz_id;
    private double quiz_time;
    private String eg_user;
    private ArrayList<UserInput> user_input;

    public void setDefaultLanguage(String defaultLanguage) {
        this.default_language = defaultLanguage;
    }

    public void setQuizId(int quizId) {
        this.quiz_id = quizId;
    }

    /**
     * Minutes taken for the whole quiz.
     */
    public void setQuizTime(double quizTime) {
        this.quiz_time = quizTime;
    }

    public void setEgUser(String egUser) {
        this.eg_user = egUser;
    }

    public void setUserInput(ArrayList<UserInput> userInput) {
        this.user_input = userInput;
    }
}
