// Stand-in server endpoints: start-up settings (version, languages, features, social keys, topics)
// and the catalogue levels L0–L4, exams of interest, states/cities and the lead-form lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StubServer.Json;
import server.StubServer.Res;

final class CatalogEndpoints {

    private CatalogEndpoints() {
    }

    static void register(StubServer s) {
        JsonObject seed = s.seed;
        s.route("api/v1/android/app_update_version", r -> Res.ok(seed.getAsJsonObject("app_update")));
        s.route("api/v1/android/social_keys", r -> Res.ok(seed.getAsJsonObject("social")));
        // one body for both readers: keyed by language id, with "symbol" for the start-up reader
        s.route("api/v1/languages", r -> Res.raw(seed.getAsJsonObject("languages")));
        // feature switches and theme colours are the same for every exam of this app
        s.route("api/v1/android/app_features/{exam_id}", r -> Res.ok(seed.getAsJsonObject("feature_status")));
        s.route("api/v1/android/international_app", r -> Res.ok(seed.get("international_app")));
        // mobile OTP setting (1 = phone OTP) and the sign-in tag line
        s.route("api/v1/android/sms_provider", r -> Res.ok(seed.getAsJsonObject("sms_provider")));
        s.route("api/v1/android/subscribe_topics", r -> Res.ok(seed.getAsJsonArray("topics")));

        s.route("api/v1/l0", r -> {
            JsonObject data = seed.getAsJsonObject("stats").deepCopy();
            data.add("l0", seed.getAsJsonArray("l0"));
            return Res.ok(data);
        });
        // children of a level; -1 (or an unknown parent) for L1 means "all"
        s.route("api/v1/l1/{id}", r -> {
            int id = r.intParam("id", -1);
            JsonArray out = new JsonArray();
            for (JsonObject l1 : children(s, "l1", "l0", id)) out.add(nameId(l1));
            if (out.size() == 0 && id < 0) for (JsonElement e : seed.getAsJsonArray("l1")) out.add(nameId(e.getAsJsonObject()));
            return Res.ok(out);
        });
        s.route("api/v1/l2/{id}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l2 : children(s, "l2", "l1", r.intParam("id", -1))) {
                int id = l2.get("id").getAsInt();
                out.add(Json.arr(l2.get("name").getAsString(), s.baseUrl() + "api/v1/l3/" + id, id));
            }
            return Res.ok(out);
        });
        // the test series (L3) and the quizzes of an exam (L2 id)
        s.route("api/v1/l3/{id}", r -> {
            int exam = r.intParam("id", -1);
            JsonObject data = new JsonObject();
            JsonArray l3 = new JsonArray(), quizzes = new JsonArray();
            for (JsonObject o : children(s, "l3", "l2", exam)) {
                JsonObject item = nameId(o);
                item.addProperty("url", s.baseUrl() + "api/v1/l4/" + o.get("id").getAsInt());
                item.addProperty("paid", s.isPaid(o.get("id").getAsInt()));
                l3.add(item);
            }
            for (JsonObject q : children(s, "quizzes", "l2", exam)) {
                JsonObject item = nameId(q);
                item.addProperty("num_questions", TestEndpoints.questionCount(q));
                item.addProperty("paid", s.isPaid(q.get("l3").getAsInt()));
                quizzes.add(item);
            }
            data.add("l3", l3);
            data.add("quiz_lists", quizzes);
            return Res.ok(data);
        });
        // reached through the L3 item's url (makeGetRequest): groups of tests (L4) with their tests (L5)
        s.route("api/v1/l4/{id}", r -> {
            JsonArray out = new JsonArray();
            int l3 = r.intParam("id", -1);
            for (JsonObject l4 : children(s, "l4", "l3", l3)) {
                JsonObject item = nameId(l4);
                JsonArray l5 = new JsonArray();
                for (int testId : Json.ints(l4.getAsJsonArray("tests"))) {
                    JsonObject test = s.byId("tests", testId);
                    JsonObject t = nameId(test);
                    t.addProperty("num_questions", TestEndpoints.questionCount(test));
                    t.addProperty("test_time", test.get("test_time").getAsInt());
                    t.addProperty("paid", s.isPaid(l3));
                    l5.add(t);
                }
                item.add("l5", l5);
                out.add(item);
            }
            return Res.ok(out);
        });

        // exams a user can be interested in: [[id, name], ...]
        s.route("api/v1/profile/interests", r -> Res.ok(interests(s, null)));
        s.route("api/v1/profile/coi", r -> {
            JsonObject data = new JsonObject();
            JsonObject user = r.user();
            data.add("coi", user == null ? new JsonArray() : interests(s, Json.ints(user.getAsJsonArray("coi"))));
            return Res.ok(data);
        });
        s.route("api/v1/geo/states", r -> Res.raw(seed.getAsJsonArray("states")));
        s.route("api/v1/geo/cities", r -> Res.raw(seed.getAsJsonArray("cities")));
        s.route("api/v1/leads/courses", r -> Res.raw(seed.getAsJsonArray("courses")));
        s.route("api/v1/leads/cities", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("cities")) {
                JsonObject o = new JsonObject();
                o.add("name", c.getAsJsonObject().get("name"));
                out.add(o);
            }
            return Res.raw(out);
        });
        // [[event, date], ...] of an exam
        s.route("api/v1/exam_calendar/{exam_id}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : children(s, "exam_calendar", "l2", r.intParam("exam_id", -1))) out.add(Json.arr(e.get("event"), e.get("date")));
            return Res.ok(out);
        });
        // the user's own referral code; no coupon codes are handed out
        s.route("api/v1/refer_and_earn", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject data = new JsonObject();
            data.addProperty("referral_code", "REF" + user.get("id").getAsInt());
            data.add("coupon_codes", new JsonArray());
            return Res.ok(data);
        });
        // the exam's e-book courses: [[id, name, [[pdf name, pdf url], ...]], ...] (the video courses are served by CourseEndpoints)
        s.route("api/v1/ebook_courses/{exam_id}", r -> Res.ok(seed.getAsJsonArray("ebook_courses")));
    }

    /** Entries of a seed list whose parent field equals the id. */
    static java.util.List<JsonObject> children(StubServer s, String list, String parentField, int parent) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(parentField) && o.get(parentField).getAsInt() == parent) out.add(o);
        }
        return out;
    }

    static JsonObject nameId(JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("name", o.get("name"));
        item.add("id", o.get("id"));
        return item;
    }

    /** [[id, name], ...] of the exams (L2), all of them or only the given ids. */
    static JsonArray interests(StubServer s, java.util.List<Integer> only) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("l2")) {
            JsonObject o = e.getAsJsonObject();
            if (only == null || only.contains(o.get("id").getAsInt())) out.add(Json.arr(o.get("id"), o.get("name")));
        }
        return out;
    }
}
