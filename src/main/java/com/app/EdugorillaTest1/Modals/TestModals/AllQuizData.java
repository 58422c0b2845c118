/*
 * Bundles one quiz: its int id and name, test details and sections (ArrayItemOne), offered
 * language ids (ArrayItemThree), an answers record and languages keyed by number. Each member has
 * a plain getter and setter, and no method touches another.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import com.app.EdugorillaTest1.Modals.Answers.Answers;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * A whole quiz as parsed by AllQuizDataParser, with an empty answer record per question.
 */
public class AllQuizData implements Serializable {
    private int quizId;
    private String quizName;
    /**
     * Both items start as empty objects, so their getters return non-null until a setter is given
     * null.
     */
    private ArrayItemOne arrayItemOne = new ArrayItemOne();
    private ArrayItemThree arrayItemThree = new ArrayItemThree();
    /**
     * Only answers starts null; getAnswers returns null until setAnswers is called.
     */
    private Answers answers;
    /**
     * A TreeMap keeps its keys sorted, so iteration gives ascending key order: keys put as 2 then
     * 1 come out as 1, 2.
     */
    private TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = new TreeMap<>();

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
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

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public TreeMap<Integer, LanguageModalFull> getLanguageModalFullTreeMap() {
        return languageModalFullTreeMap;
    }

    public void setLanguageModalFullTreeMap(TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap) {
        this.languageModalFullTreeMap = languageModalFullTreeMap;
    }
}
