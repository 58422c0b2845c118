package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The record of one question. status: 0 not shown yet, 1 marked for review without an answer,
 * 2 answered, 4 shown or cleared without an answer, 6 answered and marked for review. Choice
 * answers are 0-based option positions held as strings; typed answers are the text.
 */
public class SingleQuestion implements Serializable {
    private String qid;
    private int qtmpl;
    private int status = 0;
    private boolean cuurent;
    private long startTime, endTime;
    private String lang_code;
    private ArrayList<String> answer_list = new ArrayList<>();

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCuurent() {
        return cuurent;
    }

    public void setCuurent(boolean cuurent) {
        this.cuurent = cuurent;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public ArrayList<String> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(ArrayList<String> answer_list) {
        this.answer_list = answer_list;
    }
}
