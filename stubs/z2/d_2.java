// Stand-in for the ads library's banner listener: b(error) on a failed load, d() on a load; a, e and u are its other events (never sent here).
package z2;

public abstract class d_2 {

    public void a() {
    }

    public void b(k_2 error) {
    }

    public void d() {
    }

    public void e() {
    }

    public void u() {
    }
}
