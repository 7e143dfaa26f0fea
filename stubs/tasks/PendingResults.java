// Stand-in for the task library's Tasks under its second name.
package tasks;

public final class PendingResults {
    private PendingResults() {
    }

    public static PendingResult completed(Object result) {
        return Tasks.forResult(result);
    }
}
