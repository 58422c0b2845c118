/*
 * Holds one question's id, template number, page folder, passage id, positive and negative marks
 * as text, and its per-language text in a QuestionDetail that starts empty.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

/**
 * One question. qtmpl: 1 and 3 single choice, 2 multiple choice, 4 number, 5 text. pid 0 means no
 * passage. fid is the folder of an optional page under static/media/qdump.
 */
public class Question implements Serializable {
    private String qid;
    private int qtmpl;
    private String fid;
    /**
     * An int, so a question whose pid was never set reads 0, the no-passage value.
     */
    private int pid;
    /**
     * Marks are strings, so scoring has to parse them; "1" and "0.25" stay text here.
     */
    private String max_marks;
    private String neg_marks;
    /**
     * Starts empty, not null, so getQuestionDetail().getQuestion_detail() can be read before any
     * language is added.
     */
    private QuestionDetail questionDetail = new QuestionDetail();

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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getNeg_marks() {
        return neg_marks;
    }

    public void setNeg_marks(String neg_marks) {
        this.neg_marks = neg_marks;
    }

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }
}
