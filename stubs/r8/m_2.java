// Stands in for the Facebook SDK's FeatureManager under its shrunk name; a_2 is its "feature checked" callback.
package r8;

public final class m_2 {
    private m_2() {
    }

    public interface a_2 {
        void c(boolean enabled);
    }
}
