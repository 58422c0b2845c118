// Stands in for a shrunk Facebook SDK app-events start-up entry (Facebook analytics not rebuilt: it does nothing).
package d8;

public final class r implements Runnable {
    @Override
    public void run() {
    }
}
