/*
 * Holds three string lists with no logic of its own; each position in correct and user_input
 * indexes into options, and each getter returns the stored list itself, so edits through it change
 * this object.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

/**
 * The options of one shown solution with the correct and the user's option positions.
 */
public class AnswerItemModal {
    /**
     * Null until setOptions is called, unlike the Answers classes, which start with empty lists.
     */
    private ArrayList<String> options;
    private ArrayList<String> correct;
    private ArrayList<String> user_input;

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public ArrayList<String> getCorrect() {
        return correct;
    }

    public void setCorrect(ArrayList<String> correct) {
        this.correct = correct;
    }

    public ArrayList<String> getUser_input() {
        return user_input;
    }

    public void setUser_input(ArrayList<String> user_input) {
        this.user_input = user_input;
    }
}
