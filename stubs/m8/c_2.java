// Stands in for the Facebook SDK's model manager under its shrunk name; b_2 is one model task: a = use case,
// c = rule file address, d = version.
package m8;

public final class c_2 {
    private c_2() {
    }

    public static final class b_2 {
        public final String a;
        public final String c;
        public final int d;

        public b_2(String useCase, String ruleUri, int version) {
            this.a = useCase;
            this.c = ruleUri;
            this.d = version;
        }
    }
}
