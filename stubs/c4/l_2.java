// Stand-in for the services SDK's TaskApiCall and its builder.
package c4;

public final class l_2 {
    public final k_2 call;
    public final int methodKey;

    l_2(k_2 call, int methodKey) {
        this.call = call;
        this.methodKey = methodKey;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public k_2 a;
        public int d;

        public l_2 a() {
            if (a == null) throw new IllegalArgumentException("execute parameter required");
            return new l_2(a, d);
        }
    }
}
