/*
 * Wraps a section's ordered questions in a Serializable ArrayList; getQuestions hands back that
 * same list, so adding through it changes the section.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionQuestions implements Serializable {
    private ArrayList<Question> questions = new ArrayList<>();

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
