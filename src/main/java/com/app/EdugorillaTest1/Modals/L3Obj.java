package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of getL3(exam id), read with Gson: the exam's test series ("l3") and its quizzes
 * ("quiz_lists").
 */
public class L3Obj {

    private ArrayList<L3> l3 = new ArrayList<>();
    private List<QuizList> quiz_lists = new ArrayList<>();

    public ArrayList<L3> getL3() {
        return l3;
    }

    public List<QuizList> getQuizLists() {
        return quiz_lists;
    }
}
