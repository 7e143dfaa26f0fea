// Stand-in for a Play Games API task: a method kind and the factory that builds its request.
package app.flow;

public final class ClientTask extends ClientOptions {
    public final int kind;
    public final TaskFactory factory;

    public ClientTask(int kind, TaskFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }
}
