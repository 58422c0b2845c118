/*
 * Declares the server endpoints as Retrofit methods; calling create on a client from ApiClient
 * builds their implementation, and each path resolves against that client's base address. Each
 * method returns a Call<String> that the caller runs with enqueue and reads itself. A few flows
 * carry their own auth header next to the session: X-Device-Signup-Auth for OTP and password
 * reset, X-Device-Test-Auth for test and quiz submission.
 */
package com.app.EdugorillaTest1.Retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every server call of the app. All bodies come back as plain strings; most are the envelope
 * {"status":..,"msg":..,"result":{"data":..}} read through ApiClient.getResponseModal, a few are
 * read raw by their callers. The session travels as the Cookie header added by ApiClient.
 */
public interface ApiInterface {

    // ---- generic helpers (the caller gives the address) ----

    @GET
    Call<String> makeGetRequest(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> makePostRequestForm(@Url String url, @FieldMap Map<String, String> fields);

    /** Multipart form with an "action" field, e.g. action=get_client_domain_with_id. */
    @POST("api/v1/android/generic_handler")
    Call<String> androidGenericHandler(@Body MultipartBody body);

    /**
     * Same endpoint as androidGenericHandler, but with headers added per call; a Cookie entry in
     * this map wins over the stored session, because the ApiClient interceptor only adds Cookie
     * when the request has none.
     */
    @POST("api/v1/android/generic_handler")
    Call<String> genericHandlerCustomHeaders(@HeaderMap Map<String, String> headers, @Body MultipartBody body);

    // ---- app setup ----

    @GET("api/v1/android/social_keys")
    Call<String> getSocial();

    @GET("api/v1/languages")
    Call<String> getLanguages();

    @GET("api/v1/android/app_features/{exam_id}")
    Call<String> getAppFeatureStatus(@Path("exam_id") int examId);

    /**
     * Both values go into the query string; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("api/v1/android/subscribe_topics")
    Call<String> getSubscribe(@Query("exam_id") String examId, @Query("language_id") String languageId);

    @GET("api/v1/android/user_purchase_status")
    Call<String> getUserFirebaseGroupType();

    /** Whether this app serves users outside India (country code picker on the forms). */
    @GET("api/v1/android/international_app")
    Call<String> checkInternationalApp();

    /** The SMS (mobile OTP) setting and the sign-in tag line. */
    @GET("api/v1/android/sms_provider")
    Call<String> getSmsProviderStatus();

    // ---- sign in and password ----

    @POST("api/v1/auth/login")
    Call<String> Login(@Body RequestBody body);

    @POST("api/v1/auth/forgot_password")
    Call<String> ForgotPassword(@Body RequestBody body);

    @POST("api/v1/auth/reset_password")
    Call<String> ChangePasswordForget(@Header("X-Device-Signup-Auth") String signupAuth, @Body RequestBody body);

    @POST("api/v1/profile/change_password")
    Call<String> ChangePassword(@Body RequestBody body);

    /** Sign-up: JSON {name, email, phone, password}; sends an OTP, answers header X-Device-Signup-Auth. */
    @POST("api/v1/auth/signup")
    Call<String> SignUp(@Body RequestBody body);

    /** Checks the OTP issued for this X-Device-Signup-Auth: JSON {otp}; signing up, it also activates the user. */
    @POST("api/v1/auth/verify_otp")
    Call<String> VerifyOtp(@Header("X-Device-Signup-Auth") String signupAuth, @Body RequestBody body);

    // ---- profile ----

    @GET("api/v1/profile/card")
    Call<String> getProfileCard();

    @GET("api/v1/profile/coi")
    Call<String> getCoi();

    /**
     * The exam picker reads this result's data as an array of [id, name] pairs.
     */
    @GET("api/v1/profile/interests")
    Call<String> getAllInterests();

    @GET("api/v1/geo/states")
    Call<String> getStates();

    @GET("api/v1/geo/cities")
    Call<String> getCities();

    @Multipart
    @POST("api/v1/profile/update")
    Call<String> updateProfileWithImage(@Part("name") RequestBody name, @Part("state") RequestBody state,
                                        @Part("city") RequestBody city, @Part("coi") RequestBody coi,
                                        @Part MultipartBody.Part profilePic);

    /**
     * Same update without the picture part, for when no new image was chosen.
     */
    @Multipart
    @POST("api/v1/profile/update")
    Call<String> updateProfileWithoutImage(@Part("name") RequestBody name, @Part("state") RequestBody state,
                                           @Part("city") RequestBody city, @Part("coi") RequestBody coi);

    @POST("api/v1/profile/phone")
    Call<String> sendPhoneToVerify(@Body RequestBody body);

    @POST("api/v1/profile/phone/otp")
    Call<String> NewPhoneNumber(@Body RequestBody body);

    /**
     * Headers go in as a map, so the caller decides which verification header names to send.
     */
    @POST("api/v1/profile/phone/verify")
    Call<String> VerifyOTPNewPhoneNumber(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("api/v1/profile/email/otp")
    Call<String> sendEmailOtpToVerify(@Body RequestBody body);

    @POST("api/v1/profile/email/verify")
    Call<String> verifyOtpForEmailUpdate(@Body RequestBody body);

    // ---- catalogue ----

    @GET("api/v1/l0")
    Call<String> getL0();

    /**
     * The catalogue levels l1 to l3 each take a numeric id in the address, e.g. getL2(4) requests
     * api/v1/l2/4.
     */
    @GET("api/v1/l1/{id}")
    Call<String> getL1(@Path("id") int id);

    @GET("api/v1/l2/{id}")
    Call<String> getL2(@Path("id") int id);

    @GET("api/v1/l3/{id}")
    Call<String> getL3(@Path("id") int id);

    @GET("api/v1/ebook_courses/{exam_id}")
    Call<String> getEbookCourses(@Path("exam_id") int examId);

    @GET("api/v1/video_course/{id}")
    Call<String> getVideoCourse(@Path("id") int videoCourseId);

    @POST("api/v1/search")
    Call<String> SearchAction(@Body RequestBody body);

    @GET("api/v1/leads/courses")
    Call<String> getCourse();

    @GET("api/v1/leads/cities")
    Call<String> getCity();

    @POST("api/v1/leads/submit")
    Call<String> SubmitLead(@Body RequestBody body);

    // ---- packages and payment ----

    @GET("api/v1/packages/bought")
    Call<String> getPackageInfo();

    /**
     * The id is sent as a query value, e.g. getPlans(8) requests api/v1/packages/plans?id=8.
     */
    @GET("api/v1/packages/plans")
    Call<String> getPlans(@Query("id") int id);

    @POST("api/v1/packages/apply_coupon")
    Call<String> ApplyPackageCouponCode(@Body RequestBody body);

    @POST("api/v1/payment/start")
    Call<String> StartPayment(@Body RequestBody body);

    // ---- tests and quizzes ----

    @GET("api/v1/test/{id}")
    Call<String> getAllTestData(@Path("id") int testId);

    @GET("api/v1/test/instructions")
    Call<String> instructionJson();

    @GET("api/v1/quiz/{id}")
    Call<String> getAllQuizData(@Path("id") int quizId);

    @POST("api/v1/quiz/start")
    Call<String> StartTest(@Body RequestBody body);

    /**
     * Quiz answers travel with the X-Device-Test-Auth value as well as the session cookie.
     */
    @POST("api/v1/quiz/submit")
    Call<String> PostQuizAnswers(@Header("X-Device-Test-Auth") String testAuth, @Body RequestBody body);

    /** Main-test submission (MainTestEngine): Gson(PostTestAnswer); env, data {rid}. */
    @POST("api/v1/test/submit")
    Call<String> PostTestAnswers(@Header("X-Device-Test-Auth") String testAuth, @Body RequestBody body);

    @GET("api/v1/report/{id}")
    Call<String> getReport(@Path("id") int reportId);

    @POST("api/v1/report/rating")
    Call<String> submitTestRating(@Body RequestBody body);

    /**
     * rid fills the address and sid goes into the query, e.g. rid 5 and sid "3" give
     * api/v1/report/5/answers?sid=3.
     */
    @GET("api/v1/report/{rid}/answers")
    Call<String> getAnswers(@Path("rid") int rid, @Query("sid") String sid);

    @POST("api/v1/report_question")
    Call<String> ReportQuestion(@Body RequestBody body);

    /**
     * Unlike the other list fetches, upcoming tests are requested with POST and a request body.
     */
    @POST("api/v1/classroom/upcoming_tests")
    Call<String> getUpcomingTest(@Body RequestBody body);

    // ---- dashboard drawer screens ----

    @GET("api/v1/exam_calendar/{exam_id}")
    Call<String> getExamCalendar(@Path("exam_id") int examId);

    /**
     * Attmpted_test_activty reads this result's data as an array of objects with name, score,
     * score_card, id and rid.
     */
    @GET("api/v1/report/attempted")
    Call<String> getAttemptedTests();

    @GET("api/v1/refer_and_earn")
    Call<String> getReferAndEarn();
}
