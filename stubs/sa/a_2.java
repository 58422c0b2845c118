// Stands in for a shrunk utility class merged by R8: H0 = the Facebook SDK's instrumentation report writer
// (reports are not kept).
package sa;

public final class a_2 {
    private a_2() {
    }

    public static void H0(String fileName, String content) {
    }
}
