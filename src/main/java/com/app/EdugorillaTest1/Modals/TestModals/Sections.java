package com.app.EdugorillaTest1.Modals.TestModals;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One section of a test or quiz: id, names, own time, questions, passages and the question last
 * shown (1-based).
 */
public class Sections implements Serializable {
    private String section_id;
    private SectionName section_name = new SectionName();
    private int sec_time;
    private int current_question = 1;
    private SectionQuestions sectionQuestions = new SectionQuestions();
    /**
     * Passages as JSON text {pid: {langId: html}}; kept as text so the section stays serializable.
     */
    private String passages;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public SectionName getSection_name() {
        return section_name;
    }

    public void setSection_name(SectionName section_name) {
        this.section_name = section_name;
    }

    /**
     * Section time in seconds.
     */
    public int getSec_time() {
        return sec_time;
    }

    public void setSec_time(int sec_time) {
        this.sec_time = sec_time;
    }

    public int getCurrent_question() {
        return current_question;
    }

    public void setCurrent_question(int current_question) {
        this.current_question = current_question;
    }

    public SectionQuestions getSectionQuestions() {
        return sectionQuestions;
    }

    public void setSectionQuestions(SectionQuestions sectionQuestions) {
        this.sectionQuestions = sectionQuestions;
    }

    public void setPassages(String passages) {
        this.passages = passages;
    }

    /**
     * The passages object, or null when the section has none.
     */
    public JSONObject getPassage_object() {
        if (passages == null) return null;
        try {
            return new JSONObject(passages);
        } catch (JSONException e) {
            return null;
        }
    }
}
