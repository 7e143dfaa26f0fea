// Stand-in for the Play Games authenticator watcher below API 25: watches nothing.
package r4;

public final class a_2 implements q_2 {
    @Override
    public void a() {
    }
}
