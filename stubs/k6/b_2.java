// Stands in for ChipsLayoutManager's layouter factory under its shrunk name: it keeps the canvas, the cache and the
// state factory the manager was set up with.
package k6;

import android.graphics.Rect;

import o6.e_2;

public final class b_2 {
    public final Rect canvas;
    public final Object cache;
    public final e_2 stateFactory;

    public b_2(Rect canvas, Object cache, e_2 stateFactory) {
        this.canvas = canvas;
        this.cache = cache;
        this.stateFactory = stateFactory;
    }
}
