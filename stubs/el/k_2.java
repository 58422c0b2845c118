// Stands in for Kotlin's array helpers under their shrunk name: Y0 = sort.
package el;

import java.util.Arrays;

public final class k_2 {
    private k_2() {
    }

    public static void Y0(Object[] array) {
        Arrays.sort(array);
    }
}
