// Stand-in for the ads library's ad request under the name NorraDor imports; the same empty request.
package admob;

public class AdRequest extends ads.AdRequest {

    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends ads.AdRequest.Builder {
    }
}
