/*
 * Plain state holder for one grid cell plus the callback a grid uses to report a tapped cell;
 * nothing here checks or combines the flags, so any mix of them can be set.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * One cell of the question grid on a solutions screen: the 1-based question number and its marks.
 */
public class AnswerGridItemModal {
    private int number;
    /**
     * Flags start false and number starts at 0, so a cell must be given its 1-based number before
     * it is shown.
     */
    private boolean current;
    private boolean correct;
    private boolean attempted;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    /**
     * The listener receives the tapped cell object itself, so it can read the number and flags
     * straight away.
     */
    public interface OnItemClickListener {
        void onItemClick(AnswerGridItemModal item);
    }
}
