/*
 * Holds one test report: an int id, the overall score and maximum score as strings, an ArrayList
 * of section names and a HashMap from section name to an immutable SectionScore. Neither
 * collection has a setter, so callers fill both through the live instances the getters return. A
 * HashMap keeps no order, so any display order has to come from the name list.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A test report: its report id, totals, and the score of each section keyed by section name
 * (section_name holds the names in order).
 */
public class ScoreCard implements Serializable {
    private int rid;
    private String score;
    private String max_score;
    /**
     * Both collections start empty rather than null, so they can be read before anything is added.
     */
    private ArrayList<String> section_name = new ArrayList<>();
    private HashMap<String, SectionScore> score_list = new HashMap<>();

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMax_score() {
        return max_score;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }

    public ArrayList<String> getSection_name() {
        return section_name;
    }

    /**
     * Returns the same HashMap typed as Map, so a put through it changes this card.
     */
    public Map<String, SectionScore> getScoreList() {
        return score_list;
    }

    /**
     * One section's result.
     */
    public static class SectionScore implements Serializable {
        private final String sid;
        private final String score;
        private final int correct;
        private final int incorrect;
        private final int unattempted;

        /**
         * All five fields are final and set only here, so a section's result cannot change after
         * it is built.
         */
        public SectionScore(String sid, String score, int correct, int incorrect, int unattempted) {
            this.sid = sid;
            this.score = score;
            this.correct = correct;
            this.incorrect = incorrect;
            this.unattempted = unattempted;
        }

        public String getSid() {
            return sid;
        }

        public String getScore() {
            return score;
        }

        public int getCorrect() {
            return correct;
        }

        public int getIncorrect() {
            return incorrect;
        }

        public int getUnattempted() {
            return unattempted;
        }
    }
}
