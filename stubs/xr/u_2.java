// Stands in for the PayU SDK's analytics event under its shrunk name: b = add a property.
package xr;

import java.util.LinkedHashMap;
import java.util.Map;

public final class u_2 {
    public final String name;
    public final Map<String, String> properties = new LinkedHashMap<>();

    public u_2(String name) {
        this.name = name;
    }

    public void b(String key, String value) {
        properties.put(key, value);
    }
}
