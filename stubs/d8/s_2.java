// Stands in for a shrunk Facebook SDK app-events class; only its class literal is used (as a crash-shield key).
package d8;

public final class s_2 {
    private s_2() {
    }
}
