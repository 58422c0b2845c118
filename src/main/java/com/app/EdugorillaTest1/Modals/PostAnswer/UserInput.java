package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * One section of a submission: its id and the answered questions.
 */
public class UserInput {
    private String sec_id;
    private ArrayList<SecData> sec_data;

    public void setSecId(String secId) {
        this.sec_id = secId;
    }

    public void setSecData(ArrayList<SecData> secData) {
        this.sec_data = secData;
    }
}
