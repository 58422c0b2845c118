/*
 * Holds one language version of a question: the question HTML, its option HTML in order and an
 * optional file name, all set through setters.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question in one language: HTML text, option HTML and an optional page file name.
 */
public class Que implements Serializable {
    private String q_string;
    /**
     * ArrayList is Serializable, which matters because Que is written out with its question; the
     * getter hands back this same list.
     */
    private ArrayList<String> q_options = new ArrayList<>();
    private String fname;

    public String getQ_string() {
        return q_string;
    }

    public void setQ_string(String q_string) {
        this.q_string = q_string;
    }

    public List<String> getQ_options() {
        return q_options;
    }

    public void setQ_options(ArrayList<String> q_options) {
        this.q_options = q_options;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
