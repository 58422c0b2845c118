// Stands in for the Facebook SDK's CallbackManager under its shrunk name: a = onActivityResult.
package c8;

import android.content.Intent;

public interface l_2 {
    boolean a(int requestCode, int resultCode, Intent data);
}
