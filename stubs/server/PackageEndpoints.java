// Stand-in server endpoints: packages and plans from the seed, bought packages, activation key and
// payment. The key check always refuses (licence server) and payment always stays unpaid, so
// nothing is ever marked bought.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StubServer.Json;
import server.StubServer.Res;

final class PackageEndpoints {

    private PackageEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/v1/android/user_purchase_status", r -> Res.ok(String.valueOf(boughtIds(r.user()).size() > 0)));
        s.route("api/v1/packages/bought", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonArray out = new JsonArray();
            for (int id : boughtIds(user)) {
                JsonObject p = s.byId("packages", id), o = new JsonObject();
                // the keys My packages reads for a test-series purchase (the other ids stay absent)
                o.addProperty("txnid", "TXN" + user.get("id").getAsInt() + "_" + id);
                o.addProperty("purchased_date", "");
                o.addProperty("ts_pack_id", String.valueOf(id));
                o.add("pack_name", p.get("name"));
                o.add("price", p.get("price"));
                o.add("validity", p.get("validity"));
                int tests = 0;
                for (JsonElement t : s.seed.getAsJsonArray("tests")) {
                    if (Json.ints(p.getAsJsonArray("l3_ids")).contains(t.getAsJsonObject().get("l3").getAsInt())) tests++;
                }
                o.addProperty("total_tests", String.valueOf(tests));
                out.add(o);
            }
            return Res.ok(out);
        });
        // the plans (packages) that unlock a test series; id 0 = the first series that has plans
        s.route("api/v1/packages/plans", r -> {
            int id = r.intParam("id", 0);
            JsonObject plan = null;
            for (JsonElement e : s.seed.getAsJsonArray("plans")) {
                if (plan == null && id == 0 || e.getAsJsonObject().get("id").getAsInt() == id) plan = e.getAsJsonObject();
            }
            if (plan == null) return Res.fail("No plans available");
            JsonObject data = new JsonObject();
            data.add("name", plan.get("name"));
            data.add("description", plan.get("description"));
            JsonArray plans = new JsonArray();
            for (int packId : Json.ints(plan.getAsJsonArray("packages"))) {
                JsonObject p = s.byId("packages", packId), o = new JsonObject();
                o.addProperty("pack_id", String.valueOf(packId));
                o.add("pack_name", p.get("name"));
                o.add("price", p.get("price"));
                o.add("validity", p.get("validity"));
                plans.add(o);
            }
            data.add("plans", plans);
            return Res.ok(data);
        });
        // licence server stand-in: no activation key is ever valid
        s.route("api/v1/packages/apply_coupon", r -> Res.fail("Invalid activation key"));
        // payment stand-in: no payment gateway, so every payment stays unpaid
        s.route("api/v1/payment/start", r -> Res.fail("Payment could not be completed. You have not been charged."));
    }

    /** Package ids the user holds (seed field "bought"; no endpoint ever adds one). */
    private static java.util.List<Integer> boughtIds(JsonObject user) {
        return user == null || !user.has("bought") ? new java.util.ArrayList<>() : Json.ints(user.getAsJsonArray("bought"));
    }
}
