package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * A whole test as parsed by AllTestDataParser: name, details and sections (item 1), languages
 * (item 3) and the exam-language names attached from getLanguages.
 */
public class AllTestData implements Serializable {
    private String test_name;
    private boolean shuffling;
    private ArrayItemOne arrayItemOne = new ArrayItemOne();
    private ArrayItemThree arrayItemThree = new ArrayItemThree();
    private TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = new TreeMap<>();

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    /**
     * Whether the questions are to be shown in a shuffled order.
     */
    public boolean isShuffling() {
        return shuffling;
    }

    public void setShuffling(boolean shuffling) {
        this.shuffling = shuffling;
    }

    public ArrayItemOne getArrayItemOne() {
        return arrayItemOne;
    }

    public void setArrayItemOne(ArrayItemOne arrayItemOne) {
        this.arrayItemOne = arrayItemOne;
    }

    public ArrayItemThree getArrayItemThree() {
        return arrayItemThree;
    }

    public void setArrayItemThree(ArrayItemThree arrayItemThree) {
        this.arrayItemThree = arrayItemThree;
    }

    public TreeMap<Integer, LanguageModalFull> getLanguageModalFullTreeMap() {
        return languageModalFullTreeMap;
    }

    public void setLanguageModalFullTreeMap(TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap) {
        this.languageModalFullTreeMap = languageModalFullTreeMap;
    }
}
