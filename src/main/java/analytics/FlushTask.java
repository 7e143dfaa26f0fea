/*
 * A scheduled task whose only work, when executed, is to flush its event dispatcher. A null
 * dispatcher is rejected with NullPointerException at construction.
 */
package analytics;

public final class FlushTask extends ScheduledTask {
    public final EventDispatcher dispatcher;

    @Override // analytics.ScheduledTask
    public final void execute() {
        this.dispatcher.flush();
    }

    public FlushTask(EventDispatcher dispatcher, TaskHost host) {
        super(host);
        java.util.Objects.requireNonNull(dispatcher);
        this.dispatcher = dispatcher;
    }
}
