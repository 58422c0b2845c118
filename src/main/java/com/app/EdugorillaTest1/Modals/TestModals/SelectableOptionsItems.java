package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * An option row's state while a question is shown. Two items are equal when they stand for the
 * same option position.
 */
public class SelectableOptionsItems extends OptionsItems {
    private boolean selected;

    public SelectableOptionsItems(OptionsItems item, boolean selected, boolean viewUpdate) {
        super(item.getContent(), item.getIndex(), item.isChecked(), viewUpdate);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SelectableOptionsItems && ((SelectableOptionsItems) obj).getIndex() == getIndex();
    }

    @Override
    public int hashCode() {
        return getIndex();
    }
}
