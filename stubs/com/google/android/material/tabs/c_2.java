// Stands in for material's TabLayoutMediator under its shrunk name; b_2 is the callback interface a shrunk class
// implements (nothing of it is called).
package com.google.android.material.tabs;

public final class c_2 {
    private c_2() {
    }

    public interface b_2 {
    }
}
