// Stand-in for the services SDK's RemoteCall: runs a request against the connected client and completes the task source.
package c4;

public interface k_2 {
    void accept(Object client, Object taskSource);
}
