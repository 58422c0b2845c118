package com.app.EdugorillaTest1.Modals;

/**
 * One quiz in the quiz list of getL3, read with Gson.
 */
public class QuizList {
    private int id;
    private String name;
    private int num_questions;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum_questions() {
        return num_questions;
    }
}
