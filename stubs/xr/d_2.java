// Stands in for the PayU SDK's UPI app entry under its shrunk name: get = a property, a = the app's package name,
// getObjectFactory().d(type) = the SDK's preference store.
package xr;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private final Context context;
    private final String packageName;
    private final Map<String, Object> properties = new HashMap<>();

    public d_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public String a() {
        return packageName;
    }

    public ObjectFactory getObjectFactory() {
        return new ObjectFactory(context);
    }

    public static final class ObjectFactory {
        private final Context context;

        ObjectFactory(Context context) {
            this.context = context;
        }

        public cl.c_2 d(Class<?> type) {
            return new cl.c_2(context.getSharedPreferences("payu_upi_store", Context.MODE_PRIVATE));
        }
    }
}
