package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import preferences.AppPreferences;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of the app. Every request carries the signed-in session: the value
 * the server handed out in the X-Device-Logged-In-Auth header, stored as the "cookie" preference,
 * goes back as the Cookie header (unless the call sets its own Cookie header).
 */
public class ApiClient {

    private static ApiClient instance;

    private Retrofit retrofit;
    private String retrofitBaseUrl;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The client for the app's server: the stored BASE_URL, else the built-in one.
     *
     * @param fresh build a new client instead of reusing the last one
     */
    public synchronized Retrofit getClient(boolean fresh) {
        String baseUrl = withSlash(CommonMethods.getBaseUrl());
        if (fresh || retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = build(baseUrl, null);
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * The client used before the app's own server is known: it talks to the built-in address and
     * names the app package so that the domain lookup can answer for this app.
     */
    public Retrofit getClientSplash(boolean fresh, String packageName) {
        return build(withSlash(AppController.context.getString(R.string.BASE_URL)), packageName);
    }

    /** The second client, used by the lead form; it talks to the same server. */
    public Retrofit getOtherClient() {
        return getClient(false);
    }

    private static Retrofit build(String baseUrl, String packageName) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    String cookie = AppPreferences.getString("cookie", null);
                    if (request.header("Cookie") == null && cookie != null && !cookie.isEmpty()) {
                        builder.header("Cookie", cookie);
                    }
                    if (packageName != null) {
                        builder.header("X-App-Package", packageName);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // answers reach the app on its main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Reads the server envelope {"status":..,"msg":..,"code":..,"result":{"data":..}}. A data or
     * msg that is a JSON object or array is kept as its JSON text. A body that is no envelope
     * gives status false with no result.
     */
    public static Response getResponseModal(String body) {
        Response response = new Response();
        if (body == null) {
            return response;
        }
        try {
            JSONObject object = new JSONObject(body);
            response.setStatus(object.optBoolean("status", false));
            response.setCode(object.optInt("code", 0));
            Object msg = object.opt("msg");
            response.setMsg(msg == null || msg == JSONObject.NULL ? null : msg.toString());
            JSONObject result = object.optJSONObject("result");
            if (result != null) {
                Object data = result.opt("data");
                response.setResult(new Response.Result(data == null || data == JSONObject.NULL ? null : data.toString()));
            }
        } catch (Exception e) {
            response.setStatus(false);
        }
        return response;
    }
}
