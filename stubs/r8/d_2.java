// Stands in for the Facebook SDK's CallbackManagerImpl under its shrunk name (Facebook login not rebuilt: no result is Facebook's).
package r8;

import android.content.Intent;

import c8.l_2;

public final class d_2 implements l_2 {
    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
