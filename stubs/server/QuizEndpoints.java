// Stand-in server endpoints: quizzes (data with a test token, start, scored submission).
package server;

import com.google.gson.JsonObject;

import server.StubServer.Req;
import server.StubServer.Res;

final class QuizEndpoints {

    private QuizEndpoints() {
    }

    static void register(StubServer s) {
        // fixed paths first: "start" and "submit" are no quiz ids
        s.route("api/v1/quiz/start", r -> start(s, r));
        s.route("api/v1/quiz/submit", r -> TestEndpoints.submit(s, r, "quiz", "quizzes", "quiz_id", "quiz_time"));
        s.route("api/v1/quiz/{id}", r -> TestEndpoints.serveData(s, r, "quizzes", "quiz_id"));
    }

    /** StartTest sends "{}": the quiz is the last one this user loaded; it starts its clock. */
    private static Res start(StubServer s, Req r) {
        JsonObject user = r.user();
        int uid = user == null ? 0 : user.get("id").getAsInt();
        JsonObject last = null;
        for (JsonObject t : s.testTokens.values()) {
            if ("quiz".equals(t.get("kind").getAsString()) && t.get("user").getAsInt() == uid
                    && (last == null || t.get("issued").getAsLong() >= last.get("issued").getAsLong())) last = t;
        }
        if (last == null) return Res.fail("Please open the quiz again");
        last.addProperty("started", System.currentTimeMillis());
        return Res.ok("", "Quiz started");
    }
}
