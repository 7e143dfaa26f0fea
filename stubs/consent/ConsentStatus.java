// Stand-in for the task library's Task as ConsentUpdateListener sees it.
package consent;

import tasks.Task;

public final class ConsentStatus {
    public final Task task;

    public ConsentStatus(Task task) {
        this.task = task;
    }

    public boolean isRequired() {
        return task.isSuccessful();
    }

    public Object getDetails() {
        return task.getResult();
    }
}
