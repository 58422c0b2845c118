package com.app.EdugorillaTest1.Parsers;

import com.app.EdugorillaTest1.Modals.TestModals.AllQuizData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the data of getAllQuizData, laid out like the test data: [0] quiz name, [1] details with
 * "quiz_id" and the section list, [2] questions keyed by section id, [3] language ids.
 */
public class AllQuizDataParser {

    public AllQuizData parseData(String data) throws JSONException {
        JSONArray array = new JSONArray(data);
        AllQuizData allQuizData = new AllQuizData();
        allQuizData.setQuizName(array.optString(0));
        JSONObject details = array.getJSONObject(1);
        allQuizData.setQuizId(details.getInt("quiz_id"));
        allQuizData.setArrayItemOne(AllTestDataParser.parseArrayItemOne(details, array.getJSONObject(2)));
        allQuizData.setArrayItemThree(AllTestDataParser.parseArrayItemThree(array.getJSONArray(3)));
        allQuizData.setAnswers(AllTestDataParser.buildAnswers(allQuizData.getArrayItemOne().getSectionDetails().getSectionsList()));
        return allQuizData;
    }
}
