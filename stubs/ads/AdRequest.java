// Stand-in for the ads library's ad request and its builder: carries nothing (no targeting, no network).
package ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
