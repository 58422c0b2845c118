// Stand-in for the analytics SDK's event-properties bag (called as rf.c_2, rf.AnalyticsParams and
// events.EventProperties in the recovered code). The analytics service is not rebuilt: the bag only
// holds the attributes of one event for UserTracker, which keeps nothing.
package events;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventProperties {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public EventProperties put(String key, Object value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
