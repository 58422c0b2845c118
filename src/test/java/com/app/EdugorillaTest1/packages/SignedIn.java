/*
 * Logs the seed user in over HTTP against the started StubServer and writes the session into
 * AppPreferences. The value of the login response's LOGIN_HEADER becomes the stored cookie,
 * followed by fixed profile fields; the mobile number is added only when asked for.
 */
package com.app.EdugorillaTest1.packages;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import preferences.AppPreferences;
import server.StubServer;

/** Signs the seed user in against the server stand-in and stores what LoginActivity stores. */
final class SignedIn {
    private SignedIn() {
    }

    static void seedUser(boolean withMobile) throws Exception {
        String body = "{\"username\":\"test@example.com\",\"password\":\"secret123\"}";
        Request request = new Request.Builder().url(StubServer.start().baseUrl() + "api/v1/auth/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // OkHttp's header() returns null when the header is absent, and that null goes to
            // putString as it is.
            AppPreferences.putString("cookie", response.header(StubServer.LOGIN_HEADER));
        }
        AppPreferences.putBoolean("is_logged_in", true);
        AppPreferences.putInt("user_id", 1);
        AppPreferences.putString("full_name", "Test User");
        AppPreferences.putString("email", "test@example.com");
        if (withMobile) {
            AppPreferences.putString("mobile", "9876543210");
        }
    }
}
