/*
 * Drives the profile screens end to end under Robolectric. Each test first creates its own
 * signed-up, OTP-verified user through direct OkHttp calls to StubServer and stores the resulting
 * cookie in AppPreferences, as the screens expect. It then operates the screens through AppDriver
 * and checks both the toasts and the server's stored profile card. Waits go through await, which
 * pumps the app in 250 ms steps so asynchronous replies can land before assertions. The email,
 * phone and cookie fields are shared state written by newUser and read by post, card and login, so
 * newUser must run before those helpers.
 */
package com.app.EdugorillaTest1.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.DashboardTest;
import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.MyProfile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import preferences.AppPreferences;
import server.StubServer;

/** Issue 5: the profile screens (card, editor, photo, password, email, mobile) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * One client serves all direct requests; OkHttp's default client keeps no cookies, so post and
     * card add the Cookie header by hand.
     */
    private final OkHttpClient http = new OkHttpClient();
    private AppDriver app;
    private StubServer server;
    /**
     * Written by newUser: email and phone identify the current user, and cookie authorises later
     * requests; cookie is reset to null so the signup call goes out without one.
     */
    private String email, phone, cookie;

    @Before
    public void setUp() {
        app = new AppDriver();
        server = StubServer.start();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls up to 40 times with a 250 ms pump between checks, giving a condition about 10 s of
     * pumped time; a reply that lands after three pumps returns true after 750 ms. It returns the
     * final check so callers can assert on it.
     */
    private static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            AppDriver.pump(250);
        }
        return done.getAsBoolean();
    }

    /**
     * With a header name it returns that response header's value, otherwise the body text; the
     * body must be read inside the try because the response is closed on leaving it.
     */
    private String post(String path, RequestBody body, String header) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path).post(body);
        if (cookie != null) b.header("Cookie", cookie);
        try (Response r = http.newCall(b.build()).execute()) {
            return header != null ? r.header(header) : r.body().string();
        }
    }

    /** A fresh verified user (own email, optional phone and address), signed in as LoginActivity leaves it. */
    private void newUser(boolean withPhone, boolean withAddress) throws Exception {
        long n = System.nanoTime() % 100_000_000L;
        email = "p" + n + "@example.com";
        // An empty phone also makes the OTP lookup below use the email instead.
        phone = withPhone ? String.format("97%08d", n) : "";
        cookie = null;
        // Signup returns its token in SIGNUP_HEADER, and the verify request must carry that token.
        String token = post("api/v1/auth/signup", RequestBody.create(JSON, "{\"name\":\"Pro File\",\"email\":\"" + email
                + "\",\"phone\":\"" + phone + "\",\"password\":\"secret123\"}"), StubServer.SIGNUP_HEADER);
        Request verify = new Request.Builder().url(server.baseUrl() + "api/v1/auth/verify_otp").header(StubServer.SIGNUP_HEADER, token)
                .post(RequestBody.create(JSON, "{\"otp\":\"" + server.getOtp(withPhone ? phone : email) + "\"}")).build();
        // The reply is closed unread, so a failed verification surfaces only through the later
        // login and assertions.
        http.newCall(verify).execute().close();
        cookie = post("api/v1/auth/login", RequestBody.create(JSON, "{\"username\":\"" + email + "\",\"password\":\"secret123\"}"),
                StubServer.LOGIN_HEADER);
        // The screens read the session from these preferences, not from this class's cookie field.
        AppPreferences.putString("cookie", cookie);
        AppPreferences.putBoolean("is_logged_in", true);
        if (withAddress) {
            // Saves a state, city and interest so the card has an address; tests that pass false
            // start with an empty state field.
            post("api/v1/profile/update", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", "Pro File")
                    .addFormDataPart("state", "Uttar Pradesh").addFormDataPart("city", "Kanpur").addFormDataPart("coi", "100").build(), null);
        }
    }

    /** The server's stored profile card of the signed-in user. */
    private JsonObject card() throws Exception {
        Request r = new Request.Builder().url(server.baseUrl() + "api/v1/profile/card").header("Cookie", cookie).build();
        try (Response res = http.newCall(r).execute()) {
            // The card's data may be a JSON object or a string holding JSON; the next line parses
            // the string form again, so both yield an object.
            JsonElement data = JsonParser.parseString(res.body().string()).getAsJsonObject().getAsJsonObject("result").get("data");
            return data.isJsonPrimitive() ? JsonParser.parseString(data.getAsString()).getAsJsonObject() : data.getAsJsonObject();
        }
    }

    private String login(String password) throws Exception {
        String env = post("api/v1/auth/login", RequestBody.create(JSON, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}"), null);
        // The login reply's result.data is returned as text; the tests expect "1" for an accepted
        // password and "0" for a refused one.
        return JsonParser.parseString(env).getAsJsonObject().getAsJsonObject("result").get("data").getAsString();
    }

    private EditProfile editor() {
        EditProfile e = (EditProfile) app.start(EditProfile.class, null);
        // Waits for the form layer and for is_mobile_otp_enable to be set, so tests that read that
        // field see a value.
        assertTrue("form never showed", await(() -> e.layer1.isShown() && e.is_mobile_otp_enable != null));
        return e;
    }

    private void clickAndWait(String id, String expectedToast) {
        // Clearing the toast record first keeps an earlier identical toast from satisfying the
        // wait.
        ShadowToast.reset();
        app.click(id);
        assertTrue("no toast " + expectedToast + ", saw " + toast(), await(() -> expectedToast.equals(toast())));
    }

    @Test
    public void myProfileFromTheDrawerShowsTheCardAndEditOpensTheEditor() throws Exception {
        newUser(true, true);
        DashboardTest.login(app, email).findViewById(R.id.tv_my_profile).performClick();
        MyProfile p = (MyProfile) app.settle();
        // The name is awaited first because the card is filled asynchronously; the other fields
        // are read once it shows.
        assertTrue(await(() -> "Pro File".equals(p.name.getText().toString())));
        assertEquals("Kanpur, Uttar Pradesh", p.address.getText().toString());
        assertEquals(phone, p.tv_mobile.getText().toString());
        assertEquals(email, p.tv_email.getText().toString());
        assertEquals(1, p.recyclerview.getAdapter().getItemCount());
        assertTrue(app.text(), app.text().contains("Bank PO"));
        Activity next = app.click("edit_profile");
        assertEquals(EditProfile.class, next.getClass());
        EditProfile e = (EditProfile) next;
        assertTrue(await(() -> e.layer1.isShown() && "Pro File".equals(e.full_name.getText().toString())));
    }

    @Test
    public void editSendsNamePlaceAndInterestsAndTheServerStoresThem() throws Exception {
        newUser(true, false); // no saved address yet
        EditProfile e = editor();
        // Without an address from newUser, the state field starts empty.
        assertEquals("", e.et_state.getText().toString());
        app.type("full_name", "Renamed User");
        // State, city and interest are chosen by clicking the visible item text, state before
        // city.
        app.click("et_state");
        app.click("Delhi");
        app.click("et_city");
        app.click("New Delhi");
        app.click("course_of_interest");
        app.click("Bank PO");
        clickAndWait("btn_submit", str(R.string.profile_update_success3));
        JsonObject c = card();
        assertEquals("Renamed User", c.get("name").getAsString());
        assertEquals("New Delhi, Delhi", c.get("address").getAsString());
        // coi is compared as raw JSON, so it must be an array holding exactly the one picked name.
        assertEquals("[\"Bank PO\"]", c.get("coi").toString());
    }

    @Test
    public void emptyNameOrStateIsRefusedAndNotSent() throws Exception {
        newUser(true, false);
        editor();
        app.type("full_name", "");
        // The name is checked before the state: an empty name gets its own toast, and a filled
        // name with no state gets the state toast.
        clickAndWait("btn_submit", str(R.string.text_missing_name));
        app.type("full_name", "Other");
        clickAndWait("btn_submit", str(R.string.state_field_empty));
        // The pump gives any stray update time to arrive before the card shows the name is
        // unchanged.
        AppDriver.pump(500);
        assertEquals("Pro File", card().get("name").getAsString());
    }

    @Test
    public void pickedPhotoIsUploadedWithTheProfile() throws Exception {
        newUser(true, true);
        EditProfile e = editor();
        openGallery();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The shadow content resolver serves the 8x8 PNG bytes for this URI, so the activity reads
        // them as a gallery image.
        shadowOf(e.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the gallery result straight to the activity, as the system would after the pick
        // started in openGallery.
        e.onActivityResult(3111, Activity.RESULT_OK, new Intent().setData(uri));
        AppDriver.pump(300);
        // A picked photo makes the submit tick visible.
        assertEquals(View.VISIBLE, e.btn_submit.getVisibility());
        clickAndWait("btn_submit", str(R.string.profile_update_success3));
        String image = card().get("profile_image").getAsString();
        assertTrue(image, image.contains("media/profile/"));
        // The stored image URL must be fetchable with a non-empty body, showing that the upload
        // reached the server's media files.
        try (Response r = http.newCall(new Request.Builder().url(image).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().bytes().length > 0);
        }
    }

    @Test
    public void passwordChangeChecksThenNewPasswordLogsIn() throws Exception {
        newUser(true, true);
        editor();
        app.click("change_password");
        app.type("et_old_password", "secret123");
        app.type("et_new_password", "abc12");
        app.type("et_new_confirm_password", "abc12");
        // "abc12" has 5 characters, below the 6 required, and is refused before any other check.
        clickAndWait("save_password", str(R.string.password_must_be_6_digits));
        app.type("et_new_password", "newpass77");
        app.type("et_new_confirm_password", "newpass78");
        // Matching length but differing confirmation is refused next.
        clickAndWait("save_password", str(R.string.passwords_do_not_match));
        app.type("et_old_password", "wrongold1");
        app.type("et_new_confirm_password", "newpass77");
        // With a valid, matching new password, a wrong old one is refused with the old-password
        // toast.
        clickAndWait("save_password", str(R.string.old_Password_wrong));
        // The refused change must leave the original password working.
        assertEquals("1", login("secret123"));
        app.type("et_old_password", "secret123");
        clickAndWait("save_password", str(R.string.password_change_success));
        assertEquals("1", login("newpass77"));
        // After the change the new password logs in and the old one is refused.
        assertEquals("0", login("secret123"));
    }

    @Test
    public void emailChangeNeedsTheRightOtp() throws Exception {
        newUser(true, true);
        EditProfile e = editor();
        // Prefixing "n" gives a distinct address for the same user.
        String newEmail = "n" + email;
        app.click("tv_email");
        app.type("et_new_email_address", "not-an-email");
        clickAndWait("btn_change_email", str(R.string.text_email_not_valid));
        app.type("et_new_email_address", newEmail);
        app.click("btn_change_email");
        assertTrue(app.text(), await(() -> otpDialog() != null));
        Dialog d = otpDialog();
        String otp = server.getOtp(newEmail);
        assertNotNull(otp);
        // The wrong code is chosen to differ from the real one, whatever the server issued.
        enterOtp(d, otp.equals("000000") ? "111111" : "000000", str(R.string.otp_not_match));
        // A wrong OTP must leave the stored email unchanged; the same dialog is then reused for
        // the right code.
        assertEquals(email, card().get("email").getAsString());
        enterOtp(d, otp, str(R.string.text_success));
        assertEquals(newEmail, card().get("email").getAsString());
        assertTrue(await(() -> newEmail.equals(e.tv_email.getText().toString())));
    }

    /** The OTP dialog in front (null until it shows). */
    private static Dialog otpDialog() {
        Dialog d = AppDriver.dialog();
        // Only a dialog holding et_otp counts, so other dialogs in front are ignored.
        return d == null || d.findViewById(R.id.et_otp) == null ? null : d;
    }

    private void enterOtp(Dialog d, String otp, String expectedToast) {
        ((EditText) d.findViewById(R.id.et_otp)).setText(otp);
        ShadowToast.reset();
        d.findViewById(R.id.btn_verify).performClick();
        assertTrue("no toast " + expectedToast + ", saw " + toast(), await(() -> expectedToast.equals(toast())));
    }

    private void addMobile(EditProfile e, boolean otp) throws Exception {
        // Numbers start with 98, unlike newUser's 97 prefix, with up to eight nanotime digits
        // zero-padded.
        String number = String.format("98%08d", System.nanoTime() % 100_000_000L);
        app.click("tv_phone");
        app.type("et_new_phone_number", "12345");
        // "12345" must be refused with the invalid-number toast before the real number is tried.
        clickAndWait("btn_add_phone_number", str(R.string.invalid_mobile_no));
        app.type("et_new_phone_number", number);
        app.click("btn_add_phone_number");
        // With the OTP setting off no dialog is expected, yet the number must still reach both the
        // view and the card.
        if (otp) {
            assertTrue(app.text(), await(() -> otpDialog() != null));
            enterOtp(otpDialog(), server.getOtp(number), str(R.string.text_success));
        }
        assertTrue(await(() -> number.equals(e.tv_phone.getText().toString())));
        assertEquals(number, card().get("phone_no").getAsString());
    }

    @Test
    public void mobileNumberIsAddedWithOrWithoutOtpAsTheSmsSettingSays() throws Exception {
        try {
            server.setSmsProvider(true);
            newUser(false, true);
            addMobile(editor(), true);
            // The second user is created after the setting is turned off, so its editor loads the
            // off state.
            server.setSmsProvider(false);
            newUser(false, true);
            EditProfile e = editor();
            // With SMS off, the editor must not hold 1 in is_mobile_otp_enable.
            assertNotEquals(Integer.valueOf(1), e.is_mobile_otp_enable);
            addMobile(e, false);
        } finally {
            // The setting is restored even on failure, so later tests see it on.
            server.setSmsProvider(true);
        }
    }

    @Test
    public void aNewNameOfTheSameLengthShowsTheTickAndIsSaved() throws Exception {
        newUser(true, true);
        EditProfile e = editor();
        // "Pro Film" has the same length as "Pro File"; the tick must still appear for the changed
        // text.
        app.type("full_name", "Pro Film");
        assertEquals(View.VISIBLE, e.btn_submit.getVisibility());
        clickAndWait("btn_submit", str(R.string.profile_update_success3));
        assertEquals("Pro Film", card().get("name").getAsString());
    }

    @Test
    public void aPickThatBringsNoImageLeavesTheSaveWithoutAPhoto() throws Exception {
        newUser(true, true);
        EditProfile e = editor();
        openGallery();
        // An intent without data acts as a pick that brought no image; the save must still succeed
        // with the name alone.
        e.onActivityResult(3111, Activity.RESULT_OK, new Intent());
        AppDriver.pump(300);
        app.type("full_name", "Other Name");
        clickAndWait("btn_submit", str(R.string.profile_update_success3));
        assertEquals("Other Name", card().get("name").getAsString());
    }

    /** Grants the photo's permissions and asks for a gallery pick, as the photo prompt does. */
    private void openGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click("change_photo");
        // The gallery entry is clicked by its string resource text, so it follows whatever that
        // resource says.
        app.click(str(R.string.text_galary));
    }
}
