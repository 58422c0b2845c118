// Stand-in server endpoints: the signed-in user's profile card and its changes (name, place,
// exams of interest, photo, phone and email with OTPs), and the classroom's upcoming tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StubServer.Json;
import server.StubServer.Req;
import server.StubServer.Res;

/**
 * Registers routes that read and change the signed-in user's JSON object held by StubServer,
 * answering notLoggedIn when no session resolves. A phone number is either stored at once after
 * checkPhone, or set through an OTP whose token comes back in the SIGNUP_HEADER header. The phone
 * verify call needs that token, the same user and the same number, and it uses up the code. Email
 * verify checks only the code pending for the address, not a token. Upcoming test times are the
 * current UTC time plus each seed entry's hours, so the period filter can drop entries as the
 * clock moves.
 */
final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/v1/profile/card", r -> {
            JsonObject user = r.user();
            return user == null ? StubServer.notLoggedIn() : Res.ok(card(s, user));
        });
        // multipart: name, state, city, coi ("12,7" exam ids) and an optional file part profile_pic
        s.route("api/v1/profile/update", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            String name = AuthEndpoints.trim(r.param("name")), state = AuthEndpoints.trim(r.param("state"));
            String city = AuthEndpoints.trim(r.param("city"));
            if (name.isEmpty() || state.isEmpty() || city.isEmpty()) return Res.fail(400, "Name, state and city are needed", "0");
            JsonArray coi = new JsonArray();
            for (String id : AuthEndpoints.trim(r.param("coi")).split(",")) {
                if (id.trim().matches("\\d+")) coi.add(Integer.parseInt(id.trim()));
            }
            user.addProperty("name", name);
            user.addProperty("state", state);
            user.addProperty("city", city);
            user.addProperty("address", city + ", " + state);
            user.add("coi", coi);
            if (r.files.containsKey("profile_pic")) {
                s.photos.put(user.get("id").getAsString(), r.files.get("profile_pic"));
                user.addProperty("profile_image", s.baseUrl() + "media/profile/" + user.get("id").getAsInt());
                System.out.println("[server] stored photo of " + Json.str(user, "email") + ": " + user.get("profile_image").getAsString()
                        + " (" + r.files.get("profile_pic").length + " bytes)");
            }
            return Res.ok("1", "Profile updated");
        });
        // the stored photo that profile_image points at
        s.route("media/profile/{id}", r -> {
            byte[] photo = s.photos.get(r.param("id"));
            return photo == null ? Res.fail(404, "No photo").http(404) : Res.bytes(photo, "image/jpeg");
        });

        // a number added without OTP (when the app has no SMS provider)
        s.route("api/v1/profile/phone", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            // the app sends the number as the country code picker formats it ("98765 43210"): stored as digits
            String phone = AuthEndpoints.trim(r.param("phone_no")).replaceAll("[^0-9+]", "");
            Res bad = checkPhone(s, user, phone);
            if (bad != null) return bad;
            user.addProperty("phone_no", phone);
            return Res.ok("1", "Mobile number updated");
        });
        s.route("api/v1/profile/phone/otp", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            String phone = AuthEndpoints.trim(r.param("phone_no")).replaceAll("[^0-9+]", "");
            Res bad = checkPhone(s, user, phone);
            if (bad != null) return bad;
            JsonObject record = new JsonObject();
            record.add("user", user.get("id"));
            record.addProperty("phone", phone);
            return Res.ok("", "OTP sent").header(StubServer.SIGNUP_HEADER, s.issueOtp("phone", record, phone));
        });
        s.route("api/v1/profile/phone/verify", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject record = s.otpTokens.get(AuthEndpoints.trim(r.headers.getFirst(StubServer.SIGNUP_HEADER)));
            if (record == null || !"phone".equals(Json.str(record, "purpose")) || record.get("user").getAsInt() != user.get("id").getAsInt()
                    || !StubServer.otpKey(Json.str(record, "phone")).equals(StubServer.otpKey(AuthEndpoints.trim(r.param("phone_no"))))) {
                return Res.fail("OTP expired, please try again");
            }
            if (!s.checkOtp(record, r.param("otp"), true)) return Res.fail("Invalid OTP");
            user.addProperty("phone_no", Json.str(record, "phone"));
            return Res.ok("1", "Mobile number verified");
        });
        s.route("api/v1/profile/email/otp", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            String email = AuthEndpoints.trim(r.param("email"));
            if (!email.contains("@")) return Res.fail("Please enter a valid email");
            JsonObject other = s.userByEmail(email);
            if (other != null && other != user) return Res.fail("Email Already Exist");
            JsonObject record = new JsonObject();
            record.add("user", user.get("id"));
            return Res.ok("", "OTP sent").header(StubServer.SIGNUP_HEADER, s.issueOtp("email", record, email));
        });
        s.route("api/v1/profile/email/verify", r -> {
            JsonObject user = r.user();
            if (user == null) return StubServer.notLoggedIn();
            String email = AuthEndpoints.trim(r.param("email"));
            JsonObject other = s.userByEmail(email);
            if (other != null && other != user) return Res.fail("Email Already Exist");
            if (!s.checkOtpFor(email, r.param("otp"))) return Res.fail("Invalid OTP");
            user.addProperty("email", email);
            return Res.ok("1", "Email verified");
        });

        // {"period":"MM:yyyy"} → raw body {"result": JSON text of {"data":[{id, name, sch_start, sch_end}]}};
        // the seed's scheduled tests start a set number of hours after the request (times in UTC)
        s.route("api/v1/classroom/upcoming_tests", r -> {
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss'+00'");
            java.time.format.DateTimeFormatter month = java.time.format.DateTimeFormatter.ofPattern("MM:yyyy");
            java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0);
            String period = AuthEndpoints.trim(r.param("period"));
            JsonArray data = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("upcoming_tests")) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                java.time.LocalDateTime start = now.plusHours(t.get("starts_in_hours").getAsLong());
                if (!period.isEmpty() && !period.equals(start.format(month))) continue;
                o.add("id", t.get("id"));
                o.add("name", t.get("name"));
                o.addProperty("sch_start", start.format(f));
                o.addProperty("sch_end", start.plusMinutes(t.get("duration_minutes").getAsLong()).format(f));
                data.add(o);
            }
            JsonObject result = new JsonObject(), body = new JsonObject();
            result.add("data", data);
            body.addProperty("result", result.toString());
            return Res.raw(body);
        });
    }

    private static Res checkPhone(StubServer s, JsonObject user, String phone) {
        if (phone.replaceAll("[^0-9]", "").length() < 10) return Res.fail("Please enter a valid mobile number");
        JsonObject other = s.userByPhone(phone);
        if (other != null && other != user) return Res.fail("Mobile number already registered");
        return null;
    }

    /** ProfileCardModal fields: user_id, name, email, phone_no, profile_image, address, qualification, coi (names). */
    static JsonObject card(StubServer s, JsonObject user) {
        JsonObject c = new JsonObject();
        c.add("user_id", user.get("id"));
        for (String k : new String[]{"name", "email", "phone_no", "profile_image", "address", "qualification"}) {
            c.addProperty(k, Json.str(user, k));
        }
        JsonArray names = new JsonArray();
        for (JsonElement pair : CatalogEndpoints.interests(s, Json.ints(user.getAsJsonArray("coi")))) {
            names.add(pair.getAsJsonArray().get(1));
        }
        c.add("coi", names);
        return c;
    }
}
