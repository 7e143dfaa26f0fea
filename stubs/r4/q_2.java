// Stand-in for the Play Games automatic authenticator's watcher role.
package r4;

public interface q_2 {
    void a();
}
