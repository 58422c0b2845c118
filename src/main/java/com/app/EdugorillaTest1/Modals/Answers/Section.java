package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answers of one section, one SingleQuestion per question in question order, plus the counts
 * shown in the submit summary.
 */
public class Section implements Serializable {
    private String section_id;
    private ArrayList<SingleQuestion> answers_list = new ArrayList<>();
    private int count_total, count_attempted, count_unanswered, count_not_attempted;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public ArrayList<SingleQuestion> getAnswers_list() {
        return answers_list;
    }

    public void setAnswers_list(ArrayList<SingleQuestion> answers_list) {
        this.answers_list = answers_list;
    }

    /**
     * Recounts from the answer records: attempted = has an answer, unanswered = seen (status 1 or
     * 4) without an answer, not attempted = never shown (status 0).
     */
    public void setAllcount() {
        count_total = answers_list.size();
        count_attempted = count_unanswered = count_not_attempted = 0;
        for (SingleQuestion q : answers_list) {
            if (!q.getAnswer_list().isEmpty()) count_attempted++;
            else if (q.getStatus() == 0) count_not_attempted++;
            else count_unanswered++;
        }
    }

    public int getCount_total() {
        return count_total;
    }

    public int getCount_attempted() {
        return count_attempted;
    }

    public int getCount_unanswered() {
        return count_unanswered;
    }

    public int getCount_not_attempted() {
        return count_not_attempted;
    }
}
