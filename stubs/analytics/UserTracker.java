// Stand-in for the analytics SDK's user/event helper (called as qf.a_2, qf.AnalyticsTracker and
// analytics.UserTracker in the recovered code). The analytics service is not rebuilt: calls are
// logged and nothing is kept or sent.
package analytics;

import android.content.Context;

import events.EventProperties;
import timber.log.Timber;

public final class UserTracker {

    private static UserTracker instance;

    private UserTracker() {
    }

    public static synchronized UserTracker getInstance(Context context) {
        if (instance == null) {
            instance = new UserTracker();
        }
        return instance;
    }

    public void track(String event, EventProperties properties) {
        Timber.d("analytics event %s %s", event, properties);
    }

    public void setProperty(String name, Object value) {
        Timber.d("analytics user property %s", name);
    }

    public void setUserId(String userId) {
        Timber.d("analytics user id set");
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    public void setFirstName(String firstName) {
        setProperty("first_name", firstName);
    }

    public void setLastName(String lastName) {
        setProperty("last_name", lastName);
    }

    public void setEmail(String email) {
        setProperty("email", email);
    }

    public void setPhoneNo(String phoneNo) {
        setProperty("phone_no", phoneNo);
    }
}
