// Stands in for MoEngage's registry of SDK instances (push SDK not rebuilt: none is registered).
package core;

import java.util.LinkedHashMap;
import java.util.Map;

import instance.SdkInstance;

public final class SdkInstances {
    public static final SdkInstances INSTANCE = new SdkInstances();
    public static final Map<String, SdkInstance> instances = new LinkedHashMap<>();

    private SdkInstances() {
    }
}
