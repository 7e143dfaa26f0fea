// Stand-in for the ads library's ad request under its short name (used by AdManager); the same empty request.
package z2;

public class f_2 extends ads.AdRequest {

    public f_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends ads.AdRequest.Builder {
    }
}
