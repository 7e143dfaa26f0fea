// Stand-in for the Play Core review manager.
package review;

public final class ReviewManager extends ReviewClient {
    public final ReviewContext context;

    public ReviewManager(ReviewContext context) {
        this.context = context;
    }
}
