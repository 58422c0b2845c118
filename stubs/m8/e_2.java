// Stands in for the Facebook SDK's model utilities under its shrunk name: t = the model directory (none here).
package m8;

import java.io.File;

public final class e_2 {
    private e_2() {
    }

    public static File t() {
        return new File(System.getProperty("java.io.tmpdir"), "facebook_ml");
    }
}
