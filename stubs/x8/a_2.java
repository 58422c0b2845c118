// Stands in for the Facebook SDK's error report data under its shrunk name: a = file name, b = message, c = time stamp.
package x8;

import org.json.JSONObject;

public final class a_2 {
    public final String a;
    public final String b;
    public final Long c;

    public a_2(String message) {
        this.c = System.currentTimeMillis() / 1000;
        this.b = message;
        this.a = "error_log_" + c + ".json";
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("error_message", b);
            json.put("timestamp", c);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
