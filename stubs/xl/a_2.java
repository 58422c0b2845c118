// Stands in for Kotlin's Charsets under its shrunk name: a = UTF-8.
package xl;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private a_2() {
    }
}
