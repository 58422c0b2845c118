/*
 * Mutable holder for one solutions-page question with no checks or derived values. The code that
 * reads a getAnswers row sets each field one by one, and screens then read them back through the
 * getters. No setter copies what it is given.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

/**
 * One question of a solutions page, filled from a positional row of getAnswers.
 */
public class AnswersModal {
    private String id;
    private String correct;
    private int qtmpl;
    /**
     * Defaults to false; setBookmark changes only this object, and nothing here saves the change
     * anywhere.
     */
    private boolean bookmark;
    private String questionString;
    private String lang_code;
    /**
     * optionsString, correctAnswer and userInput stay null until set, so readers must check them
     * before iterating. Each setter keeps the passed list itself, so later changes to that list
     * show up here.
     */
    private ArrayList<String> optionsString;
    private ArrayList<String> correctAnswer;
    private ArrayList<String> userInput;
    private String explaination;
    private String fId;
    private String fName;
    /**
     * time, pid and qtmpl are primitives that default to 0 until set, so a 0 cannot be told apart
     * from a value that was never filled in.
     */
    private int time;
    private String setQid;
    private int pid;
    private ArrayList<Integer> orderSign;

    public void setId(String id) {
        this.id = id;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public String getQuestionString() {
        return questionString;
    }

    public void setQuestionString(String questionString) {
        this.questionString = questionString;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    /**
     * Returns the stored list itself, so adding to it changes this question's options.
     */
    public ArrayList<String> getOptionsString() {
        return optionsString;
    }

    public void setOptionsString(ArrayList<String> optionsString) {
        this.optionsString = optionsString;
    }

    public ArrayList<String> getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(ArrayList<String> correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public ArrayList<String> getUserInput() {
        return userInput;
    }

    public void setUserInput(ArrayList<String> userInput) {
        this.userInput = userInput;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getSetQid() {
        return setQid;
    }

    public void setSetQid(String setQid) {
        this.setQid = setQid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Elements are Integer objects, so a null element would throw when unboxed to int.
     */
    public ArrayList<Integer> getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(ArrayList<Integer> orderSign) {
        this.orderSign = orderSign;
    }
}
