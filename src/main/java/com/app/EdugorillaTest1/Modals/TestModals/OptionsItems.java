package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * One option of a choice question: its HTML, 0-based position and whether it is ticked.
 */
public class OptionsItems {
    private String content;
    private int index;
    private boolean checked;
    private boolean viewUpdate;

    public OptionsItems(String content, int index, boolean checked, boolean viewUpdate) {
        this.content = content;
        this.index = index;
        this.checked = checked;
        this.viewUpdate = viewUpdate;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isViewUpdate() {
        return viewUpdate;
    }
}
