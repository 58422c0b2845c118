// Stand-in server endpoints: search over the seed by name, and the lead (enquiry) form.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StubServer.Res;

/**
 * Search lists seed l2, l3, test and quiz entries whose names contain the lower-cased keyword; an
 * empty keyword finds none. Leads need a name plus phone or email.
 */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(StubServer s) {
        // {"keyword"} → [{name, url}] of exams, test series, tests and quizzes whose name holds it
        s.route("api/v1/search", r -> {
            String k = AuthEndpoints.trim(r.param("keyword")).toLowerCase();
            JsonArray out = new JsonArray();
            if (k.isEmpty()) return Res.ok(out);
            String[][] lists = {{"l2", "api/v1/l3/"}, {"l3", "api/v1/l4/"}, {"tests", "api/v1/test/"}, {"quizzes", "api/v1/quiz/"}};
            for (String[] l : lists) {
                for (JsonElement e : s.seed.getAsJsonArray(l[0])) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.get("name").getAsString().toLowerCase().contains(k)) continue;
                    JsonObject item = new JsonObject();
                    item.add("name", o.get("name"));
                    item.addProperty("url", s.baseUrl() + l[1] + o.get("id").getAsInt());
                    out.add(item);
                }
            }
            return Res.ok(out);
        });
        // {"course","city","studymode","query","name","email","phone"} → stored
        s.route("api/v1/leads/submit", r -> {
            if (AuthEndpoints.trim(r.param("name")).isEmpty() || AuthEndpoints.trim(r.param("phone")).isEmpty()
                    && AuthEndpoints.trim(r.param("email")).isEmpty()) {
                return Res.fail("Please enter your name and a phone number or email");
            }
            s.leads.add(r.json.deepCopy());
            return Res.ok("", "Thank you, we will contact you soon");
        });
    }
}
