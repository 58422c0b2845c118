/*
 * Turns the JSON text of a test into AllTestData by reading the array slots one after another.
 * parseArrayItemOne joins the section list in slot 1 with the per-section question arrays in slot
 * 2, parseSections handles each section and parseQuestion each question, and parseArrayItemThree
 * copies the language ids. buildAnswers then derives an empty answer skeleton from the parsed
 * sections. The package-private static helpers are also called by AllQuizDataParser, so a change
 * to them alters quiz parsing as well.
 */
package com.app.EdugorillaTest1.Parsers;

import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemOne;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.Que;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.QuestionDetail;
import com.app.EdugorillaTest1.Modals.TestModals.SectionDetails;
import com.app.EdugorillaTest1.Modals.TestModals.SectionName;
import com.app.EdugorillaTest1.Modals.TestModals.SectionQuestions;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses the data of getAllTestData, a JSON array: [0] test name, [1] details with the section
 * list, [2] questions keyed by section id, [3] language ids.
 */
public class AllTestDataParser {

    /**
     * A missing or wrongly typed slot 1, 2 or 3 makes getJSONObject or getJSONArray throw
     * JSONException, while a missing name in slot 0 only gives an empty string from optString.
     */
    public AllTestData parseData(String data) throws JSONException {
        JSONArray array = new JSONArray(data);
        AllTestData allTestData = new AllTestData();
        allTestData.setTest_name(array.optString(0));
        JSONObject details = array.getJSONObject(1);
        // Only this test parser reads shuffling, and it defaults to false when the key is absent.
        allTestData.setShuffling(details.optBoolean("shuffling", false));
        allTestData.setArrayItemOne(parseArrayItemOne(details, array.getJSONObject(2)));
        allTestData.setArrayItemThree(parseArrayItemThree(array.getJSONArray(3)));
        return allTestData;
    }

    static ArrayItemOne parseArrayItemOne(JSONObject details, JSONObject questions) throws JSONException {
        ArrayItemOne itemOne = new ArrayItemOne();
        itemOne.setTest_id(details.optString("test_id"));
        // The test time is kept as text, with "0" when absent; sec_timing and optional_sec default
        // to false.
        itemOne.setTest_time(details.optString("test_time", "0"));
        itemOne.setSec_timing(details.optBoolean("sec_timing", false));
        itemOne.setOptional_sec(details.optBoolean("optional_sec", false));
        itemOne.setSectionDetails(parseSections(details.getJSONArray("sections"), questions));
        // Parent sections are parsed against an empty questions object, so each one gets an empty
        // question list; without the key, setParentSectionDetails is never called.
        if (details.optJSONArray("parent_sections") != null) {
            itemOne.setParentSectionDetails(parseSections(details.getJSONArray("parent_sections"), new JSONObject()));
        }
        return itemOne;
    }

    private static SectionDetails parseSections(JSONArray sections, JSONObject questions) throws JSONException {
        SectionDetails sectionDetails = new SectionDetails();
        ArrayList<Sections> list = new ArrayList<>();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject s = sections.getJSONObject(i);
            Sections section = new Sections();
            // section_id is required: getString throws when it is absent, which aborts the whole
            // parse.
            section.setSection_id(s.getString("section_id"));
            section.setSec_time(s.optInt("sec_time", 0));
            SectionName sectionName = new SectionName();
            // An absent section_name object yields an empty map, because toStringMap returns early
            // on null.
            sectionName.setSectionName(toStringMap(s.optJSONObject("section_name")));
            section.setSection_name(sectionName);
            // Passages are kept as raw JSON text, and are left unset when there is no passages
            // object.
            if (s.optJSONObject("passages") != null) section.setPassages(s.getJSONObject("passages").toString());
            SectionQuestions sectionQuestions = new SectionQuestions();
            ArrayList<Question> questionList = new ArrayList<>();
            // Questions are matched to a section by its id. For example, section "7" with
            // questions {"7":[a,b]} gets two questions; with {} it gets an empty list rather than
            // an error.
            JSONArray q = questions.optJSONArray(section.getSection_id());
            for (int j = 0; q != null && j < q.length(); j++) {
                questionList.add(parseQuestion(q.getJSONObject(j)));
            }
            sectionQuestions.setQuestions(questionList);
            section.setSectionQuestions(sectionQuestions);
            list.add(section);
        }
        sectionDetails.setSectionsList(list);
        return sectionDetails;
    }

    private static Question parseQuestion(JSONObject q) throws JSONException {
        Question question = new Question();
        question.setQid(q.getString("qid"));
        question.setQtmpl(q.getInt("qtmpl"));
        // isNull is true both for a missing key and for a JSON null, and both give a Java null;
        // any other value is read as a string.
        question.setFid(q.isNull("fid") ? null : q.optString("fid", null));
        question.setPid(q.optInt("pid", 0));
        // Marks are stored as strings, defaulting to "1" for max marks and "0" for negative marks.
        question.setMax_marks(q.optString("max_marks", "1"));
        question.setNeg_marks(q.optString("neg_marks", "0"));
        HashMap<String, Que> detail = new HashMap<>();
        JSONObject d = q.getJSONObject("question_detail");
        // Each key of question_detail is one language, giving one Que stored under that key; the
        // HashMap keeps no key order.
        Iterator<String> keys = d.keys();
        while (keys.hasNext()) {
            String lang = keys.next();
            JSONObject o = d.getJSONObject(lang);
            Que que = new Que();
            que.setQ_string(o.optString("q_string", ""));
            que.setFname(o.isNull("fname") ? null : o.optString("fname", null));
            ArrayList<String> options = new ArrayList<>();
            JSONArray op = o.optJSONArray("q_options");
            // A missing q_options array leaves an empty option list.
            for (int k = 0; op != null && k < op.length(); k++) options.add(op.getString(k));
            que.setQ_options(options);
            detail.put(lang, que);
        }
        QuestionDetail questionDetail = new QuestionDetail();
        questionDetail.setQuestion_detail(detail);
        question.setQuestionDetail(questionDetail);
        return question;
    }

    static ArrayItemThree parseArrayItemThree(JSONArray languages) throws JSONException {
        ArrayItemThree itemThree = new ArrayItemThree();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < languages.length(); i++) ids.add(languages.getString(i));
        itemThree.setArrayItemThreeList(ids);
        return itemThree;
    }

    private static HashMap<String, String> toStringMap(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        if (object == null) return map;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // Each value is read with getString, and the keys keep the object's own naming.
            map.put(k, object.getString(k));
        }
        return map;
    }

    /**
     * An empty answer record for every question, section by section in list order.
     */
    public static Answers buildAnswers(ArrayList<Sections> sections) {
        // Builds one Section per input section and one SingleQuestion per question, in list order,
        // so answer j of section i lines up with question j of section i. Only qid and qtmpl are
        // copied, and each section must already hold a question list, which parseSections always
        // sets.
        Answers answers = new Answers();
        ArrayList<Section> sectionList = new ArrayList<>();
        for (Sections s : sections) {
            Section section = new Section();
            section.setSection_id(s.getSection_id());
            ArrayList<SingleQuestion> list = new ArrayList<>();
            for (Question q : s.getSectionQuestions().getQuestions()) {
                SingleQuestion singleQuestion = new SingleQuestion();
                singleQuestion.setQid(q.getQid());
                singleQuestion.setQtmpl(q.getQtmpl());
                list.add(singleQuestion);
            }
            section.setAnswers_list(list);
            sectionList.add(section);
        }
        answers.setSectionList(sectionList);
        return answers;
    }
}
