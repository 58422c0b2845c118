/*
 * Write-only record for a submission that has setters and no getters; its values reach the server
 * when Gson serializes the private fields under their snake_case names.
 */
package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * One answered question of a submission. q_state 1 means marked for review.
 */
public class SecData {
    private String lang_code;
    private String qid;
    private int qtmpl;
    /**
     * A double keeps fractions of a minute, so 90 seconds is sent as 1.5.
     */
    private double ques_timer;
    private int q_state;
    /**
     * Null unless setAnsArr is called; by default Gson leaves null fields out, so no ans_arr key
     * is sent.
     */
    private ArrayList<String> ans_arr;

    public void setLangCode(String langCode) {
        this.lang_code = langCode;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    /**
     * Minutes spent on the question.
     */
    public void setQues_timer(double quesTimer) {
        this.ques_timer = quesTimer;
    }

    public void setQState(int qState) {
        this.q_state = qState;
    }

    public void setAnsArr(ArrayList<String> ansArr) {
        this.ans_arr = ansArr;
    }
}
