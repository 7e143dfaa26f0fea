// Stand-in for the measurement SDK's flag supplier interface.
package analytics;

public interface ApiResultSource {
    Object createTask();
}
