// Stands in for the PayU SDK's JSON helper under its shrunk name: get = the value of a key, or null.
package xr;

import org.json.JSONObject;

public final class k_2 {
    private k_2() {
    }

    public static Object get(JSONObject json, String key) {
        return json == null ? null : json.opt(key);
    }
}
