package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.net.Uri;

import com.app.EdugorillaTest1.Modals.AnswersModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import preferences.AppPreferences;

/**
 * The question order of a test that asks for shuffling. The order is fixed per user and question
 * (not random per run), so the solutions page lists a section's questions in the same order as
 * the test showed them: both sort by a key made from the user id, the app's domain salt and the
 * question id (Question.getQid in the test, AnswersModal.getSetQid in the solutions).
 */
public class Shuffle {

    /** The salt of the app's server domain: its host name. */
    public String getDomainSalt(Context context) {
        String host = Uri.parse(CommonMethods.getBaseUrl()).getHost();
        return host == null ? "" : host;
    }

    /** Shuffles the questions of every section when the test asks for it. */
    public AllTestData startTestDataShuffle(AllTestData allTestData) {
        if (allTestData == null || !allTestData.isShuffling() || allTestData.getArrayItemOne() == null
                || allTestData.getArrayItemOne().getSectionDetails() == null) {
            return allTestData;
        }
        for (Sections section : allTestData.getArrayItemOne().getSectionDetails().getSectionsList()) {
            if (section.getSectionQuestions() == null) {
                continue;
            }
            List<Question> questions = section.getSectionQuestions().getQuestions();
            Collections.sort(questions, Comparator.comparingLong(q -> orderKey(q.getQid())));
        }
        return allTestData;
    }

    /** Puts a section's solutions in the order the shuffled test showed them. */
    public ArrayList<AnswersModal> startAnswerDataShuffle(ArrayList<AnswersModal> answers) {
        ArrayList<AnswersModal> ordered = new ArrayList<>(answers);
        Collections.sort(ordered, Comparator.comparingLong(a -> orderKey(a.getSetQid())));
        return ordered;
    }

    private long orderKey(String questionId) {
        String seed = AppPreferences.getInt("user_id", 0) + ":" + AppPreferences.getString("domain_salt", "") + ":" + questionId;
        // FNV-1a, so the key is the same on every run and device
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < seed.length(); i++) {
            hash ^= seed.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
