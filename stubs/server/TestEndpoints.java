// Stand-in server endpoints: main tests (data, instructions), scoring of submitted answers, stored
// attempts (report, answers per section) and question reports. Shared with QuizEndpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer.Json;
import server.StubServer.Req;
import server.StubServer.Res;

final class TestEndpoints {

    private TestEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/v1/test/instructions", r -> Res.raw(s.seed.getAsJsonObject("instructions")));
        s.route("api/v1/test/submit", r -> submit(s, r, "test", "tests", "test_id", "test_time"));
        s.route("api/v1/test/{id}", r -> serveData(s, r, "tests", "test_id"));
        // {"rid","rating"} → kept on the stored attempt
        s.route("api/v1/report/rating", r -> {
            JsonObject a = s.attempts.get(r.intParam("rid", -1));
            int rating = r.intParam("rating", 0);
            if (a == null || !mayRead(a, r)) return Res.fail("Report not found");
            if (rating < 1 || rating > 5) return Res.fail("Please choose a rating");
            a.addProperty("rating", rating);
            return Res.ok("1", "Thanks for rating");
        });
        // the signed-in user's main-test attempts, newest first, each with its score card
        s.route("api/v1/report/attempted", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : s.attempts.values()) {
                if ("test".equals(Json.str(a, "kind")) && a.get("user").getAsInt() == user.get("id").getAsInt()) mine.add(a);
            }
            mine.sort((x, y) -> y.get("rid").getAsInt() - x.get("rid").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject a : mine) {
                JsonObject o = new JsonObject();
                o.add("name", a.get("name"));
                o.addProperty("score", a.get("score").getAsString() + " / " + a.get("max_score").getAsString());
                o.add("id", a.get("id"));
                o.add("rid", a.get("rid"));
                o.add("score_card", scoreCard(a));
                out.add(o);
            }
            return Res.ok(out);
        });
        s.route("api/v1/report/{id}", r -> {
            JsonObject a = s.attempts.get(r.intParam("id", -1));
            if (a == null || !mayRead(a, r)) return Res.fail("Report not found");
            return Res.ok(report(a));
        });
        s.route("api/v1/report/{rid}/answers", r -> {
            JsonObject a = s.attempts.get(r.intParam("rid", -1));
            if (a == null || !mayRead(a, r)) return Res.fail("Report not found");
            return answers(s, a, AuthEndpoints.trim(r.param("sid")));
        });
        s.route("api/v1/report_question", r -> {
            if (AuthEndpoints.trim(r.param("qid")).isEmpty()) return Res.fail("Question missing");
            JsonObject report = r.json.deepCopy();
            JsonObject user = r.user();
            report.addProperty("user", user == null ? 0 : user.get("id").getAsInt());
            s.reports.add(report);
            return Res.ok("", "Thank you, your report has been sent");
        });
    }

    /**
     * The data of a test or quiz for the parsers ([0] name, [1] details, [2] questions by section id,
     * [3] language ids), or 411 with {"info","l3_id"} when it is paid and the user has not bought it.
     * A test token (X-Device-Test-Auth) is issued with it.
     */
    static Res serveData(StubServer s, Req r, String list, String idKey) {
        JsonObject t = s.byId(list, r.intParam("id", -1));
        if (t == null) return Res.fail(400, "Not found");
        JsonObject user = r.user();
        int l3 = t.get("l3").getAsInt();
        if (s.isPaid(l3) && !s.hasBought(user, l3)) {
            JsonObject msg = new JsonObject();
            msg.addProperty("info", "Buy a package to unlock \"" + t.get("name").getAsString() + "\".");
            msg.addProperty("l3_id", l3);
            return Res.fail(411, msg.toString());
        }
        if ("quiz_id".equals(idKey) && user != null) {
            // a quiz is taken once: an attempted quiz answers with its report id
            for (JsonObject a : s.attempts.values()) {
                if ("quiz".equals(Json.str(a, "kind")) && a.get("id").getAsInt() == t.get("id").getAsInt()
                        && a.get("user").getAsInt() == user.get("id").getAsInt()) {
                    JsonObject d = new JsonObject();
                    d.add("report_id", a.get("rid"));
                    return Res.okValue(d, "Quiz already attempted");
                }
            }
        }
        JsonObject token = new JsonObject();
        token.addProperty("kind", "quiz_id".equals(idKey) ? "quiz" : "test");
        token.add("id", t.get("id"));
        token.addProperty("user", user == null ? 0 : user.get("id").getAsInt());
        token.addProperty("issued", System.currentTimeMillis());
        String tk = StubServer.token();
        s.testTokens.put(tk, token);
        return Res.ok(data(t, idKey)).header(StubServer.TEST_HEADER, tk);
    }

    private static JsonArray data(JsonObject t, String idKey) {
        JsonArray langs = t.getAsJsonArray("languages");
        JsonObject details = new JsonObject(), questions = new JsonObject();
        if ("quiz_id".equals(idKey)) details.add("quiz_id", t.get("id"));
        else details.addProperty("test_id", t.get("id").getAsString());
        details.addProperty("test_time", t.get("test_time").getAsString());
        details.add("sec_timing", t.get("sec_timing"));
        details.addProperty("optional_sec", t.has("optional_sec") && t.get("optional_sec").getAsBoolean());
        details.add("shuffling", t.get("shuffling"));
        JsonArray sections = new JsonArray();
        for (JsonElement se : t.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject(), out = new JsonObject();
            out.add("section_id", sec.get("section_id"));
            out.add("sec_time", sec.get("sec_time"));
            out.add("section_name", perLanguage(langs, sec.get("name")));
            if (sec.has("passages")) out.add("passages", sec.get("passages"));
            sections.add(out);
            JsonArray qs = new JsonArray();
            for (JsonElement qe : sec.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject(), qo = new JsonObject(), que = new JsonObject();
                qo.add("qid", q.get("qid"));
                qo.add("qtmpl", q.get("qtmpl"));
                qo.add("fid", JsonNull.INSTANCE);
                qo.addProperty("pid", q.has("pid") ? q.get("pid").getAsInt() : 0);
                qo.addProperty("max_marks", q.get("max_marks").getAsString());
                qo.addProperty("neg_marks", q.get("neg_marks").getAsString());
                que.add("q_string", q.get("q"));
                que.add("fname", JsonNull.INSTANCE);
                que.add("q_options", q.has("options") ? q.get("options") : new JsonArray());
                qo.add("question_detail", perLanguage(langs, que));
                qs.add(qo);
            }
            questions.add(sec.get("section_id").getAsString(), qs);
        }
        details.add("sections", sections);
        return Json.arr(t.get("name"), details, questions, langs);
    }

    /** The same value under every language id of the test (the seed holds one language). */
    private static JsonObject perLanguage(JsonArray langs, JsonElement value) {
        JsonObject o = new JsonObject();
        for (JsonElement l : langs) o.add(l.getAsString(), value.deepCopy());
        return o;
    }

    static int questionCount(JsonObject t) {
        int n = 0;
        for (JsonElement se : t.getAsJsonArray("sections")) n += se.getAsJsonObject().getAsJsonArray("questions").size();
        return n;
    }

    // ------------------------------------------------------------------ scoring

    /**
     * Scores the submitted user_input ([{sec_id, sec_data:[{qid, ans_arr, ques_timer, lang_code}]}])
     * against the seed's correct answers and stores the attempt; returns it (with "rid").
     */
    static JsonObject scoreAndStore(StubServer s, JsonObject t, String kind, JsonObject user, JsonObject body, double minutes) {
        JsonObject given = new JsonObject();
        JsonArray input = body.has("user_input") && body.get("user_input").isJsonArray()
                ? body.getAsJsonArray("user_input") : new JsonArray();
        for (JsonElement ui : input) {
            JsonElement secData = ui.getAsJsonObject().get("sec_data");
            if (secData == null || !secData.isJsonArray()) continue;
            for (JsonElement d : secData.getAsJsonArray()) {
                JsonObject o = d.getAsJsonObject();
                if (o.has("qid")) given.add(o.get("qid").getAsString(), o);
            }
        }
        JsonObject attempt = new JsonObject();
        int rid = s.newId();
        attempt.addProperty("rid", rid);
        attempt.addProperty("kind", kind);
        attempt.add("id", t.get("id"));
        attempt.add("name", t.get("name"));
        attempt.addProperty("user", user == null ? 0 : user.get("id").getAsInt());
        attempt.addProperty("time_taken", minutes);
        attempt.addProperty("lang", body.has("default_language") ? body.get("default_language").getAsString() : "1");
        attempt.add("rating", JsonNull.INSTANCE);
        double total = 0, max = 0;
        int correct = 0, incorrect = 0, unattempted = 0;
        JsonArray sections = new JsonArray();
        JsonObject answers = new JsonObject();
        for (JsonElement se : t.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject(), so = new JsonObject();
            double sScore = 0, sMax = 0;
            int sC = 0, sI = 0, sU = 0;
            for (JsonElement qe : sec.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonObject g = given.has(q.get("qid").getAsString()) ? given.getAsJsonObject(q.get("qid").getAsString()) : null;
                List<String> ans = g != null && g.has("ans_arr") && g.get("ans_arr").isJsonArray() ? strings(g.getAsJsonArray("ans_arr")) : new ArrayList<>();
                ans.removeIf(a -> a == null || a.trim().isEmpty());
                int state = ans.isEmpty() ? -1 : isCorrect(q, ans) ? 1 : 0;
                sMax += q.get("max_marks").getAsDouble();
                if (state == 1) {
                    sScore += q.get("max_marks").getAsDouble();
                    sC++;
                } else if (state == 0) {
                    sScore -= q.get("neg_marks").getAsDouble();
                    sI++;
                } else sU++;
                JsonObject a = new JsonObject();
                a.add("ans", Json.arr(ans.toArray()));
                a.addProperty("state", state);
                a.addProperty("time", g != null && g.has("ques_timer") ? (int) Math.round(g.get("ques_timer").getAsDouble() * 60) : 0);
                answers.add(q.get("qid").getAsString(), a);
            }
            so.add("sid", sec.get("section_id"));
            so.add("name", sec.get("name"));
            so.addProperty("score", sScore);
            so.addProperty("max_score", sMax);
            so.addProperty("correct", sC);
            so.addProperty("incorrect", sI);
            so.addProperty("unattempted", sU);
            sections.add(so);
            total += sScore;
            max += sMax;
            correct += sC;
            incorrect += sI;
            unattempted += sU;
        }
        attempt.addProperty("score", total);
        attempt.addProperty("max_score", max);
        attempt.addProperty("correct", correct);
        attempt.addProperty("incorrect", incorrect);
        attempt.addProperty("unattempted", unattempted);
        attempt.add("sections", sections);
        attempt.add("answers", answers);
        s.attempts.put(rid, attempt);
        return attempt;
    }

    /**
     * X-Device-Test-Auth + Gson(PostTestAnswer / PostQuizAnswer): the token must be the one issued
     * with this test's / quiz's data to this user. Scored and stored; data {"rid", "score", "max_score"}.
     */
    static Res submit(StubServer s, Req r, String kind, String list, String idKey, String timeKey) {
        String tk = AuthEndpoints.trim(r.headers.getFirst(StubServer.TEST_HEADER));
        JsonObject token = s.testTokens.get(tk);
        int id = r.intParam(idKey, -1);
        if (token == null || !kind.equals(token.get("kind").getAsString()) || token.get("id").getAsInt() != id) {
            return Res.fail("Session expired, please open the " + kind + " again");
        }
        JsonObject user = r.user();
        if (token.get("user").getAsInt() != (user == null ? 0 : user.get("id").getAsInt())) {
            return Res.fail("This " + kind + " was opened by another user");
        }
        double minutes = r.json.has(timeKey) ? r.json.get(timeKey).getAsDouble() : 0;
        JsonObject attempt = scoreAndStore(s, s.byId(list, id), kind, user, r.json, minutes);
        s.testTokens.remove(tk);
        JsonObject data = new JsonObject();
        data.add("rid", attempt.get("rid"));
        data.add("score", attempt.get("score"));
        data.add("max_score", attempt.get("max_score"));
        // QuizActivity reads result.data.rid by hand, so data stays a JSON object
        return Res.okValue(data, "Submitted");
    }

    /** Choice answers are option positions; numbers compare by value, text without case. */
    private static boolean isCorrect(JsonObject q, List<String> ans) {
        List<String> want = strings(q.getAsJsonArray("answer"));
        switch (q.get("qtmpl").getAsInt()) {
            case 2:
                return new java.util.TreeSet<>(trimAll(ans)).equals(new java.util.TreeSet<>(trimAll(want)));
            case 4:
                try {
                    return Math.abs(Double.parseDouble(ans.get(0).trim()) - Double.parseDouble(want.get(0))) < 1e-9;
                } catch (NumberFormatException e) {
                    return false;
                }
            case 5:
                return ans.get(0).trim().equalsIgnoreCase(want.get(0).trim());
            default:
                return ans.get(0).trim().equals(want.get(0).trim());
        }
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.isJsonNull() ? null : e.getAsString());
        return l;
    }

    private static List<String> trimAll(List<String> l) {
        List<String> out = new ArrayList<>();
        for (String v : l) out.add(v.trim());
        return out;
    }

    private static boolean mayRead(JsonObject attempt, Req r) {
        JsonObject user = r.user();
        int owner = attempt.get("user").getAsInt();
        return owner == 0 || user != null && user.get("id").getAsInt() == owner;
    }

    // ------------------------------------------------------------------ report and answers

    /** {"test_details":{rid, rating, test_id, test_name, score, max_score, ...}, "sections":[...]} */
    static JsonObject report(JsonObject a) {
        JsonObject details = new JsonObject();
        for (String k : new String[]{"rid", "rating", "kind", "score", "max_score", "correct", "incorrect", "unattempted", "time_taken"}) {
            details.add(k, a.get(k));
        }
        details.add("test_id", a.get("id"));
        details.add("test_name", a.get("name"));
        JsonObject data = new JsonObject();
        data.add("test_details", details);
        data.add("sections", a.get("sections"));
        return data;
    }

    /** The attempt as Gson reads Modals.ScoreCard: rid, score, max_score, section_name [..], score_list {name: {...}}. */
    private static JsonObject scoreCard(JsonObject a) {
        JsonObject card = new JsonObject(), list = new JsonObject();
        JsonArray names = new JsonArray();
        card.add("rid", a.get("rid"));
        card.addProperty("score", a.get("score").getAsString());
        card.addProperty("max_score", a.get("max_score").getAsString());
        for (JsonElement e : a.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject(), score = new JsonObject();
            names.add(sec.get("name"));
            score.add("sid", sec.get("sid"));
            score.addProperty("score", sec.get("score").getAsString());
            for (String k : new String[]{"correct", "incorrect", "unattempted"}) score.add(k, sec.get(k));
            list.add(sec.get("name").getAsString(), score);
        }
        card.add("section_name", names);
        card.add("score_list", list);
        return card;
    }

    /** The solutions of one section (by id or name) as the positional rows the answers screen reads. */
    private static Res answers(StubServer s, JsonObject a, String sid) {
        JsonObject t = s.byId("quiz".equals(Json.str(a, "kind")) ? "quizzes" : "tests", a.get("id").getAsInt());
        for (JsonElement se : t.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject();
            if (!sid.equals(sec.get("section_id").getAsString()) && !sid.equals(sec.get("name").getAsString())) continue;
            JsonArray rows = new JsonArray();
            for (JsonElement qe : sec.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonObject given = a.getAsJsonObject("answers").getAsJsonObject(q.get("qid").getAsString());
                int qtmpl = q.get("qtmpl").getAsInt();
                List<String> user = strings(given.getAsJsonArray("ans")), want = strings(q.getAsJsonArray("answer"));
                if (qtmpl <= 3) {
                    Collections.sort(user);
                    Collections.sort(want);
                }
                // a test answer scored right (a number of equal value, text in other case) is sent in the key's
                // form: the test's answers screen marks a question right only when both lists are equal, and
                // shows no typed answer (the quiz screen shows it, so quizzes keep the user's form)
                if (given.get("state").getAsInt() == 1 && "test".equals(Json.str(a, "kind"))) user = want;
                JsonArray options = q.has("options") ? q.getAsJsonArray("options") : new JsonArray();
                JsonArray order = new JsonArray();
                for (int i = 0; i < options.size(); i++) order.add(i);
                rows.add(Json.arr(q.get("qid"), String.valueOf(given.get("state").getAsInt()), q.get("q"), options,
                        Json.arr(want.toArray()), Json.arr(user.toArray()), q.get("explanation"), "null", "null", order,
                        qtmpl, given.get("time").getAsInt(), q.get("qid"), Json.str(a, "lang"),
                        q.has("pid") ? q.get("pid").getAsInt() : 0, 0, false));
            }
            JsonObject data = new JsonObject();
            if (sec.has("passages")) data.add("passages", sec.get("passages"));
            data.add("shuffling", t.get("shuffling"));
            data.add("sec_questions", rows);
            return Res.ok(data);
        }
        return Res.fail("Section not found");
    }
}
