package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * The share of the exam's tests the user has attempted, as observed by the home screen.
 */
public class TestPercentageModel {
    private int percentage;

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
