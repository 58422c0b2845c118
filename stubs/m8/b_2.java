// Stands in for the Facebook SDK's on-device model under its shrunk name: n = the weight key mapping.
package m8;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public static final Map<String, String> n = new HashMap<>();

    public final Map<String, a_2> weights;

    public b_2(Map<String, a_2> weights, Object defaultConstructorMarker) {
        this.weights = weights;
    }
}
