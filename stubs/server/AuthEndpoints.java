// Stand-in server endpoints: sign-in, sign-up, OTPs, passwords and the generic handler actions.
package server;

import com.google.gson.JsonObject;

import server.StubServer.Json;
import server.StubServer.Req;
import server.StubServer.Res;

final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/v1/android/generic_handler", s::dispatchAction);
        // the client-domain lookup answers this server's own address for the seed's client
        s.action("get_client_domain_with_id", r -> s.seed.get("client_id").getAsString().equals(trim(r.param("client_id")))
                ? Res.ok(s.baseUrl()) : Res.fail("Unknown client"));
        // SSO web login: the browser cookie must name a live session of this server
        s.action("decode_login_cookie_data", r -> {
            JsonObject user = r.user();
            return user == null ? Res.fail("Login could not be verified") : Res.ok(s.openSession(user));
        });

        s.route("api/v1/auth/login", r -> login(s, r));
        s.route("api/v1/auth/signup", r -> signUp(s, r));
        s.route("api/v1/auth/verify_otp", r -> verifyOtp(s, r));
        s.route("api/v1/auth/forgot_password", r -> forgotPassword(s, r));
        s.route("api/v1/auth/reset_password", r -> resetPassword(s, r));
        s.route("api/v1/profile/change_password", r -> changePassword(r));
        // Facebook / Google sign-in is not rebuilt: their tokens cannot be checked here
        s.route("api/v2/auth/loginsignup/fb/go/st1", r -> Res.fail("Social login is not available, please login by email"));
    }

    /** {"username": email or phone, "password"} → data "1" + session header, or "0" for a wrong password. */
    private static Res login(StubServer s, Req r) {
        String username = r.param("username"), password = r.param("password");
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            return Res.fail(400, "Please enter your email and password", "2");
        }
        JsonObject user = username.contains("@") ? s.userByEmail(username) : s.userByPhone(username);
        // data is always a number here: the app reads it with Integer.valueOf (0 wrong password, 1 logged in, other: no such user)
        if (user == null) return Res.fail(400, "User does not exist", "2");
        if (!Json.str(user, "password").equals(password)) {
            return Res.fail(400, "Wrong Credentials", "0");
        }
        if (!user.get("verified").getAsBoolean()) return Res.fail(400, "Please verify your account first", "2");
        return Res.ok("1", "Logged in").header(StubServer.LOGIN_HEADER, s.openSession(user));
    }

    /** {"name","email","phone","password"} → stores an unverified user and issues an OTP for it. */
    private static Res signUp(StubServer s, Req r) {
        String name = trim(r.param("name")), email = trim(r.param("email")), phone = trim(r.param("phone"));
        String password = r.param("password");
        if (name.isEmpty() || !email.contains("@") || password == null || password.length() < 6) {
            return Res.fail("Please enter your name, a valid email and a password of at least 6 characters");
        }
        JsonObject old = s.userByEmail(email);
        if (old != null && old.get("verified").getAsBoolean()) return Res.fail("Email Already Exist");
        JsonObject byPhone = s.userByPhone(phone);
        if (byPhone != null && byPhone != old && byPhone.get("verified").getAsBoolean()) {
            return Res.fail("Mobile number already registered");
        }
        JsonObject user = old != null ? old : new JsonObject();
        if (old == null) {
            user.addProperty("id", s.newId());
            s.users.put(user.get("id").getAsInt(), user);
        }
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("phone_no", phone);
        user.addProperty("password", password);
        user.addProperty("verified", false);
        JsonObject record = new JsonObject();
        record.addProperty("user", user.get("id").getAsInt());
        String token = s.issueOtp("signup", record, phone.isEmpty() ? email : phone, email);
        return Res.ok("", "OTP sent").header(StubServer.SIGNUP_HEADER, token);
    }

    /** Header token + {"otp"}: a sign-up OTP verifies the user; a reset OTP is checked (and kept for the reset). */
    private static Res verifyOtp(StubServer s, Req r) {
        JsonObject record = s.otpTokens.get(trim(r.headers.getFirst(StubServer.SIGNUP_HEADER)));
        if (record == null) return Res.fail("OTP expired, please try again");
        boolean signup = "signup".equals(record.get("purpose").getAsString());
        if (!s.checkOtp(record, r.param("otp"), signup)) return Res.fail("Invalid OTP");
        if (signup) {
            s.users.get(record.get("user").getAsInt()).addProperty("verified", true);
            s.otpTokens.remove(trim(r.headers.getFirst(StubServer.SIGNUP_HEADER)));
        }
        return Res.ok("1", "OTP verified");
    }

    /** {"phone"} or {"phone":"","email"} → OTP for a registered user, token in X-Device-Signup-Auth. */
    private static Res forgotPassword(StubServer s, Req r) {
        String phone = trim(r.param("phone")), email = trim(r.param("email"));
        JsonObject user;
        if (!phone.isEmpty()) {
            user = s.userByPhone(phone);
            if (user == null) return Res.fail("Mobile number not registered with any user.");
        } else {
            user = s.userByEmail(email);
            if (user == null) return Res.fail("Email not registered with any user.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("user", user.get("id").getAsInt());
        String token = s.issueOtp("reset", record, phone.isEmpty() ? email : phone);
        return Res.ok("", "OTP sent").header(StubServer.SIGNUP_HEADER, token);
    }

    /** Header token + {"password","confirm_password","otp"[,"email"]} → data 1 when the OTP is right. */
    private static Res resetPassword(StubServer s, Req r) {
        String token = trim(r.headers.getFirst(StubServer.SIGNUP_HEADER));
        JsonObject record = s.otpTokens.get(token);
        String password = r.param("password");
        if (record == null || !"reset".equals(record.get("purpose").getAsString())) {
            return Res.fail(400, "OTP expired, please try again", "0");
        }
        if (password == null || password.length() < 6 || !password.equals(r.param("confirm_password"))) {
            return Res.fail(400, "Passwords do not match or are too short", "0");
        }
        if (!s.checkOtp(record, r.param("otp"), true)) return Res.fail(400, "Invalid OTP", "0");
        s.users.get(record.get("user").getAsInt()).addProperty("password", password);
        s.otpTokens.remove(token);
        return Res.ok("1", "Password changed");
    }

    /** Session + {"old_pass","new_pass","new_conf_pass"} → data "1" changed / "0" wrong old password. */
    private static Res changePassword(Req r) {
        JsonObject user = r.user();
        if (user == null) return StubServer.notLoggedIn();
        String newPass = r.param("new_pass");
        if (!Json.str(user, "password").equals(r.param("old_pass"))) {
            return Res.fail(400, "Old password is wrong", "0");
        }
        if (newPass == null || newPass.length() < 6 || !newPass.equals(r.param("new_conf_pass"))) {
            return Res.fail(400, "Passwords do not match or are too short", "0");
        }
        user.addProperty("password", newPass);
        return Res.ok("1", "Password changed");
    }

    static String trim(String v) {
        return v == null ? "" : v.trim();
    }
}
